/*
 * Holds one package with its rows of CheckDetail__1 entries and can hand out a reactive wrapper
 * over itself.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class PackageItem__2 (
    @JsonNotNull
    open var total: Number,
    @JsonNotNull
    open var sex: String,
    @JsonNotNull
    open var hasVip: Number,
    @JsonNotNull
    open var packageId: Number,
    @JsonNotNull
    open var rows: UTSArray<CheckDetail__1>,
    open var introduction: String? = null,
    @JsonNotNull
    open var isNeedPatientCard: Number,
) : UTSReactiveObject() {
    /**
     * Builds a PackageItem__2ReactiveObject that keeps this instance as its raw object, so edits
     * made through the wrapper change this object.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        val instance = PackageItem__2ReactiveObject(__v_raw = this, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
        return instance
    }
}
