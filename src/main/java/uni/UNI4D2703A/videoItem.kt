/*
 * Carries a registration date string and a patient number, both marked not null in JSON, and wraps
 * itself in a videoItemReactiveObject when a reactive view is made.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class videoItem(dateRegister: String, idPatient: Number) : UTSReactiveObject() {
    @JsonNotNull
    open var dateRegister: String = dateRegister
    @JsonNotNull
    open var idPatient: Number = idPatient
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return videoItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
