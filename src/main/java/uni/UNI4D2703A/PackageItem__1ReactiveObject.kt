/*
 * Wraps an existing PackageItem__1 so that every property read and write goes through the reactive
 * helpers, while the data stays in the wrapped raw object. Getters pass the raw object, the key,
 * the current value and the readonly and shallow flags to _tRG. Setters first ask __v_canSet, then
 * write to the raw object and report the old and new value to _tRS. The raw reference and the
 * three flags are the only state the wrapper keeps for itself.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class PackageItem__1ReactiveObject (
    __v_raw: PackageItem__1,
    __v_isReadonly: Boolean,
    __v_isShallow: Boolean,
    __v_skip: Boolean,
) : PackageItem__1(__v_raw.isCancelablePregnancy, __v_raw.itemName, __v_raw.basExamFeeItemId, __v_raw.price, __v_raw.abolishable), IUTSReactive<PackageItem__1> {
    
    /**
     * The overridden properties below read and write this object, not the values copied into the
     * superclass constructor, so changes made directly on the raw object show through the wrapper.
     */
    override var __v_raw: PackageItem__1 = __v_raw
    override var __v_isReadonly: Boolean = __v_isReadonly
    override var __v_isShallow: Boolean = __v_isShallow
    override var __v_skip: Boolean = __v_skip
    
    /**
     * Returns a new wrapper over the same raw object with other flags, so writes through any clone
     * land in one shared PackageItem__1.
     */
    override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): PackageItem__1ReactiveObject {
        return PackageItem__1ReactiveObject(__v_raw = this.__v_raw, __v_isReadonly = __v_isReadonly, __v_isShallow = __v_isShallow, __v_skip = __v_skip)
    }
    
    override var isCancelablePregnancy: Boolean
        get(): Boolean = _tRG(__v_raw, "isCancelablePregnancy", __v_raw.isCancelablePregnancy, __v_isReadonly, __v_isShallow)
        set(value) {
            // When __v_canSet returns false, the assignment is dropped without notice, and neither
            // the raw value nor _tRS is touched.
            if (false == __v_canSet<Any>("isCancelablePregnancy")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.isCancelablePregnancy
            from__v_raw.isCancelablePregnancy = value
            _tRS(__v_raw, "isCancelablePregnancy", oldValue, value)
        }
    
    override var itemName: String
        get(): String = _tRG(__v_raw, "itemName", __v_raw.itemName, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("itemName")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.itemName
            from__v_raw.itemName = value
            _tRS(__v_raw, "itemName", oldValue, value)
        }
    
    override var basExamFeeItemId: String
        get(): String = _tRG(__v_raw, "basExamFeeItemId", __v_raw.basExamFeeItemId, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("basExamFeeItemId")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.basExamFeeItemId
            from__v_raw.basExamFeeItemId = value
            _tRS(__v_raw, "basExamFeeItemId", oldValue, value)
        }
    
    override var price: Number
        get(): Number = _tRG(__v_raw, "price", __v_raw.price, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("price")) {
                return
            }
            val from__v_raw = __v_raw
            // Setting price from 100 to 120 stores 120 in the raw object and then calls _tRS with
            // oldValue 100 and value 120; every setter here keeps this read, write, report order.
            val oldValue = from__v_raw.price
            from__v_raw.price = value
            _tRS(__v_raw, "price", oldValue, value)
        }
    
    override var abolishable: Boolean
        get(): Boolean = _tRG(__v_raw, "abolishable", __v_raw.abolishable, __v_isReadonly, __v_isShallow)
        set(value) {
            if (false == __v_canSet<Any>("abolishable")) {
                return
            }
            val from__v_raw = __v_raw
            val oldValue = from__v_raw.abolishable
            from__v_raw.abolishable = value
            _tRS(__v_raw, "abolishable", oldValue, value)
        }
}
