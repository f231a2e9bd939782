/*
 * Gives a reactive view over a CheckDetail__1. Each property read passes the raw object, the key,
 * its current raw value and the readonly and shallow flags to _tRG, and each permitted write
 * updates the raw object and then reports the old and new values to _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class CheckDetail__1ReactiveObject : CheckDetail__1, IUTSReactive<CheckDetail__1> {
    override var __v_raw: CheckDetail__1
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * CheckDetail__1's initializers store these raw values in its own backing fields without
     * calling the overridden setters, so construction does not reach __v_raw before it is set.
     */
    constructor(__v_raw: CheckDetail__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.departmentName, __v_raw.items) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): CheckDetail__1ReactiveObject {
        return CheckDetail__1ReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var departmentName: String
        get() {
            return _tRG(this.__v_raw, "departmentName", this.__v_raw.departmentName, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("departmentName")) {
                return
            }
            val oldValue = this.__v_raw.departmentName
            this.__v_raw.departmentName = value
            _tRS(this.__v_raw, "departmentName", oldValue, value)
        }
    override var items: UTSArray<ItemDetail__1>
        get() {
            return _tRG(this.__v_raw, "items", this.__v_raw.items, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // A refused write returns early, leaving the raw items unchanged and _tRS uncalled.
            if (!this.__v_canSet("items")) {
                return
            }
            val oldValue = this.__v_raw.items
            this.__v_raw.items = value
            _tRS(this.__v_raw, "items", oldValue, value)
        }
}
