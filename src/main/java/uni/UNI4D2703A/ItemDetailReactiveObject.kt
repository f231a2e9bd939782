/*
 * Wraps an ItemDetail so that every property read goes through _tRG and every write through _tRS,
 * with the wrapped instance as the single place the values are stored. The raw object's current
 * values are passed to the ItemDetail constructor only to satisfy it, since the overridden
 * accessors read and write __v_raw rather than the inherited backing fields. The readonly, shallow
 * and skip flags belong to each wrapper, so __v_clone can give a second view with different flags
 * over the same raw object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class ItemDetailReactiveObject: ItemDetail, IUTSReactive<ItemDetail> {
  /**
   * The base class initializers assign their backing fields directly instead of calling the
   * overridden setters, so this super call runs safely before the lateinit __v_raw is assigned.
   */
  constructor(__v_raw: ItemDetail, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): super(
  __v_raw.isCancelablePregnancy, 
  __v_raw.ageLower, 
  __v_raw.itemName, 
  __v_raw.basExamFeeItemId, 
  __v_raw.price, 
  __v_raw.isCancelableMarried, 
  __v_raw.abolishable, 
  __v_raw.ageUpper, 
  __v_raw.idExamFeeItem) {
    // This assignment must come before any accessor runs, because every overridden getter and
    // setter reads __v_raw.
    this.__v_raw = __v_raw
    this.__v_isReadonly = __v_isReadonly
    this.__v_isShallow = __v_isShallow
    this.__v_skip = __v_skip
  }
  override lateinit var __v_raw: ItemDetail
  /**
   * These false defaults are set first and then overwritten by the constructor body, since
   * property initializers run before it.
   */
  override var __v_isReadonly: Boolean = false
  override var __v_isShallow: Boolean = false
  override var __v_skip: Boolean = false
  /**
   * The clone shares this __v_raw, so a write through either wrapper lands in the same ItemDetail;
   * only the three flags can differ.
   */
  override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): ItemDetailReactiveObject {
    return ItemDetailReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
  }
  override var isCancelablePregnancy: Boolean
    get() {
        // The getter passes the raw value, the key and this wrapper's readonly and shallow flags
        // to _tRG and returns its result, not the raw value directly.
        return _tRG(__v_raw, "isCancelablePregnancy", __v_raw.isCancelablePregnancy, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        // When __v_canSet refuses the key, the assignment is dropped silently: nothing is thrown,
        // and neither __v_raw nor _tRS sees the value.
        if (!__v_canSet("isCancelablePregnancy")) {
            return
        }
         
        // The old value has to be captured before the write, because afterwards __v_raw holds only
        // the new one; for example, setting false to true passes oldValue false and value true to
        // _tRS.
        val oldValue = __v_raw.isCancelablePregnancy
        __v_raw.isCancelablePregnancy = value
        _tRS(__v_raw, "isCancelablePregnancy", oldValue, value) 
    }
  override var ageLower: Number?
    get() {
        return _tRG(__v_raw, "ageLower", __v_raw.ageLower, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        // Null passes through this setter like any other value, so clearing an age of 18 reports
        // old 18 and new null.
        if (!__v_canSet("ageLower")) {
            return
        }
         
        val oldValue = __v_raw.ageLower
        __v_raw.ageLower = value
        _tRS(__v_raw, "ageLower", oldValue, value) 
    }
  /**
   * The remaining properties repeat the same get and set steps, with only the key string changing;
   * that string is the property's own name, so renaming a property means updating its string too.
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
  override var ageUpper: Number?
    get() {
        return _tRG(__v_raw, "ageUpper", __v_raw.ageUpper, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("ageUpper")) {
            return
        }
         
        val oldValue = __v_raw.ageUpper
        __v_raw.ageUpper = value
        _tRS(__v_raw, "ageUpper", oldValue, value) 
    }
  override var idExamFeeItem: Number
    get() {
        return _tRG(__v_raw, "idExamFeeItem", __v_raw.idExamFeeItem, __v_isReadonly, __v_isShallow) 
    } 
    set(value) {
        if (!__v_canSet("idExamFeeItem")) {
            return
        }
         
        val oldValue = __v_raw.idExamFeeItem
        __v_raw.idExamFeeItem = value
        // As in every setter here, __v_raw is written before _tRS is called, so anything reading
        // __v_raw during that call sees the new value.
        _tRS(__v_raw, "idExamFeeItem", oldValue, value) 
    }
}
