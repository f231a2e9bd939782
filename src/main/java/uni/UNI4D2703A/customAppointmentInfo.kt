/*
 * A data holder for one appointment entry. Its fields are all strings except the numeric
 * isExpired, and only label is optional, defaulting to null.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class customAppointmentInfo
constructor(
    @JsonNotNull
    open var useDate: String,
    @JsonNotNull
    open var price: String,
    @JsonNotNull
    open var sex: String,
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var addrId: String,
    @JsonNotNull
    open var id: String,
    @JsonNotNull
    open var pic: String,
    open var label: String? = null,
    @JsonNotNull
    open var hospitalName: String,
    @JsonNotNull
    open var isExpired: Number
) : UTSReactiveObject() {
    // This passes the instance itself, not a copy, to customAppointmentInfoReactiveObject together
    // with the three flags unchanged.
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return customAppointmentInfoReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
