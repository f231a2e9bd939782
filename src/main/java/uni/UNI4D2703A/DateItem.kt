/*
 * Holds one date string; __v_create wraps this instance in a DateItemReactiveObject with the
 * readonly, shallow and skip flags given.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class DateItem(date: String) : UTSReactiveObject() {
    @JsonNotNull
    open var date: String = date
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return DateItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
