/*
 * Wraps an IndexItem so that reads and writes of name, icon, description and id go through the
 * reactive helpers instead of plain fields. Each getter passes the raw object, the field key, the
 * current raw value and the readonly and shallow flags to _tRG and returns its result. Each setter
 * asks __v_canSet first and, if refused, returns without writing or calling _tRS. Otherwise it
 * writes into __v_raw and then hands the old and new value to _tRS. All data lives in __v_raw.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class IndexItemReactiveObject : IndexItem, IUTSReactive<IndexItem> {
    override var __v_raw: IndexItem;
    override var __v_isReadonly: Boolean;
    override var __v_isShallow: Boolean;
    override var __v_skip: Boolean;
    /**
     * The superclass receives a copy of the raw values only to satisfy its constructor; the
     * overridden accessors below never read that copy and always go to __v_raw.
     */
    constructor(__v_raw: IndexItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.name, __v_raw.icon, __v_raw.description, __v_raw.id) {
        this.__v_raw = __v_raw;
        this.__v_isReadonly = __v_isReadonly;
        this.__v_isShallow = __v_isShallow;
        this.__v_skip = __v_skip;
    }
    /**
     * The clone keeps the same __v_raw, so a readonly or shallow view made here reads and changes
     * the very same item.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): IndexItemReactiveObject {
        return IndexItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip);
    }
    override var name: String
        get() {
            	return _tRG<String>(this.__v_raw, "name", this.__v_raw.name, this.__v_isReadonly, this.__v_isShallow);
            
        }
        set(value) {
            if (!this.__v_canSet("name")) {
                return;
            }
            // The old value is captured before the write so _tRS gets both, e.g. old "Home" and
            // new "Start" when the name is changed.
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
