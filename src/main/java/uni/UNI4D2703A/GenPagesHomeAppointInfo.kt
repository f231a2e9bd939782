/*
 * Drives the appointment form for a health-check package. It collects the examinee's details,
 * works out which package items must be dropped and what the price becomes, then hands off to
 * order creation and the payment confirmation page. The setup function owns all page state as refs
 * plus one reactive form, registers load and unload hooks, and returns a render closure that
 * passes that state to renderContent. Changes to the ID number, marital state or pregnancy state
 * rerun calculateDeleteLists (which calls filterItems) and then calcAllPrice; a VIP change reruns
 * only calcAllPrice. Paying validates the form, may show a confirmation dialog first, then calls
 * handleAppointmentAndGoToConfirm.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.compareTo
import io.dcloud.uts.numberEquals
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uts.JSON
import io.dcloud.uts.console
import io.dcloud.uts.encodeURIComponent
import io.dcloud.uts.inc
import io.dcloud.uts.toString
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComputedRef
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.parseFloat
import io.dcloud.uts.plus
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.extapi.`$on` as uni__on
import io.dcloud.uniapp.extapi.`$off` as uni__off
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.reactive
import io.dcloud.uniapp.vue.ref
import io.dcloud.uts.includes
import io.dcloud.uts.minus
import io.dcloud.uts.parseInt
import io.dcloud.uts.split

/**
 * Page class whose behaviour lives almost entirely in its companion; the one instance method,
 * filterItems, is reached from setup through its __props argument, which has this same type.
 */
open class GenPagesHomeAppointInfo : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)

    // Sorts the appointment items into the married, pregnancy, age and senior lists
    // together with the matching lists of items to delete.
    private fun filterItems(pregnancyItems: Ref<UTSArray<UTSJSONObject>>, marriedItems: Ref<UTSArray<UTSJSONObject>>, ageItems: Ref<UTSArray<UTSJSONObject>>, seniorItems: Ref<UTSArray<UTSJSONObject>>, pregnancyDeletes: Ref<UTSArray<DeleteItem>>, marriedDeletes: Ref<UTSArray<DeleteItem>>, ageDeletes: Ref<UTSArray<DeleteItem>>, hasSenior: Ref<Boolean>, getAgeFn: (idCard: String, birthDate: String) -> Number, formData: FormDataType, birthDateRef: Ref<String>, itemsListRef: Ref<UTSArray<UTSJSONObject>>, statusRef: Ref<Number>): Unit {
        // Every output list and the senior flag are reset before anything is added, so each call
        // rebuilds the results from the current form alone. Results from an earlier marital,
        // pregnancy or ID state never linger, and two calls with the same input give the same
        // lists.
        pregnancyItems.value = UTSArray();
        marriedItems.value = UTSArray();
        ageItems.value = UTSArray();
        seniorItems.value = UTSArray();
        pregnancyDeletes.value = UTSArray();
        marriedDeletes.value = UTSArray();
        ageDeletes.value = UTSArray();
        hasSenior.value = false;
        // The age is computed once per call from the form's ID number and the exam date held in
        // birthDateRef. When the ID number fails validation getAgeFn yields 0, which makes every
        // item with a positive ageLower look too young; calculateDeleteLists discards the age
        // results in that case.
        val age = getAgeFn(formData.idCard, birthDateRef.value);
        // Each entry of itemsListRef is a group that holds an items array; a group without one is
        // skipped. One item can land in several of the four lists when more than one rule applies
        // to it.
        for(listItem in itemsListRef.value) {
            val items = listItem.getArray<UTSJSONObject>("items");
            if (items != null) {
                for(item in items) {
                    // Missing fields fall back to neutral values: an empty name, price 0, both
                    // cancel flags false and both age bounds 0. A bound of 0 means that side has
                    // no limit in the age test below.
                    val itemName = item.getString("itemName") ?: "";
                    val price = item.getNumber("price") ?: 0;
                    val isCancelableMarried = item.getBoolean("isCancelableMarried") ?: false;
                    val isCancelablePregnancy = item.getBoolean("isCancelablePregnancy") ?: false;
                    val ageLower = item.getNumber("ageLower") ?: 0;
                    val ageUpper = item.getNumber("ageUpper") ?: 0;
                    val basExamFeeItemId = item.getString("basExamFeeItemId") ?: "";
                    // 非婚
                    if (isCancelableMarried && !formData.isMarried) {
                        // Reached when the item is marked cancelable for unmarried examinees and
                        // the form says not married. The raw item is pushed every time it occurs,
                        // but its DeleteItem is added only when no entry with the same name exists
                        // yet, so the notice lists each name once while the raw list may hold
                        // repeats.
                        marriedItems.value.push(item);
                        if (!marriedDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            marriedDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 孕检
                    if (isCancelablePregnancy && formData.isPregnancy) {
                        // Same pattern for pregnancy: the item is dropped only while the form
                        // marks pregnancy. The DeleteItem is deduplicated by name; the raw item is
                        // not.
                        pregnancyItems.value.push(item);
                        if (!pregnancyDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            pregnancyDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 年龄不支持
                    if (ageLower > 0 && age < ageLower || ageUpper > 0 && age > ageUpper) {
                        // Because && binds tighter than ||, the test reads (lower bound set and
                        // age below it) or (upper bound set and age above it). With ageLower 40,
                        // ageUpper 0 and age 35 the item is dropped; with age 40 it stays, so both
                        // bounds are inclusive.
                        ageItems.value.push(item);
                        if (!ageDeletes.value.some(fun (d: DeleteItem): Boolean {
                                return d.name == itemName;
                            }
                        )) {
                            ageDeletes.value.push(DeleteItem(itemName, price));
                        }
                    }
                    // 老年人
                    if (numberEquals(statusRef.value, 1) && age >= 70 && basExamFeeItemId == "2021") {
                        // Requires statusRef to equal 1, an age of at least 70 and a matching fee
                        // item id. Unlike the other three rules no DeleteItem is built here; only
                        // the senior flag is raised, and calculateDeleteLists builds the price
                        // entries from seniorItems afterwards.
                        seniorItems.value.push(item);
                        hasSenior.value = true;
                    }
                }
            }
        }
    }

    /**
     * Companion holding the page's component options, the setup function, three list fetchers,
     * three standalone lambdas for loading data, notices and order creation, the render builder
     * and the style table.
     */
    companion object {
    /**
     * Resolves to a UTSArray of nation names, or to Unit when the request throws, the response is
     * not a JSON object, or data.rows is absent. A caller has to check the resolved value's type
     * rather than assume a list.
     */
    fun gen_fetchNationList_fn(): UTSPromise<Any?> {
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getNationList());
            }
             catch (e: Throwable) {
                // A failed request is absorbed here, so the returned promise resolves with Unit
                // instead of rejecting.
                return@w Unit;
            }
            try {
                // The cast sits inside the second try, so a response of any other shape also ends
                // in Unit rather than an exception reaching the caller.
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val nationItem = item as UTSJSONObject;
                            // A row without a nation string contributes an empty string, keeping
                            // the result the same length as rows.
                            list.push(nationItem.getString("nation") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            // Reached when data or rows is missing, or when reading a row threw partway through;
            // any partly built list is dropped.
            return@w Unit;
        });
    }

    /**
     * Same flow as gen_fetchNationList_fn but reads the education field of each row; resolves to
     * the list, or to Unit on a failed request or a response without data.rows.
     */
    fun gen_fetchEducationList_fn(): UTSPromise<Any?> {
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getEducationList());
            }
             catch (e: Throwable) {
                return@w Unit;
            }
            try {
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val eduItem = item as UTSJSONObject;
                            list.push(eduItem.getString("education") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            return@w Unit;
        });
    }

    /**
     * Same flow again for the profession field of each row, with the same Unit result on any
     * failure.
     */
    fun gen_fetchProfessionList_fn(): UTSPromise<Any?> {
        return wrapUTSPromise(suspend w@{
            var res: Any?;
            try {
                res = await(getProfessionList());
            }
             catch (e: Throwable) {
                return@w Unit;
            }
            try {
                val data = res as UTSJSONObject;
                val json = data.getJSON("data");
                if (json != null) {
                    val rows = json.getArray("rows");
                    if (rows != null) {
                        val list: UTSArray<String> = UTSArray();
                        for(item in rows){
                            val proItem = item as UTSJSONObject;
                            list.push(proItem.getString("profession") ?: "");
                        }
                        return@w list;
                    }
                }
            }
             catch (e: Throwable) {}
            return@w Unit;
        });
    }
        /**
         * Built on first access from getStyles0 and reused for every later access.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                getStyles0()
            ))
        }
        var inheritAttrs = true;
        /**
         * The page declares no injections, emits, props or child component registrations; all
         * inputs arrive through the load options and storage instead.
         */
        var inject: Map<String, Map<String, Any?>> = _uM();
        var emits: Map<String, Any?> = _uM();
        var props = _nP(_uM());
        var propsNeedCastKeys: UTSArray<String> = UTSArray();
        var components: Map<String, CreateVueComponent> = _uM();
        /**
         * Runs once per page instance. It creates every piece of state, defines the handlers that
         * change it, hooks onLoad and onUnload, and returns the render closure. The state lives
         * only in this closure, so each handler and the render function share the same refs.
         */
        var setup: (__props: GenPagesHomeAppointInfo) -> Any? = fun(__props: GenPagesHomeAppointInfo): Any? {
            // getCurrentInstance is only meaningful while setup is running, which is why it is
            // read here at the top.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomeAppointInfo
            val _cache = __ins.renderCache
            // Read once at setup; scrollHeight below is derived from this first value and is not
            // recomputed later.
            val statusBarHeight = ref(getStatusBarHeight())
            val tip = useTip()
            // 状态栏和导航栏以下的可滚动高度
            val scrollHeight = ref<Number>(uni_getSystemInfoSync().windowHeight - statusBarHeight.value - 44)
            val dialogVisible = ref(false)
            // The single reactive form object. The render code and handlers read and write its
            // fields directly, and the same object is passed to filterItems, the picker helpers,
            // the examiner import listener and the submit handler.
            val formData = reactive(FormDataType(sex = "", name = "", idCard = "", mobile = "", patientCard = "", nation = "", education = "", profession = "", isMarried = false, isPregnancy = false, isVip = false, needMail = false, bookDate = "", mailAddress = ""))
            val addrId = ref<Number>(0)
            val hospitalName = ref("")
            val packageId = ref<Number>(0)
            val packageName = ref("")
            // originalPrice and totalPrice are kept as strings and parsed with parseFloat whenever
            // arithmetic is needed, then written back as base-10 strings.
            val originalPrice = ref("0")
            val totalPrice = ref("0")
            val sex = ref("")
            // 1 表示需要填写就诊卡号
            val patientType = ref<Number>(0)
            val hasVip = ref("0")
            val vipPrice = ref<Number>(0)
            val vipBasExamFeeltemld = ref("")
            val vipIdExamFeeltem = ref("")
            // Groups of package items, each carrying an items array, in the shape filterItems
            // walks through.
            val detailList = ref(UTSArray<UTSJSONObject>())
            // 所选日期无号的项目
            val noNumberList = ref(UTSArray<UTSJSONObject>())
            // DeleteItem entries for items that cannot be done on the chosen date; they feed
            // reducedPrice and the first removal notice, while noNumberList supplies the matching
            // raw items for joinRemoved.
            val deleteDateItems = ref(UTSArray<DeleteItem>())
            val vipNum = ref<Number>(0)
            // 是否提供 VIP 服务选项
            val isVip = ref(false)
            // The bare exam date from the page query, used for the age check and passed to the
            // submit handler; bookDate holds the display text.
            val fullTime = ref("")
            val isTemp = ref("0")
            // Passed to the submit handler as its busy flag, so a second tap during order creation
            // does nothing.
            val isPaying = ref(false)
            val answerId = ref("")
            // Raw items removed for each reason; together with noNumberList they are walked by
            // joinRemoved to build the removed id lists sent with the order.
            val pregnancyItems = ref(UTSArray<UTSJSONObject>())
            val marriedItems = ref(UTSArray<UTSJSONObject>())
            val ageItems = ref(UTSArray<UTSJSONObject>())
            val seniorItems = ref(UTSArray<UTSJSONObject>())
            // The matching DeleteItem lists, each deduplicated by name within itself, which feed
            // reducedPrice and the removal notices.
            val deletePregnancyItems = ref(UTSArray<DeleteItem>())
            val deleteUnmarriedItems = ref(UTSArray<DeleteItem>())
            val deleteAgeItems = ref(UTSArray<DeleteItem>())
            // Raised by filterItems when any senior item is found, and it alone decides whether
            // the health-risk notice is shown.
            val showHealthRiskTip = ref(false)
            val deleteHealthRiskItems = ref(UTSArray<DeleteItem>())
            // 1 表示身份证号完整有效，可按年龄删减
            val idCardStatus = ref<Number>(0)
            // The VIP surcharge currently applied, 0 whenever VIP is not chosen.
            val addedPrice = ref<Number>(0)
            val tipsContent = ref("")
            val tipsContentTianfu = ref("")
            val tipsContentWuhou = ref("")
            val tipsContentReservation = ref("")
            // 删减项目的总价，同名项目只减一次
            val reducedPrice = computed<String>(fun(): String {
                val names = UTSArray<String>()
                var reduced: Number = 0
                // The lists are walked in a fixed order, and the first list to hold a name decides
                // that name's price when two lists hold it with different prices.
                for (list in _uA(deleteDateItems.value, deleteUnmarriedItems.value, deletePregnancyItems.value, deleteAgeItems.value, deleteHealthRiskItems.value)) {
                    for (item in list) {
                        // A name already counted is skipped, so an item removed for two reasons is
                        // subtracted once. Example: A at 30 in the date list and again in the age
                        // list, plus B at 50 in the unmarried list, give 30 + 50 = 80.
                        if (!names.includes(item.name)) {
                            names.push(item.name)
                            reduced = reduced + item.deletePrice
                        }
                    }
                }
                // Returned as a base-10 string to match the other price strings; being computed,
                // it follows any replacement of the five lists without an explicit call.
                return reduced.toString(10)
            })
            // 体检当日的周岁年龄（身份证号不完整时为 0）
            val getAge = fun(idCard: String, date: String): Number {
                if (!isValidIdCard(idCard)) {
                    return 0
                }
                val dates = date.split("-")
                // An exam date that does not split into three dash-separated parts yields a fixed
                // 18 instead of a computed age.
                if (dates.length < 3) {
                    return 18
                }
                // Birth year, month and day are taken from characters 6–10, 10–12 and 12–14 of the
                // ID number and compared with the exam date's year, month and day.
                var age = parseInt(dates[0]) - parseInt(idCard.substring(6, 10))
                val monthMinus = parseInt(dates[1]) - parseInt(idCard.substring(10, 12))
                val dayMinus = parseInt(dates[2]) - parseInt(idCard.substring(12, 14))
                // The year difference drops by one when the birthday has not yet been reached in
                // the exam year. Example: a year difference of 44 with month difference 0 and day
                // difference −1 gives 43; with day difference 0 it stays 44.
                if (monthMinus < 0 || (numberEquals(monthMinus, 0) && dayMinus < 0)) {
                    age = age - 1
                }
                return age
            }
            // Rebuilds every removal list from the current form. It has to run before
            // calcAllPrice, because the total reads reducedPrice, which is derived from the lists
            // set here.
            val calculateDeleteLists = fun() {
                // idCardStatus is set first because filterItems reads it as statusRef for the
                // senior check.
                idCardStatus.value = if (isValidIdCard(formData.idCard)) 1 else 0
                __props.filterItems(pregnancyItems, marriedItems, ageItems, seniorItems, deletePregnancyItems, deleteUnmarriedItems, deleteAgeItems, showHealthRiskTip, getAge, formData, fullTime, detailList, idCardStatus)
                // Without a valid ID number getAge returns 0, which would flag every item that has
                // a lower age bound, so the age results are thrown away.
                if (!numberEquals(idCardStatus.value, 1)) {
                    ageItems.value = UTSArray()
                    deleteAgeItems.value = UTSArray()
                }
                // Health-risk entries are built from every senior item without name deduplication;
                // reducedPrice still subtracts each name only once.
                val healthRiskItems = UTSArray<DeleteItem>()
                for (item in seniorItems.value) {
                    healthRiskItems.push(DeleteItem(item.getString("itemName") ?: "", item.getNumber("price") ?: 0))
                }
                deleteHealthRiskItems.value = healthRiskItems
            }
            // Total = original − reduced + VIP surcharge, recomputed from the strings each time.
            // Example: original "500", reduced "80" and VIP chosen with vipPrice 200 give 500 − 80
            // + 200 = 620, stored as "620".
            val calcAllPrice = fun() {
                addedPrice.value = if (formData.isVip) vipPrice.value else 0
                totalPrice.value = (parseFloat(originalPrice.value) - parseFloat(reducedPrice.value) + addedPrice.value).toString(10)
            }
            // 删减项目的收费项 id，逗号隔开
            val joinRemoved = fun(key: String): String {
                val ids = UTSArray<String>()
                // Walks date-unavailable items plus every raw item from the four reason lists with
                // no deduplication, so an item removed for two reasons contributes its id twice.
                for (list in _uA(noNumberList.value, marriedItems.value, pregnancyItems.value, ageItems.value, seniorItems.value)) {
                    for (item in list) {
                        val value = item[key]
                        // Numeric values are written in base 10 and missing values become empty
                        // strings. Example: values 12 and "34" join to "12,34".
                        ids.push(if (value is Number) value.toString(10) else (value ?: "") as String)
                    }
                }
                return ids.join(",")
            }
            // These two builders are handed to the submit handler as functions, so the id lists
            // reflect the form at submit time rather than at setup.
            val getCulledId = fun(): String {
                return joinRemoved("basExamFeeItemId")
            }
            val getCulledExcel = fun(): String {
                return joinRemoved("idExamFeeItem")
            }
            // The VIP fee ids are sent only while VIP is chosen; otherwise the added ids are empty
            // strings.
            val getAddedId = fun(): String {
                return if (formData.isVip) vipBasExamFeeltemld.value else ""
            }
            val getAddedIdExcel = fun(): String {
                return if (formData.isVip) vipIdExamFeeltem.value else ""
            }
            // Passes the current state and the id builders to handleAppointmentAndGoToConfirm;
            // both the dialog's confirm button and the direct pay path end here.
            val submit = fun() {
                handleAppointmentAndGoToConfirm(isPaying, getCulledId, getCulledExcel, fullTime, formData, packageId, totalPrice, answerId, getAddedId, getAddedIdExcel, isTemp, sex, addrId, tip)
            }
            // The dialog is hidden before submission starts.
            val onDialogConfirm = fun() {
                dialogVisible.value = false
                submit()
            }
            // The checks run in a fixed order and stop at the first failure, showing a single tip
            // for it. The patient card is required only when patientType is 1, matching when its
            // input row is rendered.
            val onPay = fun() {
                if (formData.name == "") {
                    tip.show("体检者姓名不能为空", 3000)
                } else if (formData.idCard == "") {
                    tip.show("身份证号不能为空", 3000)
                } else if (!isValidIdCard(formData.idCard)) {
                    tip.show("身份证格式不正确", 3000)
                } else if (!isValidPhone(formData.mobile)) {
                    tip.show("请输入正确的手机号码", 3000)
                } else if (numberEquals(patientType.value, 1) && formData.patientCard == "") {
                    tip.show("请准确输入就诊卡号", 3000)
                } else if (formData.nation == "") {
                    tip.show("民族不能为空", 3000)
                } else if (formData.education == "") {
                    tip.show("文化程度不能为空", 3000)
                } else if (formData.profession == "") {
                    tip.show("职业不能为空", 3000)
                } else if (numberEquals(addrId.value, 3)) {
                    // 示例区分中心须先确认提示
                    dialogVisible.value = true
                } else {
                    // Reached only when every check passes and addrId is not 3; with addrId 3
                    // submission waits for the dialog's confirm button.
                    submit()
                }
            }
            val onImportExaminer = fun() {
                // Opens the examiner list with the package's sex in the query; onLoad registers an
                // importExaminer listener that fills this form from such an event.
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/examinerManage?INTENSION=appoint&sex=" + sex.value))
            }
            // Each picker handler wraps its selection helper in a promise; the helper receives the
            // matching list fetcher and the form to write the choice into.
            val onNationClick = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    selectNation(fetchNationList, formData)
                })
            }
            val onEducationClick = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    selectEducation(fetchEducationList, formData)
                })
            }
            val onProfessionClick = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    selectProfession(fetchProfessionList, formData)
                })
            }
            // Runs after every ID-number keystroke. The input's first handler has already stored
            // the new value, so the recalculation sees it.
            val onIdCardInput = fun() {
                calculateDeleteLists()
                calcAllPrice()
            }
            // The new state is written before recalculating, since filterItems reads
            // formData.isMarried.
            val onMaritalChange = fun(value: Boolean) {
                formData.isMarried = value
                calculateDeleteLists()
                calcAllPrice()
            }
            // Same order as the marital handler: store, then rebuild lists, then price, since
            // filterItems reads formData.isPregnancy.
            val onPregnancyChange = fun(value: Boolean) {
                formData.isPregnancy = value
                calculateDeleteLists()
                calcAllPrice()
            }
            // VIP affects only the surcharge, so the removal lists are left untouched.
            val onVipChange = fun(value: Boolean) {
                formData.isVip = value
                calcAllPrice()
            }
            // Runs once when the page opens. Query values are stored before loadAppointmentData is
            // called, so the exam date and vipNum are already set for it; missing values default
            // to an empty string, "0" or 0.
            onLoad(fun(options: OnLoadOptions) {
                fullTime.value = options.getString("date") ?: ""
                // Display text only: the date and weekday joined by a space, while fullTime keeps
                // the bare date.
                formData.bookDate = fullTime.value + " " + (options.getString("weekday") ?: "")
                vipNum.value = parseInt(options.getString("vipNum") ?: "0") ?: 0
                isTemp.value = options.getString("isTemp") ?: "0"
                loadAppointmentData(addrId, hospitalName, packageId, packageName, totalPrice, originalPrice, sex, formData, patientType, hasVip, vipPrice, vipBasExamFeeltemld, vipIdExamFeeltem, detailList, noNumberList, deleteDateItems, vipNum, isVip, calculateDeleteLists, calcAllPrice)
                getNotice(addrId, tipsContent, tipsContentTianfu, tipsContentWuhou, tipsContentReservation)
                // 从受检人列表导入
                uni__on("importExaminer", fun(data: UTSJSONObject) {
                    // Each field is overwritten, with absent strings becoming empty and absent
                    // flags false, so an import replaces earlier entries rather than merging with
                    // them.
                    formData.name = data.getString("realname") ?: ""
                    formData.idCard = data.getString("idCard") ?: ""
                    formData.mobile = data.getString("mobile") ?: ""
                    formData.nation = data.getString("nation") ?: ""
                    formData.education = data.getString("education") ?: ""
                    formData.profession = data.getString("profession") ?: ""
                    formData.isMarried = data.getBoolean("isMarried") ?: false
                    formData.isPregnancy = data.getBoolean("isPregnancy") ?: false
                    // Recalculates because the ID number, marital and pregnancy state may all have
                    // changed at once.
                    calculateDeleteLists()
                    calcAllPrice()
                })
            })
            onUnload(fun() {
                // Drops the importExaminer listener when the page closes, so later events no
                // longer write into this form.
                uni__off("importExaminer", null)
            })
            // The render closure reads the refs at each render, so any state change redraws the
            // form, the removal notices and the totals.
            return fun(): Any? {
                return renderContent(statusBarHeight, dialogVisible, onDialogConfirm, tip, scrollHeight, onImportExaminer, formData, patientType, onNationClick, onEducationClick, onProfessionClick, isVip, hospitalName, deleteDateItems, deleteUnmarriedItems, deletePregnancyItems, deleteAgeItems, showHealthRiskTip, deleteHealthRiskItems, originalPrice, reducedPrice, addedPrice, totalPrice, tipsContent, onIdCardInput, onMaritalChange, onPregnancyChange, onVipChange, onPay)
            }
        }
        /**
         * Creates the order and opens the payment confirmation page. The isPaying flag blocks
         * repeat submissions: a call while it is true returns at once, and every path after it is
         * set clears it again. The removed and added id getters are called here, so they reflect
         * the form at submit time.
         */
        @JvmStatic
        val setupLambda51GenHandleAppointmentAndGoToConfirmFn = { isPaying: Ref<Boolean>, getCulledId: () -> String, getCulledExcel: () -> String, fullTime: Ref<String>, formData: FormDataType, packageId: Ref<Number>, totalPrice: Ref<String>, answerId: Ref<String>, getAddedId: () -> String, getAddedIdExcel: () -> String, isTemp: Ref<String>, sex: Ref<String>, addrId: Ref<Number>, tip: UseTipReturn ->
            wrapUTSPromise(suspend w@{
                if (isPaying.value) {
                    return@w;
                }
                isPaying.value = true;
                uni_showLoading(ShowLoadingOptions(title = "正在创建订单..."));
                try {
                    val res = addAppointment(getCulledId(), getCulledExcel(), fullTime.value, formData.idCard, formData.mobile, packageId.value.toString(10), formData.name, totalPrice.value, formData.isPregnancy, false, answerId.value, getAddedId(), getAddedIdExcel(), formData.isMarried, formData.patientCard, formData.nation, formData.education, formData.profession, isTemp.value, formData.needMail, formData.mailAddress).await();
                    // A response without a numeric code is treated as −1, so only code 0 counts as
                    // success.
                    if (numberEquals(res.getNumber("code") ?: -1, 0)) {
                        val payParams = res.getJSON("data");
                        // The order info string is required to continue; an empty or missing one
                        // shows a toast and stops without navigating.
                        val params = payParams?.getString("orderInfo") ?: "";
                        if (params == "") {
                            uni_showToast(ShowToastOptions(title = "未获取到支付参数", icon = "none"));
                            isPaying.value = false;
                        } else {
                            val message = payParams?.getString("message") ?: "";
                            val orderNumber = payParams?.getString("orderNumber") ?: "";
                            // Numeric fields missing from the response become −1 and strings
                            // become empty, and these values still go into the query.
                            val appointmentId = payParams?.getNumber("appointmentId") ?: -1;
                            val realCost = payParams?.getNumber("realCost") ?: -1;
                            val orderTime = payParams?.getString("orderTime") ?: "";
                            // The package name gets the sex in parentheses. Example: package name
                            // P and sex S give "P(S)".
                            val packageName = (payParams?.getString("packageName") ?: "") + "(" + sex.value + ")";
                            uni_hideLoading(null);
                            isPaying.value = false;
                            // orderInfo goes through encodeURIComponent before it is placed in the
                            // query string.
                            uni_navigateTo(NavigateToOptions(url = "/pages/home/payConfirm?orderInfo=" + encodeURIComponent(params) + "&orderNumber=" + orderNumber + "&realCost=" + realCost.toString(10) + "&orderTime=" + orderTime + "&appointmentId=" + appointmentId.toString(10) + "&packageName=" + packageName + "&message=" + message + "&addrId=" + addrId.value.toString(10)));
                        }
                    } else {
                        uni_showToast(ShowToastOptions(title = "创建订单失败", icon = "none"));
                        isPaying.value = false;
                    }
                } catch (e: Throwable) {
                    console.error("提交异常:", e);
                    // Any thrown error shows its message in the page tip and clears isPaying so
                    // the user can tap pay again.
                    tip.show(e.message as String, 3000);
                    isPaying.value = false;
                } finally{
                    // The loading indicator is hidden here on every outcome.
                    uni_hideLoading(null);
                }
            })
        }
        /**
         * Fills the page refs from the JSON stored under appointData and the no-number list stored
         * under currentNoNumberList, then runs onLoaded and onFinished in that order. The
         * appointData value is cast to String and its parse result to UTSJSONObject, so it must
         * hold a JSON object.
         */
        @JvmStatic
        val setupLambda51GenLoadAppointmentDataFn = run {
            fun(addrId: Ref<Number>, hospitalName: Ref<String>, packageId: Ref<Number>, packageName: Ref<String>, price: Ref<String>, priceText: Ref<String>, sex: Ref<String>, formData: FormDataType, needPatientCard: Ref<Number>, hasVip: Ref<String>, vipPrice: Ref<Number>, vipBasExamFeeltemld: Ref<String>, vipIdExamFeeltem: Ref<String>, detailList: Ref<UTSArray<UTSJSONObject>>, currentNoNumberList: Ref<UTSArray<UTSJSONObject>>, deleteItems: Ref<UTSArray<DeleteItem>>, noNumberCount: Ref<Number>, showCardPrompt: Ref<Boolean>, onLoaded: () -> Unit, onFinished: () -> Unit) {
                val localData = JSON.parse(uni_getStorageSync("appointData") as String) as UTSJSONObject;
                console.log("123从本地加载预约数据", localData);
                addrId.value = localData.getNumber("addrId") ?: 0;
                // The stored hospital name is wrapped in a fixed label with full-width
                // parentheses.
                hospitalName.value = "示例中心（" + (localData.getString("hospitalName") ?: "") + "）";
                packageId.value = localData.getNumber("packageId") ?: 0;
                packageName.value = localData.getString("packageName") ?: "";
                // price and priceText both receive the stored price; a missing price gives "0" for
                // each.
                price.value = localData.getString("price") ?: "0";
                priceText.value = localData.getString("price") ?: "0";
                sex.value = localData.getString("sex") ?: "";
                // The form's sex mirrors the stored sex, which the page shows read-only.
                formData.sex = sex.value;
                needPatientCard.value = localData.getNumber("isNeedPatientCard") ?: 0;
                hasVip.value = localData.getString("hasVip") ?: "0";
                vipPrice.value = localData.getNumber("vipPrice") ?: 0;
                vipBasExamFeeltemld.value = localData.getString("vipBasExamFeeltemld") ?: "";
                vipIdExamFeeltem.value = localData.getString("vipIdExamFeeltem") ?: "";
                // detailList keeps its current value when the stored data has no detailList array.
                val dl = localData.getArray<UTSJSONObject>("detailList");
                if (dl != null) {
                    detailList.value = dl;
                }
                // The no-number list comes from its own storage key; a null parse result falls
                // back to an empty array.
                val noNumberArr = JSON.parse<UTSArray<UTSJSONObject>>(uni_getStorageSync("currentNoNumberList") as String);
                currentNoNumberList.value = noNumberArr ?: UTSArray<UTSJSONObject>();
                deleteItems.value = UTSArray<DeleteItem>();
                run {
                    // Builds deleteItems from each entry that has a non-empty itemName; nameless
                    // entries are skipped and names are not deduplicated here.
                    var i: Number = 0;
                    while(i < currentNoNumberList.value.length){
                        val name = currentNoNumberList.value.get(i).getString("itemName");
                        val itemPrice = currentNoNumberList.value.get(i).getNumber("price") ?: 0;
                        if (name != null && name != "") {
                            deleteItems.value.push(DeleteItem(name = name, deletePrice = itemPrice));
                        }
                        i++;
                    }
                }
                // showCardPrompt is true only when addrId is 3, hasVip is "0" and noNumberCount is
                // positive; in every other case it is cleared.
                if (numberEquals(addrId.value, 3) && hasVip.value == "0" && noNumberCount.value > 0) {
                    showCardPrompt.value = true;
                } else {
                    showCardPrompt.value = false;
                }
                // Both callbacks run after all refs are assigned, so they see the loaded data.
                onLoaded();
                onFinished();
            }
        }
        /**
         * Loads the home data and picks the notice text for the current addrId. Any failure, in
         * the request or in reading the response, is absorbed and leaves tipsContent as it was.
         */
        @JvmStatic
        val setupLambda51GenGetNoticeFn = run {
            fun(addrId: Ref<Number>, tipsContent: Ref<String>, tipsContentTianfu: Ref<String>, tipsContentWuhou: Ref<String>, tipsContentReservation: Ref<String>): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        val res = loadHomeData().await();
                        try {
                            val data = res.getJSON("data");
                            if (data != null) {
                                val notice = data.getJSON("notice");
                                console.log("notice-data", notice);
                                // the notice text depends on the selected address
                                if (notice != null) {
                                    // addrId values 4, 3 and 1 each select one named entry of the
                                    // notice object; any other id copies tipsContentReservation. A
                                    // missing or non-string entry makes the cast throw, which the
                                    // inner catch absorbs.
                                    if (numberEquals(addrId.value, 4)) {
                                        tipsContent.value = notice.get("HXTF") as String;
                                    } else if (numberEquals(addrId.value, 3)) {
                                        tipsContent.value = notice.get("HXWH") as String;
                                    } else if (numberEquals(addrId.value, 1)) {
                                        tipsContent.value = notice.get("SCHX") as String;
                                    } else {
                                        tipsContent.value = tipsContentReservation.value;
                                    }
                                }
                            }
                        }
                        catch (e: Throwable) {}
                    }
                    catch (e: Throwable) {
                        return@w;
                    }
                })
            }
        }
        // Builds the node tree of the appointment form page.
        private fun renderContent(statusBarHeight: Ref<Number>, dialogVisible: Ref<Boolean>, onDialogConfirm: () -> Unit, tipState: UseTipReturn, scrollHeight: Ref<Number>, onImportExaminer: () -> Unit, form: FormDataType, patientType: Ref<Number>, onNationClick: () -> UTSPromise<Unit>, onEducationClick: () -> UTSPromise<Unit>, onProfessionClick: () -> UTSPromise<Unit>, isVip: Ref<Boolean>, hospitalName: Ref<String>, deleteDateItems: Ref<UTSArray<DeleteItem>>, deleteUnmarriedItems: Ref<UTSArray<DeleteItem>>, deletePregnancyItems: Ref<UTSArray<DeleteItem>>, deleteAgeItems: Ref<UTSArray<DeleteItem>>, showHealthRiskTip: Ref<Boolean>, deleteHealthRiskItems: Ref<UTSArray<DeleteItem>>, originalPrice: Ref<String>, reducedPrice: ComputedRef<String>, addedPrice: Ref<Number>, totalPrice: Ref<String>, tipsNodes: Ref<String>, onIdCardInput: () -> Unit, onMaritalChange: (Boolean) -> Unit, onPregnancyChange: (Boolean) -> Unit, onVipChange: (Boolean) -> Unit, onPay: () -> Unit): Any? {
            // Resolved at each render so the rich-text notice can be drawn below the price bar.
            val _component_rich_text = resolveComponent("rich-text");
            // Root column: a status bar spacer sized from statusBarHeight, the nav bar, the
            // confirmation dialog, then the scroll area with the tip banner, form rows, hospital
            // and date block, removal notices, price bar and notice text.
            return _cE("view", _uM("class" to "page-container"), _uA(
                _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "立即预约")),
                _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to dialogVisible.value, "headerHeight" to 60, "dialogWidth" to 0, "dialogHeight" to 0, "title" to "提示", "headerTitleFontSize" to "20", "headerTitleColor" to "#000", "btnConfirm" to "确定", "btnCancel" to "取消", "onBtnConfirm" to onDialogConfirm, "onBtnCancel" to fun(){
                    // Cancel only hides the dialog; confirm goes through onDialogConfirm, which
                    // also submits.
                    dialogVisible.value = false
                }
                    , "cancelTextColor" to "#3F7FFA", "confirmTextColor" to "#3F7FFA", "confirmViewBgColor" to "#fff", "WHTIP" to true, "showFooter" to false), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                    // The dialog body is fixed text and does not depend on page state.
                    return _uA(
                        _cE("view", _uM("class" to "dialog-content"), _uA(
                            _cE("view", _uM("class" to ""), _uA(
                                _cE("text", _uM("class" to "dialog-desc"), "示例医院示例区健康体检中心由示例大学示例医院全权托管，中心的医师、技师、护士全部来自示例大学示例医院，管理、人才、技术、价格与示例医院健康管理中心保持同质化，检查结果均由示例医院专家出具，检查报告与示例医院本部互相认可 "),
                                _cE("text", _uM("class" to "dialog-desc-orange"), "(1)我中心发票开具主体为:示例医疗服务有限公司，个人体检客户发票只能开具体检者本人姓名，无法开公司抬头。如有疑问请拨打电话000-00000000\n(2)暂不支持线上退款(未参检均可退费)，如需退款，需要携带身份证原件及复印件至示例区分中心收费室办理。现场退费时间:周一至周五(法定节假日除外)，早上7:50-12:00，下午 13:00-16:00 ")
                            ))
                        ))
                    )
                }
                ), "_" to 1), 8, _uA(
                    "visible",
                    "onBtnCancel"
                )),
                _cE("view", _uM("class" to "scroll-outer"), _uA(
                    if (isTrue(unref(tipState).visible.value)) {
                        // Shown while the tip state is visible; its style is absolutely positioned
                        // at the top, so it overlays the scroll area instead of pushing it down.
                        _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                            _cE("text", _uM("class" to "tip-text-top"), _tD(unref(tipState).message.value), 1)
                        ));
                    } else {
                        // A comment placeholder fills this child slot when the condition is false,
                        // keeping sibling positions stable between renders.
                        _cC("v-if", true);
                    }
                    ,
                    _cE("scroll-view", _uM("class" to "scroll-view", "scroll-y" to "true", "style" to _nS(_uM("height" to (scrollHeight.value + "px")))), _uA(
                        _cE("view", _uM("class" to "scroll-content"), _uA(
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "选择体检人"),
                                _cE("view", _uM("class" to "flex-grow")),
                                _cE("view", _uM("class" to "import-examiner", "onClick" to onImportExaminer), _uA(
                                    _cE("image", _uM("src" to "/static/home/plus_circle.png", "class" to "plus-icon", "mode" to "aspectFit")),
                                    _cE("text", _uM("class" to "import-text"), "导入受检人信息")
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "style" to _nS(_uM("pointer-events" to "none"))), _uA(
                                _cE("text", _uM("class" to "form-label"), "性别"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.sex == "" || form.sex == null))
                                ))), _tD(if (form.sex != "" && form.sex != null) {
                                    // Shows the sex or a grey placeholder; the row disables
                                    // pointer events, so the value cannot be changed here.
                                    form.sex;
                                } else {
                                    "请选择";
                                }), 3)
                            ), 4),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "姓名"),
                                _cE("input", _uM("class" to "form-input", "type" to "text", "placeholder" to "请输入", "modelValue" to form.name, "onInput" to fun(event: UniInputEvent){
                                    // Each text input writes straight into the reactive form; only
                                    // the ID number input also triggers a recalculation.
                                    form.name = event.detail.value;
                                }), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "身份证号"),
                                _cE("input", _uM("class" to "form-input", "type" to "idcard", "placeholder" to "请输入", "modelValue" to form.idCard, "onInput" to _uA<Any>(
                                    fun(event: UniInputEvent){
                                        // Two handlers run in order: the first stores the typed
                                        // value, the second rebuilds removals and price from it.
                                        form.idCard = event.detail.value;
                                    }
                                    ,
                                    fun(){
                                        onIdCardInput();
                                    }
                                )), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row"), _uA(
                                _cE("text", _uM("class" to "form-label"), "手机号码"),
                                _cE("input", _uM("class" to "form-input", "type" to "number", "placeholder" to "请输入", "modelValue" to form.mobile, "onInput" to fun(event: UniInputEvent){
                                    form.mobile = event.detail.value;
                                }), null, 40, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            if (numberEquals(patientType.value, 1)) {
                                // The patient card row and its divider appear only when
                                // patientType is 1, the same condition onPay uses to require the
                                // card.
                                _cE("view", _uM("key" to 0, "class" to "form-row"), _uA(
                                    _cE("text", _uM("class" to "form-label"), "就诊卡号"),
                                    _cE("input", _uM("class" to "form-input", "type" to "number", "placeholder" to "请输入", "modelValue" to form.patientCard, "onInput" to fun(event: UniInputEvent){
                                        form.patientCard = event.detail.value;
                                    }), null, 40, _uA(
                                        "modelValue",
                                        "onInput"
                                    ))
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (numberEquals(patientType.value, 1)) {
                                _cE("view", _uM("key" to 1, "class" to "divider-line"));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "form-row", "onClick" to onNationClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "民族"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.nation == "" || form.nation == null))
                                ))), _tD(if (form.nation != "" && form.nation != null) {
                                    form.nation;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "onClick" to onEducationClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "文化程度"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.education == "" || form.education == null))
                                ))), _tD(if (form.education != "" && form.education != null) {
                                    form.education;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row", "onClick" to onProfessionClick), _uA(
                                _cE("text", _uM("class" to "form-label"), "职业类型"),
                                _cE("text", _uM("class" to _nC(_uA(
                                    "form-value",
                                    _uM("placeholderClass" to (form.profession == "" || form.profession == null))
                                ))), _tD(if (form.profession != "" && form.profession != null) {
                                    form.profession;
                                } else {
                                    "请选择";
                                }), 3)
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row-radio"), _uA(
                                _cE("text", _uM("class" to "form-label"), "婚姻状态"),
                                _cE("view", _uM("class" to "radio-group"), _uA(
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // The unmarried option comes first; each option passes its
                                        // own boolean to onMaritalChange, which rebuilds removals
                                        // and price.
                                        onMaritalChange(false);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to !form.isMarried)
                                        ))), _uA(
                                            if (!form.isMarried) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "未婚")
                                    ), 8, _uA(
                                        "onClick"
                                    )),
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        onMaritalChange(true);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to form.isMarried)
                                        ))), _uA(
                                            if (isTrue(form.isMarried)) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "已婚(含离异)")
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            )),
                            _cE("view", _uM("class" to "divider-line")),
                            _cE("view", _uM("class" to "form-row-radio"), _uA(
                                _cE("text", _uM("class" to "form-label pregnancy-label"), "是否备孕、怀孕或哺乳期"),
                                _cE("view", _uM("class" to "radio-group"), _uA(
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        // Here the yes option comes first; each option passes its
                                        // own boolean to onPregnancyChange.
                                        onPregnancyChange(true);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to form.isPregnancy)
                                        ))), _uA(
                                            if (isTrue(form.isPregnancy)) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "是")
                                    ), 8, _uA(
                                        "onClick"
                                    )),
                                    _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                        onPregnancyChange(false);
                                    }), _uA(
                                        _cE("view", _uM("class" to _nC(_uA(
                                            "radio-btn",
                                            _uM("checked" to !form.isPregnancy)
                                        ))), _uA(
                                            if (!form.isPregnancy) {
                                                _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                            } else {
                                                _cC("v-if", true);
                                            }
                                        ), 2),
                                        _cE("text", _uM("class" to "radio-text"), "否")
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                ))
                            )),
                            if (isTrue(isVip.value)) {
                                // The VIP choice and its description appear only when isVip is
                                // true; toggling changes only the surcharge and total.
                                _cE("view", _uM("key" to 2, "class" to "form-row-radio"), _uA(
                                    _cE("text", _uM("class" to "form-label"), "VIP服务"),
                                    _cE("view", _uM("class" to "radio-group"), _uA(
                                        _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                            onVipChange(true);
                                        }), _uA(
                                            _cE("view", _uM("class" to _nC(_uA(
                                                "radio-btn",
                                                _uM("checked" to form.isVip)
                                            ))), _uA(
                                                if (isTrue(form.isVip)) {
                                                    _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                                } else {
                                                    _cC("v-if", true);
                                                }
                                            ), 2),
                                            _cE("text", _uM("class" to "radio-text"), "需要")
                                        ), 8, _uA(
                                            "onClick"
                                        )),
                                        _cE("view", _uM("class" to "radio-item", "onClick" to fun(){
                                            onVipChange(false);
                                        }), _uA(
                                            _cE("view", _uM("class" to _nC(_uA(
                                                "radio-btn",
                                                _uM("checked" to !form.isVip)
                                            ))), _uA(
                                                if (!form.isVip) {
                                                    _cE("view", _uM("key" to 0, "class" to "radio-inner"));
                                                } else {
                                                    _cC("v-if", true);
                                                }
                                            ), 2),
                                            _cE("text", _uM("class" to "radio-text"), "不需要")
                                        ), 8, _uA(
                                            "onClick"
                                        ))
                                    ))
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (isTrue(isVip.value)) {
                                _cE("view", _uM("key" to 3, "class" to "vip-tips"), _uA(
                                    _cE("text", _uM("class" to "vip-tips-text"), "VIP：资深护士全程带领、独立VIP楼层、电梯直达、私密专享，省时省心")
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "section-gap")),
                            _cE("view", _uM("class" to "hospital-section"), _uA(
                                _cE("text", _uM("class" to "hospital-name"), _tD(hospitalName.value), 1),
                                _cE("view", _uM("class" to "date-row"), _uA(
                                    _cE("text", _uM("class" to "date-label"), "体检日期："),
                                    _cE("text", _uM("class" to _nC(_uA(
                                        "date-value",
                                        _uM("placeholderClass" to (form.bookDate == "" || form.bookDate == null))
                                    ))), _tD(if (form.bookDate != "" && form.bookDate != null) {
                                        form.bookDate;
                                    } else {
                                        "请选择";
                                    }), 3)
                                ))
                            )),
                            _cE("view", _uM("class" to "section-gap")),
                            if (deleteDateItems.value.length > 0) {
                                // The removal notices follow in a fixed order: date, unmarried,
                                // pregnancy, age, health risk. The first four appear when their
                                // list is non-empty, and their rows are keyed by index.
                                _cE("view", _uM("key" to 4, "class" to "tip-section"), _uA(
                                    _cE("text", _uM("class" to "tip-text"), "您好，因为您选择的日期部分项目无法检查，系统已为您删减了以下项目（重复项目只会减扣一次）:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteDateItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deleteUnmarriedItems.value.length > 0) {
                                _cE("view", _uM("key" to 5, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "您好，因为您目前处于未婚状态，您不能进行以下检查项目:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteUnmarriedItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deletePregnancyItems.value.length > 0) {
                                _cE("view", _uM("key" to 6, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您目前正在备孕(男性或女性)、怀孕或哺乳期中(女性)，为了您的健康，系统已为您删减了以下放射性检查项目:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deletePregnancyItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (deleteAgeItems.value.length > 0) {
                                _cE("view", _uM("key" to 7, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您的年龄不满足部分项目的条件，系统已为您删减了以下项目（重复项目只会减扣一次）:"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteAgeItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            if (isTrue(showHealthRiskTip.value)) {
                                // Unlike the other notices, this one is gated by showHealthRiskTip
                                // rather than by the length of its list.
                                _cE("view", _uM("key" to 8, "class" to "tip-section"), _uA(
                                    _cE("view", _uM("class" to "tip-divider")),
                                    _cE("text", _uM("class" to "tip-text"), "尊敬的用户，因为您的年龄超过健康风险评估限制，系统已为您删减了健康风险评估项目。"),
                                    _cE(
                                        Fragment,
                                        null,
                                        RenderHelpers.renderList(deleteHealthRiskItems.value, fun(item: DeleteItem, index: Number, __index: Number, _cached: Any?): Any {
                                            return _cE("view", _uM("class" to "tip-list", "key" to index), _uA(
                                                _cE("text", _uM("class" to "tip-item"), _tD(item.name), 1),
                                                _cE("text", _uM("class" to "tip-item-price"), "-" + _tD(item.deletePrice) + "元", 1)
                                            ));
                                        }
                                        ),
                                        128
                                    )
                                ));
                            } else {
                                _cC("v-if", true);
                            }
                            ,
                            _cE("view", _uM("class" to "section-gap")),
                            _cE("view", _uM("class" to "bottom-price-bar"), _uA(
                                _cE("view", _uM("class" to "bottom-price-bar-left"), _uA(
                                    _cE("view", _uM("class" to "price-info"), _uA(
                                        _cE("text", _uM("class" to "sub-price-info"), "原价\u00a0"),
                                        _cE("text", _uM("class" to "sub-price-info"), _tD(originalPrice.value), 1),
                                        if (parseFloat(reducedPrice.value) > 0) {
                                            // The reduction text appears only when the reduced
                                            // price parses above 0.
                                            _cE("text", _uM("key" to 0, "class" to "sub-price-info"), " ,减少" + _tD(reducedPrice.value), 1);
                                        } else {
                                            _cC("v-if", true);
                                        }
                                        ,
                                        if (isTrue(parseFloat(addedPrice.value.toString(10)) > 0 && form.isVip)) {
                                            // The surcharge text appears only when it is positive
                                            // and VIP is chosen.
                                            _cE("text", _uM("key" to 1, "class" to "sub-price-info"), " ,增加" + _tD(addedPrice.value), 1);
                                        } else {
                                            _cC("v-if", true);
                                        }
                                    )),
                                    _cE("view", _uM("class" to "price-info"), _uA(
                                        _cE("text", _uM("class" to "total-price-label"), "合计"),
                                        _cE("text", _uM("class" to "real-price"), "¥" + _tD(totalPrice.value), 1)
                                    ))
                                )),
                                _cE("view", _uM("class" to "pay-view", "onClick" to fun(){
                                    // Pay goes through onPay's checks before any submission.
                                    onPay();
                                }), _uA(
                                    _cE("text", _uM("class" to "pay-btn"), "立即支付")
                                ), 8, _uA(
                                    "onClick"
                                ))
                            )),
                            _cE("view", _uM("class" to "tips-section"), _uA(
                                _cE("text", _uM("class" to "tips-title"), "温馨提示"),
                                _cV(_component_rich_text, _uM("nodes" to tipsNodes.value, "style" to _nS(_uM("color" to "#337fE5"))), null, 8, _uA(
                                    "nodes",
                                    "style"
                                ))
                            )),
                            _cE("view", _uM("class" to "bottom-space"))
                        ))
                    ), 4)
                ))
            ));
        }
        /**
         * Maps class names to styles. radio-btn has a base entry and a .checked entry that applies
         * when the checked class is added, and placeholderClass greys an unset value.
         */
        fun getStyles0(): Map<String, Map<String, Map<String, Any>>> {
            // Sizes given as rpx strings scale with screen width, while bare numbers are fixed
            // units.
            return _uM(
                "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)),
                "tip-text-top" to _pS(_uM("color" to "#ffffff", "fontSize" to "36rpx", "textAlign" to "center")),
                "dialog-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start")),
                "dialog-desc" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#000000", "textAlign" to "left", "lineHeight" to 1.6, "wordWrap" to "break-word")),
                "dialog-desc-orange" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#FB6A03", "textAlign" to "left", "lineHeight" to 1.6)),
                "page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "overflow" to "hidden")),
                "scroll-outer" to _pS(_uM("height" to "100%", "position" to "relative")),
                "scroll-view" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "minHeight" to 0)),
                "scroll-content" to _pS(_uM("paddingBottom" to 20)),
                "divider-line" to _pS(_uM("height" to 1, "backgroundColor" to "#E0E0E0", "marginLeft" to 20, "marginRight" to 20)),
                "form-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to 50, "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 20, "paddingRight" to 20)),
                "form-label" to _pS(_uM("width" to 100, "fontSize" to "32rpx", "color" to "#333333", "flexShrink" to 0)),
                "pregnancy-label" to _pS(_uM("width" to 170)),
                "form-input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333", "paddingTop" to 8, "paddingBottom" to 8)),
                "form-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333", "textAlign" to "left")),
                "placeholderClass" to _pS(_uM("color" to "#999999")),
                "flex-grow" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")),
                "import-examiner" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center")),
                "plus-icon" to _pS(_uM("width" to "46rpx", "height" to "46rpx")),
                "import-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#1E88E5", "marginLeft" to 8)),
                "form-row-radio" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to 50, "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 20, "paddingRight" to 20)),
                "radio-group" to _pS(_uM("display" to "flex", "flexDirection" to "row", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to 16)),
                "radio-item" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "marginRight" to 24)),
                "radio-btn" to _uM("" to _uM("width" to 18, "height" to 18, "borderTopLeftRadius" to 18, "borderTopRightRadius" to 18, "borderBottomRightRadius" to 18, "borderBottomLeftRadius" to 18, "borderTopWidth" to 1.5, "borderRightWidth" to 1.5, "borderBottomWidth" to 1.5, "borderLeftWidth" to 1.5, "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#999999", "borderRightColor" to "#999999", "borderBottomColor" to "#999999", "borderLeftColor" to "#999999", "display" to "flex", "alignItems" to "center", "justifyContent" to "center"), ".checked" to _uM("borderTopColor" to "#1E88E5", "borderRightColor" to "#1E88E5", "borderBottomColor" to "#1E88E5", "borderLeftColor" to "#1E88E5")),
                "radio-inner" to _pS(_uM("width" to 10, "height" to 10, "borderTopLeftRadius" to 10, "borderTopRightRadius" to 10, "borderBottomRightRadius" to 10, "borderBottomLeftRadius" to 10, "backgroundColor" to "#1E88E5")),
                "radio-text" to _pS(_uM("fontSize" to 14, "color" to "#333333", "marginLeft" to 6)),
                "vip-tips" to _pS(_uM("width" to "100%", "backgroundColor" to "#FDF5DE", "paddingTop" to 8, "paddingBottom" to 8, "paddingLeft" to 8, "paddingRight" to 8, "marginBottom" to 12)),
                "vip-tips-text" to _pS(_uM("fontSize" to 14, "color" to "#CC870E", "lineHeight" to 1.5)),
                "section-gap" to _pS(_uM("height" to 10, "backgroundColor" to "#F5F5F5")),
                "hospital-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 12, "paddingBottom" to 12, "paddingLeft" to 20, "paddingRight" to 20)),
                "hospital-name" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#333333", "marginBottom" to 8)),
                "date-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center")),
                "date-label" to _pS(_uM("fontSize" to 14, "color" to "#333333")),
                "date-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#333333")),
                "tip-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 12, "paddingBottom" to 4, "paddingLeft" to 20, "paddingRight" to 20)),
                "tip-text" to _pS(_uM("fontSize" to 14, "color" to "#000000", "lineHeight" to 1.8, "textAlign" to "left")),
                "tip-list" to _pS(_uM("marginTop" to 8, "paddingLeft" to 16, "flexDirection" to "row", "justifyContent" to "space-between")),
                "tip-item" to _pS(_uM("fontSize" to 14, "color" to "#545454", "flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "left")),
                "tip-item-price" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to 14, "color" to "#FF0000", "textAlign" to "right")),
                "tip-divider" to _pS(_uM("borderBottomWidth" to 1, "borderBottomStyle" to "dashed", "borderBottomColor" to "#f0f0f0", "marginBottom" to "20rpx")),
                "report-section" to _pS(_uM("marginTop" to 8)),
                "price-info" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "flexWrap" to "wrap")),
                "sub-price-info" to _pS(_uM("fontSize" to "32rpx", "color" to "#D9D9DC", "wordBreak" to "break-all")),
                "total-price-label" to _pS(_uM("fontSize" to "32rpx", "color" to "#555555")),
                "real-price" to _pS(_uM("fontSize" to "32rpx", "color" to "#FF0000", "marginLeft" to 8)),
                "pay-view" to _pS(_uM("height" to "100rpx", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#3F7FFA", "alignItems" to "center", "justifyContent" to "center", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8)),
                "pay-btn" to _pS(_uM("color" to "#ffffff", "fontSize" to 14, "backgroundColor" to "#3F7FFA", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center")),
                "bottom-price-bar" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "space-between", "paddingTop" to 16, "paddingBottom" to 16, "paddingLeft" to 20, "paddingRight" to 20, "backgroundColor" to "#ffffff")),
                "bottom-price-bar-left" to _pS(_uM("justifyContent" to "space-between", "flexGrow" to 2, "flexShrink" to 1, "flexBasis" to "0%")),
                "tips-section" to _pS(_uM("backgroundColor" to "#ffffff", "paddingTop" to 20, "paddingRight" to 20, "paddingBottom" to 20, "paddingLeft" to 20, "marginBottom" to 20)),
                "tips-title" to _pS(_uM("fontSize" to 16, "fontWeight" to "bold", "color" to "#1E88E5", "textAlign" to "center")),
                "tips-content" to _pS(_uM("fontSize" to 14, "color" to "#1E88E5", "lineHeight" to 1.6, "textAlign" to "center", "marginTop" to 8)),
                "bottom-space" to _pS(_uM("height" to 30))
            )
        }
    }
}
