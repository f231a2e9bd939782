/*
 * Wraps an existing Archive__1 so that every property read and write goes to that wrapped
 * instance. Getters pass the raw value and the readonly and shallow flags to _tRG. Setters first
 * ask __v_canSet, then store into the raw object and report the old and new value to _tRS.
 * __v_clone gives another wrapper around the same raw object, so a change made through one wrapper
 * is seen through the other.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass constructor receives the raw object's current values by position, so this list
 * must follow the superclass's parameter order. The copies it stores are not read by the
 * overriding accessors below, which all go through __v_raw.
 */
class Archive__1ReactiveObject(__v_raw: Archive__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : Archive__1(__v_raw.abnormalNum, __v_raw.isPaid, __v_raw.exceptionNum, __v_raw.year, __v_raw.dateFinalExamed, __v_raw.idRow, __v_raw.idPatient, __v_raw.examType, __v_raw.hospitalName, ), IUTSReactive<Archive__1> {
    override var __v_raw: Archive__1;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * Only the flags change. The new wrapper gets this one's raw object rather than its values, so
     * writes through either wrapper land in the same Archive__1.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): Archive__1ReactiveObject {
        return Archive__1ReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    /**
     * Inside this block the bare names are the constructor parameters, so the this. prefix is
     * needed to reach the overriding properties. Kotlin requires these properties to be assigned
     * here because they have no initializers.
     */
    init {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    @Suppress("USELESS_CAST")
    override var abnormalNum: Number
        get() {
            // __v_skip is not passed here; only the readonly and shallow flags take part in a
            // read.
            return _tRG(this.__v_raw, "abnormalNum", this.__v_raw.abnormalNum, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            // When __v_canSet refuses, the setter returns before touching the raw object, so
            // neither the stored value nor _tRS sees the attempted write.
            if (!this.__v_canSet("abnormalNum")) return
            // This value is read before the assignment; reading it afterwards would hand _tRS the
            // new value twice.
            val _oldValue = this.__v_raw.abnormalNum
            this.__v_raw.abnormalNum = newValue
            _tRS(this.__v_raw, "abnormalNum", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var isPaid: Boolean
        get() {
            return _tRG(this.__v_raw, "isPaid", this.__v_raw.isPaid, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("isPaid")) return
            val _oldValue = this.__v_raw.isPaid
            this.__v_raw.isPaid = newValue
            // For example, changing isPaid from false to true stores true in the raw object and
            // then calls _tRS(raw, "isPaid", false, true).
            _tRS(this.__v_raw, "isPaid", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var exceptionNum: Number
        get() {
            return _tRG(this.__v_raw, "exceptionNum", this.__v_raw.exceptionNum, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("exceptionNum")) return
            val _oldValue = this.__v_raw.exceptionNum
            this.__v_raw.exceptionNum = newValue
            _tRS(this.__v_raw, "exceptionNum", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var year: String
        get() {
            return _tRG(this.__v_raw, "year", this.__v_raw.year, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("year")) return
            val _oldValue = this.__v_raw.year
            this.__v_raw.year = newValue
            _tRS(this.__v_raw, "year", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var dateFinalExamed: String
        get() {
            return _tRG(this.__v_raw, "dateFinalExamed", this.__v_raw.dateFinalExamed, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("dateFinalExamed")) return
            val _oldValue = this.__v_raw.dateFinalExamed
            this.__v_raw.dateFinalExamed = newValue
            _tRS(this.__v_raw, "dateFinalExamed", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var idRow: Number
        get() {
            return _tRG(this.__v_raw, "idRow", this.__v_raw.idRow, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("idRow")) return
            val _oldValue = this.__v_raw.idRow
            this.__v_raw.idRow = newValue
            _tRS(this.__v_raw, "idRow", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var idPatient: Number
        get() {
            return _tRG(this.__v_raw, "idPatient", this.__v_raw.idPatient, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("idPatient")) return
            val _oldValue = this.__v_raw.idPatient
            this.__v_raw.idPatient = newValue
            _tRS(this.__v_raw, "idPatient", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var examType: Number
        get() {
            return _tRG(this.__v_raw, "examType", this.__v_raw.examType, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("examType")) return
            val _oldValue = this.__v_raw.examType
            this.__v_raw.examType = newValue
            _tRS(this.__v_raw, "examType", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var hospitalName: String
        get() {
            return _tRG(this.__v_raw, "hospitalName", this.__v_raw.hospitalName, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("hospitalName")) return
            val _oldValue = this.__v_raw.hospitalName
            this.__v_raw.hospitalName = newValue
            // Each accessor repeats its field name as a string for _tRG and _tRS, and nothing
            // checks that this string matches the property it mirrors.
            _tRS(this.__v_raw, "hospitalName", _oldValue, newValue)
        }
}
