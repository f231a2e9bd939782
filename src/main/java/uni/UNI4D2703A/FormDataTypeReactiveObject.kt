/*
 * Wraps a FormDataType in a reactive proxy whose fourteen overridden properties read from and
 * write to the wrapped __v_raw object, not to this instance's inherited state. Reads pass the raw
 * value and the two mode flags through _tRG and return its result. Writes first ask __v_canSet,
 * then store into __v_raw and hand the key with its old and new values to _tRS. __v_clone views
 * the same raw object under other flag settings, so several wrappers can share one underlying
 * form.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass constructor gets the raw object's current values only to fill FormDataType's
 * parameters; every property is overridden below, so later reads never come from those inherited
 * values.
 */
class FormDataTypeReactiveObject(__v_raw: FormDataType, __v_isReadonly: kotlin.Boolean, __v_isShallow: kotlin.Boolean, __v_skip: kotlin.Boolean) : FormDataType(sex = __v_raw.sex, name = __v_raw.name, idCard = __v_raw.idCard, mobile = __v_raw.mobile, patientCard = __v_raw.patientCard, nation = __v_raw.nation, education = __v_raw.education, profession = __v_raw.profession, isMarried = __v_raw.isMarried, isPregnancy = __v_raw.isPregnancy, isVip = __v_raw.isVip, needMail = __v_raw.needMail, bookDate = __v_raw.bookDate, mailAddress = __v_raw.mailAddress), IUTSReactive<FormDataType> {
    /**
     * The single backing store for every accessor below; it is a var, so reassigning it sends all
     * later reads and writes to another FormDataType.
     */
    override var __v_raw: FormDataType
    override var __v_isReadonly: kotlin.Boolean
    override var __v_isShallow: kotlin.Boolean
    override var __v_skip: kotlin.Boolean
    /**
     * Stores the constructor arguments into the overridden interface properties; the raw object is
     * kept by reference.
     */
    init {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * Builds a new wrapper over the same __v_raw with the given flags, so a write allowed through
     * the clone is also visible through this wrapper.
     */
    override fun __v_clone(__v_isReadonly: kotlin.Boolean, __v_isShallow: kotlin.Boolean, __v_skip: kotlin.Boolean, ): FormDataTypeReactiveObject {
        return FormDataTypeReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    /**
     * Every property below repeats this getter and setter shape with only the key string and raw
     * field changed, so adding a form field means copying this block and updating both together.
     */
    override var sex: kotlin.String
        get() {
            // Returns what _tRG gives back for the current raw value rather than the raw value
            // itself, so the result can depend on the readonly and shallow flags.
            return _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            // When __v_canSet rejects the key, the assignment is dropped silently: no exception,
            // no change to __v_raw and no _tRS call.
            if (!__v_canSet("sex")) {
                return;
            }
            // Read before the assignment, because afterwards __v_raw.sex already holds the new
            // value.
            val oldValue = __v_raw.sex;
            __v_raw.sex = value;
            // Called even when the new value equals the old one, since no comparison is made here.
            _tRS(__v_raw, "sex", oldValue, value);
        }
    override var name: kotlin.String
        get() {
            return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("name")) {
                return;
            }
            // Example: changing name from "A" to "B" gives _tRS "A" then "B"; reading oldValue
            // after the write would pass "B" twice.
            val oldValue = __v_raw.name;
            __v_raw.name = value;
            _tRS(__v_raw, "name", oldValue, value);
        }
    override var idCard: kotlin.String
        get() {
            return _tRG(__v_raw, "idCard", __v_raw.idCard, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("idCard")) {
                return;
            }
            val oldValue = __v_raw.idCard;
            __v_raw.idCard = value;
            _tRS(__v_raw, "idCard", oldValue, value);
        }
    override var mobile: kotlin.String
        get() {
            return _tRG(__v_raw, "mobile", __v_raw.mobile, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("mobile")) {
                return;
            }
            val oldValue = __v_raw.mobile;
            __v_raw.mobile = value;
            _tRS(__v_raw, "mobile", oldValue, value);
        }
    override var patientCard: kotlin.String
        get() {
            return _tRG(__v_raw, "patientCard", __v_raw.patientCard, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("patientCard")) {
                return;
            }
            val oldValue = __v_raw.patientCard;
            __v_raw.patientCard = value;
            _tRS(__v_raw, "patientCard", oldValue, value);
        }
    override var nation: kotlin.String
        get() {
            return _tRG(__v_raw, "nation", __v_raw.nation, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("nation")) {
                return;
            }
            val oldValue = __v_raw.nation;
            __v_raw.nation = value;
            _tRS(__v_raw, "nation", oldValue, value);
        }
    override var education: kotlin.String
        get() {
            return _tRG(__v_raw, "education", __v_raw.education, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("education")) {
                return;
            }
            val oldValue = __v_raw.education;
            __v_raw.education = value;
            _tRS(__v_raw, "education", oldValue, value);
        }
    override var profession: kotlin.String
        get() {
            return _tRG(__v_raw, "profession", __v_raw.profession, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("profession")) {
                return;
            }
            val oldValue = __v_raw.profession;
            __v_raw.profession = value;
            _tRS(__v_raw, "profession", oldValue, value);
        }
    /**
     * Boolean fields follow the same path as the strings; setting isMarried from false to true
     * passes false and then true to _tRS.
     */
    override var isMarried: kotlin.Boolean
        get() {
            return _tRG(__v_raw, "isMarried", __v_raw.isMarried, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("isMarried")) {
                return;
            }
            val oldValue = __v_raw.isMarried;
            __v_raw.isMarried = value;
            _tRS(__v_raw, "isMarried", oldValue, value);
        }
    override var isPregnancy: kotlin.Boolean
        get() {
            return _tRG(__v_raw, "isPregnancy", __v_raw.isPregnancy, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("isPregnancy")) {
                return;
            }
            val oldValue = __v_raw.isPregnancy;
            __v_raw.isPregnancy = value;
            _tRS(__v_raw, "isPregnancy", oldValue, value);
        }
    override var isVip: kotlin.Boolean
        get() {
            return _tRG(__v_raw, "isVip", __v_raw.isVip, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("isVip")) {
                return;
            }
            val oldValue = __v_raw.isVip;
            __v_raw.isVip = value;
            _tRS(__v_raw, "isVip", oldValue, value);
        }
    override var needMail: kotlin.Boolean
        get() {
            return _tRG(__v_raw, "needMail", __v_raw.needMail, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("needMail")) {
                return;
            }
            val oldValue = __v_raw.needMail;
            __v_raw.needMail = value;
            _tRS(__v_raw, "needMail", oldValue, value);
        }
    /**
     * bookDate is a plain String here, and neither the read nor the write parses or checks its
     * format.
     */
    override var bookDate: kotlin.String
        get() {
            return _tRG(__v_raw, "bookDate", __v_raw.bookDate, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("bookDate")) {
                return;
            }
            val oldValue = __v_raw.bookDate;
            __v_raw.bookDate = value;
            _tRS(__v_raw, "bookDate", oldValue, value);
        }
    override var mailAddress: kotlin.String
        get() {
            return _tRG(__v_raw, "mailAddress", __v_raw.mailAddress, __v_isReadonly, __v_isShallow);
        }
        set(value) {
            if (!__v_canSet("mailAddress")) {
                return;
            }
            val oldValue = __v_raw.mailAddress;
            __v_raw.mailAddress = value;
            // By the time of this call __v_raw.mailAddress already holds the new value.
            _tRS(__v_raw, "mailAddress", oldValue, value);
        }
}
