/*
 * Holds one doctor's profile as mutable properties, all required and marked @JsonNotNull, with id
 * the only numeric one. __v_create wraps this same instance in a DoctorReactiveObject carrying the
 * readonly, shallow and skip flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class Doctor (
    // 职称
    @JsonNotNull
    open var jobTitle: String,
    // 工作时间
    @JsonNotNull
    open var consultingTime: String,
    // 姓名
    @JsonNotNull
    open var name: String,
    // 个人简介
    @JsonNotNull
    open var personalIntroduction: String,
    // id
    @JsonNotNull
    open var id: Number,
    // 专业简介
    @JsonNotNull
    open var professionalExcel: String,
    // 图片url
    @JsonNotNull
    open var pic: String,
    // 所属科室
    @JsonNotNull
    open var subProfessional: String,
) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return DoctorReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
