package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * deletePrice is a Number, not an Int; __v_create wraps this instance rather than a copy.
 */
open class DeleteItem : UTSReactiveObject {
    @JsonNotNull
    @get:JvmName("getName")
    open var name: String
    @JsonNotNull
    @get:JvmName("getDeletePrice")
    open var deletePrice: Number
    constructor(name: String, deletePrice: Number) : super() {
        this.name = name
        this.deletePrice = deletePrice
    }
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return DeleteItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
