/*
 * Routes reads and writes of date through the raw DateItem it wraps. Reads go via _tRG with the
 * readonly and shallow flags, and writes that __v_canSet allows update the raw object before _tRS
 * is told of the change.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class DateItemReactiveObject : DateItem, IUTSReactive<DateItem> {
    override var __v_raw: DateItem
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    constructor(__v_raw: DateItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.date) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): DateItemReactiveObject {
        return DateItemReactiveObject(this.__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var date: String
        get() {
            return _tRG(this.__v_raw, "date", this.__v_raw.date, this.__v_isReadonly, this.__v_isShallow)
        }
        set(value) {
            if (!this.__v_canSet("date")) {
                return
            }
            // Capturing the old date before assigning is what lets _tRS see the previous value
            // alongside the new one.
            val oldValue = this.__v_raw.date
            this.__v_raw.date = value
            _tRS(this.__v_raw, "date", oldValue, value)
        }
}
