/*
 * Package record whose __v_create gives the reactivity layer a PackageItemReactiveObject wrapping
 * this same instance.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class PackageItem (
    @JsonNotNull
    open var total: Number,
    @JsonNotNull
    open var sex: String,
    @JsonNotNull
    open var hasVip: Number,
    @JsonNotNull
    open var packageId: Number,
    @JsonNotNull
    open var rows: UTSArray<CheckDetail>,
) : UTSReactiveObject() {
    /**
     * The wrapper keeps this object as __v_raw, so writes made through it land here.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return PackageItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
