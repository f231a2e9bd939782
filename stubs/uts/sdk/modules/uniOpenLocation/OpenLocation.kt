// Stand-in of the uni-app x runtime (uts.sdk.modules.uniOpenLocation): opening a map location is recorded.
package uts.sdk.modules.uniOpenLocation

import io.dcloud.uniapp.runtime.UniHost

open class OpenLocationFail(open var errMsg: String)

open class OpenLocationOptions(
    open var latitude: Number,
    open var longitude: Number,
    open var name: String? = null,
    open var address: String? = null,
    open var fail: ((res: OpenLocationFail) -> Unit)? = null,
)

/**
 * Only records the call: uni-app x opens a map, and here fail never runs.
 */
fun openLocation(options: OpenLocationOptions) {
    UniHost.record("openLocation", "${options.latitude},${options.longitude} ${options.name ?: ""} ${options.address ?: ""}".trim())
}
