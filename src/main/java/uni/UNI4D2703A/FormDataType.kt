/*
 * Declares the appointInfo booking form with fourteen constructor properties and no defaults. Each
 * is marked @JsonNotNull, so every one must be supplied when the form is built. Four are Boolean
 * choices and the rest are strings.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Booking form of the appointInfo page: examinee data plus the marital, pregnancy, VIP and mail
 * choices and the booked date.
 */
open class FormDataType(
    @JsonNotNull
    open var sex: String,
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var idCard: String,
    @JsonNotNull
    open var mobile: String,
    @JsonNotNull
    open var patientCard: String,
    @JsonNotNull
    open var nation: String,
    @JsonNotNull
    open var education: String,
    @JsonNotNull
    open var profession: String,
    @JsonNotNull
    open var isMarried: Boolean,
    @JsonNotNull
    open var isPregnancy: Boolean,
    @JsonNotNull
    open var isVip: Boolean,
    @JsonNotNull
    open var needMail: Boolean,
    @JsonNotNull
    open var bookDate: String,
    @JsonNotNull
    open var mailAddress: String
) : UTSReactiveObject() {
    /**
     * Returns a FormDataTypeReactiveObject built from this instance and the three flags given.
     */
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return FormDataTypeReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
