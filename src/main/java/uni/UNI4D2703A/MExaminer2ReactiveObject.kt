/*
 * Wraps a MExaminer2 so that every field access goes through the reactive helpers. Each getter
 * passes the raw object, the field key, its current value and the readonly and shallow flags to
 * _tRG, and returns what _tRG gives back. Each setter first asks __v_canSet, then writes the raw
 * object and reports the old and new values to _tRS. The superclass constructor copies the raw
 * values once, but the overridden accessors never use those copies. All reads and writes go to
 * __v_raw, so the wrapper and the raw object stay in step.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * __v_raw is the object whose fields are read and written, and the three flags are stored exactly
 * as given. Only the readonly and shallow flags are passed to each _tRG call.
 */
class MExaminer2ReactiveObject(
    @Suppress("JS_NAME") override var __v_raw: MExaminer2,
    @Suppress("JS_NAME") override var __v_isReadonly: Boolean,
    @Suppress("JS_NAME") override var __v_isShallow: Boolean,
    @Suppress("JS_NAME") override var __v_skip: Boolean
) : MExaminer2(
    __v_raw.id, __v_raw.realname, __v_raw.sex, __v_raw.idCard, __v_raw.mobile, __v_raw.nation, __v_raw.education, __v_raw.profession, __v_raw.isMarried, __v_raw.isPregnancy
), IUTSReactive<MExaminer2> {
    /**
     * Builds the new wrapper around the same raw object rather than around this wrapper. Clones
     * with different flags therefore share one set of field values, and a write through either is
     * seen by both.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MExaminer2ReactiveObject {
        return MExaminer2ReactiveObject(
            this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip
        );
    }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var id: String?
        get() {
            // Reads __v_raw.id, not the copy stored by the superclass constructor, and may return
            // null because id is nullable here.
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // When __v_canSet refuses the key, the setter returns before touching __v_raw. The
            // field keeps its old value and _tRS is not called.
            if (!this.__v_canSet("id")) {
                return;
            }
            // The old value must be captured before the assignment, otherwise _tRS would receive
            // the new value twice.
            val oldValue = __v_raw.id;
            __v_raw.id = value;
            // Runs after the write, so __v_raw already holds the new value when _tRS is called.
            // Setting id from null to "A1", for example, passes null as the old value and "A1" as
            // the new one.
            _tRS(__v_raw, "id", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var realname: String
        get() {
            return _tRG(__v_raw, "realname", __v_raw.realname, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // Uses the same guard, read, write and notify order as id. Each remaining setter
            // repeats it with a key string equal to its own property name.
            if (!this.__v_canSet("realname")) {
                return;
            }
            val oldValue = __v_raw.realname;
            __v_raw.realname = value;
            _tRS(__v_raw, "realname", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var sex: String
        get() {
            return _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("sex")) {
                return;
            }
            val oldValue = __v_raw.sex;
            __v_raw.sex = value;
            _tRS(__v_raw, "sex", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var idCard: String
        get() {
            return _tRG(__v_raw, "idCard", __v_raw.idCard, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("idCard")) {
                return;
            }
            val oldValue = __v_raw.idCard;
            __v_raw.idCard = value;
            _tRS(__v_raw, "idCard", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var mobile: String
        get() {
            return _tRG(__v_raw, "mobile", __v_raw.mobile, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("mobile")) {
                return;
            }
            val oldValue = __v_raw.mobile;
            __v_raw.mobile = value;
            _tRS(__v_raw, "mobile", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var nation: String
        get() {
            return _tRG(__v_raw, "nation", __v_raw.nation, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("nation")) {
                return;
            }
            val oldValue = __v_raw.nation;
            __v_raw.nation = value;
            _tRS(__v_raw, "nation", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var education: String
        get() {
            return _tRG(__v_raw, "education", __v_raw.education, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("education")) {
                return;
            }
            val oldValue = __v_raw.education;
            __v_raw.education = value;
            _tRS(__v_raw, "education", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var profession: String
        get() {
            return _tRG(__v_raw, "profession", __v_raw.profession, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("profession")) {
                return;
            }
            val oldValue = __v_raw.profession;
            __v_raw.profession = value;
            _tRS(__v_raw, "profession", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var isMarried: Boolean
        get() {
            // The Boolean fields use the same _tRG call, with the raw Boolean passed as the
            // current value.
            return _tRG(__v_raw, "isMarried", __v_raw.isMarried, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!this.__v_canSet("isMarried")) {
                return;
            }
            val oldValue = __v_raw.isMarried;
            __v_raw.isMarried = value;
            _tRS(__v_raw, "isMarried", oldValue, value);
        }
    @Suppress("INAPPLICABLE_OVERRIDE")
    override var isPregnancy: Boolean
        get() {
            return _tRG(__v_raw, "isPregnancy", __v_raw.isPregnancy, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // As with every setter here, a refused write leaves isPregnancy unchanged, and the
            // setter itself raises no error.
            if (!this.__v_canSet("isPregnancy")) {
                return;
            }
            val oldValue = __v_raw.isPregnancy;
            __v_raw.isPregnancy = value;
            _tRS(__v_raw, "isPregnancy", oldValue, value);
        }
}
