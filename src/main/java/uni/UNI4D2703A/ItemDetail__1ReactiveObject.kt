/*
 * Wraps an ItemDetail__1 so that each read goes through _tRG and each write through _tRS, keeping
 * the values only in the wrapped __v_raw. The constructor forwards the raw values to the base
 * constructor solely to build it, and the per-wrapper flags let __v_clone create another view over
 * the same raw object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class ItemDetail__1ReactiveObject: ItemDetail__1, IUTSReactive<ItemDetail__1> {
  /**
   * This super call is safe before __v_raw is set, because the base initializers write their
   * backing fields directly rather than through the overridden setters.
   */
  constructor(__v_raw: ItemDetail__1, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): super(
  __v_raw.isCancelablePregnancy, 
  __v_raw.itemName, 
  __v_raw.basExamFeeItemId, 
  __v_raw.price, 
  __v_raw.isCancelableMarried, 
  __v_raw.abolishable, 
  __v_raw.idExamFeeItem) {
    // This must be set before any property access, since every accessor below reads the lateinit
    // __v_raw.
    this.__v_raw = __v_raw
    this.__v_isReadonly = __v_isReadonly
    this.__v_isShallow = __v_isShallow
    this.__v_skip = __v_skip
  }
  override lateinit var __v_raw: ItemDetail__1
  override var __v_isReadonly: Boolean = false
  override var __v_isShallow: Boolean = false
  override var __v_skip: Boolean = false
  /**
   * The clone shares __v_raw with this wrapper, so writes through either one reach the same
   * ItemDetail__1.
   */
  override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): ItemDetail__1ReactiveObject {
    return ItemDetail__1ReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
  }
  override var isCancelablePregnancy: Boolean
    get() {
        // The getter returns _tRG's result, computed from the raw value, the key and this
        // wrapper's readonly and shallow flags.
        return _tRG(__v_raw, "isCancelablePregnancy", __v_raw.isCancelablePregnancy, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        // A refused key leaves __v_raw unchanged, skips _tRS and returns without an error.
        if (!__v_canSet("isCancelablePregnancy")) {
            return
        }
         
        // The old value is read before the write so _tRS can receive both; changing price from 100
        // to 120 passes 100 and 120.
        val oldValue = __v_raw.isCancelablePregnancy
        __v_raw.isCancelablePregnancy = value
        _tRS(__v_raw, "isCancelablePregnancy", oldValue, value) 
    }
  /**
   * The following setters follow the same order: check __v_canSet, save the old value, write
   * __v_raw, then call _tRS with the key.
   */
  override var itemName: String
    get() {
        return _tRG(__v_raw, "itemName", __v_raw.itemName, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("itemName")) {
            return
        }
         
        val oldValue = __v_raw.itemName
        __v_raw.itemName = value
        _tRS(__v_raw, "itemName", oldValue, value) 
    }
  override var basExamFeeItemId: String
    get() {
        return _tRG(__v_raw, "basExamFeeItemId", __v_raw.basExamFeeItemId, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("basExamFeeItemId")) {
            return
        }
         
        val oldValue = __v_raw.basExamFeeItemId
        __v_raw.basExamFeeItemId = value
        _tRS(__v_raw, "basExamFeeItemId", oldValue, value) 
    }
  override var price: Number
    get() {
        return _tRG(__v_raw, "price", __v_raw.price, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("price")) {
            return
        }
         
        val oldValue = __v_raw.price
        __v_raw.price = value
        _tRS(__v_raw, "price", oldValue, value) 
    }
  override var isCancelableMarried: Boolean
    get() {
        return _tRG(__v_raw, "isCancelableMarried", __v_raw.isCancelableMarried, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("isCancelableMarried")) {
            return
        }
         
        val oldValue = __v_raw.isCancelableMarried
        __v_raw.isCancelableMarried = value
        _tRS(__v_raw, "isCancelableMarried", oldValue, value) 
    }
  override var abolishable: Boolean
    get() {
        return _tRG(__v_raw, "abolishable", __v_raw.abolishable, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("abolishable")) {
            return
        }
         
        val oldValue = __v_raw.abolishable
        __v_raw.abolishable = value
        _tRS(__v_raw, "abolishable", oldValue, value) 
    }
  override var idExamFeeItem: Number
    get() {
        return _tRG(__v_raw, "idExamFeeItem", __v_raw.idExamFeeItem, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("idExamFeeItem")) {
            return
        }
         
        // This last setter keeps the same order, so _tRS always runs after __v_raw already holds
        // the new idExamFeeItem.
        val oldValue = __v_raw.idExamFeeItem
        __v_raw.idExamFeeItem = value
        _tRS(__v_raw, "idExamFeeItem", oldValue, value) 
    }
}
