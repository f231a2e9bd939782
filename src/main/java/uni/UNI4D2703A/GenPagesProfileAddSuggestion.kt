/*
 * Builds a feedback page where the user picks a problem category and a sub-item from a two-column
 * picker. That choice decides which extra fields appear (hospital, exam year, name, ID number,
 * free-text description) and whether a submit button shows. setup creates all reactive state and
 * handlers, starts loading feedback types, hospitals and years in onLoad, and returns a render
 * function that rebuilds the view from that state. The picker edits draft values (pickedType,
 * pickedChild) that become the committed selection only on confirm. Submitting validates only the
 * rows currently shown, then passes the refs on to handleSubmitCheck.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.showActionSheet as uni_showActionSheet
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.*
import io.dcloud.uts.Map

import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetFail
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Page component whose behaviour lives in the companion. The constructor only forwards the
 * instance and renderer to Page, while styles, setup and the component options are companion
 * values.
 */
open class GenPagesProfileAddSuggestion : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
}
    companion object {
        
        /**
         * Built once, on first access, from styles0; the lazy delegate keeps the style table from
         * being rebuilt each time the page reads it.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Maps each CSS class used by the render function to its properties. Numbers are
                // plain lengths, and strings carry units such as rpx or percent. type-item is
                // keyed by parent selector instead, so an item inside type-list gets paddingLeft
                // 10 and one inside child-list gets 15. single-item sets a bottom border and turns
                // it off for the last child.
                return _uM("page-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#f5f5f5", "flexDirection" to "column")), "content-box" to _pS(_uM("position" to "relative", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "selector-row" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to "90rpx", "paddingLeft" to 8, "paddingRight" to 8, "marginTop" to 8, "backgroundColor" to "#ffffff", "borderTopLeftRadius" to 4, "borderTopRightRadius" to 4, "borderBottomRightRadius" to 4, "borderBottomLeftRadius" to 4)), "label" to _pS(_uM("width" to 85, "textAlign" to "center", "fontSize" to 14, "color" to "#333333")), "input-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "color" to "#333333", "fontSize" to 14, "marginLeft" to 8)), "placeholder" to _pS(_uM("color" to "#999999")), "arrow-icon" to _pS(_uM("width" to 22, "height" to 22, "marginRight" to 8)), "input-row" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to 45, "backgroundColor" to "#ffffff")), "input-field" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "paddingLeft" to 8, "fontSize" to 14, "color" to "#333333", "backgroundColor" to "rgba(0,0,0,0)")), "divider" to _pS(_uM("height" to "1rpx", "backgroundColor" to "#f0f0f0", "marginTop" to 1)), "desc-input" to _pS(_uM("width" to "100%", "minHeight" to 150, "paddingTop" to 8, "paddingRight" to 8, "paddingBottom" to 8, "paddingLeft" to 8, "backgroundColor" to "#ffffff", "fontSize" to 14, "textAlign" to "left")), "submit-btn" to _pS(_uM("height" to 40, "marginLeft" to 8, "marginRight" to 8, "marginTop" to 24, "backgroundColor" to "#007aff", "color" to "#ffffff", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "justifyContent" to "center", "alignItems" to "center")), "static-tip" to _pS(_uM("marginTop" to 8, "marginRight" to 8, "marginBottom" to 8, "marginLeft" to 8)), "tips-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#cccccc", "lineHeight" to 1.5)), "response-container" to _pS(_uM("marginTop" to 8, "marginRight" to 8, "marginBottom" to 8, "marginLeft" to 8)), "response-text" to _pS(_uM("fontSize" to 14, "color" to "#000000")), "picker-panel" to _pS(_uM("position" to "absolute", "bottom" to 0, "left" to 0, "right" to 0, "height" to 210, "backgroundColor" to "#ffffff", "flexDirection" to "column")), "picker-btns" to _pS(_uM("flexDirection" to "row", "justifyContent" to "space-between", "alignItems" to "center", "height" to 40, "paddingLeft" to 20, "paddingRight" to 20, "backgroundColor" to "#ffffff")), "picker-btn" to _pS(_uM("backgroundColor" to "rgba(0,0,0,0)", "color" to "#007aff", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "paddingTop" to 0, "paddingRight" to 0, "paddingBottom" to 0, "paddingLeft" to 0)), "picker-body" to _pS(_uM("flexDirection" to "row", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "alignItems" to "center", "justifyContent" to "center")), "type-list" to _pS(_uM("width" to 150, "height" to "100%")), "type-item" to _uM(".type-list " to _uM("height" to 40, "justifyContent" to "center", "alignItems" to "center", "paddingLeft" to 10), ".child-list " to _uM("height" to 40, "justifyContent" to "center", "alignItems" to "center", "paddingLeft" to 15)), "type-item-text" to _pS(_uM("fontSize" to 14)), "child-list" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%")), "single-list" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 0, "paddingTop" to 10, "paddingRight" to 10, "paddingBottom" to 10, "paddingLeft" to 10, "justifyContent" to "center", "alignItems" to "center")), "single-item" to _pS(_uM("height" to 40, "paddingTop" to "10rpx", "justifyContent" to "center", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0", "borderBottomWidth:last-child" to "medium", "borderBottomStyle:last-child" to "none", "borderBottomColor:last-child" to "#000000")), "single-item-text" to _pS(_uM("fontSize" to 14)))
            }
        
        /**
         * Component options: no props, emits, injections or child components are declared here;
         * the nav bar is referenced directly in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Runs once per page instance. It reads the current instance, creates every reactive value
         * and handler as locals that the returned render closure captures, and registers onLoad.
         */
        var setup = fun(props: GenPagesProfileAddSuggestion): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileAddSuggestion
            val _cache = __ins.renderCache
            // Status bar height is read once at setup and used, in pixels, as the height of the
            // top spacer view.
            var statusBarHeight = ref(getStatusBarHeight())
            // Plain arrays filled in place by the loaders below. The lists typeList, hospitalList
            // and yearList are created from these same arrays, and the loaders push into these
            // arrays rather than assigning the refs' value.
            var feedbackTypes = _uA<FeedbackType>()
            var hospitals = _uA<Hospital>()
            var years = _uA<String>()
            // tip supplies show(message, milliseconds) for validation messages. It also holds the
            // visible and message values that the render function reads to draw the tip banner.
            var tip = useTip()
            // Until a sub-item is confirmed, only the problem selector, the submit button and the
            // bottom text show; onConfirmPicker then sets every row flag together.
            var showHospitalRow = ref(false)
            var showYearRow = ref(false)
            var showNameRow = ref(false)
            var showIdRow = ref(false)
            var showDescRow = ref(false)
            var nameValue = ref("")
            var idValue = ref("")
            var descValue = ref("")
            var showSubmit = ref(true)
            // tipText and responseText start with the same notice. The bottom text shows tipText
            // while submit is visible and responseText when it is hidden, and only the typeId 9
            // branch replaces responseText.
            var tipText = ref("温馨提示：\"提交\"问题后，请稍后在\"我的\"-\"意见反馈\"中查阅处理进度")
            var responseText = ref("温馨提示：\"提交\"问题后，请稍后在\"我的\"-\"意见反馈\"中查阅处理进度")
            var hospitalName = ref("")
            var yearName = ref("")
            // Committed selection: the type and child change only on a successful confirm, and the
            // hospital only through its action sheet. submitFeedback validates these, not the
            // picker drafts.
            var selectedHospital = ref<Hospital?>(null)
            var selectedType = ref<FeedbackType?>(null)
            var selectedChild = ref<FeedbackChild?>(null)
            // Label for the problem row. With type "A" and child "B" it yields "A - B", with only
            // a type it yields "A", and with nothing it yields "", which the render function swaps
            // for the placeholder text and placeholder class.
            var selectedLabel = computed(fun(): String {
                if (selectedChild.value != null) {
                    return ((selectedType.value?.type ?: "") + " - " + selectedChild.value!!.type)
                }
                if (selectedType.value != null) {
                    return selectedType.value!!.type
                }
                return ""
            }
            )
            // Picker state: pickedType and pickedChild are drafts edited while the panel is open,
            // and childList holds the children of the drafted type for the right-hand column.
            var showPicker = ref(false)
            var typeList = ref<UTSArray<FeedbackType>>(feedbackTypes)
            var childList = ref<UTSArray<FeedbackChild>>(_uA())
            var pickedType = ref<FeedbackType?>(null)
            var pickedChild = ref<FeedbackChild?>(null)
            var hospitalList = ref<UTSArray<Hospital>>(hospitals)
            var yearList = ref<UTSArray<String>>(years)
            // Seeds the drafts before the panel opens. An existing selection is restored; with no
            // selection and an empty type list, all drafts are cleared; otherwise the first type
            // and its first child are preselected, e.g. types [A(children a1, a2), B] give A and
            // a1. The type list can still be empty here if its request has not finished or failed.
            var onOpenTypePicker = fun(){
                if (selectedType.value != null) {
                    pickedType.value = selectedType.value!!
                    pickedChild.value = selectedChild.value
                    childList.value = (selectedType.value!!.child ?: _uA())
                } else if (numberEquals(typeList.value.length, 0)) {
                    pickedType.value = null
                    pickedChild.value = null
                    childList.value = _uA()
                } else {
                    pickedType.value = typeList.value[0]
                    childList.value = (typeList.value[0].child ?: _uA())
                    pickedChild.value = if (childList.value.length > 0) {
                        childList.value[0]
                    } else {
                        null
                    }
                }
                showPicker.value = true
            }
            // Changing the type always resets the child draft to that type's first child, or to
            // null when it has none, so a child from another type never stays picked.
            var onPickType = fun(item: FeedbackType){
                pickedType.value = item
                childList.value = (item.child ?: _uA())
                pickedChild.value = if (childList.value.length > 0) {
                    childList.value[0]
                } else {
                    null
                }
                ;
            }
            var onPickChild = fun(item: FeedbackChild){
                pickedChild.value = item
            }
            // Commits the drafts and sets the row flags from the child's typeId. Both drafts must
            // be non-null; a type with no children leaves pickedChild null, so confirm shows a tip
            // and keeps the panel open.
            var onConfirmPicker = fun(){
                if (pickedType.value == null) {
                    tip.show("请选择问题类型", 2000)
                    return
                }
                if (pickedChild.value == null) {
                    tip.show("请选择具体问题", 2000)
                    return
                }
                // The commit happens only after both checks pass, so a failed confirm leaves the
                // previous selection and row flags untouched.
                selectedType.value = pickedType.value!!
                selectedChild.value = pickedChild.value!!
                val selectedChildId = pickedChild.value!!.id
                val typeId = pickedChild.value!!.typeId
                // the child's typeId decides which rows are shown and whether the submit button appears
                if (numberEquals(typeId, 1)) {
                    // typeId 1 asks for hospital, year, name and ID with a submit button, but no
                    // description box.
                    showHospitalRow.value = true
                    showYearRow.value = true
                    showNameRow.value = true
                    showIdRow.value = true
                    showDescRow.value = false
                    showSubmit.value = true
                } else if (numberEquals(typeId, 2)) {
                    showSubmit.value = false
                    showHospitalRow.value = true
                    showYearRow.value = false
                    showNameRow.value = true
                    showIdRow.value = true
                    showDescRow.value = false
                    // Within typeId 2, submit stays hidden except for child ids 203 and 103. E.g.
                    // id 203 gives the hospital, name and ID rows plus submit, while another id
                    // gives the same rows with no button.
                    if (numberEquals(selectedChildId, 203) || numberEquals(selectedChildId, 103)) {
                        showSubmit.value = true
                    }
                } else if (numberEquals(typeId, 9)) {
                    // typeId 9 hides every input row and the submit button, so the bottom text
                    // switches to responseText. The child's response is used when present;
                    // otherwise whatever responseText last held stays on screen.
                    showSubmit.value = false
                    showHospitalRow.value = false
                    showYearRow.value = false
                    showNameRow.value = false
                    showIdRow.value = false
                    showDescRow.value = false
                    if (pickedChild.value!!.response != null) {
                        responseText.value = pickedChild.value!!.response!!
                    }
                } else {
                    console.log("23")
                    // Any other typeId, including the 0 used when the field was missing, shows
                    // only the description box and submit.
                    showHospitalRow.value = false
                    showYearRow.value = false
                    showNameRow.value = false
                    showIdRow.value = false
                    showDescRow.value = true
                    showSubmit.value = true
                }
                // The panel closes only on this success path. Text already typed into name, ID or
                // description is kept across confirms, and later validation looks only at rows
                // that are shown.
                showPicker.value = false
            }
            // Lists hospital names in an action sheet. tapIndex indexes hospitalList in the same
            // order as the names, so the chosen Hospital and its displayed name are stored
            // together. An empty list gives a toast instead, and dismissing the sheet changes
            // nothing.
            var onOpenHospitalPicker = fun(){
                if (numberEquals(hospitalList.value.length, 0)) {
                    uni_showToast(ShowToastOptions(title = "暂无医院数据", icon = "none"))
                    return
                }
                val itemList = hospitalList.value.map(fun(h: Hospital): String {
                    return h.name
                }
                )
                uni_showActionSheet(ShowActionSheetOptions(itemList = itemList, success = fun(res: ShowActionSheetSuccess){
                    // tapIndex counts from 0 in itemList order; the null check guards the lookup
                    // before both refs are written.
                    val item = hospitalList.value[res.tapIndex]
                    if (item != null) {
                        selectedHospital.value = item
                        hospitalName.value = item.name
                    }
                }
                , fail = fun(res: ShowActionSheetFail){}
                ))
            }
            // Same flow for years: the year strings themselves are the sheet items, and the tapped
            // one becomes yearName. The year row displays yearName, and submitFeedback checks that
            // it is not empty.
            var openYearPicker = fun(){
                if (numberEquals(yearList.value.length, 0)) {
                    uni_showToast(ShowToastOptions(title = "暂无年度数据", icon = "none"))
                    return
                }
                uni_showActionSheet(ShowActionSheetOptions(itemList = yearList.value, success = fun(res: ShowActionSheetSuccess){
                    yearName.value = yearList.value[res.tapIndex]
                }
                , fail = fun(res: ShowActionSheetFail){}
                ))
            }
            // Validates in a fixed order and stops at the first failure with a two-second tip:
            // selection first, then hospital, year, name, ID and description, each checked only
            // when its row is shown. E.g. with typeId 1 and no hospital chosen, the hospital tip
            // shows even if the name is also empty.
            var submitFeedback = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    if (selectedType.value == null || selectedChild.value == null) {
                        tip.show("请先选择问题类型", 2000)
                        return@w
                    }
                    if (showHospitalRow.value && selectedHospital.value == null) {
                        tip.show("请选择医院", 2000)
                        return@w
                    }
                    if (showYearRow.value && yearName.value == "") {
                        tip.show("请选择体检年度", 2000)
                        return@w
                    }
                    if (showNameRow.value && nameValue.value == "") {
                        tip.show("请输入姓名", 2000)
                        return@w
                    }
                    if (showIdRow.value && idValue.value == "") {
                        tip.show("请输入身份证号", 2000)
                        return@w
                    }
                    if (showDescRow.value && descValue.value == "") {
                        tip.show("请输入您的反馈", 2000)
                        return@w
                    }
                    // handleSubmitCheck receives the refs themselves rather than their current
                    // values, together with the visibility flags; its result is not awaited or
                    // used here.
                    handleSubmitCheck(selectedChild, tip, showHospitalRow, selectedHospital, showYearRow, yearName, showNameRow, nameValue, showIdRow, idValue, showDescRow, descValue, selectedType)
                })
            }
            // Loads hospitals from the data.rows array of the getExamAddr response and appends
            // each non-null row as a Hospital. Missing fields become id 0 and empty strings. A
            // thrown error ends the load quietly, and rows appended before it stay in the list.
            fun gen_fetchHospitalData_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    try {
                        val res = await(getExamAddr())
                        val data = res.getJSON("data")
                        if (data != null) {
                            val rows = data.getArray<UTSJSONObject>("rows")
                            if (rows != null) {
                                run {
                                    var i: Number = 0
                                    while (i < rows.length) {
                                        if (rows[i] != null) {
                                            hospitals.push(Hospital(id = rows[i].getNumber("id") ?: 0, name = rows[i].getString("name") ?: "", hospitalCode = rows[i].getString("hospitalCode") ?: ""))
                                        }
                                        i++
                                    }
                                }
                            }
                        }
                    } catch (err: Throwable) {
                        // a failed request leaves the hospital list empty
                    }
                })
            }
            val fetchHospitalData = ::gen_fetchHospitalData_fn
            // Loads the two-level type tree from the data array. Each entry becomes a FeedbackType
            // whose child list is built from its child array, or stays empty when that array is
            // missing. Each child keeps response as nullable, and onConfirmPicker replaces
            // responseText only when it is present.
            fun gen_fetchTwoLevelData_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    try {
                        val res = await(getFeedbackTypeTwoLevel())
                        val list = res.getArray<UTSJSONObject>("data")
                        if (list != null) {
                            run {
                                var i: Number = 0
                                while (i < list.length) {
                                    val item = list[i]
                                    val childArray = item.getArray<UTSJSONObject>("child")
                                    val children = _uA<FeedbackChild>()
                                    if (childArray != null) {
                                        run {
                                            var j: Number = 0
                                            while (j < childArray.length) {
                                                val subItem = childArray[j]
                                                children.push(FeedbackChild(typeId = subItem.getNumber("typeId") ?: 0, id = subItem.getNumber("id") ?: 0, type = subItem.getString("type") ?: "", response = subItem.getString("response")))
                                                j++
                                            }
                                        }
                                    }
                                    // The type is pushed only after its children are built, so
                                    // each appended entry is complete.
                                    feedbackTypes.push(FeedbackType(id = item.getNumber("id") ?: 0, type = item.getString("type") ?: "", child = children))
                                    i++
                                }
                            }
                        }
                    } catch (err: Throwable) {
                        // a failed request leaves the type list empty
                    }
                })
            }
            val fetchTwoLevelData = ::gen_fetchTwoLevelData_fn
            // years from the current year (at least 2023) down to 2000
            fun gen_loadYearData_fn() {
                // E.g. in 2025 this pushes "2025" down to "2000", 26 strings, newest first, which
                // is the order the action sheet lists them.
                val currentYear = Date().getFullYear()
                run {
                    var year: Number = if (currentYear < 2023) {
                        2023
                    } else {
                        currentYear
                    }
                    while (year >= 2000) {
                        years.push(year.toString(10))
                        year--
                    }
                }
            }
            val loadYearData = ::gen_loadYearData_fn
            // Both fetches start without being awaited, so they run concurrently and may still be
            // pending when the user first opens a picker. The year list is filled synchronously.
            // Each loader appends to its array and none clears it first.
            onLoad(fun(options: OnLoadOptions){
                fetchTwoLevelData()
                fetchHospitalData()
                loadYearData()
            }
            )
            // The render function rebuilds the view from the refs it reads. A hidden conditional
            // part yields a v-if comment placeholder, and each conditional part carries its own
            // key from 0 to 12, so siblings keep their identity as rows appear and disappear.
            return {
                _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "反馈问题")),
                    _cE("view", _uM("class" to "content-box"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // The tip banner shows while tip.visible is true, with tip.message as
                            // its text, above the rows in the content box.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "selector-row", "onClick" to onOpenTypePicker), _uA(
                            _cE("text", _uM("class" to "label"), "遇到的问题"),
                            _cE("text", _uM("class" to _nC(_uA("input-value", _uM("placeholder" to (selectedLabel.value == ""))))), _tD(if (selectedLabel.value != "") {
                                selectedLabel.value
                            } else {
                                "请选择"
                            }
                            ), 3),
                            _cE("image", _uM("class" to "arrow-icon", "src" to "/static/bottom.png"))
                        )),
                        if (isTrue(showHospitalRow.value)) {
                            // The hospital row and its divider are driven by the same flag, so
                            // they appear together; the year, name and ID rows below follow the
                            // same pattern.
                            _cE("view", _uM("key" to 1, "class" to "selector-row", "onClick" to onOpenHospitalPicker), _uA(
                                _cE("text", _uM("class" to "label"), "医院"),
                                _cE("text", _uM("class" to _nC(_uA("input-value", _uM("placeholder" to (hospitalName.value == ""))))), _tD(if (hospitalName.value != "") {
                                    hospitalName.value
                                } else {
                                    "请选择"
                                }
                                ), 3),
                                _cE("image", _uM("class" to "arrow-icon", "src" to "/static/bottom.png"))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showHospitalRow.value)) {
                            _cE("view", _uM("key" to 2, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showYearRow.value)) {
                            _cE("view", _uM("key" to 3, "class" to "selector-row", "onClick" to openYearPicker), _uA(
                                _cE("text", _uM("class" to "label"), "体检年度"),
                                _cE("text", _uM("class" to _nC(_uA("input-value", _uM("placeholder" to (yearName.value == ""))))), _tD(if (yearName.value != "") {
                                    yearName.value
                                } else {
                                    "请选择"
                                }
                                ), 3),
                                _cE("image", _uM("class" to "arrow-icon", "src" to "/static/bottom.png"))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showYearRow.value)) {
                            _cE("view", _uM("key" to 4, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showNameRow.value)) {
                            _cE("view", _uM("key" to 5, "class" to "input-row"), _uA(
                                _cE("text", _uM("class" to "label"), "姓名"),
                                _cE("input", _uM("class" to "input-field", "modelValue" to nameValue.value, "onInput" to fun(`$event`: UniInputEvent){
                                    nameValue.value = `$event`.detail.value
                                }
                                , "placeholder" to "请输入姓名"), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showNameRow.value)) {
                            _cE("view", _uM("key" to 6, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showIdRow.value)) {
                            _cE("view", _uM("key" to 7, "class" to "input-row"), _uA(
                                _cE("text", _uM("class" to "label"), "身份证"),
                                _cE("input", _uM("class" to "input-field", "modelValue" to idValue.value, "onInput" to fun(`$event`: UniInputEvent){
                                    idValue.value = `$event`.detail.value
                                }
                                , "placeholder" to "请输入身份证号"), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showIdRow.value)) {
                            _cE("view", _uM("key" to 8, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showDescRow.value)) {
                            _cE("textarea", _uM("key" to 9, "class" to "desc-input", "modelValue" to descValue.value, "onInput" to fun(`$event`: UniInputEvent){
                                descValue.value = `$event`.detail.value
                            }
                            , "placeholder" to "请描述您遇到的问题，谢谢您的反馈"), null, 40, _uA(
                                "modelValue",
                                "onInput"
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showDescRow.value)) {
                            _cE("view", _uM("key" to 10, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(showSubmit.value)) {
                            // Submit shows whenever showSubmit is true, including before any
                            // selection; in that case submitFeedback stops at its first check.
                            _cE("button", _uM("key" to 11, "class" to "submit-btn", "onClick" to submitFeedback), "提交")
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "static-tip"), _uA(
                            _cE("text", _uM("class" to _nC(if (showSubmit.value) {
                                "tips-text"
                            } else {
                                "response-text"
                            }
                            )), _tD(if (showSubmit.value) {
                                // Bottom text shows the notice in tips-text style while submit is
                                // visible, otherwise responseText in the response-text style.
                                tipText.value
                            } else {
                                responseText.value
                            }
                            ), 3)
                        )),
                        _cE("view", _uM("style" to _nS(_uM("flex" to "1"))), null, 4),
                        if (isTrue(showPicker.value)) {
                            // The picker panel is drawn only while showPicker is true. It is
                            // absolutely positioned at the bottom of content-box, 210 high, over
                            // the rows.
                            _cE("view", _uM("key" to 12, "class" to "picker-panel"), _uA(
                                _cE("view", _uM("class" to "divider")),
                                _cE("view", _uM("class" to "picker-btns"), _uA(
                                    _cE("button", _uM("class" to "picker-btn", "onClick" to fun(){
                                        // Cancel only hides the panel. The next open reseeds the
                                        // drafts from the committed selection, or from the first
                                        // type, so nothing picked here persists.
                                        showPicker.value = false
                                    }
                                    ), "取消", 8, _uA(
                                        "onClick"
                                    )),
                                    _cE("button", _uM("class" to "picker-btn", "onClick" to onConfirmPicker), "确定")
                                )),
                                _cE("view", _uM("class" to "picker-body"), _uA(
                                    _cE("scroll-view", _uM("class" to "type-list", "scroll-y" to true), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(typeList.value, fun(item, __key, __index, _cached): Any {
                                            // Each type entry is keyed by its id, and tapping it
                                            // replaces the draft type and the right column's
                                            // children. Its text is blue when its id matches
                                            // pickedType's id and grey otherwise.
                                            return _cE("view", _uM("key" to item.id, "class" to "type-item", "onClick" to fun(){
                                                onPickType(item)
                                            }
                                            ), _uA(
                                                _cE("text", _uM("class" to "type-item-text", "style" to _nS(_uM("color" to (if (numberEquals(pickedType.value?.id, item.id)) {
                                                    "#007aff"
                                                } else {
                                                    "#999999"
                                                }
                                                )))), _tD(item.type), 5)
                                            ), 8, _uA(
                                                "onClick"
                                            ))
                                        }
                                        ), 128)
                                    )),
                                    _cE("scroll-view", _uM("class" to "child-list", "scroll-y" to true), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(childList.value, fun(item, __key, __index, _cached): Any {
                                            // Child entries come from childList, the children of
                                            // the drafted type. Tapping one only sets pickedChild;
                                            // nothing is committed until the confirm button runs
                                            // onConfirmPicker.
                                            return _cE("view", _uM("key" to item.id, "class" to "type-item", "onClick" to fun(){
                                                onPickChild(item)
                                            }
                                            ), _uA(
                                                _cE("text", _uM("class" to "type-item-text", "style" to _nS(_uM("color" to (if (numberEquals(pickedChild.value?.id, item.id)) {
                                                    "#007aff"
                                                } else {
                                                    "#999999"
                                                }
                                                )))), _tD(item.type), 5)
                                            ), 8, _uA(
                                                "onClick"
                                            ))
                                        }
                                        ), 128)
                                    ))
                                ))
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                    ))
                ))
            }
            ;
        }
        ;
    }
}
