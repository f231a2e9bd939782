/*
 * Carries the fields of a version check result. Every field defaults to null except isNeedUpdate,
 * which defaults to false and is marked JsonNotNull.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class VersionCheckResult(
    open var apkUrl: String? = null,
    open var apkName: String? = null,
    open var dbarcodeUrl: String? = null,
    open var versionName: String? = null,
    open var type: Number? = null,
    @JsonNotNull
    open var isNeedUpdate: Boolean = false,
    open var versionDate: String? = null,
    open var versionCode: String? = null,
    open var updateMessage: String? = null,
    open var isForceUpdate: Boolean? = null
) : UTSReactiveObject() {
    /**
     * This instance itself becomes the raw object of the wrapper, so writes through the returned
     * reactive object change this object's fields directly rather than a copy.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return VersionCheckResultReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
