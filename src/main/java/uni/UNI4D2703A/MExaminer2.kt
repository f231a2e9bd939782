/*
 * Holds an examiner record like MExaminer, except that id is nullable and defaults to null, so a
 * record can be built before it has an id. The other nine fields keep the same types and defaults.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class MExaminer2(
    @Suppress("JS_NAME")
    open var id: String? = null,
    @Suppress("JS_NAME") @JsonNotNull
    open var realname: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var sex: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var idCard: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var mobile: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var nation: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var education: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var profession: String,
    @Suppress("JS_NAME") @JsonNotNull
    open var isMarried: Boolean = false,
    @Suppress("JS_NAME") @JsonNotNull
    open var isPregnancy: Boolean = false
) : UTSReactiveObject() {
    /**
     * Hands this instance as __v_raw to MExaminer2ReactiveObject, whose accessors then read and
     * write this object's fields directly.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MExaminer2ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
