/*
 * Shows the signed-in user's custom checkup packages as a scrollable card list and opens a
 * package's detail page on tap. The setup function holds reactive state, registers the page's load
 * and back-press hooks, and returns a render function that reads that state. On load, the "from"
 * query option is stored, then the package list is fetched and parsed into the list that the
 * render function draws. When the page was opened with from equal to "pay", the back press is
 * taken over and the app is relaunched at the index page instead of popping the stack.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack
import io.dcloud.uniapp.extapi.reLaunch
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.framework.OnBackPressOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.framework.onBackPress
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.console
import io.dcloud.uts.setTimeout
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page class whose companion object supplies setup, styles and component options; the constructor
 * only forwards the instance and renderer to Page.
 */
open class GenPagesProfileCustomeOrder : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?): super(__ins, __renderer) {
    }
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup = fun(__props: GenPagesProfileCustomeOrder): Any {
            // The proxy is cast to this page type, so setup assumes it is only ever mounted as
            // this page.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileCustomeOrder
            val _cache = __ins.renderCache
            // Holds the "from" query option set in onLoad; an empty string means ordinary back
            // navigation.
            val backFrom = ref("")
            // True while a fetched response is being handled; the empty-state tip is hidden while
            // it is true.
            val isLoadingPackage = ref(false)
            // Chooses between relaunching the index page and a plain navigateBack, based on
            // backFrom.
            val backToPay: () -> Unit = {
                console.log("进入这个函数了，参数值", backFrom.value)
                if (backFrom.value == "pay") {
                    // 返回支付页，跳首页支付Tab
                    console.log("didididid特定返回")
                    // These four values live outside this setup; they are set before reLaunch so
                    // that the index page, started fresh, can read them.
                    targetTab.value = 4
                    skipNews.value = true
                    skipConsent.value = true
                    skipVersion.value = true
                    // reLaunch closes every open page, so this page and the pages beneath it are
                    // not kept.
                    reLaunch(ReLaunchOptions(url = "/pages/index/index"))
                } else {
                    // 常规返回（个人中心等页面）
                    navigateBack(null)
                }
            }
            // Read once at setup; the value feeds the height of the status-bar spacer in the
            // render function.
            val statusBarHeight = ref(getStatusBarHeight())
            val isMember = ref(false)
            // Package list drawn by the render function; it starts empty, which shows the
            // empty-state tip until data arrives.
            val customeAppointmentList = ref(UTSArray<customAppointmentInfo>())
            // 加载状态变量
            val isLoading = ref(false)
            // Controls the orange footer hint, which is drawn only while this is true.
            val showFooterTip = ref(false)
            // Requests the package list and, only for a code of 0 or 200, replaces the list with
            // the response rows.
            fun gen_fetchCustomPackageData_fn() {
                getCustomPackage().then(fun(res: UTSJSONObject) {
                    console.log("专属套餐列表", res)
                    // The loading overlay and flag are raised only after the response has arrived,
                    // and both are lowered at the end of this same callback.
                    showLoading(ShowLoadingOptions("加载中", true))
                    isLoadingPackage.value = true
                    // The cast throws if "code" is missing or not a number, and the callback then
                    // stops before the flag and overlay are reset.
                    var statusCode = res.get("code") as Number
                    // Both 0 and 200 count as success; any other code leaves the current list
                    // unchanged.
                    if (numberEquals(statusCode, 0) || numberEquals(statusCode, 200)) {
                        // Assumes "data" is an object; rows comes back null when "data" has no
                        // "rows" array.
                        val rows = (res.get("data") as UTSJSONObject).getArray<UTSJSONObject>("rows")
                        // When rows is null the previous list stays; a parse that yields null
                        // falls back to an empty array, which shows the empty tip.
                        if (rows != null) {
                            // 将 JSON 行数据转换为套餐对象列表
                            customeAppointmentList.value = JSON.parse<UTSArray<customAppointmentInfo>>(JSON.stringify(rows)) ?: UTSArray()
                        }
                    }
                    isLoadingPackage.value = false
                    hideLoading(null)
                })
            }
            // Function reference passed around so onLoad can start the fetch.
            val fetchCustomPackageData = ::gen_fetchCustomPackageData_fn
            // Gatekeeps the detail page: without stored user info it sends the user to login
            // instead.
            val openPackageDetail = fun(item: customAppointmentInfo) {
                console.log("前往专属套餐详情")
                var userInfo = loadUserInfo()
                // A falsy result from loadUserInfo clears any partial user data before the login
                // redirect, and the return stops the detail navigation.
                if (!userInfo) {
                    clearUserInfo()
                    navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                    return
                }
                // Values are placed into the query as they are; for example id 12, name "A",
                // useDate "2" and addrId 3 give "?packageId=12&packageName=A&date=2&addrId=3".
                navigateTo(NavigateToOptions(url = "/pages/profile/customPackageDetail?packageId=${item.id}&packageName=${item.name}&date=${item.useDate}&addrId=${item.addrId}"))
            }
            // Returning true stops the default back action; false lets the framework pop the page
            // as usual.
            onBackPress(fun(options: OnBackPressOptions): Boolean {
                if (backFrom.value == "pay") {
                    // The zero-delay timer runs backToPay after this handler has returned true, so
                    // the relaunch is not started from inside the back-press callback.
                    setTimeout(fun(){
                        backToPay()
                    }, 0)
                    return true
                }
                return false
            }
            )
            // Runs before the first fetch, so backFrom is already set when any back press arrives.
            onLoad(fun(options: UTSJSONObject){
                console.log("order-options", options)
                // A missing "from" option becomes an empty string, which takes the ordinary back
                // path.
                backFrom.value = options.getString("from") ?: ""
                console.log("order-options-backFrom.value", backFrom.value)
                // The list is fetched once per load; nothing here fetches it again on later shows
                // of the page.
                fetchCustomPackageData();
            }
            )
            onMounted(fun(){}
            )
            // Render function: status-bar spacer, navigation bar, the package list, then the
            // empty-state and footer tips in that order.
            return fun(): Any? {
                // The spacer height is the status bar height plus "px", for example 24 gives
                // "24px"; the trailing 4 marks the style as the only dynamic part.
                return _cE("view", _uM("class" to "page-root"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "我的专属套餐"), _uM(
                        "left" to withSlotCtx(fun(): UTSArray<Any> {
                            // Left slot of the navigation bar holds only the back arrow image.
                            return _uA(
                                _cE("image", _uM("src" to "/static/arrow_left.png", "style" to _nS(_uM("width" to "24px", "height" to "24px", "margin-left" to "20rpx")), "mode" to "aspectFit"), null, 4)
                            )
                        }
                        ),
                        "_" to 1
                    )),
                    _cE("view", _uM("class" to "list-view-class-box"), _uA(
                        if (!numberEquals(customeAppointmentList.value.length, 0)) {
                            // The scroll view is created only when the list is non-empty;
                            // otherwise a v-if comment node keeps its place.
                            _cE("scroll-view", _uM("key" to 0, "class" to "list-view-class", "scroll-y" to true, "show-scrollbar" to false), _uA(
                                _cE(Fragment, null, RenderHelpers.renderList(customeAppointmentList.value, fun(info, index, __index, _cached): Any {
                                    // The stop modifier keeps the tap from bubbling to enclosing
                                    // views; the flag 8 with "onClick" marks that prop as dynamic.
                                    return _cE("view", _uM("class" to "package-item", "onClick" to withModifiers(fun(){
                                        openPackageDetail(info)
                                    }, _uA(
                                        "stop"
                                    )), "key" to index), _uA(
                                        _cE("view", _uM("class" to "package-left"), _uA(
                                            _cE("image", _uM("class" to "package-img", "src" to (info.pic ?: "/static/package_logo.png"), "mode" to "aspectFill"), null, 8, _uA(
                                                "src"
                                            )),
                                            _cE("view", _uM("class" to "text-wrap"), _uA(
                                                _cE("view", _uM("class" to "title-row"), _uA(
                                                    _cE("text", _uM("class" to "package-name"), _tD(info.name), 1),
                                                    _cE("view", _uM("class" to "hospital-tag"), _uA(
                                                        _cE("text", _uM("class" to "tag-text"), _tD(info.hospitalName), 1)
                                                    ))
                                                )),
                                                if (isTrue(info.label)) {
                                                    _cE("text", _uM("key" to 0, "class" to "package-label"), _tD(info.label), 1)
                                                } else {
                                                    _cC("v-if", true)
                                                },
                                                _cE("view", _uM("class" to "price-row"), _uA(
                                                    if (info.sex == "1") {
                                                        _cE("text", _uM("key" to 0, "class" to "male-price"), " ¥女 " + _tD(info.price), 1)
                                                    } else {
                                                        _cE("text", _uM("key" to 1, "class" to "male-price"), " ¥男 " + _tD(info.price), 1)
                                                    }
                                                ))
                                            ))
                                        ))
                                    ), 8, _uA(
                                        "onClick"
                                    ))
                                }
                                ), 128)
                            ))
                        } else {
                            // Placeholder comment node so the children keep their positions when
                            // the list is empty.
                            _cC("v-if", true)
                        }
                    )),
                    if (isTrue(numberEquals(customeAppointmentList.value.length, 0) && !isLoadingPackage.value)) {
                        _cE("view", _uM("key" to 0, "class" to "empty-tip"), _uA(
                            _cE("text", _uM("class" to "empty-text"), "体检套餐调整中，敬请期待！")
                        ))
                    } else {
                        _cC("v-if", true)
                    },
                    if (isTrue(showFooterTip.value)) {
                        // Footer hint keyed 1 so it stays distinct from the empty tip keyed 0 in
                        // the same child list.
                        _cE("view", _uM("key" to 1, "class" to "footer-tip"), _uA(
                            _cE("text", _uM("class" to "tip-text"), "如果您的专属套餐没有出现在此列表，请耐心等待一会儿后尝试下拉刷新")
                        ))
                    } else {
                        _cC("v-if", true)
                    }
                ))
            }
            ;
        }
        ;
        /**
         * Normalized once on first access and reused; styles0 is read only at that moment.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * Getter builds a new map each time it is read, which is why styles caches the normalized
         * form.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Keys are class names; a value made by _pS applies to the bare class, while a
                // nested map keys each rule by the ancestor selector it needs, with "" meaning no
                // ancestor, as in package-name's two entries. The @TRANSITION entry repeats the
                // order-card transition as property, duration and timing.
                return _uM("page-root" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%")), "list-view-class-box" to _pS(_uM("height" to "100%", "backgroundColor" to "#ffffff")), "list-view-class" to _pS(_uM("width" to "100%")), "package-item" to _pS(_uM("marginTop" to "20rpx", "marginLeft" to "30rpx", "marginRight" to "30rpx", "marginBottom" to "10rpx", "display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-start", "alignItems" to "flex-start", "paddingTop" to "20rpx", "paddingLeft" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "30rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "backgroundColor" to "#ffffff", "overflow" to "hidden", "boxShadow" to "0 2px 10px rgba(0, 0, 0, 0.2)")), "package-name" to _uM("" to _uM("fontSize" to "34rpx", "color" to "#222222", "fontWeight" to "bold", "maxWidth" to "250rpx", "whiteSpace" to "nowrap", "textOverflow" to "ellipsis"), ".order-card .two-column .righ-column " to _uM("fontSize" to "32rpx", "color" to "#666666", "fontWeight" to 500)), "package-left" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "flex-start", "width" to "100%")), "package-img" to _pS(_uM("width" to "180rpx", "height" to "180rpx", "borderTopLeftRadius" to "12rpx", "borderTopRightRadius" to "12rpx", "borderBottomRightRadius" to "12rpx", "borderBottomLeftRadius" to "12rpx", "flexShrink" to 0)), "text-wrap" to _pS(_uM("height" to "180rpx", "width" to "100%", "display" to "flex", "flexDirection" to "column", "justifyContent" to "space-between", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "marginLeft" to "24rpx")), "title-row" to _pS(_uM("display" to "flex", "flexDirection" to "row")), "hospital-tag" to _pS(_uM("backgroundImage" to "linear-gradient(to right, #40b8ff, #56e0d8)", "backgroundColor" to "rgba(0,0,0,0)", "paddingTop" to "8rpx", "paddingBottom" to "8rpx", "paddingLeft" to "20rpx", "paddingRight" to "20rpx", "borderTopLeftRadius" to "50%", "borderBottomRightRadius" to "50%", "flexShrink" to 0, "transform" to "translateZ(0)")), "tag-text" to _pS(_uM("fontSize" to "24rpx", "color" to "#ffffff")), "package-label" to _pS(_uM("fontSize" to "30rpx", "color" to "#999999", "marginTop" to "16rpx", "marginBottom" to "16rpx")), "price-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "justifyContent" to "flex-start", "flexWrap" to "nowrap", "marginTop" to "20rpx")), "male-price" to _pS(_uM("fontSize" to "30rpx", "color" to "#3478f6", "fontWeight" to "bold", "marginRight" to "24rpx")), "order-card" to _pS(_uM("backgroundColor" to "#ffffff", "borderTopLeftRadius" to "24rpx", "borderTopRightRadius" to "24rpx", "borderBottomRightRadius" to "24rpx", "borderBottomLeftRadius" to "24rpx", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#bbbbbb", "borderRightColor" to "#bbbbbb", "borderBottomColor" to "#bbbbbb", "borderLeftColor" to "#bbbbbb", "transitionProperty" to "all", "transitionDuration" to "0.2s", "transitionTimingFunction" to "ease", "display" to "flex", "flexDirection" to "column", "marginBottom" to "20rpx", "justifyContent" to "space-between")), "order-header" to _uM(".order-card " to _uM("display" to "flex", "justifyContent" to "space-between", "alignItems" to "center", "marginBottom" to "4rpx", "flexDirection" to "row")), "left-order" to _uM(".order-card .order-header " to _uM("flexDirection" to "row", "alignItems" to "center")), "msg-icon" to _uM(".order-card .order-header .left-order " to _uM("width" to "60rpx", "height" to "60rpx")), "hospital-name" to _uM(".order-card .order-header .left-order " to _uM("fontSize" to "32rpx", "fontWeight" to 600, "color" to "#888888", "marginLeft" to "20rpx")), "left-icon" to _uM(".order-card .order-header .left-order " to _uM("width" to "50rpx", "height" to "50rpx")), "price-wrap" to _uM(".order-card .order-header " to _uM("display" to "flex", "flexDirection" to "column", "alignItems" to "flex-end", "flexShrink" to 0)), "price" to _uM(".order-card .order-header .price-wrap " to _uM("fontSize" to "32rpx", "fontWeight" to 700, "color" to "#e64340", "letterSpacing" to 0.2, "whiteSpace" to "nowrap")), "status-tag" to _uM(".order-card .order-header .price-wrap " to _uM("fontSize" to "24rpx", "paddingTop" to 1, "paddingRight" to 10, "paddingBottom" to 1, "paddingLeft" to 10, "borderTopLeftRadius" to 20, "borderTopRightRadius" to 20, "borderBottomRightRadius" to 20, "borderBottomLeftRadius" to 20, "lineHeight" to 1.6, "whiteSpace" to "nowrap", "fontWeight" to 500, "backgroundColor" to "#f0f0f0", "color" to "#999999")), "two-column" to _uM(".order-card " to _uM("alignItems" to "center", "flexDirection" to "row", "justifyContent" to "space-between", "marginTop" to "20rpx")), "left-msg" to _uM(".order-card .two-column " to _uM("width" to "140rpx", "height" to "140rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx")), "righ-column" to _uM(".order-card .two-column " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "justifyContent" to "space-between", "height" to "150rpx", "marginLeft" to "10rpx")), "package-tags" to _uM(".order-card .two-column .righ-column " to _uM("fontSize" to "24rpx", "color" to "#999999")), "package-person" to _uM(".order-card .two-column .righ-column " to _uM("flexDirection" to "row")), "info-row" to _uM(".order-card .two-column .righ-column .package-person " to _uM("width" to "100%", "display" to "flex", "flexDirection" to "row", "alignItems" to "center", "flexWrap" to "wrap", "justifyContent" to "space-between")), "info-row-left" to _uM(".order-card .two-column .righ-column .package-person .info-row " to _uM("flexDirection" to "row")), "label" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-left " to _uM("color" to "#999999", "fontSize" to "28rpx")), "value" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-left " to _uM("color" to "#999999", "fontSize" to "28rpx"), ".order-card .two-column .righ-column .package-person .info-row .info-row-right " to _uM("color" to "#999999", "fontSize" to "24rpx")), "info-row-right" to _uM(".order-card .two-column .righ-column .package-person .info-row " to _uM("flexDirection" to "row")), "label-time" to _uM(".order-card .two-column .righ-column .package-person .info-row .info-row-right " to _uM("fontSize" to "24rpx", "color" to "#999999")), "order-footer" to _uM(".order-card " to _uM("marginTop" to 4, "paddingTop" to 8, "borderTopWidth" to 1, "borderTopStyle" to "solid", "borderTopColor" to "#f0f0f0")), "note" to _uM(".order-card .order-footer " to _uM("fontSize" to 12, "color" to "#999999", "lineHeight" to 1.5)), "empty-state" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "paddingTop" to 60, "paddingRight" to 0, "paddingBottom" to 60, "paddingLeft" to 0, "color" to "#bbbbbb")), "empty-icon" to _uM(".empty-state " to _uM("fontSize" to 48, "marginBottom" to 12)), "empty-text" to _uM(".empty-state " to _uM("fontSize" to 14)), "footer-tip" to _pS(_uM("flexShrink" to 0, "backgroundColor" to "#ff8c00", "paddingTop" to "12rpx", "paddingRight" to "20rpx", "paddingBottom" to "12rpx", "paddingLeft" to "20rpx", "opacity" to 0.7, "width" to "100%", "boxSizing" to "border-box")), "tip-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "28rpx", "textAlign" to "center")), "no-data" to _pS(_uM("display" to "flex", "justifyContent" to "center", "alignItems" to "center", "paddingTop" to "60rpx", "paddingRight" to 0, "paddingBottom" to "60rpx", "paddingLeft" to 0)), "no-data-text" to _pS(_uM("color" to "#999999", "fontSize" to "32rpx")), "@TRANSITION" to _uM("order-card" to _uM("property" to "all", "duration" to "0.2s", "timingFunction" to "ease")))
            }
        /**
         * Attributes not declared as props fall through to the root view.
         */
        var inheritAttrs = true
        /**
         * No injections, emitted events, props or child component registrations are declared for
         * this page.
         */
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
