/*
 * Makes a HospitalItem observable by standing in front of it. The constructor hands the raw item's
 * current values to the HospitalItem constructor, but every overridden property reads and writes
 * __v_raw instead. A read goes through _tRG with the raw object, the key, its current value and
 * the readonly and shallow flags. A write asks __v_canSet first, then stores into __v_raw and
 * reports the old and new values to _tRS. __v_clone builds another wrapper over the same raw item
 * with different flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

/**
 * Wraps a HospitalItem so every property reads and writes __v_raw through _tRG and _tRS.
 */
class HospitalItemReactiveObject(__v_raw: HospitalItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : HospitalItem(__v_raw.name, __v_raw.phone, __v_raw.address, __v_raw.icon, __v_raw.id), IUTSReactive<HospitalItem> {
    /**
     * The only storage the accessors use; the values copied into the superclass at construction
     * are never read back through them.
     */
    override var __v_raw: HospitalItem = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    /**
     * Both wrappers share one raw item, so a write through either one is visible through the
     * other.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): HospitalItemReactiveObject {
        return HospitalItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var name: String
        get() {
            return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // A refused write returns quietly: no exception is thrown, the raw item is not changed
            // and _tRS is not called.
            if (!__v_canSet("name")) {
                return
            }
            // Captured before the assignment so that _tRS receives both sides of the change.
            val oldValue = __v_raw.name
            __v_raw.name = value
            _tRS(__v_raw, "name", oldValue, value)
        }
    override var phone: String
        get() {
            return _tRG(__v_raw, "phone", __v_raw.phone, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("phone")) {
                return
            }
            val oldValue = __v_raw.phone
            __v_raw.phone = value
            _tRS(__v_raw, "phone", oldValue, value)
        }
    override var address: String
        get() {
            return _tRG(__v_raw, "address", __v_raw.address, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("address")) {
                return
            }
            val oldValue = __v_raw.address
            __v_raw.address = value
            _tRS(__v_raw, "address", oldValue, value)
        }
    override var icon: String
        get() {
            return _tRG(__v_raw, "icon", __v_raw.icon, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("icon")) {
                return
            }
            val oldValue = __v_raw.icon
            __v_raw.icon = value
            _tRS(__v_raw, "icon", oldValue, value)
        }
    override var id: Number
        get() {
            return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("id")) {
                return
            }
            val oldValue = __v_raw.id
            __v_raw.id = value
            _tRS(__v_raw, "id", oldValue, value)
        }
}
