// Stand-in of the uni-app x runtime (uts.sdk.modules.utsOpenSchema): opening a url in another app is recorded; no other app is installed.
package uts.sdk.modules.utsOpenSchema

import io.dcloud.uniapp.runtime.UniHost

fun openSchema(url: String) { UniHost.record("openSchema", url) }

/**
 * Always false, unlike uni-app x, which checks for an app that can open the url.
 */
fun canOpenURL(url: String): Boolean = false
