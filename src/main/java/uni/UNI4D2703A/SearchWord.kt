/*
 * Holds an id number and a name string as a reactive data object, and __v_create wraps the
 * instance in SearchWordReactiveObject, which serves as its reactive proxy.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class SearchWord(
    @JsonNotNull
    open var id: Number,
    @JsonNotNull
    open var name: String
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return SearchWordReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
