/*
 * Wraps a customAppointmentInfo in a reactive view whose ten properties read from and write to the
 * wrapped raw object rather than the copies handed to the superclass constructor. Each getter
 * passes the raw object, the property key, the current raw value and the readonly and shallow
 * flags to _tRG, and returns what _tRG returns. Each setter first asks __v_canSet, then saves the
 * old raw value, writes the new one into __v_raw, and passes the key, old value and new value to
 * _tRS, in that order. Clones made by __v_clone share the same raw object, so a write through one
 * is read back through every other.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * The superclass constructor receives a snapshot of the values in __v_raw, but every property
 * below is overridden to go through __v_raw, so later changes to the raw object show through this
 * wrapper.
 */
class customAppointmentInfoReactiveObject(__v_raw: customAppointmentInfo, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : customAppointmentInfo(__v_raw.useDate, __v_raw.price, __v_raw.sex, __v_raw.name, __v_raw.addrId, __v_raw.id, __v_raw.pic, __v_raw.label, __v_raw.hospitalName, __v_raw.isExpired), IUTSReactive<customAppointmentInfo> {
    override var __v_raw: customAppointmentInfo = __v_raw;
    override var __v_isReadonly: Boolean = __v_isReadonly;
    override var __v_isShallow: Boolean = __v_isShallow;
    override var __v_skip: Boolean = __v_skip;
    /**
     * Builds a new wrapper over the same __v_raw with the given flags; the raw object is passed by
     * reference, so a readonly clone and a writable wrapper both see, for example, the same
     * useDate.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): customAppointmentInfoReactiveObject {
        return customAppointmentInfoReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var useDate : String
        get() {
            return _tRG(this.__v_raw, "useDate", this.__v_raw.useDate, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // When __v_canSet refuses the key, the setter returns before touching __v_raw, so
            // neither the stored value nor _tRS sees the write.
            if (!this.__v_canSet("useDate")) {
                return
            }
            // The old value must be read before the assignment below; reading it afterwards would
            // give _tRS the same value twice, so a change from "A" to "B" would be reported as "B"
            // to "B".
            val oldValue = this.__v_raw.useDate
            this.__v_raw.useDate = value
            _tRS(this.__v_raw, "useDate", oldValue, value)
        }
    override var price : String
        get() {
            return _tRG(this.__v_raw, "price", this.__v_raw.price, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("price")) {
                return
            }
            val oldValue = this.__v_raw.price
            this.__v_raw.price = value
            _tRS(this.__v_raw, "price", oldValue, value)
        }
    override var sex : String
        get() {
            return _tRG(this.__v_raw, "sex", this.__v_raw.sex, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("sex")) {
                return
            }
            val oldValue = this.__v_raw.sex
            this.__v_raw.sex = value
            _tRS(this.__v_raw, "sex", oldValue, value)
        }
    override var name : String
        get() {
            return _tRG(this.__v_raw, "name", this.__v_raw.name, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("name")) {
                return
            }
            val oldValue = this.__v_raw.name
            this.__v_raw.name = value
            _tRS(this.__v_raw, "name", oldValue, value)
        }
    override var addrId : String
        get() {
            return _tRG(this.__v_raw, "addrId", this.__v_raw.addrId, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("addrId")) {
                return
            }
            val oldValue = this.__v_raw.addrId
            this.__v_raw.addrId = value
            _tRS(this.__v_raw, "addrId", oldValue, value)
        }
    override var id : String
        get() {
            return _tRG(this.__v_raw, "id", this.__v_raw.id, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("id")) {
                return
            }
            val oldValue = this.__v_raw.id
            this.__v_raw.id = value
            _tRS(this.__v_raw, "id", oldValue, value)
        }
    override var pic : String
        get() {
            return _tRG(this.__v_raw, "pic", this.__v_raw.pic, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("pic")) {
                return
            }
            val oldValue = this.__v_raw.pic
            this.__v_raw.pic = value
            _tRS(this.__v_raw, "pic", oldValue, value)
        }
    /**
     * label is the only nullable property here, so null passes through _tRG and can be written
     * like any other value.
     */
    override var label : String?
        get() {
            return _tRG(this.__v_raw, "label", this.__v_raw.label, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("label")) {
                return
            }
            val oldValue = this.__v_raw.label
            this.__v_raw.label = value
            _tRS(this.__v_raw, "label", oldValue, value)
        }
    override var hospitalName : String
        get() {
            return _tRG(this.__v_raw, "hospitalName", this.__v_raw.hospitalName, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("hospitalName")) {
                return
            }
            val oldValue = this.__v_raw.hospitalName
            this.__v_raw.hospitalName = value
            _tRS(this.__v_raw, "hospitalName", oldValue, value)
        }
    /**
     * isExpired is typed Number rather than Boolean, and its getter and setter treat it the same
     * way as the String fields.
     */
    override var isExpired : Number
        get() {
            return _tRG(this.__v_raw, "isExpired", this.__v_raw.isExpired, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("isExpired")) {
                return
            }
            val oldValue = this.__v_raw.isExpired
            this.__v_raw.isExpired = value
            _tRS(this.__v_raw, "isExpired", oldValue, value)
        }
}
