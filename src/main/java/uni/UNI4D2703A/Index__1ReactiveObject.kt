/*
 * Wraps an Index__1 so that type and items are read through _tRG and written only when __v_canSet
 * allows. A permitted write goes into __v_raw first, and only then are the old and new value
 * passed to _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class Index__1ReactiveObject : Index__1, IUTSReactive<Index__1> {
    override var __v_raw: Index__1;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * The values handed to the superclass here are never read by the overriding accessors, which
     * use __v_raw.
     */
    constructor(__v_raw: Index__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.type, __v_raw.items) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * A clone keeps the same __v_raw, so its changes show up in this wrapper too.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): Index__1ReactiveObject {
        return Index__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var type: String
        get() {
            	return _tRG<String>(this.__v_raw, "type", this.__v_raw.type, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("type")) {
                return;
            }
            val old = this.__v_raw.type
            this.__v_raw.type = value
            _tRS(this.__v_raw, "type", old, value);
        }
    override var items: UTSArray<IndexItem__1>
        get() {
            	return _tRG<UTSArray<IndexItem__1>>(this.__v_raw, "items", this.__v_raw.items, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("items")) {
                return;
            }
            // This setter fires only when the whole array is replaced; an element pushed into the
            // current array is not seen here.
            val old = this.__v_raw.items
            this.__v_raw.items = value
            _tRS(this.__v_raw, "items", old, value);
        }
}
