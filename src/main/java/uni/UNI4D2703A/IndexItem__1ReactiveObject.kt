/*
 * Wraps an IndexItem__1 so that each of its four properties is read through _tRG and written
 * through __v_canSet, the raw object and _tRS, in that order. A getter gives _tRG the raw object,
 * the key, the current raw value and both view flags, and returns whatever comes back. A setter
 * that __v_canSet refuses returns silently, leaving the raw object untouched and skipping _tRS.
 * The wrapper stores no item data of its own; every access goes to __v_raw.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class IndexItem__1ReactiveObject : IndexItem__1, IUTSReactive<IndexItem__1> {
    override var __v_raw: IndexItem__1;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * Values copied into the superclass here are shadowed by the overrides below, which read and
     * write only __v_raw.
     */
    constructor(__v_raw: IndexItem__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.name, __v_raw.icon, __v_raw.description, __v_raw.id) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * All clones share one __v_raw, so changing a field through one view changes what every other
     * view returns.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): IndexItem__1ReactiveObject {
        return IndexItem__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var name: String
        get() {
            	return _tRG<String>(this.__v_raw, "name", this.__v_raw.name, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("name")) {
                return;
            }
            // Reading old before the assignment lets _tRS see the change, e.g. id going from 3 to
            // 4.
            val old = this.__v_raw.name
            this.__v_raw.name = value
            _tRS(this.__v_raw, "name", old, value);
        }
    override var icon: String
        get() {
            	return _tRG<String>(this.__v_raw, "icon", this.__v_raw.icon, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("icon")) {
                return;
            }
            val old = this.__v_raw.icon
            this.__v_raw.icon = value
            _tRS(this.__v_raw, "icon", old, value);
        }
    override var description: String
        get() {
            	return _tRG<String>(this.__v_raw, "description", this.__v_raw.description, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("description")) {
                return;
            }
            val old = this.__v_raw.description
            this.__v_raw.description = value
            _tRS(this.__v_raw, "description", old, value);
        }
    override var id: Number
        get() {
            	return _tRG<Number>(this.__v_raw, "id", this.__v_raw.id, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("id")) {
                return;
            }
            val old = this.__v_raw.id
            this.__v_raw.id = value
            _tRS(this.__v_raw, "id", old, value);
        }
}
