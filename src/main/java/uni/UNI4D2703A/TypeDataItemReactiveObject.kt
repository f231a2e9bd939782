/*
 * Wraps a raw TypeDataItem so that reads and writes of its two fields, belong and data, go through
 * the uni-app reactivity helpers. Each getter passes the raw object, the key, the raw value and
 * the readonly and shallow flags to _tRG. Each setter first asks __v_canSet, then writes into
 * __v_raw, then passes the old and new values to _tRS. The values passed to the superclass
 * constructor are never read by these accessors, because they always go to __v_raw.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS
import io.dcloud.uts.UTSArray

class TypeDataItemReactiveObject(
    __v_raw: TypeDataItem,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean
) : TypeDataItem(__v_raw.belong, __v_raw.data), IUTSReactive<TypeDataItem> {

    override var __v_raw: TypeDataItem = __v_raw

    override var __v_isReadonly: Boolean = __v_isReadonly

    override var __v_isShallow: Boolean = __v_isShallow

    override var __v_skip: Boolean = __v_skip;
    override fun toJSON(): Any? {
        return IUTSReactive.DefaultImpls.toJSON(this)
    }

    /**
     * The clone reuses the same __v_raw with new flags, so a readonly clone and a writable wrapper
     * share one underlying item, and a write through either is seen by both.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): TypeDataItemReactiveObject {
        return TypeDataItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override fun toLog(): Any? {
        return IUTSReactive.DefaultImpls.toLog(this)
    }
    override fun toLogV2Simple(): Any? {
        return IUTSReactive.DefaultImpls.toLogV2Simple(this)
    }

    override var belong: String
        get() {
            return _tRG(__v_raw, "belong", __v_raw.belong, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            // A refused write returns silently: the raw field keeps its value and _tRS is never
            // called.
            if (!__v_canSet("belong")) {
                return
            }
            // The old value is captured before the assignment, because reading it afterwards would
            // hand _tRS the new value twice.
            var oldValue = __v_raw.belong
            val rawKey = "belong"
            __v_raw.belong = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }

    override var data: UTSArray<IndexDetail>
        get() {
            // For data, the shallow flag is passed to _tRG along with the array.
            return _tRG(__v_raw, "data", __v_raw.data, __v_isReadonly, __v_isShallow)
        }
        set(value) {
            if (!__v_canSet("data")) {
                return
            }
            var oldValue = __v_raw.data
            val rawKey = "data"
            __v_raw.data = value
            _tRS(__v_raw, rawKey, oldValue, value)
        }
}
