/*
 * Wraps an MSuggestion__1 so that every field read and write goes through the reactive runtime.
 * Each getter passes the raw object, the field name, the raw value and the readonly and shallow
 * flags to _tRG. Each setter first asks __v_canSet, then writes to the raw object and reports the
 * old and new values to _tRS. The superclass constructor receives the raw object's current field
 * values, but the overridden accessors here only read and write __v_raw, so this wrapper and the
 * raw object share one state.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class MSuggestion__1ReactiveObject(
    __v_raw: MSuggestion__1,
	__v_isReadonly: Boolean,
	__v_isShallow: Boolean,
	__v_skip: Boolean
) : MSuggestion__1(__v_raw.content, __v_raw.dealFlag, __v_raw.time, __v_raw.type, __v_raw.answer, __v_raw.statusStr, __v_raw.id, __v_raw.answerTime, __v_raw.answerContent, __v_raw.typeId), IUTSReactive<MSuggestion__1> {
    /**
     * Every accessor below reads from and writes to this object; because it is a var, reassigning
     * it redirects all later reads and writes to the new object.
     */
    override var __v_raw: MSuggestion__1 = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * Passes the same __v_raw, so the clone and this wrapper see each other's writes; only the
     * three flags can differ.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MSuggestion__1ReactiveObject {
        return MSuggestion__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var content: String?
        get() {
            // The raw value goes in together with both flags, so _tRG alone decides what a
            // readonly or shallow wrapper returns.
            return _tRG(__v_raw, "content", __v_raw.content, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // When __v_canSet refuses, the write is dropped silently: the raw field keeps its
            // value and _tRS is not called.
            if (!__v_canSet("content")) {
                return
            }
            // The old value must be captured before the assignment; for example, changing content
            // from "a" to "b" reports "a" and "b" to _tRS.
            val `oldValue` = __v_raw.content
            __v_raw.content = value
            // The notice comes after the raw write, so anything reacting to it already reads the
            // new value through the getter.
            _tRS(__v_raw, "content", `oldValue`, value)
        }
    override var dealFlag: Boolean?
        get() {
            return _tRG(__v_raw, "dealFlag", __v_raw.dealFlag, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("dealFlag")) {
                return
            }
            val `oldValue` = __v_raw.dealFlag
            __v_raw.dealFlag = value
            _tRS(__v_raw, "dealFlag", `oldValue`, value)
        }
    override var time: String?
        get() {
            return _tRG(__v_raw, "time", __v_raw.time, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("time")) {
                return
            }
            val `oldValue` = __v_raw.time
            __v_raw.time = value
            _tRS(__v_raw, "time", `oldValue`, value)
        }
    override var type: String?
        get() {
            return _tRG(__v_raw, "type", __v_raw.type, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("type")) {
                return
            }
            val `oldValue` = __v_raw.type
            __v_raw.type = value
            _tRS(__v_raw, "type", `oldValue`, value)
        }
    override var answer: String?
        get() {
            return _tRG(__v_raw, "answer", __v_raw.answer, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("answer")) {
                return
            }
            val `oldValue` = __v_raw.answer
            __v_raw.answer = value
            _tRS(__v_raw, "answer", `oldValue`, value)
        }
    override var statusStr: String?
        get() {
            return _tRG(__v_raw, "statusStr", __v_raw.statusStr, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("statusStr")) {
                return
            }
            val `oldValue` = __v_raw.statusStr
            __v_raw.statusStr = value
            _tRS(__v_raw, "statusStr", `oldValue`, value)
        }
    /**
     * id is the only non-nullable field in this wrapper, so its setter can never store null.
     */
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val `oldValue` = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", `oldValue`, value)
        }
    override var answerTime: String?
        get() {
            return _tRG(__v_raw, "answerTime", __v_raw.answerTime, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("answerTime")) {
                return
            }
            val `oldValue` = __v_raw.answerTime
            __v_raw.answerTime = value
            _tRS(__v_raw, "answerTime", `oldValue`, value)
        }
    override var answerContent: String?
        get() {
            return _tRG(__v_raw, "answerContent", __v_raw.answerContent, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("answerContent")) {
                return
            }
            val `oldValue` = __v_raw.answerContent
            __v_raw.answerContent = value
            _tRS(__v_raw, "answerContent", `oldValue`, value)
        }
    /**
     * typeId follows the same guarded read and write pattern as content, but unlike id it may be
     * null.
     */
    override var typeId: Number?
        get() {
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            val `oldValue` = __v_raw.typeId
            __v_raw.typeId = value
            _tRS(__v_raw, "typeId", `oldValue`, value)
        }
}
