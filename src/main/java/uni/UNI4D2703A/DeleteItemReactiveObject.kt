/*
 * Reactive wrapper around a DeleteItem: name and deletePrice are read from and written to __v_raw,
 * with _tRG on each read and _tRS after each allowed write.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class DeleteItemReactiveObject : DeleteItem, IUTSReactive<DeleteItem> {
    override var __v_raw: DeleteItem
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * Passing the raw name and price to super only fills the base backing fields; the overridden
     * accessors never read them, so the raw object stays the single source of values.
     */
    constructor(__v_raw: DeleteItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.name, __v_raw.deletePrice) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): DeleteItemReactiveObject {
        return DeleteItemReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var name: String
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
    override var deletePrice: Number
        get() {
            return _tRG(this.__v_raw, "deletePrice", this.__v_raw.deletePrice, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            // A refused write leaves the raw price unchanged and returns silently.
            if (!this.__v_canSet("deletePrice")) {
                return
            }
            val oldValue = this.__v_raw.deletePrice
            this.__v_raw.deletePrice = value
            _tRS(this.__v_raw, "deletePrice", oldValue, value)
        }
}
