/*
 * Reactive view over an AppointmentInfo, built the same way for all ten properties: the
 * constructor hands the raw object's current values to the superclass, but every accessor here
 * works on __v_raw directly. A getter passes the raw value, the property name and the readonly and
 * shallow flags to _tRG and returns its result. A setter does nothing if __v_canSet returns false
 * for the name. Otherwise it saves the old value, stores the new one on __v_raw and passes both to
 * _tRS.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

@Suppress("invisible_member")
class AppointmentInfoReactiveObject(
	override var __v_raw: AppointmentInfo,
	override var __v_isReadonly: Boolean,
	override var __v_isShallow: Boolean,
	override var __v_skip: Boolean
) : AppointmentInfo(__v_raw.coordinate, __v_raw.examDate, __v_raw.totalPrice, __v_raw.sex, __v_raw.icon, __v_raw.name, __v_raw.id, __v_raw.pic, __v_raw.addr, __v_raw.realname), IUTSReactive<AppointmentInfo> {
	/**
	 * The clone shares __v_raw with this view, so a write through either shows in both; only the
	 * readonly, shallow and skip flags are new.
	 */
	override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): AppointmentInfoReactiveObject {
		return AppointmentInfoReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
	}
 	override var coordinate: String
		get() {
			return _tRG(__v_raw, "coordinate", __v_raw.coordinate, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			// When this returns false, the raw field is left unchanged and _tRS is not called.
			if (!__v_canSet("coordinate")) {
				return
			}
			// Captured before the write, because once __v_raw.coordinate is assigned the old value
			// is gone.
			val coordinate = __v_raw.coordinate
			__v_raw.coordinate = value
			_tRS(__v_raw, "coordinate", coordinate, value)
		}
 	override var examDate: String
		get() {
			return _tRG(__v_raw, "examDate", __v_raw.examDate, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("examDate")) {
				return
			}
			val examDate = __v_raw.examDate
			__v_raw.examDate = value
			_tRS(__v_raw, "examDate", examDate, value)
		}
 	override var totalPrice: String
		get() {
			return _tRG(__v_raw, "totalPrice", __v_raw.totalPrice, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("totalPrice")) {
				return
			}
			val totalPrice = __v_raw.totalPrice
			__v_raw.totalPrice = value
			_tRS(__v_raw, "totalPrice", totalPrice, value)
		}
 	override var sex: String
		get() {
			return _tRG(__v_raw, "sex", __v_raw.sex, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("sex")) {
				return
			}
			val sex = __v_raw.sex
			__v_raw.sex = value
			_tRS(__v_raw, "sex", sex, value)
		}
 	override var icon: String
		get() {
			return _tRG(__v_raw, "icon", __v_raw.icon, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("icon")) {
				return
			}
			val icon = __v_raw.icon
			__v_raw.icon = value
			_tRS(__v_raw, "icon", icon, value)
		}
 	override var name: String
		get() {
			return _tRG(__v_raw, "name", __v_raw.name, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("name")) {
				return
			}
			val name = __v_raw.name
			__v_raw.name = value
			_tRS(__v_raw, "name", name, value)
		}
 	override var id: Number
		get() {
			return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("id")) {
				return
			}
			val id = __v_raw.id
			__v_raw.id = value
			_tRS(__v_raw, "id", id, value)
		}
 	override var pic: String?
		get() {
			// pic may be null, so the raw value handed to _tRG and the getter's result are both
			// nullable.
			return _tRG(__v_raw, "pic", __v_raw.pic, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("pic")) {
				return
			}
			val pic = __v_raw.pic
			__v_raw.pic = value
			_tRS(__v_raw, "pic", pic, value)
		}
 	override var addr: String
		get() {
			return _tRG(__v_raw, "addr", __v_raw.addr, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("addr")) {
				return
			}
			val addr = __v_raw.addr
			__v_raw.addr = value
			_tRS(__v_raw, "addr", addr, value)
		}
 	override var realname: String
		get() {
			return _tRG(__v_raw, "realname", __v_raw.realname, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("realname")) {
				return
			}
			// The key given to __v_canSet, _tRG and _tRS is the literal property name, so renaming
			// the property means changing all three strings in this accessor.
			val realname = __v_raw.realname
			__v_raw.realname = value
			_tRS(__v_raw, "realname", realname, value)
		}
}
