/*
 * Builds a date-picking page for an appointment and then opens an appointment-info page with the
 * chosen day. On load it reads the address, package and temporary flags from the route options.
 * Unless the mode is 2, it fetches schedule rows and splits them into three maps keyed by date:
 * remaining count, that day's list of unavailable items, and a vip number. The render function
 * passes the first two maps to the calendar component, whose select event fills selectedDate,
 * weekday, the day's unavailable list and vipNum. The confirm button needs a selection, saves the
 * unavailable list to storage and navigates with those values in the query string.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.showModal as uni_showModal
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.extapi.removeStorageSync as uni_removeStorageSync
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.console
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts.await
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.plus
import io.dcloud.uts.compareTo
import io.dcloud.uts.inc
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.toString

import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page component whose behaviour lives entirely in the companion's setup closure; the constructor
 * only forwards the instance and renderer to Page.
 */
open class GenPagesHomeCheckCalendar : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * Setup closure: creates the reactive state, registers the onLoad handler and returns the
         * render function that reads that state on every render.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesHomeCheckCalendar) -> Any? = fun(__props): Any? {
            val __instance = getCurrentInstance()!!;
            val _ctx = __instance.proxy as GenPagesHomeCheckCalendar;
            val _cache = __instance.renderCache;
            // Read once when setup runs; later changes to the status bar height are not picked up.
            var statusBarHeight = ref(getStatusBarHeight())
            var utr = useTip()
            var desc1 = ref("请选择日期")
            var desc2 = ref("2026-07-01")
            var desc3 = ref("2026-12-31")
            var highlightDates = ref(UTSArray<String>())
            var selectedDate = ref("")
            var weekday = ref("")
            var showInfo = ref(false)
            var infoText = ref("暂无日期可选")
            // Request parameters for the fetch; onLoad replaces addrId and packageId with -1 when
            // their options are missing, so packageId's initial 0 only lasts until load.
            var addrId = ref<Number>(-1)
            var packageId = ref<Number>(0)
            var isTemp = ref("0")
            var vipNum = ref<Number>(0)
            // These three maps are rebuilt together by the fetch, so a date key present in one is
            // present in all three.
            var sourceMap = ref<UTSJSONObject>(UTSJSONObject())
            var noNumberMap = ref<UTSJSONObject>(UTSJSONObject())
            // Copy of the selected day's unavailable-item list, written by onSelect and read by
            // confirmSelection.
            var currentNoNumberList = ref(UTSArray<UTSJSONObject>())
            var vipNumMap = ref<UTSJSONObject>(UTSJSONObject())
            // Maps a date string to a weekday label by indexing the seven-entry table with getDay,
            // where 0 is Sunday and 6 is Saturday.
            val formatDate: (time: String) -> String = fun(time: String): String {
                val date = Date(time)
                val weekMap = _uA("周日", "周一", "周二", "周三", "周四", "周五", "周六")
                return weekMap.get(date.getDay())
            }
            // Calendar select handler; a date absent from the maps falls back to an empty list and
            // a vipNum of 0, so confirmSelection sees no restrictions for it.
            val onSelect: (date: String) -> Unit = fun(date: String){
                selectedDate.value = date
                weekday.value = formatDate(date)
                currentNoNumberList.value = noNumberMap.value.getArray<UTSJSONObject>(date) ?: UTSArray()
                vipNum.value = vipNumMap.value.getNumber(date) ?: 0
            }
            // Shows a blocking loader, requests the schedule and, when data.rows exists, replaces
            // the three date maps; if data or rows is missing the previous maps stay as they were.
            fun gen_fetchAppointmentNumber_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        uni_showLoading(ShowLoadingOptions(
                            title = "加载中...",
                            mask = true
                        ))
                        // The numeric ids are sent as base-10 strings; a missing option arrives
                        // here as "-1".
                        val numberResponse = await(getAppointmentNumber(addrId.value.toString(10), packageId.value.toString(10), isTemp.value.toString()))
                        val responseData = numberResponse.getJSON("data");
                        if (responseData !== null) {
                            val rows = responseData.getArray<UTSJSONObject>("rows")
                            if (rows != null) {
                                val newSourceData = UTSJSONObject();
                                val newNoNumberData = UTSJSONObject();
                                val newVipData = UTSJSONObject();
                                var index: Number = 0
                                // Example: a row with scheduleDay "d", rest 5, no noNumber and no
                                // vip adds d→5 to sourceMap, d→[] to noNumberMap and d→0 to
                                // vipNumMap.
                                while (index < rows.length) {
                                    val row = rows[index]
                                    val date = row.getString("scheduleDay")
                                    val restCount = row.getNumber("rest")
                                    val vip = row.getNumber("vip") ?: 0
                                    // Rows lacking a day or a rest count are skipped entirely, so
                                    // that day gets no entry in any of the three maps.
                                    if (date != null && restCount != null) {
                                        newSourceData[date] = restCount;
                                        val rawLimitList = row.getArray<UTSJSONObject>("noNumber")
                                        // An empty list is stored when noNumber is absent, so
                                        // every accepted day has an array to read on select.
                                        if (rawLimitList != null) {
                                            newNoNumberData.set(date, rawLimitList)
                                        } else {
                                            newNoNumberData.set(date, UTSArray<UTSJSONObject>())
                                        }
                                        newVipData.set(date, vip)
                                    }
                                    index++
                                }
                                // The maps are swapped as whole new objects rather than edited in
                                // place, so the calendar props receive new values; the last
                                // assignment is the one that stays.
                                sourceMap.value = UTSJSONObject();
                                sourceMap.value = newSourceData
                                noNumberMap.value = newNoNumberData
                                vipNumMap.value = newVipData
                            }
                        }
                        uni_hideLoading(null)
                        console.log("currentNoNumberList.value：", currentNoNumberList.value)
                    }
                    catch (e: Throwable) {
                        // Any failure in the request or parsing ends here and only shows a toast;
                        // the maps keep their earlier contents.
                        uni_showToast(ShowToastOptions(
                            title = "日期获取失败",
                            icon = "none"
                        ))
                    }
                })
            }
            // Function reference so onLoad can start the fetch without awaiting it.
            val fetchAppointmentNumber = ::gen_fetchAppointmentNumber_fn
            val confirmSelection = fun(){
                // Without a selected date nothing is stored and no navigation happens.
                if (selectedDate.value == "") {
                    uni_showToast(ShowToastOptions(
                        title = "请先选择日期"
                    ))
                    return
                }
                // The list is stored before the dialog appears, so it reflects the current
                // selection even if the user later cancels.
                uni_removeStorageSync("currentNoNumberList")
                uni_setStorageSync("currentNoNumberList", JSON.stringify(currentNoNumberList.value))
                if (currentNoNumberList.value.length > 0) {
                    // Item names are joined with a full-width comma, e.g. items A and B become
                    // "A，B" in the dialog text.
                    val itemNames = currentNoNumberList.value.map(fun(item: UTSJSONObject): String {
                        return item.getString("itemName") ?: ""
                    }).join("，")
                    uni_showModal(ShowModalOptions(
                        title = "提示",
                        content = "当天 " + itemNames + " 无法进行体检，是否继续？",
                        success = fun(res: ShowModalSuccess) {
                            // Cancelling closes the dialog and keeps the user on this page.
                            if (res.confirm) {
                                uni_navigateTo(NavigateToOptions(
                                    url = "/pages/home/appointInfo?date=" + selectedDate.value + "&weekday=" + weekday.value + "&vipNum=" + vipNum.value.toString(10) + "&isTemp=" + isTemp.value
                                ))
                            }
                        }
                    ))
                } else {
                    uni_navigateTo(NavigateToOptions(
                        url = "/pages/home/appointInfo?date=" + selectedDate.value + "&weekday=" + weekday.value + "&vipNum=" + vipNum.value.toString(10) + "&isTemp=" + isTemp.value
                    ))
                }
            }
            // Option values arrive as strings and are parsed here; the fetch runs only after all
            // four values are set, because it reads them.
            onLoad(fun(options: OnLoadOptions){
                console.log("号源-", options)
                //传输的地址ID
                addrId.value = (options["addrId"] as String?)?.let { parseInt(it) } ?: -1
                //传输的商品ID
                packageId.value = (options["packageId"] as String?)?.let { parseInt(it) } ?: -1
                //是否临时地址
                isTemp.value = options.getString("isTemp") ?: "0"
                //页面模式
                val mode = options.getString("mode") ?: "2"
                // A missing mode defaults to "2", which skips the fetch and leaves the calendar
                // with empty maps.
                if (!numberEquals(parseInt(mode), 2)) {
                    fetchAppointmentNumber()
                }
            })
            return fun(): Any? {
                // Render tree: status bar spacer, nav bar, optional tip, calendar, confirm button
                // and optional overlay; the calendar's flag 8 with the name list marks sourceData
                // and limitData as props to re-check, so new maps from the fetch reach it.
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "选择日期")),
                    _cE("view", _uM("class" to "content-box"), _uA(
                        if (isTrue(unref(utr).visible.value)) {
                            // Tip bar shown while useTip reports visible; the fixed keys 0 and 1
                            // separate the two conditional branches.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(utr).message.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "calendar-wrapper"), _uA(
                            _cV(unref(GenComponentsCustomCalendarClass), _uM("sourceData" to sourceMap.value, "limitData" to noNumberMap.value, "onSelect" to onSelect), null, 8, _uA(
                                "sourceData",
                                "limitData"
                            ))
                        )),
                        _cE("view", _uM("class" to "footer-area"), _uA(
                            _cE("button", _uM("class" to "btn-ok", "onClick" to confirmSelection), "选定日期")
                        )),
                        if (isTrue(showInfo.value)) {
                            // Absolutely positioned over content-box, which is position relative,
                            // and with zIndex 10 it covers the calendar and button while showInfo
                            // is true.
                            _cE("view", _uM("key" to 1, "class" to "info-view", "id" to "tv_info"), _uA(
                                _cE("text", null, _tD(infoText.value), 1)
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                    ))
                ), 64)
            }
        }
        /**
         * Computed once on first access by normalising the styles0 list.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                GenPagesHomeCheckCalendar.styles0
            ))
        }
        /**
         * A getter, so each access builds a new map; styles caches the normalised result.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("content-box" to _pS(_uM("backgroundColor" to "#F0F0F0", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "display" to "flex", "flexDirection" to "column", "overflow" to "hidden", "position" to "relative")), "calendar-wrapper" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 0, "width" to "100%", "overflow" to "hidden", "boxSizing" to "border-box")), "footer-area" to _pS(_uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "width" to "100%", "height" to "160rpx", "paddingTop" to 0, "paddingRight" to "32rpx", "paddingBottom" to 0, "paddingLeft" to "32rpx", "boxSizing" to "border-box", "flexShrink" to 0, "marginBottom" to "16rpx")), "tip-text" to _pS(_uM("width" to "100%", "textAlign" to "center", "color" to "#333333", "fontSize" to "24rpx", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "backgroundColor" to "#ffffff")), "btn-ok" to _pS(_uM("width" to "100%", "height" to "80rpx", "backgroundColor" to "#1E81FF", "borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "color" to "#ffffff", "fontSize" to "32rpx", "fontWeight" to 600, "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "marginTop" to "10rpx")), "info-view" to _pS(_uM("position" to "absolute", "top" to 0, "left" to 0, "width" to "100%", "height" to "100%", "display" to "flex", "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "rgba(255,255,255,0.9)", "zIndex" to 10, "color" to "#888888", "fontSize" to "28rpx")))
            }
        /**
         * Component options: no props, emits, injections or local components are declared for this
         * page.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
