/*
 * Wraps an Index so that its type string and its items array are read through _tRG and written
 * through __v_canSet, the raw object and _tRS. Getters pass the raw object, the key, the current
 * value and the readonly and shallow flags. Setters that __v_canSet refuses return without any
 * write.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class IndexReactiveObject : Index, IUTSReactive<Index> {
    override var __v_raw: Index;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * The superclass copy of type and items is never used by the overrides, which always go to
     * __v_raw.
     */
    constructor(__v_raw: Index, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.type, __v_raw.items) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * Clones share __v_raw and differ only in their flags.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): IndexReactiveObject {
        return IndexReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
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
    override var items: UTSArray<IndexItem>
        get() {
            	return _tRG<UTSArray<IndexItem>>(this.__v_raw, "items", this.__v_raw.items, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("items")) {
                return;
            }
            // Only assigning a whole new array reaches this setter; changing elements inside the
            // existing array does not pass through here.
            val old = this.__v_raw.items
            this.__v_raw.items = value
            _tRS(this.__v_raw, "items", old, value);
        }
}
