/*
 * Runs a form page that creates or edits a record for an examined person. setup builds reactive
 * form state, registers an onLoad hook and returns a render function that binds the inputs and
 * radio groups to that state. onLoad loads the nation, education and profession option lists one
 * after another. When an "item" query parameter is present, it also URL-decodes and parses that
 * parameter as JSON to prefill the form and switch the title. Tapping a picker row opens an action
 * sheet over the loaded list. Submitting validates the ID number and mobile, calls
 * addOrEditCheckUser, and only on a zero response code emits "refresh" and navigates back.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$emit` as uni__emit
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.showActionSheet as uni_showActionSheet
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.UniRadioGroupChangeEvent
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

/**
 * Page subclass whose behavior lives in the companion's setup function and style tables; the
 * constructor only forwards the component instance and renderer to Page.
 */
open class GenPagesProfileUpdateExaminer : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String) : super(__ins, __renderer) {}

    companion object {
        /**
         * setup runs once per page instance, and every value it declares is captured by the
         * closures below, so formData and the option lists live as long as that page instance.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE", "UNCHECKED_CAST")
        var setup: (__props: GenPagesProfileUpdateExaminer) -> Any? = fun(__props): Any? {
            // The non-null assertion means setup must run while a component instance is current;
            // otherwise it throws before any state is created.
            val __ins = getCurrentInstance()!!;
            val _ctx = __ins.proxy as GenPagesProfileUpdateExaminer;
            val _cache = __ins.renderCache;
            // Read once at setup and used as the pixel height of the status-bar spacer view, so it
            // does not follow later changes in status bar height.
            val statusBarHeight = ref(getStatusBarHeight());
            // The tip's visible and message values drive the inline tip view in the render
            // function; validation failures and prefill errors call show with a message and 3000.
            val tip = useTip();
            // Starts as the add-mode title and changes only in onLoad, after an item parameter has
            // been parsed without error.
            val titleText = ref("新增受检人");
            // The three option lists start empty, so a picker opened before its fetch completes
            // shows an action sheet with no items.
            val nationList = ref<UTSArray<String>>(UTSArray<String>());
            val educationList = ref<UTSArray<String>>(UTSArray<String>());
            val professionList = ref<UTSArray<String>>(UTSArray<String>());
            // Defaults for a new record: id null, sex preset to the first radio value, text fields
            // empty and both flags false; onLoad also uses these as fallbacks when the item JSON
            // lacks a key.
            val initialForm: MExaminer2 = MExaminer2(null, "", "男", "", "", "", "", "", false, false);
            // formData is built field by field from initialForm as a separate object, so edits to
            // formData leave the fallback values in initialForm unchanged; assigning its fields
            // re-renders the bound controls.
            val formData = reactive(MExaminer2(
                id = initialForm.id,
                realname = initialForm.realname,
                sex = initialForm.sex,
                idCard = initialForm.idCard,
                mobile = initialForm.mobile,
                nation = initialForm.nation,
                education = initialForm.education,
                profession = initialForm.profession,
                isMarried = initialForm.isMarried,
                isPregnancy = initialForm.isPregnancy
            )
            );
            // 性别单选
            val onSexChange = fun(e: UniRadioGroupChangeEvent){
                // detail.value is the value attribute of the selected radio, so formData.sex
                // becomes exactly one of the two strings given to the sex radios in the render
                // function.
                formData.sex = e.detail.value
            }
            ;
            // 婚姻状态切换（已婚/未婚）
            val onMarriedToggle = fun(){
                // The event is not read; the flag is flipped, and because the radios' checked
                // bindings read isMarried, each change moves the selection to the other option.
                formData.isMarried = !formData.isMarried
            }
            ;
            // 是否备孕、怀孕或哺乳期（是/否）
            val onPregnancyToggle = fun(){
                // Same pattern as the marital toggle: the flag flips on every change event, and
                // both pregnancy radios derive their checked state from it.
                formData.isPregnancy = !formData.isPregnancy
            }
            ;
            // 民族选择
            val onNationClick = fun(){
                // The action sheet lists the current nationList, and the success callback indexes
                // that same ref, so tapIndex maps straight to the shown entry; cancelling calls no
                // success handler and leaves the nation as it was.
                uni_showActionSheet(ShowActionSheetOptions(itemList = nationList.value, success = fun(res: ShowActionSheetSuccess){
                    formData.nation = nationList.value[res.tapIndex]
                }
                ))
            }
            ;
            // 文化程度选择
            val onEducationClick = fun(){
                // Same flow as the nation picker, reading from and writing to the education list
                // and field.
                uni_showActionSheet(ShowActionSheetOptions(itemList = educationList.value, success = fun(res: ShowActionSheetSuccess){
                    formData.education = educationList.value[res.tapIndex]
                }
                ))
            }
            ;
            // 职业类型选择
            val onProfessionClick = fun(){
                // Same flow as the nation picker, for the profession list and field.
                uni_showActionSheet(ShowActionSheetOptions(itemList = professionList.value, success = fun(res: ShowActionSheetSuccess){
                    formData.profession = professionList.value[res.tapIndex]
                }
                ))
            }
            ;
            // Checks run in a fixed order, and the first failure shows a tip and returns before
            // any network call. For example, an empty ID stops at the first check, and a valid ID
            // with mobile "12345" stops at the phone check if isValidPhone rejects it.
            val onSubmit = fun(): UTSPromise<Unit> {
                return wrapUTSPromise({
                    if (formData.idCard == "") {
                        console.log("身份证号", formData.idCard);
                        tip.show("身份证号不能为空", 3000);
                        return@wrapUTSPromise
                    }
                    // Reached only with a non-empty ID number, so isValidIdCard is never asked
                    // about an empty string here.
                    if (!isValidIdCard(formData.idCard)) {
                        tip.show("身份证号不合规", 3000);
                        return@wrapUTSPromise
                    }
                    // The mobile checks run only after the ID number has passed both of its
                    // checks, so the user sees one error at a time.
                    if (formData.mobile == "") {
                        tip.show("手机号不能为空", 3000);
                        return@wrapUTSPromise
                    }
                    // 校验手机号合法性
                    if (!isValidPhone(formData.mobile)) {
                        tip.show("手机号不合规", 3000);
                        return@wrapUTSPromise
                    }
                    console.log("提交数据：", formData);
                    try {
                        // Both flags go to the request as strings, with true sent as "1" and false
                        // as "0"; for example, isMarried false and isPregnancy true send "0" and
                        // "1". id stays null unless onLoad filled it from the item parameter.
                        val res = await(addOrEditCheckUser(formData.id, formData.realname, formData.sex, formData.idCard, formData.mobile, formData.nation, formData.education, formData.profession, if (!formData.isMarried) {
                            "0"
                        } else {
                            "1"
                        }, if (formData.isPregnancy) {
                            "1"
                        } else {
                            "0"
                        }));
                        // If the awaited result is not a UTSJSONObject, this cast throws, and the
                        // catch below shows the generic network error text.
                        val obj = res as UTSJSONObject
                        // Only a numeric code of 0 counts as success and falls through to the
                        // refresh and back navigation; any other code shows the server msg, or a
                        // fixed failure text when msg is absent, and keeps the page open.
                        if (numberEquals(obj.getNumber("code"), 0)) {
                            uni_showToast(ShowToastOptions(title = "保存成功", icon = "success"))
                        } else {
                            uni_showToast(ShowToastOptions(title = obj.getString("msg") ?: "保存失败", icon = "none"))
                            return@wrapUTSPromise
                        }
                    } catch (error: Throwable) {
                        // A UTSError shows its own message; any other Throwable, such as a failed
                        // cast, shows the fixed network error text instead.
                        val errMsg: String = if (error is UTSError) {
                            error.message
                        } else {
                            "网络错误"
                        }
                        uni_showToast(ShowToastOptions(title = errMsg, icon = "none"))
                        return@wrapUTSPromise
                    }
                    // This runs only after a successful save, so the list page is asked to refresh
                    // and this page closes. The validation returns and the failure branches above
                    // skip it, keeping the entered data on the page.
                    uni__emit("refresh", null)
                    // Closing the page is the last step, so the refresh event has already been
                    // emitted when the previous page becomes visible again.
                    uni_navigateBack(null)
                }
                )
            }
            ;
            // 获取民族列表
            val fetchNationList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise({
                    try {
                        val res = await(getNationList()) as UTSJSONObject;
                        val dataObj = res.getJSON("data");
                        if (dataObj != null) {
                            val rows = dataObj.getArray("rows");
                            if (rows != null) {
                                val names: UTSArray<String> = UTSArray<String>()
                                // i is a Number so that it compares directly with rows.length in
                                // the loop condition.
                                var i: Number = 0
                                while (i < rows.length) {
                                    val item = rows[i] as UTSJSONObject
                                    names.push(item.getString("nation") ?: "")
                                    i++
                                }
                                // The list is built in a local array and assigned once, so the ref
                                // changes a single time and the picker never sees a half-filled
                                // list.
                                nationList.value = names
                            }
                        }
                    } catch (error: Throwable) {}
                }
                )
            }
            ;
            // 获取文化程度
            val fetchEducationList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise({
                    try {
                        val res = await(getEducationList()) as UTSJSONObject;
                        val dataObj = res.getJSON("data");
                        if (dataObj != null) {
                            val rows = dataObj.getArray("rows");
                            if (rows != null) {
                                val names: UTSArray<String> = UTSArray<String>()
                                var i: Number = 0
                                while (i < rows.length) {
                                    val item = rows[i] as UTSJSONObject
                                    names.push(item.getString("education") ?: "")
                                    i++
                                }
                                educationList.value = names
                            }
                        }
                    } catch (error: Throwable) {}
                }
                )
            }
            ;
            // 获取职业列表
            val fetchProfessionList = fun(): UTSPromise<Unit> {
                return wrapUTSPromise({
                    try {
                        val res = await(getProfessionList()) as UTSJSONObject;
                        val dataObj = res.getJSON("data");
                        if (dataObj != null) {
                            val rows = dataObj.getArray("rows");
                            if (rows != null) {
                                val names: UTSArray<String> = UTSArray<String>()
                                var i: Number = 0
                                while (i < rows.length) {
                                    val item = rows[i] as UTSJSONObject
                                    names.push(item.getString("profession") ?: "")
                                    i++
                                }
                                professionList.value = names
                            }
                        }
                    } catch (error: Throwable) {}
                }
                )
            }
            ;
            // 一次性获取所有选项列表
            val fetchAllSelections = fun(): UTSPromise<Unit> {
                return wrapUTSPromise({
                    await(fetchNationList());
                    await(fetchEducationList());
                    await(fetchProfessionList())
                }
                )
            }
            ;
            onLoad(fun(options: OnLoadOptions) {
                // The returned promise is not awaited, so the form prefill below runs before the
                // option lists arrive.
                fetchAllSelections()
                // A missing item parameter becomes an empty string, which keeps the page in add
                // mode with the initial defaults.
                val itemStr = options["item"] ?: "";
                // !!! 关键：只有存在 item 并且不为空才解析
                if (itemStr != "") {
                    try {
                        // A null or empty decoded string skips the prefill and leaves the add-mode
                        // title in place.
                        val decoded = decodeURIComponent(itemStr) ?: ""
                        if (decoded != "") {
                            // Malformed JSON, or a value that is not an object, throws here before
                            // any field is assigned; the catch then logs the error and shows a
                            // load-failure tip.
                            val obj = JSON.parse(decoded) as UTSJSONObject
                            console.log("sex", obj.get("sex"))
                            // 明确指定不为空，确保类型为 String
                            formData.id = obj.getString("id") ?: initialForm.id
                            formData.realname = obj.getString("realname") ?: initialForm.realname
                            // A direct String cast is used here, so a non-string sex such as the
                            // number 1 throws after id and realname are already set; the title
                            // stays in add mode and the tip is shown.
                            formData.sex = (obj.get("sex") as String?) ?: initialForm.sex
                            formData.idCard = (obj.get("idCard") as String?) ?: initialForm.idCard
                            formData.mobile = (obj.get("mobile") as String?) ?: initialForm.mobile
                            formData.nation = (obj.get("nation") as String?) ?: initialForm.nation
                            formData.education =
                                (obj.get("education") as String?) ?: initialForm.education
                            formData.profession =
                                (obj.get("profession") as String?) ?: initialForm.profession
                            // A missing key falls back to the default; a present boolean replaces
                            // it, and that in turn sets which marital radio is checked.
                            formData.isMarried = obj.getBoolean("isMarried") ?: initialForm.isMarried
                            formData.isPregnancy =
                                obj.getBoolean("isPregnancy") ?: initialForm.isMarried

                            console.log("解析后的数据:", obj)
                            console.log("提取到的formData:", formData)

                            // The title switches to edit mode only after every field above has
                            // been assigned without throwing.
                            titleText.value = "修改受检人"
                        }
                    } catch (e: Throwable) {
                        console.error("参数解析失败:", e)
                        tip.show("数据加载失败", 3000)
                    }
                }
            }
            )
            // The returned function is the render function; it runs again whenever the reactive
            // values it reads, such as formData, titleText or the tip state, change.
            return fun(): Any? {
                // The radio and radio-group components are looked up by tag name on every render
                // and reused for all three radio groups below.
                val _component_radio = resolveComponent("radio")
                val _component_radio_group = resolveComponent("radio-group")
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to titleText.value), null, 8, _uA("title")),
                    _cE("scroll-view", _uM("class" to "form-scroll", "scroll-y" to "", "show-scrollbar" to false), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // The tip block is part of the tree only while tip.visible is true,
                            // and its text follows tip.message.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "form-card"), _uA(
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label"), "姓名"),
                                _cE("input", _uM("class" to "input", "modelValue" to formData.realname, "onInput" to fun(`$event`: UniInputEvent){
                                    // Each text input writes its new value straight into formData,
                                    // and modelValue reads it back on the next render, keeping the
                                    // field and the input in sync.
                                    formData.realname = `$event`.detail.value
                                }, "placeholder" to "请输入"), null, 40, _uA("modelValue", "onInput"))
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label"), "性别"),
                                _cV(_component_radio_group, _uM("class" to "radio-group", "onChange" to onSexChange), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                                    // The slot content is rebuilt on every render, so the checked
                                    // flags always reflect the current formData.sex.
                                    return _uA(
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "男", "checked" to (formData.sex == "男"), "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "男")
                                        )),
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "女", "checked" to (formData.sex == "女"), "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "女")
                                        ))
                                    )
                                }), "_" to 1))
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label"), "身份证号"),
                                _cE("input", _uM("class" to "input", "modelValue" to formData.idCard, "onInput" to fun(`$event`: UniInputEvent){
                                    // The ID number is stored exactly as typed, with no trimming,
                                    // so surrounding spaces reach isValidIdCard at submit.
                                    formData.idCard = `$event`.detail.value
                                }, "placeholder" to "请输入"), null, 40, _uA("modelValue", "onInput"))
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label"), "手机号码"),
                                _cE("input", _uM("class" to "input", "modelValue" to formData.mobile, "onInput" to fun(`$event`: UniInputEvent){
                                    // The number type and an 11-character limit restrict what can
                                    // be typed, but isValidPhone still runs at submit, including
                                    // on prefilled values.
                                    formData.mobile = `$event`.detail.value
                                }, "placeholder" to "请输入", "type" to "number", "maxlength" to 11), null, 40, _uA("modelValue", "onInput"))
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item", "onClick" to onNationClick), _uA(
                                _cE("text", _uM("class" to "label"), "民族"),
                                _cE("text", _uM("class" to _nC(_uA("value", _uM("placeholder" to (formData.nation == ""))))), _tD(if (formData.nation != "") {
                                    // An empty nation shows the choose prompt and adds the
                                    // placeholder class next to value, which the ".value " rule in
                                    // styles0 colors grey.
                                    formData.nation
                                } else {
                                    "请选择"
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item", "onClick" to onEducationClick), _uA(
                                _cE("text", _uM("class" to "label"), "文化程度"),
                                _cE("text", _uM("class" to _nC(_uA("value", _uM("placeholder" to (formData.education == ""))))), _tD(if (formData.education != "") {
                                    // Same display rule as nation: the chosen education text, or
                                    // the prompt with the placeholder class when the field is
                                    // empty.
                                    formData.education
                                } else {
                                    "请选择"
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item", "onClick" to onProfessionClick), _uA(
                                _cE("text", _uM("class" to "label"), "职业类型"),
                                _cE("text", _uM("class" to _nC(_uA("value", _uM("placeholder" to (formData.profession == ""))))), _tD(if (formData.profession != "") {
                                    // Same display rule as nation, applied to the profession
                                    // field.
                                    formData.profession
                                } else {
                                    "请选择"
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label"), "婚姻状态"),
                                _cV(_component_radio_group, _uM("class" to "radio-group", "onChange" to onMarriedToggle), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                                    // The checked state comes only from isMarried, so the first
                                    // radio is checked when the flag is false and the second when
                                    // it is true.
                                    return _uA(
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "未婚", "checked" to !formData.isMarried, "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "未婚")
                                        )),
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "已婚(含离异)", "checked" to formData.isMarried, "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "已婚(含离异)")
                                        ))
                                    )
                                }), "_" to 1))
                            )),
                            _cE("view", _uM("class" to "divider")),
                            _cE("view", _uM("class" to "form-item"), _uA(
                                _cE("text", _uM("class" to "label label-pregnancy"), "是否备孕、怀孕或哺乳期"),
                                _cV(_component_radio_group, _uM("class" to "radio-group", "onChange" to onPregnancyToggle), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                                    // Opposite mapping to the marital group: the first radio here
                                    // is checked when isPregnancy is true, and the second when it
                                    // is false.
                                    return _uA(
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "是", "checked" to formData.isPregnancy, "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "是")
                                        )),
                                        _cE("view", _uM("class" to "radio-label"), _uA(
                                            _cV(_component_radio, _uM("value" to "否", "checked" to !formData.isPregnancy, "color" to "#1E88E5"), null, 8, _uA("checked")),
                                            _cE("text", null, "否")
                                        ))
                                    )
                                }), "_" to 1))
                            ))
                        )),
                        _cE("view", _uM("class" to "bottom-placeholder"))
                    )),
                    _cE("view", _uM("class" to "button-wrapper"), _uA(
                        _cE("text", _uM("class" to "submit-btn", "onClick" to onSubmit), "保存")
                    ))
                ))
            }
        }
        /**
         * Computed once, on first access, by passing styles0 through normalization; after that,
         * every read reuses the same map.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        /**
         * A getter that builds a new map on every read; styles reads it only once, inside its lazy
         * initializer.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The placeholder entry is nested under a ".value " key instead of being a flat
                // rule, giving grey text to elements that carry both the value and placeholder
                // classes, which is how the empty picker texts are drawn.
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "form-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "position" to "relative")), "form-card" to _pS(_uM("marginTop" to "40rpx", "backgroundColor" to "#ffffff", "paddingTop" to 0, "paddingRight" to "20rpx", "paddingBottom" to 0, "paddingLeft" to "20rpx")), "form-item" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to "100rpx", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "position" to "relative", "width" to "100%")), "label" to _pS(_uM("width" to "140rpx", "flexShrink" to 0, "fontSize" to "32rpx", "color" to "#333333")), "label-pregnancy" to _pS(_uM("width" to "220rpx")), "input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "80rpx", "fontSize" to "32rpx", "paddingTop" to 0, "paddingRight" to "16rpx", "paddingBottom" to 0, "paddingLeft" to "16rpx", "boxSizing" to "border-box")), "value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to "32rpx", "color" to "#333333", "paddingTop" to 0, "paddingRight" to "16rpx", "paddingBottom" to 0, "paddingLeft" to "16rpx")), "placeholder" to _uM(".value " to _uM("color" to "#999999")), "arrow" to _pS(_uM("fontSize" to "40rpx", "color" to "#cccccc", "marginRight" to "10rpx")), "divider" to _pS(_uM("height" to "2rpx", "backgroundColor" to "#f0f0f0")), "radio-group" to _pS(_uM("display" to "flex", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "alignItems" to "center", "flexWrap" to "wrap", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0)), "radio-label" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "marginRight" to "40rpx", "fontSize" to "32rpx", "color" to "#333333")), "bottom-placeholder" to _pS(_uM("height" to "120rpx")), "button-wrapper" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to "30rpx", "paddingLeft" to "40rpx", "flexShrink" to 0, "backgroundColor" to "#f5f9fc", "alignItems" to "center", "justifyContent" to "center")), "submit-btn" to _pS(_uM("width" to "100%", "height" to "100rpx", "backgroundImage" to "linear-gradient(135deg, #1E88E5, #1565C0)", "backgroundColor" to "rgba(0,0,0,0)", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "color" to "#ffffff", "fontSize" to "36rpx", "lineHeight" to "100rpx", "fontWeight" to 500, "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center")))
            }
        /**
         * Attributes passed to the page by its parent fall through to its root element, since
         * inheritAttrs is true.
         */
        var inheritAttrs = true
        /**
         * The page declares no injections, emitted events, props or local components, so these
         * tables are empty and the radio components are resolved by name in the render function.
         */
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
