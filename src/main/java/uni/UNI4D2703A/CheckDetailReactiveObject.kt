/*
 * Wraps a CheckDetail so that departmentName and items are read from and written to the wrapped
 * raw object. Reads pass through _tRG along with the readonly and shallow flags, and allowed
 * writes are reported to _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class CheckDetailReactiveObject : CheckDetail, IUTSReactive<CheckDetail> {
    override var __v_raw: CheckDetail
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    constructor(__v_raw: CheckDetail, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.departmentName, __v_raw.items) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * Wrappers made here share the same raw object and differ only in their flags.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): CheckDetailReactiveObject {
        return CheckDetailReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var departmentName: String
        get() {
            return _tRG(this.__v_raw, "departmentName", this.__v_raw.departmentName, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // If __v_canSet rejects the key, the assignment is silently ignored.
            if (!this.__v_canSet("departmentName")) {
                return
            }
            // The old value is read before the overwrite so _tRS gets both the previous and the
            // new value, not the new one twice.
            val oldValue = this.__v_raw.departmentName
            this.__v_raw.departmentName = value
            _tRS(this.__v_raw, "departmentName", oldValue, value)
        }
    override var items: UTSArray<ItemDetail>
        get() {
            return _tRG(this.__v_raw, "items", this.__v_raw.items, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("items")) {
                return
            }
            val oldValue = this.__v_raw.items
            this.__v_raw.items = value
            _tRS(this.__v_raw, "items", oldValue, value)
        }
}
