package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Every field has a default, so a no-argument call is valid; only isNeedUpdate is non-null,
 * defaulting to false.
 */
open class VersionCheckResult(
    var apkUrl: String? = null,
    var apkName: String? = null,
    var dbarcodeUrl: String? = null,
    var versionName: String? = null,
    var type: Number? = null,
    @JsonNotNull
    var isNeedUpdate: Boolean = false,
    var versionDate: String? = null,
    var versionCode: String? = null,
    var updateMessage: String? = null,
    var isForceUpdate: Boolean? = null
) : UTSReactiveObject() {
    /**
     * Passes this, not a copy, so writes through the wrapper change this instance.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return VersionCheckResultReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
