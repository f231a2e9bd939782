// Stand-in of the uni-app x runtime (uts.sdk.modules.DCloudUniWebView): the web-view context; scripts run into it are recorded.
package uts.sdk.modules.DCloudUniWebView

import io.dcloud.uniapp.runtime.UniHost

open class WebviewContext internal constructor(private val id: String) {
    /**
     * Only records the script, where uni-app x runs it in the web-view.
     */
    fun evalJS(js: String) { UniHost.record("webview#$id evalJS", js) }
}
