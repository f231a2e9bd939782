/*
 * Pairs a name with a deletePrice number; __v_create wraps this instance in a
 * DeleteItemReactiveObject with the readonly, shallow and skip flags passed in.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class DeleteItem(name: String, deletePrice: Number) : UTSReactiveObject() {
    @JsonNotNull
    open var name: String = name
    @JsonNotNull
    open var deletePrice: Number = deletePrice
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return DeleteItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
