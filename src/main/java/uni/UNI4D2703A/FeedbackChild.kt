/*
 * Holds a feedback entry: typeId, id and type are required and @JsonNotNull, while response is
 * nullable and defaults to null. __v_create wraps this in a FeedbackChildReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class FeedbackChild(
    @JsonNotNull
    open var typeId: Number,
    @JsonNotNull
    open var id: Number,
    @JsonNotNull
    open var type: String,
    open var response: String? = null
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return FeedbackChildReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
