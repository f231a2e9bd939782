/*
 * Wraps a Doctor so that every property read and write goes to the raw instance it was built from,
 * not to inherited storage. A read returns whatever _tRG gives for the raw object, the key, the
 * raw value and the readonly and shallow flags. A write first checks the key with __v_canSet; if
 * it passes, it updates the raw object and then passes the key, old value and new value to _tRS.
 * Clones share one raw Doctor, so a change made through one wrapper shows through all of them.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The raw values go to the Doctor constructor only to satisfy it. The accessors below never read
 * those inherited copies, so later writes leave the copies unchanged.
 */
class DoctorReactiveObject(
    __v_raw: Doctor,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean
) : Doctor(
    __v_raw.jobTitle,
    __v_raw.consultingTime,
    __v_raw.name,
    __v_raw.personalIntroduction,
    __v_raw.id,
    __v_raw.professionalExcel,
    __v_raw.pic,
    __v_raw.subProfessional
), IUTSReactive<Doctor> {
    override var __v_raw: Doctor
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * __v_raw is set here, and every accessor dereferences it, so it must be assigned before any
     * property is used.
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
     * Builds a new wrapper around the same raw Doctor rather than around this wrapper. Cloning
     * therefore adds no extra layer, and only the flags change.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): DoctorReactiveObject {
        return DoctorReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var jobTitle: String
        get() {
            // Returns _tRG's result, not the raw field itself. Reading jobTitle passes the key
            // "jobTitle" together with the raw jobTitle and both flags.
            return _tRG(this.__v_raw, "jobTitle", this.__v_raw.jobTitle, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // If __v_canSet rejects the key, the setter just returns: the raw object is unchanged,
            // _tRS is not called and no error is raised here.
            if (this.__v_canSet("jobTitle")) {
                // Captured before the assignment so that _tRS gets both values. For example,
                // changing jobTitle from "Resident" to "Chief" passes "Resident" as old and
                // "Chief" as new.
                val old_value = this.__v_raw.jobTitle
                this.__v_raw.jobTitle = value
                _tRS(this.__v_raw, "jobTitle", old_value, value)
            }
        }
    override var consultingTime: String
        get() {
            return _tRG(this.__v_raw, "consultingTime", this.__v_raw.consultingTime, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("consultingTime")) {
                val old_value = this.__v_raw.consultingTime
                this.__v_raw.consultingTime = value
                _tRS(this.__v_raw, "consultingTime", old_value, value)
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
    /**
     * Follows the same pattern as the String properties, with id read and written as a Number.
     * Each key string must match its property name.
     */
    override var id: Number
        get() {
            return _tRG(this.__v_raw, "id", this.__v_raw.id, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (this.__v_canSet("id")) {
                val old_value = this.__v_raw.id
                this.__v_raw.id = value
                _tRS(this.__v_raw, "id", old_value, value)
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
                // _tRS runs after the raw field already holds the new value, so anything that
                // reads the raw object from there sees the update.
                _tRS(this.__v_raw, "subProfessional", old_value, value)
            }
        }
}
