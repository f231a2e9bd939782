/*
 * Gives a FeedbackChild a reactive view whose typeId, id, type and response are all backed by
 * __v_raw. The superclass is built from copies of the raw values, but the overridden properties
 * never read those copies. A write is applied only when __v_canSet allows it, and the old value is
 * kept for _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Wraps a FeedbackChild so every property reads and writes __v_raw through _tRG and _tRS.
 */
class FeedbackChildReactiveObject(__v_raw: FeedbackChild, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : FeedbackChild(typeId = __v_raw.typeId, id = __v_raw.id, type = __v_raw.type, response = __v_raw.response), IUTSReactive<FeedbackChild> {
    override var __v_raw: FeedbackChild = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * The clone wraps the same __v_raw with new readonly, shallow and skip flags. A write through
     * either wrapper therefore changes the one shared raw object.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): FeedbackChildReactiveObject {
        return FeedbackChildReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var typeId: Number
        get() {
            // _tRG gets the raw value together with the readonly and shallow flags, and whatever
            // it returns is what the caller reads.
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet refuses, the write is dropped silently: __v_raw keeps its value and
            // _tRS is not called.
            if (!__v_canSet("typeId")) {
                return
            }
            // The old value is read before assignment so _tRS gets both. For example, typeId 3 set
            // to 5 passes oldValue 3 and value 5.
            val oldValue = __v_raw.typeId
            __v_raw.typeId = value
            _tRS(__v_raw, "typeId", oldValue, value)
        }
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val oldValue = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", oldValue, value)
        }
    override var type: String
        get() {
            return _tRG(__v_raw, "type", __v_raw.type, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("type")) {
                return
            }
            val oldValue = __v_raw.type
            __v_raw.type = value
            _tRS(__v_raw, "type", oldValue, value)
        }
    /**
     * response is the only nullable property here; a null is stored on __v_raw as given.
     */
    override var response: String?
        get() {
            return _tRG(__v_raw, "response", __v_raw.response, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("response")) {
                return
            }
            val oldValue = __v_raw.response
            __v_raw.response = value
            _tRS(__v_raw, "response", oldValue, value)
        }
}
