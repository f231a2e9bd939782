/*
 * Wraps a HospitalDetail so that every property access goes through the reactive helpers. A read
 * passes the raw object, the property name, its current value and the readonly and shallow flags
 * to _tRG. A write is first checked by __v_canSet, then stored on the raw object and reported to
 * _tRS with the old and new values. The wrapper holds the raw instance in __v_raw, and wrappers
 * made by __v_clone share that one underlying object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Each of the sixteen HospitalDetail properties is overridden here with the same getter and setter
 * shape, and the string literal in each accessor equals the property's name. A new or renamed
 * field needs a matching override with its own literal.
 */
class HospitalDetailReactiveObject: HospitalDetail, IUTSReactive<HospitalDetail> {
    /**
     * This is the wrapped object, and every overridden accessor reads and writes it instead of the
     * fields inherited from HospitalDetail.
     */
    override var `__v_raw`: HospitalDetail;
    override var `__v_isReadonly`: Boolean;
    override var `__v_isShallow`: Boolean;
    override var `__v_skip`: Boolean;
    /**
     * The raw values are passed up only to satisfy HospitalDetail's constructor. Those inherited
     * fields keep the snapshot taken here, and the overridden accessors never read them. Kotlin
     * property initializers in the superclass store to their own fields directly, so running super
     * before __v_raw is assigned never reaches the accessors below.
     */
    constructor(__v_raw: HospitalDetail, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): super(__v_raw.id, __v_raw.examAddr, __v_raw.hospitalId, __v_raw.coordinate, __v_raw.isDeleted, __v_raw.addrDetail, __v_raw.district, __v_raw.phone, __v_raw.hospitalCode, __v_raw.icon, __v_raw.examTime, __v_raw.examIntroduction, __v_raw.pic, __v_raw.homePic, __v_raw.sort, __v_raw.coordinateGd) {
        this.`__v_raw` = __v_raw
        this.`__v_isReadonly` = __v_isReadonly
        this.`__v_isShallow` = __v_isShallow
        this.`__v_skip` = __v_skip
    }
    /**
     * Builds a fresh wrapper around the same __v_raw with new flags, so a readonly clone and a
     * writable one see each other's changes.
     */
    override fun `__v_clone`(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): HospitalDetailReactiveObject {
        return HospitalDetailReactiveObject(this.`__v_raw`, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var id: Number
        get() {
            // Hands _tRG the raw object, the key, the value as stored now and both flags, then
            // returns whatever _tRG gives back rather than the raw value itself.
            return _tRG(this.`__v_raw`, "id", this.`__v_raw`.id, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            // When __v_canSet refuses the key, the assignment is dropped without error: the raw
            // object keeps its value and _tRS is not called.
            if (!this.__v_canSet("id")) {
                return
            }
            // The old value must be read before the raw field is overwritten, and _tRS runs only
            // after the write. For example, setting id from 3 to 7 stores 7 on __v_raw and then
            // calls _tRS with 3 and 7.
            val oldValue = this.`__v_raw`.id
            this.`__v_raw`.id = value
            _tRS(this.`__v_raw`, "id", oldValue, value)
        }
    override var examAddr: String
        get() {
            return _tRG(this.`__v_raw`, "examAddr", this.`__v_raw`.examAddr, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("examAddr")) {
                return
            }
            val oldValue = this.`__v_raw`.examAddr
            this.`__v_raw`.examAddr = value
            _tRS(this.`__v_raw`, "examAddr", oldValue, value)
        }
    override var hospitalId: Number
        get() {
            return _tRG(this.`__v_raw`, "hospitalId", this.`__v_raw`.hospitalId, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("hospitalId")) {
                return
            }
            val oldValue = this.`__v_raw`.hospitalId
            this.`__v_raw`.hospitalId = value
            _tRS(this.`__v_raw`, "hospitalId", oldValue, value)
        }
    override var coordinate: String
        get() {
            return _tRG(this.`__v_raw`, "coordinate", this.`__v_raw`.coordinate, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("coordinate")) {
                return
            }
            val oldValue = this.`__v_raw`.coordinate
            this.`__v_raw`.coordinate = value
            _tRS(this.`__v_raw`, "coordinate", oldValue, value)
        }
    /**
     * Same shape for a Boolean: setting isDeleted from false to true stores true on the raw
     * object, then reports false and true to _tRS.
     */
    override var isDeleted: Boolean
        get() {
            return _tRG(this.`__v_raw`, "isDeleted", this.`__v_raw`.isDeleted, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("isDeleted")) {
                return
            }
            val oldValue = this.`__v_raw`.isDeleted
            this.`__v_raw`.isDeleted = value
            _tRS(this.`__v_raw`, "isDeleted", oldValue, value)
        }
    override var addrDetail: String
        get() {
            return _tRG(this.`__v_raw`, "addrDetail", this.`__v_raw`.addrDetail, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("addrDetail")) {
                return
            }
            val oldValue = this.`__v_raw`.addrDetail
            this.`__v_raw`.addrDetail = value
            _tRS(this.`__v_raw`, "addrDetail", oldValue, value)
        }
    override var district: Number
        get() {
            return _tRG(this.`__v_raw`, "district", this.`__v_raw`.district, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("district")) {
                return
            }
            val oldValue = this.`__v_raw`.district
            this.`__v_raw`.district = value
            _tRS(this.`__v_raw`, "district", oldValue, value)
        }
    /**
     * For example, writing phone from "a" to "b" through a writable wrapper leaves __v_raw.phone
     * as "b". Every other wrapper over the same raw object then passes "b" to _tRG on its next
     * read.
     */
    override var phone: String
        get() {
            return _tRG(this.`__v_raw`, "phone", this.`__v_raw`.phone, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("phone")) {
                return
            }
            val oldValue = this.`__v_raw`.phone
            this.`__v_raw`.phone = value
            _tRS(this.`__v_raw`, "phone", oldValue, value)
        }
    override var hospitalCode: String
        get() {
            return _tRG(this.`__v_raw`, "hospitalCode", this.`__v_raw`.hospitalCode, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("hospitalCode")) {
                return
            }
            val oldValue = this.`__v_raw`.hospitalCode
            this.`__v_raw`.hospitalCode = value
            _tRS(this.`__v_raw`, "hospitalCode", oldValue, value)
        }
    override var icon: String
        get() {
            return _tRG(this.`__v_raw`, "icon", this.`__v_raw`.icon, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("icon")) {
                return
            }
            val oldValue = this.`__v_raw`.icon
            this.`__v_raw`.icon = value
            _tRS(this.`__v_raw`, "icon", oldValue, value)
        }
    override var examTime: String
        get() {
            return _tRG(this.`__v_raw`, "examTime", this.`__v_raw`.examTime, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("examTime")) {
                return
            }
            val oldValue = this.`__v_raw`.examTime
            this.`__v_raw`.examTime = value
            _tRS(this.`__v_raw`, "examTime", oldValue, value)
        }
    /**
     * This is the one nullable property. On reads, null flows through _tRG, and on writes it is
     * stored and reported to _tRS like any other value.
     */
    override var examIntroduction: String?
        get() {
            return _tRG(this.`__v_raw`, "examIntroduction", this.`__v_raw`.examIntroduction, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("examIntroduction")) {
                return
            }
            val oldValue = this.`__v_raw`.examIntroduction
            this.`__v_raw`.examIntroduction = value
            _tRS(this.`__v_raw`, "examIntroduction", oldValue, value)
        }
    override var pic: String
        get() {
            return _tRG(this.`__v_raw`, "pic", this.`__v_raw`.pic, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("pic")) {
                return
            }
            val oldValue = this.`__v_raw`.pic
            this.`__v_raw`.pic = value
            _tRS(this.`__v_raw`, "pic", oldValue, value)
        }
    override var homePic: String
        get() {
            return _tRG(this.`__v_raw`, "homePic", this.`__v_raw`.homePic, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("homePic")) {
                return
            }
            val oldValue = this.`__v_raw`.homePic
            this.`__v_raw`.homePic = value
            _tRS(this.`__v_raw`, "homePic", oldValue, value)
        }
    override var sort: Number
        get() {
            return _tRG(this.`__v_raw`, "sort", this.`__v_raw`.sort, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("sort")) {
                return
            }
            val oldValue = this.`__v_raw`.sort
            this.`__v_raw`.sort = value
            _tRS(this.`__v_raw`, "sort", oldValue, value)
        }
    /**
     * As in every setter here, the write targets __v_raw.coordinateGd, not the inherited field, so
     * HospitalDetail's own copy from construction stays at its initial value.
     */
    override var coordinateGd: String
        get() {
            return _tRG(this.`__v_raw`, "coordinateGd", this.`__v_raw`.coordinateGd, this.`__v_isReadonly`, this.`__v_isShallow`)
        }
        set(value) {
            if (!this.__v_canSet("coordinateGd")) {
                return
            }
            val oldValue = this.`__v_raw`.coordinateGd
            this.`__v_raw`.coordinateGd = value
            _tRS(this.`__v_raw`, "coordinateGd", oldValue, value)
        }
}
