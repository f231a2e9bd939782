/*
 * Wraps an MSuggestion so that its properties are read through _tRG and written through _tRS,
 * while the values themselves live in the wrapped __v_raw instance. Getters hand _tRG the key, the
 * raw value and the readonly and shallow flags, then return its result. Setters first ask
 * __v_canSet, then capture the old value, write the raw field and report both values to _tRS.
 * __v_clone produces more wrappers over the same raw instance, so they all observe each other's
 * writes.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Because it extends MSuggestion, this wrapper can be returned by MSuggestion.__v_create and used
 * anywhere an MSuggestion is accepted.
 */
class MSuggestionReactiveObject : MSuggestion, IUTSReactive<MSuggestion> {
    override var __v_raw: MSuggestion;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * The super call only snapshots the raw values; the overriding accessors below never consult
     * that snapshot and always use __v_raw instead.
     */
    constructor(__v_raw: MSuggestion, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.content, __v_raw.dealFlag, __v_raw.time, __v_raw.type, __v_raw.answer, __v_raw.statusStr, __v_raw.id, __v_raw.answerTime, __v_raw.answerContent, __v_raw.typeId) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * Only the flags change; the new wrapper points at the same __v_raw, so no field values are
     * duplicated.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MSuggestionReactiveObject {
        return MSuggestionReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var content: String?
        get() {
            // A null content is passed to _tRG and returned like any other value; nothing here
            // substitutes a default.
            return _tRG(__v_raw, "content", __v_raw.content, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // A rejected key makes the setter return without an error, leaving the raw value
            // unchanged and skipping _tRS.
            if (!__v_canSet("content")) {
                return;
            }
            // The old value must be read before the raw field is overwritten; clearing content
            // from "x" to null calls _tRS with result "x" and value null.
            val result = __v_raw.content;
            __v_raw.content = value;
            // The report to _tRS comes last, once __v_raw already holds the new content.
            _tRS(__v_raw, "content", result, value);
        }
    override var dealFlag: Boolean?
        get() {
            return _tRG(__v_raw, "dealFlag", __v_raw.dealFlag, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("dealFlag")) {
                return;
            }
            val result = __v_raw.dealFlag;
            __v_raw.dealFlag = value;
            _tRS(__v_raw, "dealFlag", result, value);
        }
    override var time: String?
        get() {
            return _tRG(__v_raw, "time", __v_raw.time, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("time")) {
                return;
            }
            val result = __v_raw.time;
            __v_raw.time = value;
            _tRS(__v_raw, "time", result, value);
        }
    override var type: String?
        get() {
            return _tRG(__v_raw, "type", __v_raw.type, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("type")) {
                return;
            }
            val result = __v_raw.type;
            __v_raw.type = value;
            _tRS(__v_raw, "type", result, value);
        }
    override var answer: String?
        get() {
            return _tRG(__v_raw, "answer", __v_raw.answer, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("answer")) {
                return;
            }
            val result = __v_raw.answer;
            __v_raw.answer = value;
            _tRS(__v_raw, "answer", result, value);
        }
    override var statusStr: String?
        get() {
            return _tRG(__v_raw, "statusStr", __v_raw.statusStr, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("statusStr")) {
                return;
            }
            val result = __v_raw.statusStr;
            __v_raw.statusStr = value;
            _tRS(__v_raw, "statusStr", result, value);
        }
    /**
     * Unlike the other fields, id is a non-null Number, so both its getter and its setter deal
     * only with non-null values.
     */
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("id")) {
                return;
            }
            val result = __v_raw.id;
            __v_raw.id = value;
            _tRS(__v_raw, "id", result, value);
        }
    override var answerTime: String?
        get() {
            return _tRG(__v_raw, "answerTime", __v_raw.answerTime, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("answerTime")) {
                return;
            }
            val result = __v_raw.answerTime;
            __v_raw.answerTime = value;
            _tRS(__v_raw, "answerTime", result, value);
        }
    override var answerContent: String?
        get() {
            return _tRG(__v_raw, "answerContent", __v_raw.answerContent, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("answerContent")) {
                return;
            }
            val result = __v_raw.answerContent;
            __v_raw.answerContent = value;
            _tRS(__v_raw, "answerContent", result, value);
        }
    /**
     * typeId is nullable like the other optional fields, so null can be written and reported
     * through _tRS.
     */
    override var typeId: Number?
        get() {
            return _tRG(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return;
            }
            // The setter ends with the same steps as every other setter here: capture, overwrite,
            // report.
            val result = __v_raw.typeId;
            __v_raw.typeId = value;
            _tRS(__v_raw, "typeId", result, value);
        }
}
