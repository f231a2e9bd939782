/*
 * Routes each read and write of a subject's four fields to the wrapped raw subject through the
 * _tRG and _tRS hooks. Getters pass the raw value and the readonly and shallow flags to _tRG.
 * Setters check __v_canSet, update the raw object, then give _tRS the old and new value. All
 * wrappers made by __v_clone share one raw subject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

// Reactive wrapper around a raw subject; property reads and writes go through the reactivity tracker.
class subjectReactiveObject : subject, IUTSReactive<subject> {
    override var __v_raw: subject
    override var __v_isReadonly: Boolean
    override var __v_isShallow: Boolean
    override var __v_skip: Boolean
    /**
     * The values passed to the base constructor are only a starting copy, and the overridden
     * accessors never read them.
     */
    constructor(__v_raw: subject, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.isDeleted, __v_raw.typeName, __v_raw.typeId, __v_raw.pic) {
        this.__v_raw = __v_raw
        this.__v_isReadonly = __v_isReadonly
        this.__v_isShallow = __v_isShallow
        this.__v_skip = __v_skip
    }
    /**
     * Keeps the same raw object with new flags, so a clone made readonly still sees writes made
     * through the original.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): subjectReactiveObject {
        return subjectReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
    }
    override var isDeleted: Number
        get() {
            return _tRG<Number>(__v_raw, "isDeleted", __v_raw.isDeleted, __v_isReadonly, __v_isShallow) as Number
        }
        set(value) {
            // A refused write returns without changing the raw field or calling _tRS.
            if (!__v_canSet("isDeleted")) {
                return
            }
            // This is saved first because the next line overwrites the raw field and _tRS needs
            // the previous value.
            val _isDeleted = __v_raw.isDeleted
            __v_raw.isDeleted = value
            _tRS<Number>(__v_raw, "isDeleted", _isDeleted, value)
        }
    override var typeName: String
        get() {
            return _tRG<String>(__v_raw, "typeName", __v_raw.typeName, __v_isReadonly, __v_isShallow) as String
        }
        set(value) {
            if (!__v_canSet("typeName")) {
                return
            }
            val _typeName = __v_raw.typeName
            __v_raw.typeName = value
            _tRS<String>(__v_raw, "typeName", _typeName, value)
        }
    override var typeId: Number
        get() {
            return _tRG<Number>(__v_raw, "typeId", __v_raw.typeId, __v_isReadonly, __v_isShallow) as Number
        }
        set(value) {
            if (!__v_canSet("typeId")) {
                return
            }
            val _typeId = __v_raw.typeId
            __v_raw.typeId = value
            _tRS<Number>(__v_raw, "typeId", _typeId, value)
        }
    override var pic: String
        get() {
            return _tRG<String>(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow) as String
        }
        set(value) {
            if (!__v_canSet("pic")) {
                return
            }
            val _pic = __v_raw.pic
            __v_raw.pic = value
            _tRS<String>(__v_raw, "pic", _pic, value)
        }
}
