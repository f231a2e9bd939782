/*
 * Holds one subject record with four fields that JSON marks as not null. When the reactivity
 * runtime asks for a reactive version, it builds a subjectReactiveObject over itself.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class subject(isDeleted: Number, typeName: String, typeId: Number, pic: String) : UTSReactiveObject() {
    @JsonNotNull
    open var isDeleted: Number = isDeleted
    @JsonNotNull
    open var typeName: String = typeName
    @JsonNotNull
    open var typeId: Number = typeId
    @JsonNotNull
    open var pic: String = pic
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return subjectReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
