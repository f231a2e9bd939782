/*
 * Holds one examiner record as a reactive object with ten fields, each marked @JsonNotNull, where
 * isMarried and isPregnancy default to false so callers may omit them. When reactivity is applied,
 * __v_create wraps this instance in a MExaminerReactiveObject carrying the three flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class MExaminer(
    @Suppress("JS_NAME") @JsonNotNull
    open var id: String,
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
     * Passes this instance and the readonly, shallow and skip flags unchanged to the wrapper's
     * constructor.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MExaminerReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
