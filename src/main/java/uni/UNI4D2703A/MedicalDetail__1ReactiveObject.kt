/*
 * Wraps a MedicalDetail__1 so that its properties read and write the wrapped object instead of
 * their own storage. Each getter passes the raw object, the property key, the current raw value
 * and the wrapper's readonly and shallow flags to _tRG, and returns whatever that call gives back.
 * Each setter first asks __v_canSet for the key. If allowed, it writes the raw object and hands
 * the key with the old and new values to _tRS. __v_clone makes further views over the same raw
 * object with different flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class MedicalDetail__1ReactiveObject : MedicalDetail__1, IUTSReactive<MedicalDetail__1> {

    /**
     * The wrapped object that every overridden accessor below reads from and writes to.
     */
    override var __v_raw: MedicalDetail__1;
    /**
     * These defaults are overwritten in the constructor, so the flags in effect are always the
     * ones passed to the constructor or to __v_clone.
     */
    override var __v_isReadonly: Boolean = false;
    override var __v_isShallow: Boolean = false;
    override var __v_skip: Boolean = false;

    /**
     * Builds a new wrapper around the same __v_raw reference rather than a copy. A write through a
     * clone made with __v_isReadonly=false changes the object that the original wrapper also
     * reads.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MedicalDetail__1ReactiveObject {
        return MedicalDetail__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }

    /**
     * The superclass receives the raw object's current values, but the overridden properties never
     * read those inherited copies. They go through __v_raw, so later changes made directly on the
     * raw object show up through this wrapper.
     */
    constructor(__v_raw: MedicalDetail__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.priceForFemale, __v_raw.hospitalAddr, __v_raw.name, __v_raw.addrId, __v_raw.priceForMale, __v_raw.pic, __v_raw.label, __v_raw.hospitalName, __v_raw.sort, __v_raw.comboPriceTotal, __v_raw.numberForMale, __v_raw.numberForFemale, __v_raw.appointmentNumber, __v_raw.roughAppointmentNumber)  {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }

    /**
     * All fourteen properties follow this pattern: the getter returns _tRG's result rather than
     * the raw field, handing it this wrapper's readonly and shallow flags along with the key and
     * the raw value.
     */
    override var priceForFemale: String
        get() {
            return _tRG(__v_raw, "priceForFemale", __v_raw.priceForFemale, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            // If __v_canSet refuses the key, the assignment is dropped silently: no exception is
            // thrown, the raw object keeps its value and _tRS is not called.
            if (!__v_canSet("priceForFemale")) {
                return
            }
            // The old value is captured before the raw field is overwritten so _tRS receives both.
            // Reading it after the assignment would pass the new value twice.
            val oldValue = __v_raw.priceForFemale
            __v_raw.priceForFemale = newValue
            _tRS<String>(__v_raw, "priceForFemale", oldValue, newValue)
        }
    override var hospitalAddr: String
        get() {
            return _tRG(__v_raw, "hospitalAddr", __v_raw.hospitalAddr, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("hospitalAddr")) {
                return
            }
            val oldValue = __v_raw.hospitalAddr
            __v_raw.hospitalAddr = newValue
            _tRS<String>(__v_raw, "hospitalAddr", oldValue, newValue)
        }
    override var name: String
        get() {
            return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("name")) {
                return
            }
            val oldValue = __v_raw.name
            __v_raw.name = newValue
            _tRS<String>(__v_raw, "name", oldValue, newValue)
        }
    override var addrId: Number
        get() {
            return _tRG(__v_raw, "addrId", __v_raw.addrId, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("addrId")) {
                return
            }
            val oldValue = __v_raw.addrId
            __v_raw.addrId = newValue
            _tRS<Number>(__v_raw, "addrId", oldValue, newValue)
        }
    override var priceForMale: String
        get() {
            return _tRG(__v_raw, "priceForMale", __v_raw.priceForMale, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("priceForMale")) {
                return
            }
            val oldValue = __v_raw.priceForMale
            __v_raw.priceForMale = newValue
            _tRS<String>(__v_raw, "priceForMale", oldValue, newValue)
        }
    /**
     * pic is nullable, so null can be stored on the raw object and is passed to _tRS with the
     * String? type argument. label, sort, numberForMale and numberForFemale work the same way.
     */
    override var pic: String?
        get() {
            return _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("pic")) {
                return
            }
            val oldValue = __v_raw.pic
            __v_raw.pic = newValue
            _tRS<String?>(__v_raw, "pic", oldValue, newValue)
        }
    override var label: String?
        get() {
            return _tRG(__v_raw, "label", __v_raw.label, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("label")) {
                return
            }
            val oldValue = __v_raw.label
            __v_raw.label = newValue
            _tRS<String?>(__v_raw, "label", oldValue, newValue)
        }
    override var hospitalName: String
        get() {
            return _tRG(__v_raw, "hospitalName", __v_raw.hospitalName, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("hospitalName")) {
                return
            }
            val oldValue = __v_raw.hospitalName
            __v_raw.hospitalName = newValue
            _tRS<String>(__v_raw, "hospitalName", oldValue, newValue)
        }
    /**
     * sort is the only nullable Number here. addrId, comboPriceTotal and appointmentNumber are
     * non-null Numbers and cannot be set to null through this wrapper.
     */
    override var sort: Number?
        get() {
            return _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("sort")) {
                return
            }
            val oldValue = __v_raw.sort
            __v_raw.sort = newValue
            _tRS<Number?>(__v_raw, "sort", oldValue, newValue)
        }
    override var comboPriceTotal: Number
        get() {
            return _tRG(__v_raw, "comboPriceTotal", __v_raw.comboPriceTotal, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("comboPriceTotal")) {
                return
            }
            val oldValue = __v_raw.comboPriceTotal
            __v_raw.comboPriceTotal = newValue
            _tRS<Number>(__v_raw, "comboPriceTotal", oldValue, newValue)
        }
    override var numberForMale: String?
        get() {
            return _tRG(__v_raw, "numberForMale", __v_raw.numberForMale, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("numberForMale")) {
                return
            }
            val oldValue = __v_raw.numberForMale
            __v_raw.numberForMale = newValue
            _tRS<String?>(__v_raw, "numberForMale", oldValue, newValue)
        }
    override var numberForFemale: String?
        get() {
            return _tRG(__v_raw, "numberForFemale", __v_raw.numberForFemale, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("numberForFemale")) {
                return
            }
            val oldValue = __v_raw.numberForFemale
            __v_raw.numberForFemale = newValue
            _tRS<String?>(__v_raw, "numberForFemale", oldValue, newValue)
        }
    override var appointmentNumber: Number
        get() {
            return _tRG(__v_raw, "appointmentNumber", __v_raw.appointmentNumber, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("appointmentNumber")) {
                return
            }
            val oldValue = __v_raw.appointmentNumber
            __v_raw.appointmentNumber = newValue
            _tRS<Number>(__v_raw, "appointmentNumber", oldValue, newValue)
        }
    /**
     * roughAppointmentNumber is a String, while appointmentNumber above is a Number. Each is
     * stored and reported with its own type, and neither is derived from the other here.
     */
    override var roughAppointmentNumber: String
        get() {
            return _tRG(__v_raw, "roughAppointmentNumber", __v_raw.roughAppointmentNumber, __v_isReadonly, __v_isShallow)
        }
        set(newValue) {
            if (!__v_canSet("roughAppointmentNumber")) {
                return
            }
            val oldValue = __v_raw.roughAppointmentNumber
            __v_raw.roughAppointmentNumber = newValue
            _tRS<String>(__v_raw, "roughAppointmentNumber", oldValue, newValue)
        }
}
