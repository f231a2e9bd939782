/*
 * Pairs a belong string with an array of IndexDetail entries as a reactive data object, and
 * __v_create wraps the instance in TypeDataItemReactiveObject when it is made reactive.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class TypeDataItem(
    @JsonNotNull
    open var belong: String,
    @JsonNotNull
    open var data: UTSArray<IndexDetail>
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return TypeDataItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
