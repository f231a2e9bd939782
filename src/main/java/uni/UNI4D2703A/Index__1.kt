/*
 * Holds a type string and a list of IndexItem__1 entries; __v_create returns an
 * Index__1ReactiveObject wrapping this same instance with the given flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

open class Index__1(type: String, items: UTSArray<IndexItem__1>) : UTSReactiveObject() {
    @JsonNotNull
    open var type: String = type
    @JsonNotNull
    open var items: UTSArray<IndexItem__1> = items
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return Index__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
