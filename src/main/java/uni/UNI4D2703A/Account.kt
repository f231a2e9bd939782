/*
 * A reactive account record with five fields marked non-null for JSON; active defaults to false.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

@Suppress("invisible_member")
open class Account (
	@JsonNotNull
	open var id: Number,
	@JsonNotNull
	open var name: String,
	@JsonNotNull
	open var tel: String,
	@JsonNotNull
	open var active: Boolean = false,
	@JsonNotNull
	open var pwd: String
): UTSReactiveObject(
) {
	/**
	 * Passes this instance as the raw object, so writes through the returned view change its
	 * fields.
	 */
	override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
		return AccountReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
	}
}
