/*
 * A plain, non-reactive account record with no __v_create, and all five fields marked non-null for
 * JSON.
 */
package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

@Suppress("invisible_member")
open class AccountItem (
	@JsonNotNull
	open var id: Number,
	@JsonNotNull
	open var phone: String,
	@JsonNotNull
	open var password: String,
	@JsonNotNull
	open var realName: String,
	@JsonNotNull
	open var userId: String
): UTSObject(
) {
}
