/*
 * Proxies a SearchWord so that reads and writes of id and name pass through the reactivity
 * helpers. The values given to super only satisfy the inherited constructor, while the live values
 * stay in __v_raw, which every accessor uses. __v_clone builds another proxy over the same raw
 * object with new flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class SearchWordReactiveObject: SearchWord, IUTSReactive<SearchWord> {
 override var __v_raw: SearchWord
 override var __v_isReadonly: Boolean
 override var __v_isShallow: Boolean
 override var __v_skip: Boolean

constructor(__v_raw: SearchWord, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.id, __v_raw.name) {
 this.__v_raw = __v_raw
 this.__v_isReadonly = __v_isReadonly
 this.__v_isShallow = __v_isShallow
 this.__v_skip = __v_skip
}
 override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): SearchWordReactiveObject {
 return SearchWordReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
 }

override var id: Number
get() {
// Hands the raw value and the readonly and shallow flags to _tRG, so reads go through the tracking
// helper rather than the inherited field.
return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
}
set(value) {
// When __v_canSet refuses, the write is dropped silently. Otherwise the old value is captured
// before assignment so that _tRS gets both the old and the new value.
if (!__v_canSet("id")) { return }
val oldValue = __v_raw.id
 __v_raw.id = value
_tRS(__v_raw, "id", oldValue, value);};override var name: String
get() {
return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
}
set(value) {
if (!__v_canSet("name")) { return }
val oldValue = __v_raw.name
 __v_raw.name = value
_tRS(__v_raw, "name", oldValue, value);}}
