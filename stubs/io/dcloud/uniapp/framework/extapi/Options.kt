// Stand-in of the uni-app x runtime (io.dcloud.uniapp.framework.extapi): navigation and app-lifecycle options.
package io.dcloud.uniapp.framework.extapi

import io.dcloud.uts.UTSJSONObject

/**
 * Unlike uni-app's options, these carry no success, fail or complete callbacks.
 */
open class NavigateToOptions(open var url: String)

open class RedirectToOptions(open var url: String)

open class ReLaunchOptions(open var url: String)

open class NavigateBackOptions(open var delta: Number? = null)

open class OnLaunchOptions(open var path: String, open var query: UTSJSONObject)

open class OnShowOptions(open var path: String, open var query: UTSJSONObject)
