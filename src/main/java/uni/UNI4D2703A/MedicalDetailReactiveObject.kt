/*
 * Wraps a MedicalDetail so that every property read and write goes through the uni-app Vue
 * reactivity helpers. Each getter passes the wrapped object, the property name, its current value
 * and the readonly and shallow flags to _tRG, and returns what that call gives back. Each setter
 * first asks __v_canSet, then stores the value on the wrapped object and passes the old and new
 * values to _tRS. All live state sits in __v_raw, and __v_clone builds another view over that same
 * object with other flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass constructor receives copies of the raw fields only because it needs arguments.
 * Every property below is overridden to use __v_raw, so those inherited values are never read
 * through this wrapper.
 */
class MedicalDetailReactiveObject(__v_raw: MedicalDetail, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : MedicalDetail(__v_raw.priceForFemale, __v_raw.hospitalAddr, __v_raw.name, __v_raw.addrId, __v_raw.priceForMale, __v_raw.pic, __v_raw.label, __v_raw.hospitalName, __v_raw.sort, __v_raw.comboPriceTotal, __v_raw.numberForMale, __v_raw.numberForFemale, __v_raw.appointmentNumber, __v_raw.roughAppointmentNumber), IUTSReactive<MedicalDetail> {
    /**
     * Target of every accessor below. Two wrappers over the same raw object see each other's
     * writes.
     */
    override var __v_raw: MedicalDetail
    /**
     * Passed into each _tRG read, together with __v_isShallow.
     */
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    /**
     * Only stored here and handed on by __v_clone.
     */
    override var __v_skip: Boolean
    /**
     * Reuses the same __v_raw rather than copying it, so a readonly or shallow clone still
     * reflects writes made through this wrapper.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): MedicalDetailReactiveObject {
        return MedicalDetailReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    /**
     * The same getter and setter pattern repeats for every property in this class. Only the key
     * string and the type differ.
     */
    override var priceForFemale: String?
        get() = _tRG(__v_raw, "priceForFemale", __v_raw.priceForFemale, __v_isReadonly, __v_isShallow)
        set(value) {
            // When __v_canSet refuses, the assignment is dropped silently: no value changes and
            // _tRS is not called.
            if (!__v_canSet("priceForFemale")) {
                return
            }
            // Read before the write, because afterwards __v_raw holds only the new value and _tRS
            // needs both.
            val oldValue = __v_raw.priceForFemale
            __v_raw.priceForFemale = value
            // Called after the raw field is updated, so anything it triggers sees the new value.
            _tRS(__v_raw, "priceForFemale", oldValue, value)
        }
    override var hospitalAddr: String
        get() = _tRG(__v_raw, "hospitalAddr", __v_raw.hospitalAddr, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("hospitalAddr")) {
                return
            }
            val oldValue = __v_raw.hospitalAddr
            __v_raw.hospitalAddr = value
            _tRS(__v_raw, "hospitalAddr", oldValue, value)
        }
    override var name: String
        get() = _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("name")) {
                return
            }
            val oldValue = __v_raw.name
            __v_raw.name = value
            _tRS(__v_raw, "name", oldValue, value)
        }
    /**
     * Number-typed fields such as addrId, sort, comboPriceTotal and appointmentNumber go through
     * the same helpers as the string fields.
     */
    override var addrId: Number
        get() = _tRG(__v_raw, "addrId", __v_raw.addrId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("addrId")) {
                return
            }
            val oldValue = __v_raw.addrId
            __v_raw.addrId = value
            _tRS(__v_raw, "addrId", oldValue, value)
        }
    override var priceForMale: String?
        get() = _tRG(__v_raw, "priceForMale", __v_raw.priceForMale, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("priceForMale")) {
                return
            }
            val oldValue = __v_raw.priceForMale
            __v_raw.priceForMale = value
            _tRS(__v_raw, "priceForMale", oldValue, value)
        }
    override var pic: String?
        get() = _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            val oldValue = __v_raw.pic
            __v_raw.pic = value
            _tRS(__v_raw, "pic", oldValue, value)
        }
    override var label: String?
        get() = _tRG(__v_raw, "label", __v_raw.label, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("label")) {
                return
            }
            val oldValue = __v_raw.label
            __v_raw.label = value
            _tRS(__v_raw, "label", oldValue, value)
        }
    override var hospitalName: String
        get() = _tRG(__v_raw, "hospitalName", __v_raw.hospitalName, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("hospitalName")) {
                return
            }
            val oldValue = __v_raw.hospitalName
            __v_raw.hospitalName = value
            _tRS(__v_raw, "hospitalName", oldValue, value)
        }
    override var sort: Number
        get() = _tRG(__v_raw, "sort", __v_raw.sort, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("sort")) {
                return
            }
            val oldValue = __v_raw.sort
            __v_raw.sort = value
            _tRS(__v_raw, "sort", oldValue, value)
        }
    override var comboPriceTotal: Number
        get() = _tRG(__v_raw, "comboPriceTotal", __v_raw.comboPriceTotal, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("comboPriceTotal")) {
                return
            }
            val oldValue = __v_raw.comboPriceTotal
            __v_raw.comboPriceTotal = value
            _tRS(__v_raw, "comboPriceTotal", oldValue, value)
        }
    override var numberForMale: String?
        get() = _tRG(__v_raw, "numberForMale", __v_raw.numberForMale, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("numberForMale")) {
                return
            }
            val oldValue = __v_raw.numberForMale
            __v_raw.numberForMale = value
            _tRS(__v_raw, "numberForMale", oldValue, value)
        }
    override var numberForFemale: String?
        get() = _tRG(__v_raw, "numberForFemale", __v_raw.numberForFemale, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("numberForFemale")) {
                return
            }
            val oldValue = __v_raw.numberForFemale
            __v_raw.numberForFemale = value
            _tRS(__v_raw, "numberForFemale", oldValue, value)
        }
    override var appointmentNumber: Number
        get() = _tRG(__v_raw, "appointmentNumber", __v_raw.appointmentNumber, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("appointmentNumber")) {
                return
            }
            val oldValue = __v_raw.appointmentNumber
            __v_raw.appointmentNumber = value
            _tRS(__v_raw, "appointmentNumber", oldValue, value)
        }
    /**
     * The key string must match the raw property name, because the helpers receive the property
     * name as this string.
     */
    override var roughAppointmentNumber: String
        get() = _tRG(__v_raw, "roughAppointmentNumber", __v_raw.roughAppointmentNumber, __v_isReadonly, __v_isShallow)
        set(value) {
            if (!__v_canSet("roughAppointmentNumber")) {
                return
            }
            val oldValue = __v_raw.roughAppointmentNumber
            __v_raw.roughAppointmentNumber = value
            _tRS(__v_raw, "roughAppointmentNumber", oldValue, value)
        }
    /**
     * Runs after the superclass constructor, so the four flag and raw properties are only assigned
     * here, before any accessor can use them.
     */
    init {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
}
