/*
 * Wraps an Archive__2 so that reads and writes of its nine properties act on that instance. Reads
 * pass through _tRG together with the readonly and shallow flags. Writes are gated by __v_canSet,
 * assign the raw field, and then pass the previous and new values to _tRS. Clones keep the same
 * raw object and differ only in their flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The super call matches Archive__2's order: abnormalNum, isPaid, exceptionNum, year,
 * dateFinalExamed, idRow, idPatient, examType, hospitalName. Five of these are Number, so swapping
 * two of them, such as idRow and idPatient, would still compile.
 */
class Archive__2ReactiveObject(__v_raw: Archive__2, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : Archive__2(__v_raw.abnormalNum, __v_raw.isPaid, __v_raw.exceptionNum, __v_raw.year, __v_raw.dateFinalExamed, __v_raw.idRow, __v_raw.idPatient, __v_raw.examType, __v_raw.hospitalName, ), IUTSReactive<Archive__2> {
    override var __v_raw: Archive__2;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * Because both wrappers share __v_raw, setting year through the clone also changes what this
     * wrapper returns for year.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): Archive__2ReactiveObject {
        return Archive__2ReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    /**
     * The this. prefix separates each property from the constructor parameter of the same name.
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
            // The value handed to _tRG is read fresh from __v_raw on each call, never from the
            // superclass copy made at construction.
            return _tRG(this.__v_raw, "abnormalNum", this.__v_raw.abnormalNum, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            // A refused write leaves the raw field unchanged and sends nothing to _tRS.
            if (!this.__v_canSet("abnormalNum")) return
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
            _tRS(this.__v_raw, "isPaid", _oldValue, newValue)
        }
    @Suppress("USELESS_CAST")
    override var exceptionNum: Number
        get() {
            return _tRG(this.__v_raw, "exceptionNum", this.__v_raw.exceptionNum, this.__v_isReadonly, this.__v_isShallow)
        }
        set(newValue) {
            if (!this.__v_canSet("exceptionNum")) return
            // The old value is captured first. For example, moving exceptionNum from 2 to 3
            // assigns 3 and then calls _tRS(raw, "exceptionNum", 2, 3).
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
            // As in every setter here, _tRS runs only after the raw field already holds newValue.
            _tRS(this.__v_raw, "hospitalName", _oldValue, newValue)
        }
}
