/*
 * Wraps an MExaminer so that every property read and write on the wrapper goes through the uni-app
 * reactivity helpers, while the data itself stays in the wrapped __v_raw object. Each getter
 * passes the property key, the current raw value and the readonly and shallow flags to _tRG and
 * returns its result. Each setter asks __v_canSet for permission, overwrites the raw field, then
 * reports the old and new values to _tRS. Wrappers made by __v_clone share one raw object, so a
 * write through any of them is visible through all of them and through the raw object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * As both an MExaminer and an IUTSReactive<MExaminer>, the wrapper can be used wherever an
 * MExaminer is expected while also carrying the raw object and flags the interface requires.
 */
class MExaminerReactiveObject : MExaminer, IUTSReactive<MExaminer> {
    override var __v_raw: MExaminer;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * The super call copies the raw field values at construction time, but the overriding
     * accessors below never read those copies and always go to __v_raw, so changes made directly
     * on the raw object later still show through the wrapper.
     */
    constructor(__v_raw: MExaminer, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.id, __v_raw.realname, __v_raw.sex, __v_raw.idCard, __v_raw.mobile, __v_raw.nation, __v_raw.education, __v_raw.profession, __v_raw.isMarried, __v_raw.isPregnancy) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * Builds a new wrapper over the same raw object with the given flags, for example a readonly
     * view of an editable one; the data is not copied and this wrapper's own flags are not carried
     * over.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MExaminerReactiveObject {
        return MExaminerReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var id: String
        get() {
            // Returns whatever _tRG yields for this key; the raw value and both flags are passed
            // so the result can depend on whether this wrapper is readonly or shallow.
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // If __v_canSet rejects the key, the write is dropped silently: no exception is
            // thrown, the raw field keeps its value and _tRS is not called.
            if (!__v_canSet("id")) {
                return;
            }
            // The previous value has to be read before the assignment, because afterwards the raw
            // field holds only the new one; changing id from "A" to "B" calls _tRS with result "A"
            // and value "B".
            val result = __v_raw.id;
            __v_raw.id = value;
            // _tRS runs after the raw field already holds the new value, so code it triggers that
            // reads __v_raw.id sees the update.
            _tRS(__v_raw, "id", result, value);
        }
    override var realname: String
        get() {
            return _tRG(__v_raw, "realname", __v_raw.realname, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("realname")) {
                return;
            }
            val result = __v_raw.realname;
            __v_raw.realname = value;
            _tRS(__v_raw, "realname", result, value);
        }
    override var sex: String
        get() {
            return _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("sex")) {
                return;
            }
            val result = __v_raw.sex;
            __v_raw.sex = value;
            _tRS(__v_raw, "sex", result, value);
        }
    override var idCard: String
        get() {
            return _tRG(__v_raw, "idCard", __v_raw.idCard, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("idCard")) {
                return;
            }
            val result = __v_raw.idCard;
            __v_raw.idCard = value;
            _tRS(__v_raw, "idCard", result, value);
        }
    override var mobile: String
        get() {
            return _tRG(__v_raw, "mobile", __v_raw.mobile, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("mobile")) {
                return;
            }
            val result = __v_raw.mobile;
            __v_raw.mobile = value;
            _tRS(__v_raw, "mobile", result, value);
        }
    override var nation: String
        get() {
            return _tRG(__v_raw, "nation", __v_raw.nation, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("nation")) {
                return;
            }
            val result = __v_raw.nation;
            __v_raw.nation = value;
            _tRS(__v_raw, "nation", result, value);
        }
    override var education: String
        get() {
            return _tRG(__v_raw, "education", __v_raw.education, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("education")) {
                return;
            }
            val result = __v_raw.education;
            __v_raw.education = value;
            _tRS(__v_raw, "education", result, value);
        }
    override var profession: String
        get() {
            return _tRG(__v_raw, "profession", __v_raw.profession, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("profession")) {
                return;
            }
            val result = __v_raw.profession;
            __v_raw.profession = value;
            _tRS(__v_raw, "profession", result, value);
        }
    /**
     * Boolean fields follow the same pattern as the string fields; only the key and the type
     * differ.
     */
    override var isMarried: Boolean
        get() {
            return _tRG(__v_raw, "isMarried", __v_raw.isMarried, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("isMarried")) {
                return;
            }
            val result = __v_raw.isMarried;
            __v_raw.isMarried = value;
            _tRS(__v_raw, "isMarried", result, value);
        }
    override var isPregnancy: Boolean
        get() {
            return _tRG(__v_raw, "isPregnancy", __v_raw.isPregnancy, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("isPregnancy")) {
                return;
            }
            // As with every setter here, the order is fixed: capture the old value, overwrite the
            // raw field, then report both to _tRS.
            val result = __v_raw.isPregnancy;
            __v_raw.isPregnancy = value;
            _tRS(__v_raw, "isPregnancy", result, value);
        }
}
