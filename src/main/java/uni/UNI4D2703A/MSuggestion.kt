/*
 * Holds one suggestion record whose fields are all nullable and default to null except id, which
 * has no default and must always be supplied; __v_create wraps this same instance in an
 * MSuggestionReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class MSuggestion (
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
     * The wrapper reads and writes this instance rather than a copy; the cast always succeeds
     * because MSuggestionReactiveObject extends MSuggestion.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MSuggestionReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip) as UTSReactiveObject;
    }
}
