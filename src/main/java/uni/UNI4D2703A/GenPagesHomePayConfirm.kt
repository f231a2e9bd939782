/*
 * Runs the payment confirmation page for a booked appointment: it reads the order fields from the
 * page parameters, counts down a 15-minute payment window from the submission time, starts an
 * Alipay payment and, once payment is known to be done, shows one of two success dialogs. All
 * state lives in refs and one plain timer variable captured by the closures inside setup, so every
 * hook and handler reads and writes the same values. onLoad must run first, because it fills
 * orderTime and orderInfo before startCountdown and onPayClick use them. A payment opened through
 * a URL scheme returns no callback, so onPayClick sets awaitingPayResult and onShow later turns
 * that flag into a server query through checkPaidCompletion. Setting isPaid stops the countdown
 * and turns off the back-press prompt.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$emit` as uni__emit
import io.dcloud.uniapp.extapi.getSystemInfoSync as uni_getSystemInfoSync
import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateBack
import io.dcloud.uniapp.extapi.reLaunch
import io.dcloud.uniapp.extapi.requestPayment
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.extapi.showModal
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Date
import io.dcloud.uts.Map
import io.dcloud.uts.Math

import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess
import uts.sdk.modules.DCloudUniPayment.IRequestPaymentFail
import uts.sdk.modules.DCloudUniPayment.RequestPaymentOptions
import uts.sdk.modules.DCloudUniPayment.RequestPaymentSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions
import uts.sdk.modules.utsOpenSchema.canOpenURL
import uts.sdk.modules.utsOpenSchema.openSchema

/**
 * A page component whose behaviour and markup all come from the companion's setup function; the
 * constructor only forwards the instance and renderer to Page.
 */
open class GenPagesHomePayConfirm : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        // Runs once per page instance, builds the reactive state and lifecycle hooks, and returns
        // the render function. Every closure below shares these locals rather than fields on the
        // class.
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesHomePayConfirm) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHomePayConfirm
            val _cache = __ins.renderCache
            // Read once at setup time and used as the pixel height of the status-bar spacer view
            // in the render tree.
            val statusBarHeight = ref(getStatusBarHeight())
            // Becomes true only after the user confirms the back-press modal, so the hook returns
            // false on a later back press and lets navigation through.
            val exitConfirmed = ref(false)
            val message = ref("尊敬的用户:\n" +
                "\t\t您好，您已完成体检预约并成功支付！为了保障您的体检预约信息安全，防止他人盗用，请您务必于体检当日携带本人身份证原件，凭借身份证原件及体检号参加体检，给您带来不便，请您谅解！")
            val qrDialogVisible = ref(false)
            val payDialogVisible = ref(false)
            val orderNumber = ref("")
            val orderTime = ref("")
            // Holds the initial display values until the first tick replaces them. totalSeconds
            // drives the pay button's disabled state and label, while leftTime is only shown.
            val leftTime = ref<String>("15:00")
            val totalSeconds = ref<Number>(15 * 60)
            // A plain variable rather than a ref, because only stopCountdown and startCountdown
            // read it. The value -1 means that no interval is running.
            var timer: Number = -1
            val totalPrice = ref("")
            val packageName = ref("")
            val orderInfo = ref("")
            val orderMsg = ref("")
            val appointmentId = ref("")
            val addrId = ref("")
            // Blocks repeated taps while a payment route is starting. Every route clears it again,
            // either on its failure branch or once the external app or payment result returns.
            val payLock = ref(false)
            val isPaid = ref(false)
            // Set when Alipay is opened through a URL scheme, since no result comes back to this
            // page that way. onShow checks it when the user returns.
            val awaitingPayResult = ref(false)
            // Uses reLaunch, which closes the whole page stack, so going back from the order list
            // cannot return to this paid page. Both success dialogs call it.
            val navigateToOrder = fun() {
                reLaunch(ReLaunchOptions(url = "/pages/profile/order?from=pay"))
            }
            // Can be called more than once: it clears the interval only when the timer is not -1
            // and then resets it to -1. Calls from tick, handlePaySuccess and onUnload can
            // therefore happen in any order.
            val stopCountdown = fun() {
                val _timer = timer
                if (!numberEquals(_timer, -1)) {
                    clearInterval(_timer)
                    timer = -1
                }
            }
            // 按提交时间计算15分钟支付倒计时
            lateinit var startCountdown: () -> Unit
            // Dashes in orderTime are replaced with slashes before the string is parsed. If the
            // date still gives NaN, the countdown never starts, leftTime stays "15:00",
            // totalSeconds stays 900 and the pay button stays enabled.
            startCountdown = fun() {
                val orderTimeStr = orderTime.value.replace(UTSRegExp("-", "g"), "/")
                var createdAt = Date(orderTimeStr).getTime()
                if (isNaN(createdAt)) {
                    return
                }
                // Recomputes the remaining time from the clock on every run instead of
                // decrementing a counter, so delayed or skipped intervals do not make the display
                // drift.
                val tick = fun() {
                    if (isPaid.value == true) {
                        stopCountdown()
                        return
                    }
                    // Example: 130 seconds after createdAt, diffSeconds is 130 and remaining is
                    // 770. That gives minutes = 12 and seconds = 50, so leftTime becomes "12:50".
                    val diffSeconds = Math.floor((Date().getTime() - createdAt) / 1000)
                    val remaining = 15 * 60 - diffSeconds
                    // When time runs out, totalSeconds is set to exactly 0, because the render
                    // tree disables the button with numberEquals(totalSeconds, 0) and not with a
                    // less-than check.
                    if (remaining <= 0) {
                        totalSeconds.value = 0
                        leftTime.value = "00:00"
                        stopCountdown()
                    } else {
                        totalSeconds.value = remaining
                        val minutes = Math.floor(remaining / 60)
                        val seconds = remaining % 60
                        leftTime.value = "${minutes.toString(10).padStart(2, "0")}:${seconds.toString(10).padStart(2, "0")}"
                    }
                }
                // Runs once right away so the correct time shows before the first interval fires,
                // and a window that has already expired disables payment at once.
                tick()
                timer = setInterval(tick, 1000)
            }
            // isPaid is set before anything else, so an interval tick still waiting stops itself
            // and the back-press hook stops prompting. The global "appointmentClose" event is sent
            // with an empty object. addrId "7" selects the QR-code dialog; any other value selects
            // the confirmation dialog.
            val handlePaySuccess = fun() {
                isPaid.value = true
                stopCountdown()
                showToast(ShowToastOptions(title = "支付成功", icon = "success"))
                uni__emit("appointmentClose", _uO())
                if (addrId.value == "7") {
                    qrDialogVisible.value = true
                } else {
                    payDialogVisible.value = true
                }     
            }
            // Asks queryPayResult about the current order number and calls handlePaySuccess only
            // when data.isPaid equals 1. If data or isPaid is missing, the value becomes 0 and
            // nothing more happens. hideLoading runs on the success, failure and finally paths, so
            // the loading mask opened by onShow closes whatever the outcome.
            val checkPaidCompletion = fun(): UTSPromise<Unit> {
                return wrapUTSPromise<Unit>({
                    queryPayResult(orderNumber.value).then(fun(Response: UTSJSONObject){
                        // 查询成功后的处理逻辑
                        hideLoading()
                        console.log("123支付结果查询", Response)
                        var data = Response.getJSON("data")
                        // 提取 isPaid 字段
                        if (data != null) {
                            // This local number hides the isPaid ref inside the callback; the ref
                            // changes only through handlePaySuccess.
                            var isPaid = data.getNumber("isPaid") ?: 0
                            console.log("是否支付", isPaid)
                            if (numberEquals(isPaid, 1)) {
                                // 已支付，执行支付成功处理
                                handlePaySuccess()
                            }
                        }
                    }).`catch`(fun(error: Any?){
                        // 失败后的处理逻辑
                        showToast(ShowToastOptions(title = "支付失败", icon = "none"))
                        hideLoading()
                    }).`finally`(fun(){
                        hideLoading()
                    })
                })
            }
            // 调用支付宝支付
            val onPayClick = fun() {
                // Does nothing once the window has expired or while a previous tap is still being
                // handled. The lock is set before the route is chosen, so a second tap in the same
                // moment is ignored.
                if (totalSeconds.value <= 0) {
                    return
                }
                if (payLock.value == true) {
                    return
                }
                payLock.value = true

                // The platform string is checked only after the addrId branch, so addrId "7" takes
                // the QR scheme on every platform.
                var sysInfo = uni_getSystemInfoSync()
                var platform = sysInfo.platform
                // orderInfo is appended to a QR-launch scheme URL. If canOpenURL refuses it, a
                // toast says Alipay could not be opened. Either way the function returns here, so
                // requestPayment is never reached for this address.
                if (addrId.value == "7") {
                    console.log("支付的链接-", "alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + orderInfo.value)
                    var schemeUrl = "alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + orderInfo.value
                    if (canOpenURL(schemeUrl)) {
                        openSchema(schemeUrl);
                        awaitingPayResult.value = true
                        payLock.value = false
                    } else {
                        // 未安装支付宝或不支持该 scheme
                        showToast(ShowToastOptions(title = "打开失败，请检查是否安装了支付宝", icon = "none"));
                        payLock.value = false
                    }
                    return
                }
                // On harmonyos, orderInfo is passed as the params of an app-launch scheme instead
                // of through requestPayment. After openSchema the page waits for onShow to check
                // the result.
                if (platform == "harmonyos") {
                    // 鸿蒙端：通过 Scheme 唤起支付宝支付
                    console.log("harmony-ios端：通过 Scheme 唤起支付宝支付")
                    var schemeUrl = "alipays://platformapi/startapp?appId=20000067&appLaunchMode=0&params=" + orderInfo.value
                    console.log("panduan-",canOpenURL(schemeUrl))
                    if (canOpenURL(schemeUrl)) {
                        openSchema(schemeUrl);
                        awaitingPayResult.value = true
                        payLock.value = false
                        showToast(ShowToastOptions(title = "正在唤起支付宝...", icon = "none"));
                    } else {
                        showToast(ShowToastOptions(title = "请先安装支付宝", icon = "none"));
                        payLock.value = false
                    }
                    return
                }
                // On the remaining platforms, requestPayment is called with the alipay provider
                // after a 500 ms delay. payLock stays true until the success or fail callback
                // runs, so taps during the delay and the payment sheet are ignored.
                setTimeout(fun() {
                    requestPayment(
                        RequestPaymentOptions(
                            provider = "alipay",
                            orderInfo = orderInfo.value,
                            success = fun(success: RequestPaymentSuccess) {
                                console.log("支付成功", success)
                                showToast(ShowToastOptions(title = "支付成功", icon = "success"))
                                payLock.value = false
                                handlePaySuccess()
                            },
                            fail = fun(fail: IRequestPaymentFail) {
                                console.log("支付失败", fail)
                                var msg = "支付失败";
                                // Picks the toast text: an errMsg containing "cancel" shows a
                                // fixed cancellation message, any other non-empty errMsg is shown
                                // as it is, and an empty or null errMsg keeps the default failure
                                // text.
                                if (fail.errMsg != null && fail.errMsg != "") {
                                    if (fail.errMsg.includes("cancel")) {
                                        msg = "用户取消了支付";
                                    } else {
                                        msg = fail.errMsg;
                                    }
                                }
                                showToast(ShowToastOptions(title = msg, icon = "none"));
                                payLock.value = false
                            }
                        )
                    )
                }, 500)
            }
            // 拦截物理返回按钮
            onBackPress(fun(options: OnBackPressOptions): Boolean? {
                // While the order is unpaid and not yet confirmed for exit, the hook opens a modal
                // and returns true to consume the back press. Pressing confirm sets exitConfirmed
                // and then calls navigateBack. After payment or confirmation it returns false and
                // the default back action runs.
                if (exitConfirmed.value != true && isPaid.value != true) {
                    showModal(
                        ShowModalOptions(
                            content = "取消支付后我们将释放已锁定的预约号源，是否取消支付？",
                            confirmText = "取消支付",
                            confirmColor = "#3F7FFA",
                            cancelText = "点错了",
                            cancelColor = "#3F7FFA",
                            success = fun(success: ShowModalSuccess) {
                                if (success.confirm) {
                                    exitConfirmed.value = true
                                    navigateBack(null)
                                }
                            }
                        )
                    )
                    return true
                }
                return false
            })
            onLoad(fun(options: OnLoadOptions) {
                // orderInfo falls back to an empty string when missing. The other keys are read
                // with a direct cast to String, and the console logs print every value received.
                orderInfo.value = options.getString("orderInfo") ?: ""
                orderNumber.value = options.get("orderNumber") as String
                totalPrice.value = options.get("realCost") as String
                orderTime.value = options.get("orderTime") as String
                appointmentId.value = options.get("appointmentId") as String
                packageName.value = options.get("packageName") as String
                orderMsg.value = options.get("message") as String
                addrId.value = options.get("addrId") as String
				console.log("=== 支付确认页参数 ===")
				console.log("orderInfo:", orderInfo.value)
				console.log("orderNumber:", orderNumber.value)
				console.log("totalPrice:", totalPrice.value)
				console.log("orderTime:", orderTime.value)
				console.log("appointmentId:", appointmentId.value)
				console.log("packageName:", packageName.value)
				console.log("orderMsg:", orderMsg.value)
				console.log("addrId:", addrId.value)
				console.log("====================")
                // Must come after orderTime is assigned above, because startCountdown parses it
                // straight away.
                startCountdown()
            })
            // Stops the interval so tick does not keep writing refs after the page is gone.
            onUnload(fun() {
                stopCountdown()
            })
            // Fires when the user comes back from the external app. The flag is cleared first so
            // later shows do not query again. The 2000 ms delay gives the server time to record
            // the payment before checkPaidCompletion runs under the loading mask.
            onShow(fun() {
                if (awaitingPayResult.value == true && isPaid.value != true) {
                    awaitingPayResult.value = false
                    showLoading(ShowLoadingOptions(title = "确认支付结果...", mask = true))
                    setTimeout(fun() {
                        checkPaidCompletion()
                        return
                    }, 2000)
                }
            })

            // The render function reads the refs, so changes to the countdown, order fields or
            // dialog flags cause a re-render. The two dialogs are bound to payDialogVisible and
            // qrDialogVisible. When totalSeconds is 0, the pay button gets the disabled class and
            // attribute, and its label changes to the timeout text.
            return fun(): Any? {
                return _cE("view", _uM("class" to "container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "立即预约"), null),
                    _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to payDialogVisible.value, "headerHeight" to 50, "dialogWidth" to 0, "dialogHeight" to 350, "title" to "支付成功", "headerTitleFontSize" to "16", "headerTitleColor" to "#555555", "btnConfirm" to "点击此处查看预约详情", "onBtnConfirm" to navigateToOrder, "confirmTextColor" to "#3F7FFA", "confirmViewBgColor" to "#fff", "SUCCESS" to true, "showFooter" to false), _uM("default" to withSlotCtx(fun(): UTSArray<Any>{
                        // Slot of the confirmation dialog. The message keeps its newline and tab
                        // indent because dialog-desc uses pre-wrap.
                        return _uA(
                            _cE("view", _uM("class" to "dialog-content"), _uA(
                                _cE("view", _uM("class" to ""), _uA(
                                    _cE("text", _uM("class" to "dialog-desc"), _tD(message.value), 1 /* TEXT */),
                                    _cE("text", _uM("class" to "dialog-desc-right"), "示例机构祝您工作顺利，身体健康! ")
                                ))
                            ))
                        )
                    }), "_" to 1), 8, _uA(
                        "visible"
                    ), false),
                    _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to qrDialogVisible.value, "showFooter" to false, "headerHeight" to 5, "title" to "", "dialogWidth" to 0, "dialogHeight" to 280, "btnConfirm" to "确定", "btnCancel" to "关闭", "onBtnConfirm" to navigateToOrder, "onBtnCancel" to navigateToOrder, "cancelTextColor" to "#3F7FFA", "confirmTextColor" to "#3F7FFA", "confirmBgColor" to "#ffffff", "WHTIP" to true, "confirmViewBgColor" to "#ffffff"), _uM("default" to withSlotCtx(fun(): UTSArray<Any>{
                        // Slot of the QR dialog shown for addrId "7": a static QR image with a
                        // caption about mailing the report.
                        return _uA(
                            _cE("view", _uM("class" to "qrcode-box"), _uA(
                                _cE("image", _uM("src" to "/static/home/sj_qc_code.jpg", "mode" to "scaleToFill", "class" to "qrcode-img")),
                                _cE("text", _uM("class" to "qrcode-text"), "如需邮寄体检报告，请扫描二维码")
                            ))
                        )
                    }), "_" to 1), 8, _uA(
                        "visible"
                    ), false),
                    _cE("scroll-view", _uM("class" to "scroll-content", "scroll-y" to true), _uA(
                        _cE("view", _uM("class" to "info-banner"), _uA(
                            _cE("text", _uM("class" to "banner-title"), _tD(packageName.value), 1 /* TEXT */),
                            _cE("text", _uM("class" to "banner-tips"), "您的预约信息已经提交，此预约名额已被锁定，请在15分钟内支付，否则名额将被释放！")
                        )),
                        _cE("view", _uM("class" to "info-row"), _uA(
                            _cE("text", _uM("class" to "info-label"), "订单编号"),
                            _cE("text", _uM("class" to "info-value"), _tD(orderNumber.value), 1 /* TEXT */)
                        )),
                        _cE("view", _uM("class" to "divider")),
                        _cE("view", _uM("class" to "info-row"), _uA(
                            _cE("text", _uM("class" to "info-label"), "提交时间"),
                            _cE("text", _uM("class" to "info-value"), _tD(orderTime.value), 1 /* TEXT */)
                        )),
                        _cE("view", _uM("class" to "info-row"), _uA(
                            _cE("text", _uM("class" to "info-label"), "剩余支付时间"),
                            _cE("text", _uM("class" to "info-value"), _tD(leftTime.value), 1 /* TEXT */)
                        )),
                        _cE("view", _uM("class" to "info-row"), _uA(
                            _cE("text", _uM("class" to "info-label"), "支付总额"),
                            _cE("text", _uM("class" to "info-value"), _tD(totalPrice.value) + "元", 1 /* TEXT */)
                        )),
                        _cE("view", _uM("class" to "section-title"), _uA(
                            _cE("text", _uM("class" to "info-label"), "选择支付方式")
                        )),
                        _cE("view", _uM("class" to "pay-method"), _uA(
                            _cE("image", _uM("class" to "pay-icon", "src" to "/static/home/icon_alipay.png", "mode" to "aspectFit")),
                            _cE("text", _uM("class" to "pay-name"), "支付宝支付"),
                            _cE("image", _uM("class" to "pay-checked", "src" to "/static/home/icon_share_selected.png", "mode" to "aspectFit"))
                        )),
                        _cE("view", _uM("class" to "footer-area"), _uA(
                            _cE("view", _uM("class" to "footer-tips"), _uA(
                                _cE("text", _uM("class" to "footer-tips-text"), "请确认信息无误后支付")
                            )),
                            _cE("button", _uM("class" to _nC(_uA(
                                "pay-button",
                                _uM(
                                    "pay-button-disabled" to numberEquals(totalSeconds.value, 0)
                                )
                            )), "disabled" to numberEquals(totalSeconds.value, 0), "onClick" to onPayClick), _tD(if (totalSeconds.value > 0) {
                                "立即支付"
                            } else {
                                "支付超时，请重新预约"
                            }), 11 /* TEXT, CLASS, PROPS */, _uA(
                                "disabled"
                            ))
                        ))
                    ))
                ))
            }
        }
        // Built lazily and once, by normalising the single style sheet below.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        // A getter, so the map is rebuilt on each access; styles reads it only once, through the
        // lazy delegate. The keys are the class names used in the render tree. pay-button-disabled
        // changes only the colours, on top of pay-button.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("dialog-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "dialog-desc" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#555555", "textAlign" to "left", "lineHeight" to 1.6, "whiteSpace" to "pre-wrap")), "dialog-desc-right" to _pS(_uM("paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "32rpx", "color" to "#555555", "textAlign" to "right", "lineHeight" to 1.6)), "qrcode-box" to _pS(_uM("alignItems" to "center", "justifyContent" to "center")), "qrcode-img" to _pS(_uM("width" to 200, "height" to 200)), "qrcode-text" to _pS(_uM("color" to "#000000", "fontSize" to "32rpx", "textAlign" to "center", "marginTop" to "10rpx", "marginRight" to 0, "marginBottom" to "10rpx", "marginLeft" to 0)), "container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "backgroundColor" to "#f0f0f0")), "divider" to _pS(_uM("height" to 1, "backgroundColor" to "#e0e0e0")), "scroll-content" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "info-banner" to _pS(_uM("backgroundColor" to "#FDF5DE", "paddingTop" to "16rpx", "paddingRight" to "16rpx", "paddingBottom" to "16rpx", "paddingLeft" to "16rpx")), "banner-title" to _pS(_uM("fontSize" to "32rpx", "color" to "#555555")), "banner-tips" to _pS(_uM("fontSize" to "32rpx", "color" to "#CC870E", "marginTop" to "10rpx")), "info-row" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "backgroundColor" to "#ffffff", "paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "30rpx")), "info-label" to _pS(_uM("minWidth" to "200rpx", "fontSize" to "32rpx", "color" to "#555555", "textAlign" to "left")), "info-value" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "right", "fontSize" to "32rpx", "color" to "#F08200", "marginRight" to "20rpx")), "section-title" to _pS(_uM("backgroundColor" to "#f5f5f5", "paddingTop" to "30rpx", "paddingRight" to "30rpx", "paddingBottom" to "30rpx", "paddingLeft" to "30rpx")), "pay-method" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "backgroundColor" to "#ffffff", "paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "20rpx", "paddingLeft" to "30rpx")), "pay-icon" to _pS(_uM("width" to "50rpx", "height" to "50rpx")), "pay-name" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to "32rpx", "color" to "#555555", "marginLeft" to "10rpx")), "pay-checked" to _pS(_uM("width" to "50rpx", "height" to "50rpx")), "footer-tips" to _pS(_uM("backgroundColor" to "#FDF5DE", "marginLeft" to "40rpx", "marginRight" to "40rpx", "marginTop" to "40rpx", "alignItems" to "center")), "footer-tips-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#CC870E", "marginLeft" to "20rpx", "marginRight" to "20rpx")), "pay-button" to _pS(_uM("height" to "90rpx", "backgroundColor" to "#FF7F00", "color" to "#ffffff", "marginLeft" to "40rpx", "marginRight" to "40rpx", "fontSize" to "40rpx", "borderTopLeftRadius" to "8rpx", "borderTopRightRadius" to "8rpx", "borderBottomRightRadius" to "8rpx", "borderBottomLeftRadius" to "8rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center", "lineHeight" to "90rpx")), "pay-button-disabled" to _pS(_uM("backgroundColor" to "#cccccc", "color" to "#999999")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        // The page declares no props, emits or injections. Child components are used directly
        // through unref(...) in the render tree rather than registered in components.
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
