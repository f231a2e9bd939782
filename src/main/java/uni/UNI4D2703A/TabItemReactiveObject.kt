/*
 * Proxies a TabItem so that name, defaultIcon and pressedIcon are read and written through the
 * wrapped __v_raw object. All three properties follow one pattern. Getters pass the raw value and
 * the readonly and shallow flags to _tRG. Setters check __v_canSet, update __v_raw, then report
 * the old and new values to _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

class TabItemReactiveObject: TabItem, IUTSReactive<TabItem> {
 override var __v_raw: TabItem
 override var __v_isReadonly: Boolean
 override var __v_isShallow: Boolean
 override var __v_skip: Boolean

/**
 * The values passed to super only fill the inherited fields, which the overridden properties never
 * read, so those fields can drift from __v_raw without effect.
 */
constructor(__v_raw: TabItem, __v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean) : super(__v_raw.name, __v_raw.defaultIcon, __v_raw.pressedIcon) {
 this.__v_raw = __v_raw
 this.__v_isReadonly = __v_isReadonly
 this.__v_isShallow = __v_isShallow
 this.__v_skip = __v_skip
}
 /**
  * Clones share the same __v_raw, so a change made through one proxy shows through every other
  * proxy of that item.
  */
 override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): TabItemReactiveObject {
 return TabItemReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
 }

override var name: String
get() {
return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
}
set(value) {
if (!__v_canSet("name")) { return }
val oldValue = __v_raw.name
 __v_raw.name = value
_tRS(__v_raw, "name", oldValue, value);};override var defaultIcon: String
get() {
return _tRG(__v_raw, "defaultIcon", __v_raw.defaultIcon, __v_isReadonly, __v_isShallow)
}
set(value) {
// A refused write returns before oldValue is read, so _tRS is only called for writes that actually
// changed __v_raw.
if (!__v_canSet("defaultIcon")) { return }
val oldValue = __v_raw.defaultIcon
 __v_raw.defaultIcon = value
_tRS(__v_raw, "defaultIcon", oldValue, value);};override var pressedIcon: String
get() {
return _tRG(__v_raw, "pressedIcon", __v_raw.pressedIcon, __v_isReadonly, __v_isShallow)
}
set(value) {
if (!__v_canSet("pressedIcon")) { return }
val oldValue = __v_raw.pressedIcon
 __v_raw.pressedIcon = value
_tRS(__v_raw, "pressedIcon", oldValue, value);}}
