/*
 * Acts as a reactive view over a raw Archive by overriding all twelve properties. Reads pass the
 * raw value to _tRG, and writes go through __v_canSet, then onto __v_raw, then to _tRS. The
 * accessors use no record data of their own, so __v_raw is the single store. A change made through
 * one proxy, a clone or the raw object is seen by all of them.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class ArchiveReactiveObject : Archive, IUTSReactive<Archive> {
    
    /**
     * The wrapped Archive. Every overridden accessor below reads and writes this object, never the
     * inherited backing fields.
     */
    override var __v_raw: Archive
    
    override var __v_isReadonly: Boolean
    
    override var __v_isShallow: Boolean
    
    override var __v_skip: Boolean
    
    /**
     * The raw object's values only fill Archive's constructor. They initialise backing fields that
     * the overridden accessors never read. __v_raw is assigned in the body afterwards.
     */
    constructor(__v_raw: Archive, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.abnormalNum, __v_raw.isPaid, __v_raw.exceptionNum, __v_raw.year, __v_raw.dateFinalExamed, __v_raw.idRow, __v_raw.idPatient, __v_raw.examType, __v_raw.hospitalName, __v_raw.admId, __v_raw.admType, __v_raw.regNo) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * Builds a new proxy over the same __v_raw rather than copying it. The clone differs only in
     * its flags, and writes through either proxy land on the same Archive.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): ArchiveReactiveObject {
        return ArchiveReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var abnormalNum: Number?
        get() {
            // Callers get whatever _tRG returns for the raw value and the readonly and shallow
            // flags, not the field itself.
            return _tRG(__v_raw, "abnormalNum", __v_raw.abnormalNum, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // If __v_canSet refuses the key, the setter returns without touching __v_raw or
            // calling _tRS, so the write is dropped silently instead of failing.
            if (!__v_canSet("abnormalNum")) {
                return
            }
            // The old value is captured before the assignment so _tRS receives both sides of the
            // change. For example, writing 7 over an abnormalNum of 3 calls _tRS(__v_raw,
            // "abnormalNum", 3, 7).
            val old = __v_raw.abnormalNum
            __v_raw.abnormalNum = value
            _tRS(__v_raw, "abnormalNum", old, value)
        }
    override var isPaid: Boolean?
        get() {
            // Each accessor passes the key as a string rather than the property itself. When
            // renaming a property, keep its key string equal to the new name.
            return _tRG(__v_raw, "isPaid", __v_raw.isPaid, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("isPaid")) {
                return
            }
            val old = __v_raw.isPaid
            __v_raw.isPaid = value
            _tRS(__v_raw, "isPaid", old, value)
        }
    override var exceptionNum: Number?
        get() {
            return _tRG(__v_raw, "exceptionNum", __v_raw.exceptionNum, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("exceptionNum")) {
                return
            }
            val old = __v_raw.exceptionNum
            __v_raw.exceptionNum = value
            _tRS(__v_raw, "exceptionNum", old, value)
        }
    override var year: String?
        get() {
            return _tRG(__v_raw, "year", __v_raw.year, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("year")) {
                return
            }
            val old = __v_raw.year
            __v_raw.year = value
            _tRS(__v_raw, "year", old, value)
        }
    override var dateFinalExamed: String?
        get() {
            return _tRG(__v_raw, "dateFinalExamed", __v_raw.dateFinalExamed, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("dateFinalExamed")) {
                return
            }
            val old = __v_raw.dateFinalExamed
            __v_raw.dateFinalExamed = value
            _tRS(__v_raw, "dateFinalExamed", old, value)
        }
    override var idRow: Number?
        get() {
            return _tRG(__v_raw, "idRow", __v_raw.idRow, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("idRow")) {
                return
            }
            // Null is stored like any other value. Setting idRow from 12 to null leaves
            // __v_raw.idRow null and calls _tRS with 12 and null.
            val old = __v_raw.idRow
            __v_raw.idRow = value
            _tRS(__v_raw, "idRow", old, value)
        }
    override var idPatient: Number?
        get() {
            return _tRG(__v_raw, "idPatient", __v_raw.idPatient, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("idPatient")) {
                return
            }
            val old = __v_raw.idPatient
            __v_raw.idPatient = value
            _tRS(__v_raw, "idPatient", old, value)
        }
    override var examType: Number?
        get() {
            return _tRG(__v_raw, "examType", __v_raw.examType, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("examType")) {
                return
            }
            val old = __v_raw.examType
            __v_raw.examType = value
            _tRS(__v_raw, "examType", old, value)
        }
    override var hospitalName: String?
        get() {
            return _tRG(__v_raw, "hospitalName", __v_raw.hospitalName, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("hospitalName")) {
                return
            }
            val old = __v_raw.hospitalName
            __v_raw.hospitalName = value
            _tRS(__v_raw, "hospitalName", old, value)
        }
    override var admId: String?
        get() {
            return _tRG(__v_raw, "admId", __v_raw.admId, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("admId")) {
                return
            }
            val old = __v_raw.admId
            __v_raw.admId = value
            _tRS(__v_raw, "admId", old, value)
        }
    override var admType: String?
        get() {
            return _tRG(__v_raw, "admType", __v_raw.admType, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("admType")) {
                return
            }
            val old = __v_raw.admType
            __v_raw.admType = value
            _tRS(__v_raw, "admType", old, value)
        }
    override var regNo: String?
        get() {
            // regNo, admId and admType exist on Archive but not on Archive__1. They use the same
            // tracked read and guarded write as the other nine properties.
            return _tRG(__v_raw, "regNo", __v_raw.regNo, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("regNo")) {
                return
            }
            val old = __v_raw.regNo
            __v_raw.regNo = value
            _tRS(__v_raw, "regNo", old, value)
        }
}
