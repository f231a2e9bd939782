/*
 * Shows a scrollable list of appointment records fetched through getAppointmentList, with
 * pull-to-refresh and a tap on each card that opens an order detail page. The setup closure
 * creates refs for the list and the refresh state, registers the page lifecycle hooks, and returns
 * a render closure that reads those refs, so assigning appointmentList.value redraws the cards.
 * onLoad runs first: it stores the "from" query parameter in backFrom and starts the first fetch.
 * Both the nav bar's left click and the system back press check backFrom, so a page opened with
 * from=pay leaves by relaunching the index page instead of popping the page stack.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.reLaunch as uni_reLaunch
import io.dcloud.uniapp.framework.OnBackPressOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onBackPress
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts._uM
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.toString
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.setTimeout
import io.dcloud.uts.console

/**
 * Page subclass whose behaviour lives entirely in the companion's setup closure and style maps;
 * the instance declares no members of its own, so the constructor only forwards the internal
 * instance and renderer to Page.
 */
open class GenPagesProfileOrder : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
    }
    companion object {
        /**
         * Runs once per page instance, and every ref declared inside is captured by the returned
         * render closure and the lifecycle callbacks, so state is per instance even though setup
         * is a companion field.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesProfileOrder) -> Any? = fun(__props): Any? {
            // The non-null assertion relies on setup being called while a component instance is
            // active; outside that context getCurrentInstance returns null and this line throws.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileOrder
            val _cache = __ins.renderCache
            // Holds the "from" query parameter recorded in onLoad; the empty-string default means
            // both back paths fall through to ordinary back navigation.
            val backFrom = ref("")
            // Coming back from payment relaunches the home page instead of a plain back navigation
            val handleBack = fun() {
                console.log("进入这个函数了，参数值", backFrom.value)
                // Only the exact value "pay" takes the relaunch path. The four outer values are
                // assigned before uni_reLaunch runs, and reLaunch closes all open pages before
                // opening /pages/index/index.
                if (backFrom.value == "pay") {
                    console.log("didididid特定返回")
                    targetTab.value = 4
                    skipNews.value = true
                    skipConsent.value = true
                    skipVersion.value = true
                    uni_reLaunch(ReLaunchOptions(url = "/pages/index/index"))
                } else {
                    // With null options, navigateBack pops one page, which is the default delta.
                    uni_navigateBack(null)
                }
            }
            // The initializer resolves to the outer statusBarHeight, because a Kotlin local is not
            // in scope inside its own initializer. The ref sizes the status-bar spacer in pixels,
            // so a value of 24 becomes the style height "24px".
            val statusBarHeight: Ref<Number> = ref(statusBarHeight)
            val loading: Ref<Boolean> = ref(false)
            val appointmentList: Ref<UTSArray<AppointmentInfo>> = ref(_uA())
            val refreshing: Ref<Boolean> = ref(false)
            // Gates the orange footer hint rendered under the scroll view and starts out false, so
            // the hint is hidden on first render.
            val showFooterTip: Ref<Boolean> = ref(false)
            // The order id is written in base 10, so an id of 1024 navigates to
            // /pages/profile/orderDetail?id=1024 and pushes that page on top of this one.
            val onOrderClick = fun(info: AppointmentInfo) {
                uni_navigateTo(NavigateToOptions(
                    url = "/pages/profile/orderDetail?id=" + info.id.toString(10)
                ))
            }
            // Requests the list and accepts both 0 and 200 as success codes. Any other code, or a
            // missing rows array, leaves appointmentList unchanged, so the old cards stay on
            // screen. No loading flag is touched here.
            fun gen_fetchAppointmentData_fn() {
                getAppointmentList().then(fun(res: UTSJSONObject){
                    val code = res["code"] as Number
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        val data = res["data"] as UTSJSONObject
                        val rows = data.getArray<UTSJSONObject>("rows")
                        if (rows != null) {
                            // Serialising rows and parsing them back converts the untyped JSON
                            // objects into typed AppointmentInfo entries. If parsing yields null,
                            // the list becomes empty and the "no data" view is shown.
                            appointmentList.value = JSON.parse<UTSArray<AppointmentInfo>>(JSON.stringify(rows)) ?: _uA()
                            console.log("appointmentList.value:", appointmentList.value)
                        }
                    }
                }
                )
            }
            val fetchAppointmentData = ::gen_fetchAppointmentData_fn
            // The fetch is only started here and runs asynchronously. The refresher indicator is
            // turned on right after, then cleared by a fixed timer rather than by the fetch
            // completing.
            val onRefresh = fun() {
                fetchAppointmentData()
                refreshing.value = true
                // After 1500 ms the indicator is cleared whether or not the response has arrived;
                // a slower response still replaces the list once it resolves.
                setTimeout(fun(){
                    refreshing.value = false
                }
                , 1500)
            }
            // Returning true from onBackPress consumes the system back press, and returning false
            // lets the framework handle it. Only the "pay" case is intercepted, so the back button
            // and the nav bar arrow behave the same way.
            onBackPress(fun(options: OnBackPressOptions): Boolean {
				if (backFrom.value == "pay") {
					// A zero-delay timer runs handleBack on a later tick, after this handler has
					// already returned true to the framework.
					setTimeout(fun(){
						handleBack()
					}, 0)
					return true
				}
				// For any other origin, including the empty default, the default back behaviour
				// pops the page.
				return false
			}
            )
            // Runs with the page's query parameters before the first fetch, so backFrom is already
            // set before any back action can occur.
            onLoad(fun(params: UTSJSONObject){
                console.log("order-options", params)
                // A missing "from" key maps to the empty string, which keeps backFrom non-null for
                // the string comparisons in the back handlers.
                backFrom.value = params.getString("from") ?: ""
                console.log("order-options-backFrom.value", backFrom.value)
                fetchAppointmentData()
            }
            )
            onMounted(fun() {
            }
            )
            // The render closure re-reads statusBarHeight, refreshing, appointmentList and
            // showFooterTip on each render. Changing any of them redraws the spacer, nav bar, list
            // and footer tip stacked in a column.
            return fun(): Any? {
                // The patch flag 4 marks only the style as dynamic, because the spacer height
                // comes from a ref.
                return _cE("view", _uM("class" to "page-root"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4 /* STYLE */), 
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "我的订单", "showBack" to false, "onLeftClick" to handleBack), _uM("left" to withSlotCtx(fun(): UTSArray<Any> {
                        // The left slot supplies the back arrow image; taps on that side reach
                        // handleBack through onLeftClick, even though showBack is passed as false.
                        return _uA(
                            _cE("image", _uM("src" to "/static/arrow_left.png", "style" to _nS(_uM("width" to "24px", "height" to "24px", "margin-left" to "20rpx")), "mode" to "aspectFit"), null, 4 /* STYLE */)
                        )
                    }
                    ), "_" to 1 /* STABLE */)), 
                    _cE("view", _uM("class" to "container"), _uA(
                        _cE("scroll-view", _uM("class" to "list-scroll", "scroll-y" to true, "show-scrollbar" to false, "refresher-enabled" to true, "refresher-triggered" to refreshing.value, "onRefresherrefresh" to onRefresh), _uA(
                            if (numberEquals(appointmentList.value.length, 0)) {
                                // Shown only when the list has length 0, which covers both the
                                // initial state before the first response and a success response
                                // with no rows.
                                _cE("view", _uM("key" to 0, "class" to "no-data"), _uA(
                                    _cE("text", _uM("class" to "no-data-text"), "暂无订单")
                                ))
                            } else {
                                // The false branch of each v-if renders a comment placeholder, so
                                // the children keep fixed positions and keys 0 and 1 between
                                // renders.
                                _cC("v-if", true)
                            }
                            ,
                            if (!numberEquals(appointmentList.value.length, 0)) {
                                // One card is rendered per list entry, and flag 128 marks a keyed
                                // fragment, so each card's key lets existing nodes be reused when
                                // the list is replaced.
                                _cE(Fragment, _uM("key" to 1), RenderHelpers.renderList(appointmentList.value, fun(info, index, __index, _cached): Any {
                                    // Each card is keyed by its index, and the click closure
                                    // captures that entry's info. Flag 8 with the "onClick" name
                                    // marks the handler as the card's only dynamic prop.
                                    return _cE("view", _uM("class" to "order-card", "key" to index, "onClick" to fun(){
                                        onOrderClick(info)
                                    }
                                    ), _uA(
                                        _cE("view", _uM("class" to "order-header"), _uA(
                                            _cE("view", _uM("class" to "left-order"), _uA(
                                                _cE("image", _uM("src" to (info.icon ?: "/static/huaxi_logo.png"), "class" to "msg-icon", "mode" to "aspectFit"), null, 8 /* PROPS */, _uA(
                                                    "src"
                                                )), 
                                                _cE("text", _uM("class" to "hospital-name"), _tD(info.addr), 1 /* TEXT */), 
                                                _cE("image", _uM("src" to "/static/arrow_right_new.png", "class" to "left-icon", "mode" to "aspectFit"))
                                            )), 
                                            _cE("view", _uM("class" to "price-wrap"), _uA(
                                                _cE("text", _uM("class" to "price"), "¥" + _tD(info.totalPrice), 1 /* TEXT */)
                                            ))
                                        )), 
                                        _cE("view", _uM("class" to "two-column"), _uA(
                                            _cE("view", _uM("class" to ""), _uA(
                                                _cE("image", _uM("src" to "/static/package_logo.png", "class" to "left-msg", "mode" to "scaleToFill"))
                                            )), 
                                            _cE("view", _uM("class" to "righ-column"), _uA(
                                                _cE("view", null, _uA(
                                                    _cE("text", _uM("class" to "package-name"), _tD(info.name), 1 /* TEXT */)
                                                )), 
                                                _cE("view", _uM("class" to "package-person"), _uA(
                                                    if (isTrue(info.realname)) {
                                                        // The person and date row appears only when realname
                                                        // is truthy; with an empty or null realname the card
                                                        // shows only the package name in that column.
                                                        _cE("view", _uM("key" to 0, "class" to "info-row"), _uA(
                                                            _cE("view", _uM("class" to "info-row-left"), _uA(
                                                                _cE("text", _uM("class" to "label"), "受检人："),
                                                                _cE("text", _uM("class" to "value"), _tD(info.realname), 1 /* TEXT */)
                                                            )),
                                                            _cE("view", _uM("class" to "info-row-right"), _uA(
                                                                _cE("text", _uM("class" to "label-time"), "预约时间："),
                                                                _cE("text", _uM("class" to "value"), _tD(info.examDate), 1 /* TEXT */)
                                                            ))
                                                        ))
                                                    } else {
                                                        // When realname is falsy, a comment placeholder
                                                        // keeps the sibling position stable in place of the
                                                        // info row.
                                                        _cC("v-if", true)
                                                    }
                                                    
                                                ))
                                            ))
                                        ))
                                    ), 8 /* PROPS */, _uA(
                                        "onClick"
                                    ))
                                }
                                ), 128 /* KEYED_FRAGMENT */)
                            } else {
                                // A comment placeholder stands in for the card fragment when the
                                // list is empty, so the empty view and the cards never render
                                // together.
                                _cC("v-if", true)
                            }
                            
                        ), 40 /* PROPS, NEED_HYDRATION */, _uA(
                            "refresher-triggered"
                        ))
                        , 
                        if (isTrue(showFooterTip.value)) {
                            // Rendered below the scroll view and outside it, so the hint stays in
                            // view while the list scrolls, as long as showFooterTip is true.
                            _cE("view", _uM("key" to 0, "class" to "footer-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), "如果您的专属套餐没有出现在此列表，请耐心等待一会儿后尝试下拉刷新")
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                        
                    ))
                ))
            }
        }
        /**
         * Normalised once, on first access, from styles0 by _nCS. The result is then cached for
         * every instance of the page.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        /**
         * A getter, so each read builds a new map. Entries are keyed by class name, and nested
         * keys give the ancestor selector a rule applies under; for example, "price" applies only
         * inside .order-card .order-header .price-wrap.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "page-root" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%")),
                    "container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "display" to "flex", "flexDirection" to "column", "backgroundColor" to "#f0f0f0", "overflow" to "hidden")),
                    "list-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "boxSizing" to "border-box", "marginTop" to "20rpx", "marginRight" to "33rpx", "marginBottom" to "20rpx", "marginLeft" to "33rpx", "paddingBottom" to "20rpx")),
                    "order-card" to _pS(_uM("backgroundColor" to "#ffffff", "borderTopLeftRadius" to "24rpx", "borderTopRightRadius" to "24rpx", "borderBottomRightRadius" to "24rpx", "borderBottomLeftRadius" to "24rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "borderTopWidth" to "1rpx", "borderRightWidth" to "1rpx", "borderBottomWidth" to "1rpx", "borderLeftWidth" to "1rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#bbbbbb", "borderRightColor" to "#bbbbbb", "borderBottomColor" to "#bbbbbb", "borderLeftColor" to "#bbbbbb", "display" to "flex", "flexDirection" to "column", "marginBottom" to "20rpx", "justifyContent" to "space-between")),
                    "order-header" to _uM(".order-card " to _uM("display" to "flex", "justifyContent" to "space-between", "alignItems" to "center", "marginBottom" to "4rpx", "flexDirection" to "row")),
                    "left-order" to _uM(".order-card .order-header " to _uM("flexDirection" to "row", "alignItems" to "center")),
                    "msg-icon" to _uM(".order-card .order-header .left-order " to _uM("width" to "60rpx", "height" to "60rpx")),
                    "hospital-name" to _uM(".order-card .order-header .left-order " to _uM("fontSize" to "32rpx", "fontWeight" to 600, "color" to "#888888", "marginLeft" to "20rpx")),
                    "left-icon" to _uM(".order-card .order-header .left-order " to _uM("width" to "50rpx", "height" to "50rpx")),
                    "price-wrap" to _uM(".order-card .order-header " to _uM("display" to "flex", "flexDirection" to "column", "alignItems" to "flex-end", "flexShrink" to 0)),
                    "price" to _uM(".order-card .order-header .price-wrap " to _uM("fontSize" to "32rpx", "fontWeight" to 700, "color" to "#e64340", "letterSpacing" to 0.2, "whiteSpace" to "nowrap")),
                    "status-tag" to _uM(".order-card .order-header .price-wrap " to _uM("fontSize" to "24rpx", "paddingTop" to 1, "paddingRight" to 10, "paddingBottom" to 1, "paddingLeft" to 10, "borderTopLeftRadius" to 20, "borderTopRightRadius" to 20, "borderBottomRightRadius" to 20, "borderBottomLeftRadius" to 20, "lineHeight" to 1.6, "whiteSpace" to "nowrap", "fontWeight" to 500, "backgroundColor" to "#f0f0f0", "color" to "#999999")),
                    "two-column" to _uM(".order-card " to _uM("alignItems" to "center", "flexDirection" to "row", "justifyContent" to "space-between", "marginTop" to "20rpx")),
                    "left-msg" to _uM(".order-card .two-column " to _uM("width" to "140rpx", "height" to "140rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx")),
                    "righ-column" to _uM(".order-card .two-column " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "justifyContent" to "space-between", "height" to "150rpx", "marginLeft" to "10rpx")),
                    "package-name" to _uM(".order-card .two-column .righ-column " to _uM("fontSize" to "32rpx", "color" to "#666666", "fontWeight" to 500)),
                    "package-tags" to _uM(".order-card .two-column .righ-column " to _uM("fontSize" to "24rpx", "color" to "#999999")),
                    "package-person" to _uM(".order-card .two-column .righ-column " to _uM("flexDirection" to "row")),
                    "info-row" to _uM(".order-card .two-column .righ-column .package-person " to _uM("width" to "100%", "display" to "flex", "flexDirection" to "row", "alignItems" to "center", "flexWrap" to "wrap", "justifyContent" to "space-between")),
                    "info-row-left" to _uM(".order-card .two-column .righ-column .package-person .info-row " to _uM("flexDirection" to "row")),
                    "label" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-left " to _uM("color" to "#999999", "fontSize" to "28rpx")),
                    "value" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-left " to _uM("color" to "#999999", "fontSize" to "28rpx"), ".order-card .two-column .righ-column .package-person .info-row .info-row-right " to _uM("color" to "#999999", "fontSize" to "24rpx")),
                    "info-row-right" to _uM(".order-card .two-column .righ-column .package-person .info-row " to _uM("flexDirection" to "row")),
                    "label-time" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-right " to _uM("fontSize" to "24rpx", "color" to "#999999")),
                    "order-footer" to _uM(".order-card " to _uM("marginTop" to 4, "paddingTop" to 8, "borderTopWidth" to 1, "borderTopStyle" to "solid", "borderTopColor" to "#f0f0f0")),
                    "note" to _uM(".order-card .order-footer " to _uM("fontSize" to 12, "color" to "#999999", "lineHeight" to 1.5)),
                    "empty-state" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "paddingTop" to 60, "paddingRight" to 0, "paddingBottom" to 60, "paddingLeft" to 0, "color" to "#bbbbbb")),
                    "empty-icon" to _uM(".empty-state " to _uM("fontSize" to 48, "marginBottom" to 12)),
                    "empty-text" to _uM(".empty-state " to _uM("fontSize" to 14)),
                    "footer-tip" to _pS(_uM("flexShrink" to 0, "backgroundColor" to "#ff8c00", "paddingTop" to "12rpx", "paddingRight" to "20rpx", "paddingBottom" to "12rpx", "paddingLeft" to "20rpx", "opacity" to 0.7, "width" to "100%", "boxSizing" to "border-box")),
                    "tip-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "28rpx", "textAlign" to "center")),
                    "no-data" to _pS(_uM("display" to "flex", "justifyContent" to "center", "alignItems" to "center", "paddingTop" to "60rpx", "paddingRight" to 0, "paddingBottom" to "60rpx", "paddingLeft" to 0)),
                    "no-data-text" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx"))
                )
            }
        /**
         * Attributes passed to the page fall through to its root element, because inheritAttrs is
         * true.
         */
        var inheritAttrs = true
        /**
         * The empty inject, emits and props maps mean the page takes no inputs from a parent and
         * emits no events; all of its data comes from the fetch and the onLoad query.
         */
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        /**
         * No child components are registered by name; the nav bar is used through its class
         * reference in the render closure.
         */
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
