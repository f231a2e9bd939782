/*
 * Holds the same fee-item data as ItemDetail without the two age bounds, so every property is
 * non-null and carries @JsonNotNull. __v_create wraps this instance in an
 * ItemDetail__1ReactiveObject that reads and writes through to it.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class ItemDetail__1

/**
 * itemName, basExamFeeItemId, price and idExamFeeItem have no defaults and must be passed; the
 * three flags default to false.
 */
constructor(
  isCancelablePregnancy: Boolean = false,
  itemName: String,
  basExamFeeItemId: String,
  price: Number,
  isCancelableMarried: Boolean = false,
  abolishable: Boolean = false,
  idExamFeeItem: Number
) : UTSReactiveObject() {
  @JsonNotNull
  open var isCancelablePregnancy: Boolean = isCancelablePregnancy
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
  @JsonNotNull
  open var idExamFeeItem: Number = idExamFeeItem
  // The wrapper stores this instance itself as __v_raw, so its setters change these fields in
  // place.
  override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
    return ItemDetail__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
  }
}
