/*
 * Holds one record's fields as open, overridable properties on a reactive base class. Through
 * __v_create it hands itself to MedicalDetailReactiveObject whenever a reactive view with given
 * flags is requested.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class MedicalDetail(
    open var priceForFemale: String? = null,
    @JsonNotNull
    open var hospitalAddr: String,
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var addrId: Number,
    open var priceForMale: String? = null,
    open var pic: String? = null,
    open var label: String? = null,
    @JsonNotNull
    open var hospitalName: String,
    @JsonNotNull
    open var sort: Number,
    @JsonNotNull
    open var comboPriceTotal: Number,
    open var numberForMale: String? = null,
    open var numberForFemale: String? = null,
    @JsonNotNull
    open var appointmentNumber: Number,
    @JsonNotNull
    open var roughAppointmentNumber: String
) : UTSReactiveObject() {
    /**
     * Passes this instance itself as the raw object, with the three flags unchanged.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MedicalDetailReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
