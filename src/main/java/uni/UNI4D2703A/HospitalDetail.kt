package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

/**
 * Plain data holder for one hospital. Callers may omit isDeleted, which defaults to false, and
 * examIntroduction, which defaults to null.
 */
open class HospitalDetail(id: Number, examAddr: String, hospitalId: Number, coordinate: String, isDeleted: Boolean = false, addrDetail: String, district: Number, phone: String, hospitalCode: String, icon: String, examTime: String, examIntroduction: String? = null, pic: String, homePic: String, sort: Number, coordinateGd: String): UTSReactiveObject() {
    @JsonNotNull
    open var id: Number;
    @JsonNotNull
    open var examAddr: String;
    @JsonNotNull
    open var hospitalId: Number;
    @JsonNotNull
    open var coordinate: String;
    @JsonNotNull
    open var isDeleted: Boolean;
    @JsonNotNull
    open var addrDetail: String;
    @JsonNotNull
    open var district: Number;
    @JsonNotNull
    open var phone: String;
    @JsonNotNull
    open var hospitalCode: String;
    @JsonNotNull
    open var icon: String;
    @JsonNotNull
    open var examTime: String;
    open var examIntroduction: String? = null;
    @JsonNotNull
    open var pic: String;
    @JsonNotNull
    open var homePic: String;
    @JsonNotNull
    open var sort: Number;
    @JsonNotNull
    open var coordinateGd: String;
    init {
        this.id = id
        this.examAddr = examAddr
        this.hospitalId = hospitalId
        this.coordinate = coordinate
        this.isDeleted = isDeleted
        this.addrDetail = addrDetail
        this.district = district
        this.phone = phone
        this.hospitalCode = hospitalCode
        this.icon = icon
        this.examTime = examTime
        this.examIntroduction = examIntroduction
        this.pic = pic
        this.homePic = homePic
        this.sort = sort
        this.coordinateGd = coordinateGd
    }
    /**
     * Returns a new wrapper around this same instance with the given flags. Writes made through
     * that wrapper land in this object.
     */
    override fun `__v_create`(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return HospitalDetailReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip);
    }
}
