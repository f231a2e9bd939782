/*
 * Shows the detail of one custom check-up package and lets the user start a booking from it.
 * onLoad copies packageId, packageName, date and addrId from the route query into refs, then calls
 * genFetchPlanDetailFn. That function requests the package with the user id and token taken at
 * setup and turns the response rows into PackageItem__2, CheckDetail__1 and ItemDetail__1 objects,
 * then recounts the items. The render closure reads these refs to build the header, price, date,
 * grouped item list and a footer button whose state comes from the computed status. Tapping the
 * button while status is "now" calls onSubmit, which stores the package under appointData and
 * navigates to the calendar page.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.removeStorageSync
import io.dcloud.uniapp.extapi.setStorageSync
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass whose behaviour lives entirely in the companion's setup closure and style tables;
 * the constructor only forwards the instance and renderer to Page.
 */
open class GenPagesProfileCustomPackageDetail : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        /**
         * Built lazily from styles0, so the style tables are assembled on first access and then
         * reused.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Runs once per page instance; every ref below is local to this call and shared only
         * through the closures it creates (the fetch, submit, onLoad and render functions), and
         * the render closure is what setup returns.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup = fun(__props: GenPagesProfileCustomPackageDetail): Any {
            var __temp: Any
            // The non-null assertion throws if setup runs without a current component instance.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileCustomPackageDetail
            val _cache = __ins.renderCache
            var statusBarHeight = ref(getStatusBarHeight())
            var isLogin = ref(loadUserInfo())
            // userId and token are captured once when setup runs, so later changes to the global
            // user info are not seen here; genFetchPlanDetailFn casts userId to String, so a
            // non-string value makes that cast throw.
            var userInfo = ref(_uO("userId" to getGlobalUserInfo().userId, "token" to getGlobalUserInfo().token))
            // Written only by genUpdateCheckCountFn, never directly from the response.
            var checkCount = ref<Number>(0)
            var remark = ref("")
            var introduction = ref("暂无")
            // Default makes the price label read as female until a response sets sex.
            var sex = ref("女")
            var packageId = ref<Number>(0)
            // Filled from the response's packageId, kept apart from packageId, which comes from
            // the route and is the one sent in the request and the navigation URL.
            var detailPackageId = ref<Number>(0)
            var totalPrice = ref("")
            var packageName = ref("")
            var hasVip = ref("0")
            var isNeedPatientCard = ref<Number>(0)
            // Set from the route's date parameter; the computed status and the date text both read
            // it.
            var selectedDate = ref("")
            // Fixed at "1" and passed unchanged as isTemp in the calendar URL.
            var isTemp = ref("1")
            var addrId = ref<Number>(0)
            var vipBasExamFeeItemId = ref("")
            var vipIdExamFeeItem = ref("")
            var vipPrice = ref<Number>(0)
            var hospitalName = ref("暂无")
            // After a successful fetch this always holds exactly one PackageItem__2, because the
            // fetch replaces it with a one-element array.
            var packageItems = ref(UTSArray<PackageItem__2>())
            val isTimeLimit = ref<Any?>(null)
            // Sums the item counts of every row in the first package only; for rows holding 3 and
            // 2 items the count is 5, and with no package loaded it is 0.
            val genUpdateCheckCountFn = fun() {
                var count: Number = 0
                if (packageItems.value.length > 0) {
                    var rows = packageItems.value[0].rows
                    run {
                        var i: Number = 0
                        while(i < rows.length){
                            count = count + rows[i].items.length
                            i++
                        }
                    }
                }
                checkCount.value = count
            }
            // Bookable-date state relative to today: "notYet", "now" or "expired"
            val status = computed(fun(): String {
                if (selectedDate.value == "") {
                    return "expired"
                }
                // Expects year-month-day joined by hyphens; anything that does not split into
                // exactly three parts is treated as expired.
                var parts = selectedDate.value.split("-")
                if (!numberEquals(parts.length, 3)) {
                    return "expired"
                }
                // The month part is 1-based in the string but Date months are 0-based, so "03"
                // becomes month index 2.
                var targetDate = Date(parseInt(parts[0]), parseInt(parts[1]) - 1, parseInt(parts[2]))
                var now = Date()
                // Rebuilding today from year, month and day drops the current time, so it equals
                // targetDate on the same day; comparing against now directly would almost never
                // give "now".
                var today = Date(now.getFullYear(), now.getMonth(), now.getDate())
                if (today < targetDate) {
                    return "notYet"
                } else if (numberEquals(today.getTime(), targetDate.getTime())) {
                    return "now"
                } else {
                    return "expired"
                }
            })
            // Called only from the footer tap, and only when status is "now".
            val onSubmit = fun() {
                var now = Date()
                // getHours returns 0 to 23, so bookings are refused from 23:00 until midnight with
                // a toast and nothing is stored.
                if (numberEquals(now.getHours(), 23)) {
                    showToast(ShowToastOptions(title = "23点到24点之间暂不能预约，请在其他时间预约", icon = "none"))
                } else {
                    console.log("用户确认，跳转选择日期")
                    // Returns silently when no package has been loaded, for example when the fetch
                    // failed or has not finished.
                    if (numberEquals(packageItems.value.length, 0)) {
                        return
                    }
                    var firstItem = packageItems.value[0]
                    // Clearing the key first means appointData holds only this package's values
                    // when the calendar page opens.
                    removeStorageSync("appointData")
                    // Price is the first package's total written in base 10, and detailList is its
                    // converted rows, so the stored data reflects the last successful fetch rather
                    // than the scalar refs.
                    setStorageSync("appointData", JSON.stringify(_uO("hospitalName" to hospitalName.value, "packageId" to packageId.value, "packageName" to packageName.value, "price" to firstItem.total.toString(10), "sex" to firstItem.sex, "detailList" to firstItem.rows as Any, "isNeedPatientCard" to isNeedPatientCard.value, "vipBasExamFeeltemld" to vipBasExamFeeItemId.value, "vipIdExamFeeltem" to vipIdExamFeeItem.value, "vipPrice" to vipPrice.value, "hasVip" to hasVip.value)))
                    // mode is always 1 here; addrId and packageId come from the route values saved
                    // in onLoad.
                    uni_navigateTo(NavigateToOptions(url = "/pages/home/checkCalendar" + "?addrId=" + addrId.value.toString(10) + "&packageId=" + packageId.value.toString(10) + "&isTemp=" + isTemp.value + "&mode=1"))
                }
            }
            // Shows a masking loader that both the success and failure paths hide, so the page
            // stays blocked until the request settles.
            val genFetchPlanDetailFn = fun() {
                showLoading(ShowLoadingOptions(title = "加载中...", mask = true))
                // Route and global values arrive as strings; parseInt turns the stored userId into
                // the number the request takes.
                var tmpUserId = parseInt(userInfo.value["userId"] as String)
                var tmpToken = userInfo.value["token"] as String
                getCustomPackageDetail(packageId.value, tmpUserId, tmpToken).then(fun(res: UTSJSONObject){
                    // Codes 0 and 200 both count as success; code must be present as a Number for
                    // these casts to hold.
                    if (numberEquals(res["code"] as Number, 0) || numberEquals(res["code"] as Number, 200)) {
                        var data = res["data"] as UTSJSONObject
                        var tmpTotalPrice = data.getNumber("total")
                        // A missing total becomes "0", so the price text is never empty after a
                        // successful response.
                        totalPrice.value = (tmpTotalPrice ?: 0).toString(10)
                        var tmpSex = data.getString("sex")
                        sex.value = (tmpSex ?: "")
                        var tmpHasVip = data.getString("hasVip")
                        hasVip.value = (tmpHasVip ?: "")
                        var tmpDetailPackageId = data.getNumber("packageId")
                        detailPackageId.value = tmpDetailPackageId ?: 0
                        var tmpIntroduction = data.getString("introduction")
                        // Falls back to the same placeholder as the initial value when the
                        // response has no introduction.
                        introduction.value = (tmpIntroduction ?: "暂无")
                        var tmpIsNeedPatientCard = data.getNumber("isNeedPatientCard")
                        isNeedPatientCard.value = tmpIsNeedPatientCard ?: 0
                        // Missing rows leave tmpPackageItems empty, which still yields one package
                        // with no departments and a count of 0.
                        var rows = data.getArray<UTSJSONObject>("rows")
                        var tmpPackageItems: UTSArray<CheckDetail__1> = UTSArray()
                        if (rows != null) {
                            run {
                                var i: Number = 0
                                // The non-null assertions cannot fail here because rows was
                                // checked just above and is not reassigned.
                                while(i < rows!!.length){
                                    var row: UTSJSONObject = rows!![i]
                                    var children = row.getArray<UTSJSONObject>("items")
                                    var tmpChildrenArray: UTSArray<ItemDetail__1> = UTSArray()
                                    if (children != null) {
                                        run {
                                            var idx: Number = 0
                                            while(idx < children!!.length){
                                                var itemObj: UTSJSONObject = children!![idx]
                                                // Each missing field gets a default: false for the
                                                // flags, an empty string for names and ids, and 0
                                                // for numbers, so one incomplete item does not stop
                                                // the conversion.
                                                tmpChildrenArray.push(ItemDetail__1(isCancelablePregnancy = itemObj.getBoolean("isCancelablePregnancy") ?: false, itemName = itemObj.getString("itemName") ?: "", basExamFeeItemId = itemObj.getString("basExamFeeItemId") ?: "", price = itemObj.getNumber("price") ?: 0, isCancelableMarried = itemObj.getBoolean("isCancelableMarried") ?: false, abolishable = itemObj.getBoolean("abolishable") ?: false, idExamFeeItem = itemObj.getNumber("idExamFeeItem") ?: 0))
                                                idx++
                                            }
                                        }
                                    }
                                    // Each response row becomes one department block holding its
                                    // converted items, in response order.
                                    tmpPackageItems.push(CheckDetail__1(departmentName = row.getString("departmentName") ?: "", items = tmpChildrenArray))
                                    i++
                                }
                            }
                        }
                        // The single package repeats the scalar fields read above; introduction
                        // defaults to an empty string here but to the placeholder in the
                        // introduction ref.
                        packageItems.value = _uA(
                            PackageItem__2(
                                total = data.getNumber("total") ?: 0,
                                sex = data.getString("sex") ?: "",
                                hasVip = data.getNumber("hasVip") ?: 0,
                                packageId = data.getNumber("packageId") ?: 0,
                                rows = tmpPackageItems,
                                introduction = data.getString("introduction") ?: "",
                                isNeedPatientCard = data.getNumber("isNeedPatientCard") ?: 0
                            )
                        )
                        // Must run after packageItems is replaced, because the count is read from
                        // packageItems.value.
                        genUpdateCheckCountFn()
                    } else {
                        // On an unexpected code the refs keep their earlier values and only a
                        // toast is shown.
                        showToast(ShowToastOptions(title = "套餐内容有误，请联系管理员确认", icon = "none"))
                    }
                    // Placed after both branches so the loader is hidden whatever the code was.
                    hideLoading(null)
                }).`catch`(fun(err: Any?){
                    hideLoading(null)
                    showToast(ShowToastOptions(title = "请求失败，请重试", icon = "none"))
                    console.error(err)
                })
            }
            // Each query value is cast to String, so a missing packageId, packageName, date or
            // addrId makes its cast throw before any request is made.
            onLoad(fun(options: OnLoadOptions) {
                var tmpPackageId = parseInt((options["packageId"]) as String)
                var tmpPackageName = options["packageName"] as String
                var tmpDate = options["date"] as String
                var tmpAddrId = parseInt((options["addrId"]) as String)
                packageId.value = tmpPackageId
                packageName.value = tmpPackageName
                selectedDate.value = tmpDate
                addrId.value = tmpAddrId
                // Called after the refs are set, because the fetch reads packageId.value.
                genFetchPlanDetailFn()
            })
            // Re-run by the framework whenever a ref it reads changes, so the count, price, list
            // and button follow the fetch and the date state.
            __temp = fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "套餐详情")),
                    _cE("view", _uM("class" to "info-row"), _uA(
                        _cE("text", _uM("class" to "package-name", "id" to "tv_package_name"), _tD(packageName.value), 1),
                        _cE("view", _uM("class" to "flex-1")),
                        _cE("text", _uM("class" to "count-label"), "共"),
                        _cE("text", _uM("class" to "count-number", "id" to "tv_check_count"), _tD(checkCount.value), 1),
                        _cE("text", _uM("class" to "count-label"), "项检查")
                    )),
                    if (isTrue(packageItems.value)) {
                        // The price row is rendered only when isTrue(packageItems.value) holds.
                        _cE("view", _uM("key" to 0, "class" to "price-row"), _uA(
                            if (sex.value == "女") {
                                _cE("text", _uM("key" to 0, "class" to "price-value"), "￥女")
                            } else {
                                _cE("text", _uM("key" to 1, "class" to "price-value"), "￥男")
                            },
                            _cE("text", _uM("class" to "price-value", "id" to "tv_price_female"), _tD(totalPrice.value), 1)
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    _cE("view", _uM("class" to "divider-line")),
                    _cE("view", _uM("class" to "intro-section"), _uA(
                        _cE("text", _uM("class" to "section-label"), "可申请预约日期"),
                        _cE("text", _uM("class" to "intro-value", "id" to "tv_hospital"), _tD(selectedDate.value), 1)
                    )),
                    _cE("view", _uM("class" to "divider-line")),
                    _cE("view", _uM("class" to "intro-section"), _uA(
                        _cE("text", _uM("class" to "section-label"), "包含项目")
                    )),
                    _cE("view", _uM("class" to "list-scroll-outer"), _uA(
                        _cE("scroll-view", _uM("class" to "list-scroll", "show-scrollbar" to false, "scroll-y" to true), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(packageItems.value, fun(item, index, __index, _cached): Any {
                                return _cE("view", _uM("key" to index, "class" to "list-wrapper"), _uA(
                                    _cE(Fragment, null, RenderHelpers.renderList(item.rows, fun(detail, childIndex, __index, _cached): Any {
                                        return _cE("view", _uM("key" to childIndex, "class" to "list-item"), _uA(
                                            _cE("view", _uM("class" to "item-header"), _uA(
                                                _cE("text", _uM("class" to "item-name"), _tD(detail.departmentName), 1)
                                            )),
                                            _cE("view", _uM("class" to "item-children"), _uA(
                                                _cE(Fragment, null, RenderHelpers.renderList(detail.items, fun(itemDetail, itemIndex, __index, _cached): Any {
                                                    return _cE("text", _uM("key" to itemIndex, "class" to "child-text"), _tD(itemDetail.itemName), 1)
                                                }), 128)
                                            ))
                                        ))
                                    }), 128)
                                ))
                            }), 128)
                        ))
                    )),
                    _cE("view", _uM("class" to "footer-area"), _uA(
                        _cE("view", _uM("class" to "footer-btn-wrapper", "onClick" to fun(){
                            // The tap runs onSubmit only when status is "now"; in the other states
                            // it does nothing.
                            if (status.value == "now") {
                                onSubmit()
                            }
                        }), _uA(
                            if (status.value == "now") {
                                // The button text includes the sex from the response, for example
                                // the female label while sex is still its default.
                                _cE("view", _uM("key" to 0, "class" to "btn-submit now"), _uA(
                                    _cE("text", _uM("class" to "btn-text"), _tD("立即预约(" + sex.value + ")"), 1)
                                ))
                            } else {
                                // "notYet" and "expired" both use the notYet class and differ only
                                // in their text.
                                if (status.value == "notYet") {
                                    _cE("view", _uM("key" to 1, "class" to "btn-submit notYet"), _uA(
                                        _cE("text", _uM("class" to "btn-text"), "未到可预约日期")
                                    ))
                                } else {
                                    _cE("view", _uM("key" to 2, "class" to "btn-submit notYet"), _uA(
                                        _cE("text", _uM("class" to "btn-text"), "套餐已过期")
                                    ))
                                }
                            }
                        ))
                    ))
                ))
            }
            return __temp
        }
        /**
         * The getter builds a new table on every call; styles reads it once through its lazy
         * delegate.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff")), "info-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "flex-end", "height" to "60rpx", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx")), "package-name" to _pS(_uM("color" to "#000000", "fontSize" to "36rpx", "fontWeight" to "bold", "maxWidth" to "400rpx", "overflow" to "hidden", "textOverflow" to "ellipsis", "whiteSpace" to "nowrap")), "flex-1" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "count-label" to _pS(_uM("color" to "#707070", "fontSize" to "28rpx")), "count-number" to _pS(_uM("color" to "#707070", "fontSize" to "28rpx")), "price-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "height" to "100rpx", "marginTop" to 0, "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "flexWrap" to "wrap")), "price-value" to _pS(_uM("color" to "#FF0000", "fontSize" to "28rpx", "fontWeight" to "bold", "marginLeft" to "10rpx")), "divider-line" to _pS(_uM("width" to "100%", "height" to "10rpx", "backgroundColor" to "#F5F5F5")), "intro-section" to _pS(_uM("display" to "flex", "flexDirection" to "column", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "paddingBottom" to "20rpx")), "section-label" to _pS(_uM("color" to "#000000", "fontSize" to "28rpx", "fontWeight" to 500)), "intro-value" to _pS(_uM("color" to "#999999", "fontSize" to "24rpx", "marginTop" to "20rpx", "marginBottom" to "20rpx")), "list-scroll-outer" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 0, "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#E0E0E0", "borderRightColor" to "#E0E0E0", "borderBottomColor" to "#E0E0E0", "borderLeftColor" to "#E0E0E0", "boxSizing" to "border-box", "overflow" to "hidden")), "list-scroll" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundColor" to "#ffffff", "boxSizing" to "border-box")), "list-wrapper" to _pS(_uM("display" to "flex", "flexDirection" to "column", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0)), "list-item" to _pS(_uM("display" to "flex", "flexDirection" to "column")), "item-header" to _pS(_uM("alignItems" to "center", "justifyContent" to "center", "paddingTop" to "15rpx", "paddingRight" to 0, "paddingBottom" to "15rpx", "paddingLeft" to 0, "backgroundColor" to "#E1F0FF")), "item-name" to _pS(_uM("fontSize" to "36rpx", "color" to "#000000", "fontWeight" to 500, "textAlign" to "center")), "item-children" to _pS(_uM("display" to "flex", "flexDirection" to "column", "justifyContent" to "center", "paddingTop" to "10rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "40rpx", "backgroundColor" to "#ffffff")), "child-text" to _pS(_uM("fontSize" to "36rpx", "color" to "#555555", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")), "footer-area" to _pS(_uM("width" to "100%", "backgroundColor" to "#ffffff", "paddingTop" to "20rpx", "paddingRight" to "40rpx", "paddingBottom" to "40rpx", "paddingLeft" to "40rpx", "boxSizing" to "border-box", "flexShrink" to 0)), "footer-btn-wrapper" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "height" to "100rpx")), "collect-area" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "flexGrow" to 2, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#d9d9d9", "borderRightColor" to "#d9d9d9", "borderBottomColor" to "#d9d9d9", "borderLeftColor" to "#d9d9d9", "backgroundColor" to "#ffffff", "paddingTop" to 0, "paddingRight" to "10rpx", "paddingBottom" to 0, "paddingLeft" to "10rpx")), "collect-icon" to _pS(_uM("width" to "40rpx", "height" to "40rpx", "marginRight" to "10rpx")), "collect-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999")), "total-price" to _pS(_uM("flexGrow" to 0, "flexShrink" to 0, "flexBasis" to "auto", "fontSize" to "36rpx", "color" to "#FF9800", "fontWeight" to "bold", "marginTop" to 0, "marginRight" to "10rpx", "marginBottom" to 0, "marginLeft" to "10rpx")), "btn-submit" to _pS(_uM("flexGrow" to 3, "flexShrink" to 1, "flexBasis" to "0%", "height" to "100%", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "color" to "#ffffff", "fontSize" to "28rpx", "fontWeight" to 600, "letterSpacing" to "4rpx", "display" to "flex", "alignItems" to "center", "justifyContent" to "center")), "now" to _pS(_uM("backgroundColor" to "#1E81FF")), "notYet" to _pS(_uM("backgroundColor" to "#F4CF5E")), "btn-text" to _pS(_uM("color" to "#FFFFFF", "fontSize" to "32rpx")))
            }
    }
}
