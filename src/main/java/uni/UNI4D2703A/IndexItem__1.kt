package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Plain holder of four non-null fields; __v_create wraps this very instance, not a copy, in a
 * proxy.
 */
open class IndexItem__1(name: String, icon: String, description: String, id: Number) : UTSReactiveObject() {
    @JsonNotNull
    open var name: String = name
    @JsonNotNull
    open var icon: String = icon
    @JsonNotNull
    open var description: String = description
    @JsonNotNull
    open var id: Number = id
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return IndexItem__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
