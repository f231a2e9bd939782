/*
 * Holds one exam fee item as a reactive-capable object whose constructor values live in open,
 * mutable properties. __v_create wraps this instance in an ItemDetailReactiveObject, which reads
 * and writes through to it.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class ItemDetail

constructor(
  isCancelablePregnancy: Boolean = false,
  ageLower: Number? = null,
  itemName: String,
  basExamFeeItemId: String,
  price: Number,
  isCancelableMarried: Boolean = false,
  abolishable: Boolean = false,
  ageUpper: Number? = null,
  idExamFeeItem: Number
) : UTSReactiveObject() {
  @JsonNotNull
  open var isCancelablePregnancy: Boolean = isCancelablePregnancy
  // ageLower and ageUpper are the only nullable properties and the only ones without @JsonNotNull;
  // both default to null when not passed.
  open var ageLower: Number? = ageLower
  @JsonNotNull
  open var itemName: String = itemName
  @JsonNotNull
  open var basExamFeeItemId: String = basExamFeeItemId
  @JsonNotNull
  open var price: Number = price
  @JsonNotNull
  open var isCancelableMarried: Boolean = isCancelableMarried
  @JsonNotNull
  open var abolishable: Boolean = abolishable
  open var ageUpper: Number? = ageUpper
  @JsonNotNull
  open var idExamFeeItem: Number = idExamFeeItem
  // The wrapper keeps this very instance as __v_raw, so its setters change these fields in place.
  override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
    return ItemDetailReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
  }
}
