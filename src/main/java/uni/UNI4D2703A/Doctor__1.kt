/*
 * Holds a reduced doctor profile with Doctor's String fields minus consultingTime and the numeric
 * id, each required and @JsonNotNull. __v_create wraps this instance in a Doctor__1ReactiveObject
 * with the given flags.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.UTSReactiveObject
import io.dcloud.uts.JsonNotNull

open class Doctor__1 (
    // 职称
    @JsonNotNull
    open var jobTitle: String,
    // 姓名
    @JsonNotNull
    open var name: String,
    // 个人简介
    @JsonNotNull
    open var personalIntroduction: String,
    // 专业简介excel
    @JsonNotNull
    open var professionalExcel: String,
    // 图片url
    @JsonNotNull
    open var pic: String,
    // 所属科室
    @JsonNotNull
    open var subProfessional: String


) : UTSReactiveObject() {
    override fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject {
        return Doctor__1ReactiveObject(this, __v_isReadonly, __v_isShallow, __v_skip)
    }
}
