/*
 * Shows an outpatient registration page: a row of five weekday tabs, the doctors who consult on
 * the chosen weekday, and a tap on a doctor opens a detail page. All state lives in reactive refs
 * created in setup: the chosen tab index, the weekday number sent to the server, the loading flag
 * and the doctor list. The order of calls is fixed: onMounted picks a default tab, then calls
 * onDateSelected, which clears the list and calls fetchDoctors to refill it. The render function
 * only reads these refs, so every change to them redraws the tabs, the list or the empty-state
 * text.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.*
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass with no logic of its own; its behaviour comes from the companion's setup, render
 * function and styles, which the framework reads as component options.
 */
open class GenPagesHomeOutPatientRegistration : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Runs once per page instance; it builds the reactive state and the handlers, registers
         * the mount hook and returns the render function that closes over them.
         */
        var setup: (__props: GenPagesHomeOutPatientRegistration) -> Any? = fun(__props: GenPagesHomeOutPatientRegistration): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomeOutPatientRegistration
            val _cache = __ins.renderCache
            // Takes the value of statusBarHeight once, at setup, so the top spacer keeps that
            // height even if the global value changes later.
            val statusBarHeight1 = ref(statusBarHeight)
            // selectedDate is the zero-based index into weekdays (0 to 4); workday is that index
            // plus one and is the value sent to the server. Both stay 0 until onMounted sets them.
            val selectedDate = ref<Number>(0)
            val workday = ref<Number>(0)
            // True only while a request is in flight; the render function reads it so the
            // empty-state text stays hidden until a request has finished.
            val isLoading = ref(false)
            // Five labels for Monday to Friday; a label's position is the tab index, so there are
            // no weekend tabs.
            val weekdays = ref(_uA(
                "周一",
                "周二",
                "周三",
                "周四",
                "周五"
            ))
            // fetchDoctors only appends to this list; onDateSelected is the only place that
            // empties it.
            val doctorList = ref<UTSArray<Doctor>>(UTSArray<Doctor>())
            // 获取医生列表
            val fetchDoctors = fun(): UTSPromise<Unit> {
                // Shows a modal loading toast, awaits the doctor list for the current workday, and
                // maps each returned row into a Doctor pushed onto doctorList. Nothing is added
                // unless code is 0 and both data and data.rows are present.
                return wrapUTSPromise(suspend {
                    try {
                        showLoading(ShowLoadingOptions(title = "加载中...", mask = true))
                        isLoading.value = true
                        // API调用
                        val doctor = await(getDoctorList(workday.value.toString(10)))
                        // Any other code, or a missing code, skips the whole block, so the list
                        // stays as onDateSelected left it.
                        if (numberEquals(doctor.getNumber("code"), 0)) {
                            val data = doctor.getJSON("data")
                            if (data != null) {
                                val rows = data.getArray<UTSJSONObject>("rows")
                                if (rows != null) {
                                    // Walks rows by index; each missing text field becomes an
                                    // empty string and a missing id becomes -1, so every Doctor is
                                    // fully populated.
                                    var i: Number = 0
                                    while (i < rows.length) {
                                        // Each row is cast to UTSJSONObject before its fields are
                                        // read.
                                        val item = rows[i] as UTSJSONObject
                                        doctorList.value.push(Doctor(
                                            jobTitle = item.getString("jobTitle") ?: "",
                                            consultingTime = item.getString("consultingTime") ?: "",
                                            name = item.getString("name") ?: "",
                                            personalIntroduction = item.getString("personalIntroduction") ?: "",
                                            id = item.getNumber("id") ?: -1,
                                            professionalExcel = item.getString("professionalExcel") ?: "",
                                            pic = item.getString("pic") ?: "",
                                            subProfessional = item.getString("subProfessional") ?: ""
                                        ))
                                        i++
                                    }
                                }
                            }
                        }
                    } catch (error: Throwable) {
                    }
                    // Placed after the try/catch so the toast is hidden and the flag cleared
                    // whether the request succeeded or failed.
                    hideLoading(null)
                    isLoading.value = false
                }
                )
            }
            // Handles a tab change. For example, index 2 gives selectedDate 2 and workday 3, which
            // is the value fetchDoctors sends.
            val onDateSelected = fun(index: Number){
                selectedDate.value = index
                workday.value = index + 1
                // 切换日期时加载对应的医生列表
                doctorList.value = UTSArray()
                // Not awaited: the handler returns at once, and the list fills in when the promise
                // resolves.
                fetchDoctors()
            }
            // Opens the detail page and passes the doctor's fields as a query string joined with
            // "&", e.g. "?name=A&jobTitle=B&...&pic=C". The id and consultingTime are not sent.
            val onDoctorSelected = fun(doctor: Doctor){
                navigateTo(NavigateToOptions(url = "/pages/home/doctorDetail?" + _uA(
                    "name=" + doctor.name,
                    "jobTitle=" + doctor.jobTitle,
                    "subProfessional=" + doctor.subProfessional,
                    "professionalExcel=" + doctor.professionalExcel,
                    "personalIntroduction=" + doctor.personalIntroduction,
                    "pic=" + doctor.pic
                ).join("&")))
            }
            // 截取过长ProfessionalExcel
            val truncate = fun(str: String, powerStr: Number): String {
                // 这里我们假设进来的就是 String
                if (str.length <= powerStr) {
                    return str
                }
                return str.substring(0, powerStr) + "..."
            }
            // Chooses the tab for today when the page mounts. getDay() gives 0 for Sunday up to 6
            // for Saturday, while the tabs start at Monday, so the tab index is today minus one.
            onMounted(fun(){
                /**
                 * JavaScript 中的星期表示：
                 * 星期日: 0
                 * 星期一: 1 ...
                 * 星期六: 6
                 * 
                 * 我们的 weekdays: ["周一", "周二", "周三", "周四", "周五"]
                 * 我们希望 selectedDate 的索引也从 0 对应到周一，1 对应周二，以此类推
                 * 那么 JavaScript 的星期日 (0) 和星期六 (6) 都应该默认选中周一 (索引 0)，
                 * 防止索引越界
                 **/ val today = Date().getDay()
                // UTS/JS: Date.getDay() 返回一个整数
                // 星期日是 0，星期一是 1，...，星期六是 6
                var defaultIndex = today - 1
                // Wednesday example: getDay() is 3, so defaultIndex is 2 (the third tab) and
                // defaultWorkday is 3.
                var defaultWorkday = today
                // Saturday and Sunday have no tab; without this branch Sunday would give index -1
                // and Saturday index 5, both outside the five tabs.
                if (numberEquals(today, 0) || numberEquals(today, 6)) {
                // 如果今天是周日(0) 或 周六(6)
                    // 默认选中周一
                    defaultIndex = 0
                    defaultWorkday = 1
                }
                // onDateSelected sets the same two refs again from the index; the call is what
                // clears the list and starts the first fetch.
                selectedDate.value = defaultIndex
                workday.value = defaultWorkday
                // 初始加载激活项的列表
                onDateSelected(selectedDate.value)
            }
            )
            // Built again on every re-render from the current refs: a status-bar spacer, then a
            // vertical scroll view holding the nav bar, the header text, the weekday tabs, the
            // doctor list and the empty-state text.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight1.value + "px"))), null, 4),
                    _cE("view", _uM("class" to "page-scroll-outer"), _uA(
                        _cE("scroll-view", _uM("class" to "page-scroll", "scroll-y" to "true", "show-scrollbar" to false), _uA(
                            _cE("view", _uM("class" to "container"), _uA(
                                _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "门诊挂号")),
                                _cE("view", _uM("class" to "header-text-box"), _uA(
                                    _cE("text", _uM("class" to "header-text"), "示例医院健康管理中心检后健康管理门诊专家团队")
                                )),
                                _cE("view", _uM("class" to "date-section"), _uA(
                                    _cE("view", _uM("class" to "date-list"), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(weekdays.value, fun(day, index, __index, _cached): Any {
                                            // Each tab's key is its index, and it gets the active
                                            // class when its index equals selectedDate. Its text
                                            // gets the matching active text class.
                                            return _cE("view", _uM("key" to index, "class" to _nC(_uA(
                                                "date-item",
                                                _uM("date-item-active" to numberEquals(index, selectedDate.value))
                                            )), "onClick" to fun(){
                                                // Tapping any tab, including the one already active,
                                                // clears the list and loads it again.
                                                onDateSelected(index)
                                            }
                                            ), _uA(
                                                _cE("text", _uM("class" to _nC(_uA(
                                                    "date-text",
                                                    _uM("date-text-active" to numberEquals(index, selectedDate.value))
                                                ))), _tD(day), 3)
                                            ), 10, _uA(
                                                "onClick"
                                            ))
                                        }
                                        ), 128)
                                    ))
                                )),
                                // 计划列表
                                _cE("view", _uM("class" to "plan-list-box"), _uA(
                                    if (doctorList.value.length > 0) {
                                        // The list wrapper is built only when doctorList has
                                        // entries; otherwise a placeholder comment node takes its
                                        // place, so the surrounding structure stays the same.
                                        _cE("view", _uM("key" to 0), _uA(
                                            _cE(Fragment, null, RenderHelpers.renderList(doctorList.value, fun(doctor, index, __index, _cached): Any {
                                                // Keyed by doctor.id, so rows that lacked an id all
                                                // share the key -1. Inside each card, jobTitle is
                                                // cut to its first 4 characters and
                                                // professionalExcel goes through truncate with a
                                                // limit of 29.
                                                return _cE("view", _uM("key" to doctor.id, "class" to "doctor-item-box"), _uA(
                                                    _cE("view", _uM("class" to "doctor-item", "onClick" to fun(){
                                                        // Passes the whole Doctor object for this card to
                                                        // onDoctorSelected.
                                                        onDoctorSelected(doctor)
                                                    }
                                                    ), _uA(
                                                        _cE("view", _uM("class" to "doctor-header"), _uA(
                                                            _cE("image", _uM("src" to doctor.pic, "class" to "doctor-avatar", "mode" to "aspectFill"), null, 8, _uA(
                                                                "src"
                                                            ))
                                                        )),
                                                        _cE("view", _uM("class" to "doctor-detail"), _uA(
                                                            _cE("view", _uM("class" to "doctor-info"), _uA(
                                                                _cE("view", _uM("class" to ""), _uA(
                                                                    _cE("text", _uM("class" to "doctor-name"), _tD(doctor.name), 1)
                                                                )),
                                                                _cE("view", _uM("class" to ""), _uA(
                                                                    _cE("text", _uM("class" to "doctor-title"), _tD(doctor.jobTitle.substring(0 as Number, 4 as Number)), 1)
                                                                )),
                                                                _cE("view", _uM("class" to "third"), _uA(
                                                                    _cE("text", _uM("class" to "doctor-sub"), _tD(doctor.subProfessional), 1)
                                                                ))
                                                            )),
                                                            _cE("view", _uM("class" to ""), _uA(
                                                                _cE("text", _uM("class" to "doctor-time"), _tD(doctor.consultingTime), 1)
                                                            )),
                                                            _cE("view", _uM("class" to "professionalExcel"), _uA(
                                                                _cE("text", _uM("class" to "doctor-excel"), _tD(truncate(doctor.professionalExcel, 29)), 1)
                                                            ))
                                                        ))
                                                    ), 8, _uA(
                                                        "onClick"
                                                    ))
                                                ))
                                            }
                                            ), 128)
                                        ))
                                    } else {
                                        // Placeholder comment node that stands in for the list
                                        // when it is empty.
                                        _cC("v-if", true)
                                    }
                                )),
                                // 无计划提示
                                if (isTrue(!isLoading.value && numberEquals(doctorList.value.length, 0))) {
                                    // Shown only after loading has finished with an empty list.
                                    // While a fetch is running, neither the list nor this text is
                                    // shown.
                                    _cE("text", _uM("key" to 0, "class" to "no-plan-text"), "当日无门诊医生")
                                } else {
                                    // Placeholder comment node used when the empty-state text is
                                    // not shown.
                                    _cC("v-if", true)
                                }
                            ))
                        ))
                    ))
                ), 64)
            }
        }
        /**
         * Normalized once, on first access, from styles0; later reads reuse the same map.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy { _nCS(_uA(styles0)) }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Maps each class name to its style properties. The render function looks up the
                // date, doctor and no-plan classes by name, so renaming a class here without
                // renaming it there drops that styling.
                return _uM("page-scroll-outer" to _pS(_uM("height" to "100%", "backgroundColor" to "#ffffff")), "page-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginBottom" to "36rpx")), "container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "backgroundColor" to "#ffffff")), "header-text-box" to _pS(_uM("marginTop" to 0, "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx")), "header-text" to _pS(_uM("fontSize" to "36rpx", "color" to "#4169E1", "textAlign" to "center", "lineHeight" to 1.5)), "date-section" to _pS(_uM("marginTop" to "40rpx", "height" to "100rpx", "width" to "100%", "backgroundColor" to "#E5F4FF", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx")), "date-list" to _pS(_uM("width" to "100%", "height" to "100%", "display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")), "date-item" to _pS(_uM("borderTopLeftRadius" to 10, "borderTopRightRadius" to 10, "borderBottomRightRadius" to 10, "borderBottomLeftRadius" to 10, "backgroundColor" to "rgba(0,0,0,0)", "width" to "20%", "height" to "100%", "alignItems" to "center", "justifyContent" to "center")), "date-item-active" to _pS(_uM("backgroundColor" to "#1E81FF")), "date-text" to _pS(_uM("fontSize" to "32rpx", "color" to "#88939B")), "date-text-active" to _pS(_uM("color" to "#ffffff")), "plan-list-box" to _pS(_uM("marginTop" to "20rpx", "marginRight" to "20rpx", "marginBottom" to "20rpx", "marginLeft" to "20rpx", "backgroundColor" to "#ffffff", "paddingBottom" to "20rpx")), "doctor-item-box" to _pS(_uM("marginBottom" to "20rpx", "paddingTop" to "10rpx", "paddingRight" to "10rpx", "paddingBottom" to "10rpx", "paddingLeft" to "10rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "boxShadow" to "0 1px 8px rgba(0, 0, 0, 0.2)")), "doctor-item" to _pS(_uM("height" to "100%", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "backgroundColor" to "#ffffff", "flexDirection" to "row", "width" to "100%")), "doctor-header" to _pS(_uM("width" to "30%", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")), "doctor-avatar" to _pS(_uM("width" to "180rpx", "height" to "180rpx")), "doctor-detail" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "justifyContent" to "space-around")), "doctor-info" to _pS(_uM("flexDirection" to "row", "alignItems" to "center")), "doctor-name" to _pS(_uM("fontSize" to "38rpx", "fontWeight" to "bold", "color" to "#000000")), "doctor-title" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "marginLeft" to "10rpx")), "third" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "doctor-sub" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "whiteSpace" to "nowrap", "overflow" to "hidden", "marginLeft" to "10rpx", "textOverflow" to "ellipsis", "paddingRight" to "10rpx")), "doctor-time" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "marginTop" to "10rpx", "marginBottom" to "10rpx")), "professionalExcel" to _pS(_uM("width" to "100%")), "doctor-excel" to _pS(_uM("fontSize" to "32rpx", "color" to "#000000", "height" to "100%", "width" to "100%", "lineHeight" to 1.4)), "no-plan-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999", "textAlign" to "center", "marginTop" to "60rpx")), "submit-btn-box" to _pS(_uM("display" to "flex", "justifyContent" to "center", "marginTop" to "48rpx", "marginBottom" to "80rpx")), "submit-btn" to _pS(_uM("width" to "300rpx", "height" to "80rpx", "backgroundImage" to "none", "backgroundColor" to "#0099FF", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "fontSize" to "32rpx", "color" to "#ffffff", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "lineHeight" to "80rpx")))
            }
        /**
         * Component options for this page: it declares no props, injections, emitted events or
         * local components, so the nav bar is referenced directly in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any> = _uM()
        /**
         * Built from an empty map, so propsNeedCastKeys has nothing to list either.
         */
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
