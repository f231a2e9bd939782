/*
 * Shows one doctor's photo, name, two title lines, specialty and introduction, all read from the
 * page's load options. setup creates a doctor ref with every field empty. onLoad then replaces it
 * with a Doctor__1 built from the options. The render function depends only on that ref and the
 * status bar height. A missing option key becomes an empty string, so the page renders blank
 * fields instead of null.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.plus

/**
 * One outpatient doctor, shown from the fields the registration list passes in the query.
 */
open class GenPagesHomeDoctorDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesHomeDoctorDetail) -> Any? = fun(__props: GenPagesHomeDoctorDetail): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomeDoctorDetail
            val _cache = __ins.renderCache
            // Read once at setup. The number is joined to "px" for the status-bar view's height,
            // so 24 becomes "24px" and the nav bar below it is pushed down by that amount.
            val statusBarHeight = ref(getStatusBarHeight())
            // Every field starts as an empty string, so any render that happens before onLoad
            // fills the ref still has text values to show.
            val doctor = ref(Doctor__1(jobTitle = "", name = "", personalIntroduction = "", professionalExcel = "", pic = "", subProfessional = ""))
            onLoad(fun(options: OnLoadOptions) {
                // The whole object is replaced in one assignment rather than field by field. Each
                // getString that yields null falls back to an empty string, so, for example, a
                // query without pic leaves the image src empty.
                doctor.value = Doctor__1(jobTitle = options.getString("jobTitle") ?: "", name = options.getString("name") ?: "", personalIntroduction = options.getString("personalIntroduction") ?: "", professionalExcel = options.getString("professionalExcel") ?: "", pic = options.getString("pic") ?: "", subProfessional = options.getString("subProfessional") ?: "")
            })
            // The closure reads doctor.value each time it runs, so the onLoad assignment updates
            // every field together. jobTitle and subProfessional share the doctor-title style and
            // show as two stacked lines under the name.
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "医生详情")),
                    _cE("view", _uM("class" to "doctor-header"), _uA(
                        _cE("image", _uM("class" to "doctor-pic", "src" to doctor.value.pic, "mode" to "aspectFill"), null, 8, _uA(
                            "src"
                        )),
                        _cE("view", _uM("class" to "doctor-info"), _uA(
                            _cE("text", _uM("class" to "doctor-name"), _tD(doctor.value.name), 1),
                            _cE("text", _uM("class" to "doctor-title"), _tD(doctor.value.jobTitle), 1),
                            _cE("text", _uM("class" to "doctor-title"), _tD(doctor.value.subProfessional), 1)
                        ))
                    )),
                    _cE("view", _uM("class" to "section"), _uA(
                        _cE("text", _uM("class" to "label"), "专业特长"),
                        _cE("text", _uM("class" to "value"), _tD(doctor.value.professionalExcel), 1)
                    )),
                    _cE("view", _uM("class" to "section"), _uA(
                        _cE("text", _uM("class" to "label"), "个人简介"),
                        _cE("text", _uM("class" to "value"), _tD(doctor.value.personalIntroduction), 1)
                    ))
                ))
            }
        }
        /**
         * Normalised once on first use and then cached. styles0 builds a new map on every read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // doctor-info grows to fill the rest of the row (flexGrow 1, basis 0%), so long
                // text wraps beside the fixed-size photo. The value style's lineHeight of 1.6
                // spaces out the longer paragraphs.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "doctor-header" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "paddingTop" to "30rpx", "paddingRight" to "30rpx", "paddingBottom" to "30rpx", "paddingLeft" to "30rpx", "backgroundColor" to "#ffffff")), "doctor-pic" to _pS(_uM("width" to "160rpx", "height" to "200rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx")), "doctor-info" to _pS(_uM("marginLeft" to "30rpx", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "doctor-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#333333")), "doctor-title" to _pS(_uM("marginTop" to "12rpx", "fontSize" to "28rpx", "color" to "#666666")), "section" to _pS(_uM("marginTop" to "20rpx", "paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "30rpx", "backgroundColor" to "#ffffff")), "label" to _pS(_uM("fontSize" to "32rpx", "fontWeight" to "bold", "color" to "#555555")), "value" to _pS(_uM("marginTop" to "12rpx", "fontSize" to "28rpx", "color" to "#666666", "lineHeight" to 1.6)))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * The page declares no events or props. Everything it shows comes from the load options.
         */
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
