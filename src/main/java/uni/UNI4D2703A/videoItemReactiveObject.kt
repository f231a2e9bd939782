/*
 * Exposes a videoItem's two fields through the reactivity hooks. Each read passes the raw value
 * and the flags to _tRG. Each allowed write updates the raw videoItem and reports the old and new
 * value to _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

// Reactive wrapper around a raw videoItem; property reads and writes go through the reactivity tracker.
class videoItemReactiveObject : videoItem, IUTSReactive<videoItem> {
    override var __v_raw: videoItem
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    constructor(__v_raw: videoItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.dateRegister, __v_raw.idPatient) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * The clone wraps the same raw videoItem, so only its flags differ, not its data.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): videoItemReactiveObject {
        return videoItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var dateRegister: String
        get() {
            return _tRG<String>(__v_raw, "dateRegister", __v_raw.dateRegister, __v_isReadonly, __v_isShallow) as String
        }
        set(value) {
            if (!__v_canSet("dateRegister")) {
                return
            }
            val _dateRegister = __v_raw.dateRegister
            __v_raw.dateRegister = value
            _tRS<String>(__v_raw, "dateRegister", _dateRegister, value)
        }
    override var idPatient: Number
        get() {
            return _tRG<Number>(__v_raw, "idPatient", __v_raw.idPatient, __v_isReadonly, __v_isShallow) as Number
        }
        set(value) {
            // If __v_canSet rejects idPatient, the assignment does nothing.
            if (!__v_canSet("idPatient")) {
                return
            }
            // Saved before the overwrite so that _tRS receives the earlier number along with the
            // new one.
            val _idPatient = __v_raw.idPatient
            __v_raw.idPatient = value
            _tRS<Number>(__v_raw, "idPatient", _idPatient, value)
        }
}
