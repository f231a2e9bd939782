/*
 * Holds a department name and its ItemDetail__1 list; __v_create wraps this instance in a
 * CheckDetail__1ReactiveObject with the readonly, shallow and skip flags it is given.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class CheckDetail__1(departmentName: String, items: UTSArray<ItemDetail__1>) : UTSReactiveObject() {
    @JsonNotNull
    open var departmentName: String = departmentName
    @JsonNotNull
    open var items: UTSArray<ItemDetail__1> = items
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return CheckDetail__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
