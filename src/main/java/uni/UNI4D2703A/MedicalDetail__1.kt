/*
 * Holds one medical detail record as a reactive-capable object, with each field declared open so
 * that a wrapper can override it. __v_create passes this instance to
 * MedicalDetail__1ReactiveObject together with the readonly, shallow and skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Only pic, label, sort, numberForMale and numberForFemale may be omitted, and they default to
 * null. Every other argument is required.
 */
open class MedicalDetail__1(priceForFemale: String, hospitalAddr: String, name: String, addrId: Number, priceForMale: String, pic: String? = null, label: String? = null, hospitalName: String, sort: Number? = null, comboPriceTotal: Number, numberForMale: String? = null, numberForFemale: String? = null, appointmentNumber: Number, roughAppointmentNumber: String) : UTSReactiveObject() {
    @JsonNotNull
    open var priceForFemale: String = priceForFemale
    @JsonNotNull
    open var hospitalAddr: String = hospitalAddr
    @JsonNotNull
    open var name: String = name
    @JsonNotNull
    open var addrId: Number = addrId
    @JsonNotNull
    open var priceForMale: String = priceForMale
    open var pic: String? = pic
    open var label: String? = label
    @JsonNotNull
    open var hospitalName: String = hospitalName
    open var sort: Number? = sort
    @JsonNotNull
    open var comboPriceTotal: Number = comboPriceTotal
    open var numberForMale: String? = numberForMale
    open var numberForFemale: String? = numberForFemale
    @JsonNotNull
    open var appointmentNumber: Number = appointmentNumber
    @JsonNotNull
    open var roughAppointmentNumber: String = roughAppointmentNumber
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return MedicalDetail__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
