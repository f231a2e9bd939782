/*
 * Holds one hospital's detail record as a reactive-capable data object: the constructor copies its
 * sixteen arguments into open properties, and __v_create hands this instance to
 * HospitalDetailReactiveObject, which wraps it with the given flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class HospitalDetail(id: Number, examAddr: String, hospitalId: Number, coordinate: String, isDeleted: Boolean = false, addrDetail: String, district: Number, phone: String, hospitalCode: String, icon: String, examTime: String, examIntroduction: String? = null, pic: String, homePic: String, sort: Number, coordinateGd: String): UTSReactiveObject() {
    @JsonNotNull
    open var id: Number = id;
    @JsonNotNull
    open var examAddr: String = examAddr;
    @JsonNotNull
    open var hospitalId: Number = hospitalId;
    @JsonNotNull
    open var coordinate: String = coordinate;
    @JsonNotNull
    open var isDeleted: Boolean = isDeleted;
    @JsonNotNull
    open var addrDetail: String = addrDetail;
    @JsonNotNull
    open var district: Number = district;
    @JsonNotNull
    open var phone: String = phone;
    @JsonNotNull
    open var hospitalCode: String = hospitalCode;
    @JsonNotNull
    open var icon: String = icon;
    @JsonNotNull
    open var examTime: String = examTime;
    open var examIntroduction: String? = examIntroduction;
    @JsonNotNull
    open var pic: String = pic;
    @JsonNotNull
    open var homePic: String = homePic;
    @JsonNotNull
    open var sort: Number = sort;
    @JsonNotNull
    open var coordinateGd: String = coordinateGd;
    /**
     * Passes this instance itself, so the wrapper's reads and writes land on these same
     * properties.
     */
    override fun `__v_create`(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return HospitalDetailReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
