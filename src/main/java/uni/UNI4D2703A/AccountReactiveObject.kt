/*
 * Reactive view over an Account, where every property reads and writes the wrapped __v_raw and not
 * the values copied into the superclass at construction. Reads pass the property name, the raw
 * value and the readonly and shallow flags to _tRG. Writes first check __v_canSet, then update
 * __v_raw and pass the old and new values to _tRS. Several views can share one raw object.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uniapp.vue._tRG
import io.dcloud.uniapp.vue._tRS

@Suppress("invisible_member")
class AccountReactiveObject(
	override var __v_raw: Account,
	override var __v_isReadonly: Boolean,
	override var __v_isShallow: Boolean,
	override var __v_skip: Boolean
) : Account(__v_raw.id, __v_raw.name, __v_raw.tel, __v_raw.active, __v_raw.pwd), IUTSReactive<Account> {
	/**
	 * The clone keeps the same __v_raw, so it and this view see each other's writes; only the
	 * flags differ.
	 */
	override fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): AccountReactiveObject {
		return AccountReactiveObject(__v_raw, __v_isReadonly, __v_isShallow, __v_skip)
	}
 	override var id: Number
		get() {
			return _tRG(__v_raw, "id", __v_raw.id, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("id")) {
				return
			}
			// The old value is read before the write so _tRS gets both; reading it afterwards
			// would pass the new value twice.
			val id = __v_raw.id
			__v_raw.id = value
			_tRS(__v_raw, "id", id, value)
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
 	override var tel: String
		get() {
			return _tRG(__v_raw, "tel", __v_raw.tel, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("tel")) {
				return
			}
			val tel = __v_raw.tel
			__v_raw.tel = value
			_tRS(__v_raw, "tel", tel, value)
		}
 	override var active: Boolean
		get() {
			return _tRG(__v_raw, "active", __v_raw.active, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("active")) {
				return
			}
			val active = __v_raw.active
			__v_raw.active = value
			_tRS(__v_raw, "active", active, value)
		}
 	override var pwd: String
		get() {
			return _tRG(__v_raw, "pwd", __v_raw.pwd, __v_isReadonly, __v_isShallow)
		}
		set(value) {
			if (!__v_canSet("pwd")) {
				return
			}
			val pwd = __v_raw.pwd
			__v_raw.pwd = value
			_tRS(__v_raw, "pwd", pwd, value)
		}
}
