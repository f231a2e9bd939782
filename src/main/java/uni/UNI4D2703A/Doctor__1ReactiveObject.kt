/*
 * Wraps a Doctor__1 the same way DoctorReactiveObject wraps a Doctor. Each of the six properties
 * reads through _tRG. Each write goes through a __v_canSet check, a store into the raw object and
 * a _tRS call with the old and new values. All state lives in __v_raw, and clones keep pointing at
 * it, so changes made through any wrapper reach the same object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Only the six Doctor__1 fields are forwarded, in Doctor__1's declared order. The accessors below
 * do not read these inherited values.
 */
class Doctor__1ReactiveObject(
    __v_raw: Doctor__1,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean
) : Doctor__1(
    __v_raw.jobTitle,
    __v_raw.name,
    __v_raw.personalIntroduction,
    __v_raw.professionalExcel,
    __v_raw.pic,
    __v_raw.subProfessional
), IUTSReactive<Doctor__1> {
    override var __v_raw: Doctor__1
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * __v_isReadonly and __v_isShallow are passed to _tRG on every read. __v_skip is stored and
     * cloned but not read by any accessor here.
     */
    init {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    override fun toJSON(): Any {
        return IUTSReactive.DefaultImpls.toJSON(this)
    }
    override fun toLog(): Any {
        return IUTSReactive.DefaultImpls.toLog(this)
    }
    override fun toLogV2Simple(): Any {
        return IUTSReactive.DefaultImpls.toLogV2Simple(this)
    }
    /**
     * Keeps this.__v_raw, not this, as the wrapped object, so the clone and the original read and
     * write the same Doctor__1.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): Doctor__1ReactiveObject {
        return Doctor__1ReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var jobTitle: String
        get() {
            return _tRG(this.__v_raw, "jobTitle", this.__v_raw.jobTitle, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // A rejected key makes this setter a no-op with no error, leaving the raw value as it
            // was.
            if (this.__v_canSet("jobTitle")) {
                // Read before overwriting so that _tRS receives the previous value. For example,
                // setting jobTitle from "Attending" to "Chief" passes "Attending" as old and
                // "Chief" as new.
                val old_value = this.__v_raw.jobTitle
                this.__v_raw.jobTitle = value
                _tRS(this.__v_raw, "jobTitle", old_value, value)
            }
        }
    override var name: String
        get() {
            return _tRG(this.__v_raw, "name", this.__v_raw.name, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("name")) {
                val old_value = this.__v_raw.name
                this.__v_raw.name = value
                _tRS(this.__v_raw, "name", old_value, value)
            }
        }
    override var personalIntroduction: String
        get() {
            return _tRG(this.__v_raw, "personalIntroduction", this.__v_raw.personalIntroduction, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("personalIntroduction")) {
                val old_value = this.__v_raw.personalIntroduction
                this.__v_raw.personalIntroduction = value
                _tRS(this.__v_raw, "personalIntroduction", old_value, value)
            }
        }
    override var professionalExcel: String
        get() {
            return _tRG(this.__v_raw, "professionalExcel", this.__v_raw.professionalExcel, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("professionalExcel")) {
                val old_value = this.__v_raw.professionalExcel
                this.__v_raw.professionalExcel = value
                _tRS(this.__v_raw, "professionalExcel", old_value, value)
            }
        }
    override var pic: String
        get() {
            return _tRG(this.__v_raw, "pic", this.__v_raw.pic, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("pic")) {
                val old_value = this.__v_raw.pic
                this.__v_raw.pic = value
                _tRS(this.__v_raw, "pic", old_value, value)
            }
        }
    override var subProfessional: String
        get() {
            return _tRG(this.__v_raw, "subProfessional", this.__v_raw.subProfessional, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("subProfessional")) {
                val old_value = this.__v_raw.subProfessional
                this.__v_raw.subProfessional = value
                // A new property needs the same get/set override with its own key string; without
                // one, reads and writes use inherited storage and bypass _tRG and _tRS.
                _tRS(this.__v_raw, "subProfessional", old_value, value)
            }
        }
}
