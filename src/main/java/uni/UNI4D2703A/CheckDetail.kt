/*
 * Pairs a department name with a list of ItemDetail entries. __v_create wraps this instance in a
 * CheckDetailReactiveObject carrying the given flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class `CheckDetail` (
    @JsonNotNull
    open var departmentName: `String`,
    @JsonNotNull
    open var items: UTSArray<ItemDetail>
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return CheckDetailReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
