/*
 * A page that verifies a phone number with an SMS code. On load it reads the user id, phone,
 * passed-in verification code, random key and RegistCodeType from the route options, masks the
 * phone for display and starts a 60-second countdown. The "next" button checks the typed code with
 * checkCode and then, by RegistCodeType, opens another profile page or calls changeMobile and goes
 * back. When the countdown ends, a resend link requests a new code and restarts the countdown. All
 * handlers and the render function share the same reactive refs, and the single interval id is
 * cleared on unload.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onUnload
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading

open class GenPagesProfileVerifyPhone : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * setup creates the page state, the countdown and request handlers and the lifecycle
         * hooks, then returns the render function that reads that state.
         */
        @JvmStatic
        var setup: (__props: GenPagesProfileVerifyPhone) -> Any? = fun(__props: GenPagesProfileVerifyPhone): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileVerifyPhone
            val _cache = __ins.renderCache
            // The tip's show(message, ms) sets the visible and message values that the render
            // function reads to draw the orange banner.
            val phoneUtr = useTip()
            val statusBarHeight = ref(getStatusBarHeight())
            val userId = ref<Number>(0)
            var phone = ref("")
            val userType = ref<Number>(0)
            val authenticode = ref("")
            val randomKey = ref("")
            val seconds = ref<Number>(60)
            // Holds the running interval id; null means no countdown is active, which
            // stopCountdown relies on.
            val timer = ref<Number?>(null)
            // Stays false while counting down and becomes true when the count passes zero,
            // switching the render from the seconds text to the clickable resend link.
            val resend = ref(false)
            // The code passed in through the route, used only to build the resend token; the code
            // the user types is kept in messageCode.
            val verificationCode = ref("")
            val pwdIcon = ref("/static/profile/password.png")
            val subPhone = ref("")
            val messageCode = ref("")
            // Chooses what happens after a successful check: 1 or 3 opens changePwd, 5 opens
            // deleteAccountTip, 2 opens forgetPwd, 4 calls changeMobile, and any other value
            // leaves the page where it is. The same value is also sent with each resend request.
            val RegistCodeType = ref<Number>(0)
            // Calling this when no timer is running does nothing, so startCountdown and onUnload
            // can both call it freely.
            val stopCountdown = fun() {
                val value = timer.value
                if (value != null) {
                    clearInterval(value)
                    timer.value = null
                }
            }
            val startCountdown = fun() {
                // Clearing the old interval first keeps resends from stacking several intervals
                // that would each decrement seconds.
                stopCountdown()
                timer.value = setInterval(fun(){
                    // Starting from 60, sixty ticks bring seconds to 0 and the next tick, about 61
                    // seconds in, stops the timer and shows the resend link.
                    if (seconds.value > 0) {
                        seconds.value -= 1
                    } else {
                        stopCountdown()
                        resend.value = true
                        console.log("倒计时结束")
                    }
                }, 1000)
            }
            // Handler for the "next" button; it reads the typed messageCode and reports every
            // failure through the tip rather than throwing.
            val handlePhoneVerification = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    // Only an empty code is rejected here; the input's maxlength of 6 limits the
                    // length.
                    if (messageCode.value == "") {
                        phoneUtr.show("验证码不能为空", 3000)
                        return@w
                    }
                    try {
                        console.log("将手机验证码发送给后端", phone.value, verificationCode.value)
                        // The user id goes as a base-10 string; any nonzero response code shows
                        // the server msg, or the fallback text when msg is absent.
                        val response = await(checkCode(userId.value.toString(10), messageCode.value))
                        val code = response.getNumber("code")
                        if (!numberEquals(code, 0)) {
                            val message = response.getString("msg") ?: "短信验证码错误或失效"
                            phoneUtr.show(message, 3000)
                            return@w
                        }
                        console.log("RegistCodeType : ", RegistCodeType)
                        if (numberEquals(RegistCodeType.value, 1) || numberEquals(RegistCodeType.value, 3)) {
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/changePwd?intension=set" + "&userId=" + userId.value.toString(10) + "&RegistCodeType=" + RegistCodeType.value.toString(10)))
                            return@w
                        } else if (numberEquals(RegistCodeType.value, 5)) {
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/deleteAccountTip"))
                            return@w
                        } else if (numberEquals(RegistCodeType.value, 2)) {
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/forgetPwd?type=CHANGE_MOBILE"))
                            return@w
                        } else if (numberEquals(RegistCodeType.value, 4)) {
                            // Type 4 sends a second request with the phone and the same typed
                            // code; on code 0 the local account is updated with the global user id
                            // and the returned name and mobile, each falling back to an empty
                            // string.
                            val changeMobileResp = await(changeMobile(phone.value, messageCode.value))
                            if (numberEquals(changeMobileResp.getNumber("code"), 0)) {
                                val resultData = changeMobileResp.getJSON("data")
                                updateLocalAccount(getGlobalUserInfo().userId ?: "", resultData?.getString("name") ?: "", resultData?.getString("mobile") ?: "")
                                phoneUtr.show("手机号修改成功", 3000)
                                // Pops five pages at once, returning past this page and the pages
                                // before it.
                                uni_navigateBack(NavigateBackOptions(delta = 5))
                            }
                            return@w
                        }
                    } catch (e: Throwable) {
                        // UTSError messages from the server are shown as they are; any other
                        // exception shows a generic network-error text. The "phone already
                        // registered" message also sends the user back one page.
                        val errorMsg = if (e is UTSError) {
                            e.message
                        } else {
                            "网络错误"
                        }
                        phoneUtr.show(errorMsg, 3000)
                        if (errorMsg == "手机号已被注册") {
                            uni_navigateBack(NavigateBackOptions(delta = 1))
                        }
                    }
                })
            }
            // Handler for the resend link, which is only rendered once resend is true.
            val resendVerificationCode = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    console.log("倒计时结束，再次发送手机短信验证码")
                    try {
                        uni_showLoading(ShowLoadingOptions(title = "重新获取中...", mask = true))
                        // token is derived from the passed-in code and the last four digits of the phone
                        authenticode.value = getEncryptToken(verificationCode.value + phone.value.slice(-4))
                        // The new code request carries the phone, RegistCodeType, the freshly
                        // built token and the random key from the route.
                        await(getSecurityCode(phone.value, RegistCodeType.value, authenticode.value, randomKey.value))
                        uni_hideLoading(null)
                    } catch (e: Throwable) {
                        val errMsg = if (e is UTSError) {
                            e.message
                        } else {
                            "验证码错误或失效"
                        }
                        phoneUtr.show(errMsg, 3000)
                        // The loading overlay is hidden on both the success and the error path, so
                        // the mask never stays on screen.
                        uni_hideLoading(null)
                        return@w
                    }
                    // The countdown is reset only after a successful request; on failure resend
                    // stays true and the link remains available for another try.
                    resend.value = false
                    seconds.value = 60
                    startCountdown()
                })
            }
            // The countdown starts before the options are read. Each option used here must be
            // present as a String, because the casts throw otherwise.
            onLoad(fun(option: OnLoadOptions) {
                startCountdown()
                // parseInt can yield null for non-numeric text, and the elvis falls back to 0.
                userId.value = parseInt(option["userId"] as String) ?: 0
                phone.value = option["phone"] as String
                userType.value = parseInt(option["userType"] as String) ?: 0
                verificationCode.value = option["verificationCode"] as String
                randomKey.value = option["randomKey"] as String
                // mask the middle digits for display
                val length = phone.value.length
                // For example, "13812345678" becomes "138***5678". The phone must have at least
                // four characters for the substrings to be valid.
                subPhone.value = phone.value.substring(0, 3) + "***" + phone.value.substring(length - 4, length)
                console.log("=== 接收参数 ===")
                console.log("userId:", option["userId"])
                console.log("phone:", option["phone"])
                console.log("userType:", option["userType"])
                console.log("verificationCode:", option["verificationCode"])
                console.log("randomKey:", option["randomKey"])
                console.log("=== 赋值后 ===")
                console.log("userId.value:", userId.value)
                console.log("phone.value:", phone.value)
                console.log("userType.value:", userType.value)
                console.log("verificationCode.value:", verificationCode.value)
                console.log("randomKey.value:", randomKey.value)
                console.log("==============")
                console.log("subPhone:", subPhone.value)
                RegistCodeType.value = parseInt(option["RegistCodeType"] as String) ?: 0
                console.log("RegistCodeType:", RegistCodeType.value)
            }
            )
            // Stops the interval so it does not keep ticking after the page is closed.
            onUnload(fun() {
                stopCountdown()
            }
            )
            // Renders the status-bar spacer, the nav bar, the optional tip banner, the masked
            // phone line, the code input, the "next" button and the countdown or resend text.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "验证手机")),
                    _cE("view", _uM("class" to "login-page"), _uA(
                        if (isTrue(unref(phoneUtr).visible.value)) {
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(phoneUtr).message.value), 1)
                            ))
                        } else {
                            // When the tip is hidden, a placeholder node keeps the child position
                            // stable for the v-if.
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "head-tip"), _uA(
                            _cE("text", _uM("class" to "row-tip"), "已经向" + _tD(subPhone.value) + "发送了短信验证码", 1)
                        )),
                        _cE("view", _uM("class" to "row-input"), _uA(
                            _cE("view", _uM("class" to "row-pwd"), _uA(
                                _cE("input", _uM("class" to "input-field", "type" to "number", "placeholder" to "手机验证码", "modelValue" to messageCode.value, "onInput" to fun(event: UniInputEvent) {
                                    // Each keystroke writes into messageCode, which
                                    // handlePhoneVerification reads on submit.
                                    messageCode.value = event.detail.value
                                }, "maxlength" to 6, "placeholder-style" to "color:#D9D9DC"), null, 40, _uA("modelValue", "onInput"))
                            ))
                        )),
                        _cE("view", _uM("class" to "row-button"), _uA(
                            _cE("button", _uM("onClick" to handlePhoneVerification, "class" to "login-btn"), "下一步")
                        )),
                        _cE("view", _uM("class" to "time-tip"), _uA(
                            if (isTrue(resend.value)) {
                                // Keys 0 and 1 mark the two branches as different nodes, so
                                // switching between the countdown and the resend link replaces the
                                // element.
                                _cE("text", _uM("key" to 0, "class" to "timer-tip highlight", "onClick" to resendVerificationCode), "重新发送")
                            } else {
                                _cE("text", _uM("key" to 1, "class" to "timer-tip highlight"), _uA(
                                    _tD(seconds.value) + " ",
                                    _cE("text", _uM("class" to "timer-tip"), "秒后重新发送")
                                ))
                            }
                        ))
                    ))
                ), 64)
            }
        }
        /**
         * Computed once on first access from styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        /**
         * The getter builds a new map on every access; styles caches the normalized result.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "login-page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "justifyContent" to "flex-start", "height" to "100%", "backgroundColor" to "#f0f0f0", "boxSizing" to "border-box", "position" to "relative")),
                    "row-tip" to _pS(_uM("fontSize" to "30rpx")),
                    "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)),
                    "tip-text" to _uM(".tel-tip " to _uM("color" to "#ffffff", "fontSize" to "36rpx", "lineHeight" to "100rpx", "textAlign" to "center")),
                    "row-input" to _pS(_uM("width" to "100%", "height" to "100rpx", "marginTop" to "20rpx", "marginRight" to 0, "marginBottom" to "30rpx", "marginLeft" to 0, "alignItems" to "center", "justifyContent" to "space-between", "backgroundColor" to "#ffffff")),
                    "row-pwd" to _uM(".row-input " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0", "width" to "100%", "justifyContent" to "space-between")),
                    "input-field" to _uM(".row-input .row-pwd " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx")),
                    "row-button" to _pS(_uM("width" to "100%", "marginTop" to "20rpx", "marginBottom" to "40rpx", "height" to "80rpx", "alignItems" to "center")),
                    "login-btn" to _uM(".row-button " to _uM("width" to "90%", "height" to "80rpx", "backgroundColor" to "#1E88E5", "color" to "#ffffff", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx")),
                    "time-tip" to _pS(_uM("alignItems" to "center")),
                    "highlight" to _uM(".time-tip " to _uM("color" to "#1E88E5"))
                )
            }
        /**
         * The page declares no props, emits, injections or child components; the nav bar is
         * referenced directly in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray<String>()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
