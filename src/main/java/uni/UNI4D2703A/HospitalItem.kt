/*
 * Holds one hospital list entry with five non-null properties. __v_create passes this instance
 * with the three flags to HospitalItemReactiveObject.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class HospitalItem(name: String, phone: String, address: String, icon: String, id: Number) : UTSReactiveObject() {
    @JsonNotNull
    open var name: String = name;
    @JsonNotNull
    open var phone: String = phone;
    @JsonNotNull
    open var address: String = address;
    @JsonNotNull
    open var icon: String = icon;
    @JsonNotNull
    open var id: Number = id;
    /**
     * Passes the flags through unchanged, in the order readonly, shallow, skip.
     */
    override fun `__v_create`(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return HospitalItemReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
