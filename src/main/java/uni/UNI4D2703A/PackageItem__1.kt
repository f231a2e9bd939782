package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Fee item record whose two Boolean fields default to false; __v_create wraps this instance in a
 * PackageItem__1ReactiveObject.
 */
open class PackageItem__1 (
    @JsonNotNull
    open var isCancelablePregnancy: Boolean = false,
    @JsonNotNull
    open var itemName: String,
    @JsonNotNull
    open var basExamFeeItemId: String,
    @JsonNotNull
    open var price: Number,
    @JsonNotNull
    open var abolishable: Boolean = false,
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return PackageItem__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
