/*
 * Holds the same suggestion fields as MSuggestion, with every field nullable and defaulting to
 * null except id, which must always be passed.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class MSuggestion__1 (
    open var content: String? = null,
    open var dealFlag: Boolean? = null,
    open var time: String? = null,
    open var type: String? = null,
    open var answer: String? = null,
    open var statusStr: String? = null,
    @JsonNotNull
    open var id: Number,
    open var answerTime: String? = null,
    open var answerContent: String? = null,
    open var typeId: Number? = null,
) : UTSReactiveObject() {
    /**
     * Wraps this instance in an MSuggestion__1ReactiveObject with the given flags.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MSuggestion__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip) as UTSReactiveObject;
    }
}
