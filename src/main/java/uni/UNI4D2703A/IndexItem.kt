/*
 * Holds one indicator's name, icon, description and numeric id. __v_create makes it reactive by
 * returning an IndexItemReactiveObject around this same instance with the given readonly, shallow
 * and skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * One indicator of a report analysis list; __v_create wraps this very instance.
 */
open class IndexItem(
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var icon: String,
    @JsonNotNull
    open var description: String,
    @JsonNotNull
    open var id: Number
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return IndexItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
