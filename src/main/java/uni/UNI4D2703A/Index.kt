/*
 * A named type with its IndexItem list that can be made reactive: __v_create returns an
 * IndexReactiveObject wrapping this very instance, passing on the readonly, shallow and skip flags
 * unchanged.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray

/**
 * A group of indicators under one type; __v_create wraps this very instance.
 */
open class Index(
    @JsonNotNull
    open var type: String,
    @JsonNotNull
    open var items: UTSArray<IndexItem>
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return IndexReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
