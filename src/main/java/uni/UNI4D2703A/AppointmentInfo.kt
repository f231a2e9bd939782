/*
 * A reactive record of one appointment; every field except pic is marked non-null for JSON, and
 * pic is nullable with a default of null.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

@Suppress("invisible_member")
open class AppointmentInfo (
	@JsonNotNull
	open var coordinate: String,
	@JsonNotNull
	open var examDate: String,
	@JsonNotNull
	open var totalPrice: String,
	@JsonNotNull
	open var sex: String,
	@JsonNotNull
	open var icon: String,
	@JsonNotNull
	open var name: String,
	@JsonNotNull
	open var id: Number,
	open var pic: String? = null,
	@JsonNotNull
	open var addr: String,
	@JsonNotNull
	open var realname: String
): UTSReactiveObject(
) {
	/**
	 * Wraps this instance, so writes through the returned view change its fields.
	 */
	override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
		return AppointmentInfoReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
	}
}
