// Stand-in of the uni-app x runtime (io.dcloud.uniapp.appframe): the app's name and version; the last one made is what getAppBaseInfo reports.
package io.dcloud.uniapp.appframe

open class AppConfig {
    open var name: String = ""
    open var appid: String = ""
    open var versionName: String = ""
    open var versionCode: String = ""
    open var uniCompilerVersion: String = ""

    init { current = this }

    companion object {
        internal var current: AppConfig? = null
    }
}
