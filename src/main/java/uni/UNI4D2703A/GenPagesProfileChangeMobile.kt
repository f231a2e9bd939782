/*
 * Renders a page that asks the user to confirm the phone number already bound to their account,
 * using a captcha image, before requesting an SMS code. On load, the number is filled from
 * globalUserInfo and a captcha image and its random key are fetched. Pressing the button runs
 * handleVerificationCode, which checks the inputs and builds an encrypted authenticode from the
 * typed code and the number. It then calls getSecurityCode and navigates to the verifyPhone page
 * with the returned userId and the captcha values in the query string. The Ref objects made in
 * setup are the state shared by the render function, the captcha loader and the send handler.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.plus
import io.dcloud.uts.slice
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page component whose behaviour lives entirely in its companion: setup, style tables and static
 * component options.
 */
open class GenPagesProfileChangeMobile : Page {
    /**
     * Passes the component instance and renderer name straight to Page; no state is kept on the
     * class itself.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup = fun(__props: GenPagesProfileChangeMobile): Any {
            // The non-null assertion means setup throws if it runs without a current component
            // instance.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileChangeMobile
            val _cache = __ins.renderCache
            // Read once at setup; it becomes the pixel height of the status-bar view.
            val statusBarHeight = ref(getStatusBarHeight())
            val tip = useTip()
            val phone = ref("")
            val verificationCode = ref("")
            val isSending = ref(false)
            val canSend = ref(true)
            val isCounting = ref(false)
            // Local image shown until the first captcha fetch replaces it.
            val defaultVerificationPic = ref("/static/profile/password.png")
            // randomKey is set by getVerificationCode and later sent with the request and the
            // navigation URL, so both must come from the same fetch.
            val randomKey = ref("")
            val authenticode = ref("")
            // Passed as the second argument of getSecurityCode.
            val CHANGE_MOBILE = ref<Number>(2)
            val countdownText = ref("")
            // Bound to the button; hands every Ref to handleVerificationCode so that function can
            // read the latest values and write the authenticode.
            val onSendCode = fun(): UTSPromise<Unit> {
                return handleVerificationCode(phone, tip, verificationCode, authenticode, randomKey, CHANGE_MOBILE)
            }
            // Loads a new captcha image and its random key for the current phone number
            val getVerificationCode = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    // Clears the typed code so an answer to the previous image is not submitted
                    // against the new key.
                    verificationCode.value = ""
                    try {
                        val result = await(refreshAuthenticode(phone.value))
                        // Each cast throws if the response lacks a data object; the catch below
                        // then logs it and leaves the previous image and key in place.
                        val data = (result as UTSJSONObject).get("data") as UTSJSONObject
                        defaultVerificationPic.value = data.getString("authenticodeUrl") ?: ""
                        randomKey.value = data.getString("randomKey") ?: ""
                    }
                     catch (e: Throwable) {
                        console.error("获取验证码失败:", e)
                    }
                })
            }
            // Click handler of the text beside the captcha image; it fetches a fresh image and
            // key.
            val onChangeCode = fun() {
                changeVerificationCode(getVerificationCode)
            }
            // Prefills the number from the logged-in user before the first captcha fetch, so
            // refreshAuthenticode gets that number, or "" if there is none.
            onLoad(fun(options: OnLoadOptions){
                phone.value = globalUserInfo.phone ?: ""
                getVerificationCode();
            }
            )
            // Render function, re-run whenever a Ref it reads changes.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "输入旧手机")),
                    _cE("view", _uM("class" to "login-page"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // Tip banner shown only while tip.visible is true, displaying
                            // tip.message.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(_cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1 /* TEXT */)))
                        } else {
                            // When the tip is hidden, a comment node takes its place so the
                            // sibling children keep their positions.
                            _cC("v-if", true)
                        }
                        ,
                        _cE("view", _uM("class" to "row-input"), _uA(
                            _cE("view", _uM("class" to "row-tel"), _uA(
                                _cE("input", _uM("class" to "input-field", "type" to "tel", "maxlength" to 11, "modelValue" to phone.value, "onInput" to fun(`$event`: UniInputEvent){
                                    // Writes input back into phone; the field is rendered
                                    // disabled, so the value normally stays the prefilled one.
                                    phone.value = `$event`.detail.value
                                }
                                , "disabled" to true), null, 40 /* PROPS, NEED_HYDRATION */, _uA("modelValue", "onInput"))
                            )),
                            _cE("view", _uM("class" to "row-pwd"), _uA(
                                _cE("view", _uM("class" to "left"), _uA(
                                    _cE("input", _uM("class" to "input-field", "type" to "text", "placeholder" to "验证码", "modelValue" to verificationCode.value, "onInput" to fun(`$event`: UniInputEvent){
                                        // Two-way binding for the typed captcha answer read by
                                        // handleVerificationCode.
                                        verificationCode.value = `$event`.detail.value
                                    }
                                    , "placeholder-style" to "color:#D9D9DC"), null, 40 /* PROPS, NEED_HYDRATION */, _uA("modelValue", "onInput"))
                                )),
                                _cE("view", _uM("class" to "right"), _uA(
                                    _cE("view", _uM("class" to "img-view"), _uA(
                                        _cE("image", _uM("src" to defaultVerificationPic.value, "mode" to "scaleToFill", "class" to "imgveri"), null, 8 /* PROPS */, _uA("src"))
                                    )),
                                    _cE("view", _uM("class" to "change"), _uA(
                                        _cE("text", _uM("class" to "change-text", "onClick" to onChangeCode), "换一张")
                                    ))
                                ))
                            ))
                        )),
                        _cE("view", _uM("class" to "row-button"), _uA(
                            _cE("button", _uM("onClick" to onSendCode, "class" to "login-btn"), "获取验证码")
                        ))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            }
            
        }
        
        // Validates in a fixed order and stops at the first failure with a tip: empty number,
        // invalid format, number different from the bound one, then empty code. Only then does it
        // request the code and navigate.
        private fun handleVerificationCode(phone: Ref<String>, tip: UseTipReturn, verificationCode: Ref<String>, authenticode: Ref<String>, randomKey: Ref<String>, changeMobile: Ref<Number>): UTSPromise<Unit> {
            return wrapUTSPromise(suspend w@{
                if (phone.value == "" || phone.value == null) {
                    tip.show("请输入手机号", 3000)
                    return@w
                }
                if (!isValidPhone(phone.value)) {
                    tip.show("输入的手机号不合规", 3000)
                    return@w
                }
                // Only the number already bound to the account may continue.
                if (phone.value !== globalUserInfo.phone) {
                    tip.show("输入的手机号不正确,请输入您已经绑定的手机号", 3000)
                    return@w
                }
                if (verificationCode.value == "") {
                    tip.show("请输入验证码", 3000)
                    return@w
                }
                // Trimmed before use, so the last four characters taken below are digits, not
                // trailing spaces.
                val mobile = phone.value.trim()
                val verificationCode_val = verificationCode.value
                if (verificationCode_val != null && verificationCode_val !== "") {
                    // Example: code "ab12" and mobile "13800001234" give slice(-4) = "1234", so
                    // getEncryptToken receives "ab121234".
                    authenticode.value = getEncryptToken(verificationCode_val + mobile.slice(-4))
                }
                val randomKey_val = randomKey.value
                try {
                    // The mask blocks taps while the request is pending; both the success and the
                    // failure path call hideLoading.
                    showLoading(ShowLoadingOptions(title = "获取验证码...", mask = true))
                    // The cast throws if the result is not a UTSJSONObject, and the catch block
                    // handles it like a request failure.
                    val result = await(getSecurityCode(mobile, changeMobile.value, authenticode.value, randomKey_val)) as UTSJSONObject
                    hideLoading(null)
                    val userId = (result.get("data") as UTSJSONObject).getNumber("userId")
                    val type = ref<Number>(0)
                    // Example: userId 57 gives
                    // "/pages/profile/verifyPhone?userId=57&phone=13800001234&userType=0&verificationCode=ab12&randomKey=…&RegistCodeType=2";
                    // the raw typed code is sent, not the encrypted one.
                    navigateTo(NavigateToOptions(url = "/pages/profile/verifyPhone?userId=" + userId.toString(10) + "&phone=" + mobile + "&userType=" + type.value.toString(10) + "&verificationCode=" + verificationCode_val + "&randomKey=" + randomKey_val + "&RegistCodeType=" + 2))
                }
                 catch (e: Throwable) {
                    hideLoading(null)
                    // Server or thrown UTSError messages are shown as-is; any other failure gets
                    // the fixed fallback text.
                    tip.show(if (e is UTSError) {
                                        e.message
                                    }
                                     else "验证码错误或失效", 3000)
                }
            })
        }
        
        // Logs, then starts the fetch without awaiting it; fetch errors are caught inside
        // getVerificationCode.
        private fun changeVerificationCode(getVerificationCode: () -> UTSPromise<Unit>) {
            console.log("请求后台更换一张验证码")
            getVerificationCode()
        }
        // Normalized once, on first access, from styles0.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy { 
            _nCS(_uA(styles0))
         }
        // Getter that builds a new map on each read; entries wrapped in _pS apply to the class
        // directly, and the others are keyed by their ancestor selector, e.g. tip-text only under
        // ".tel-tip ".
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM(
                    "login-page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start", "height" to "100%", "backgroundColor" to "#f0f0f0", "boxSizing" to "border-box", "position" to "relative")),
                    "tel-tip" to _pS(_uM("position" to "absolute", "alignItems" to "center", "justifyContent" to "center", "top" to 0, "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)),
                    "tip-text" to _uM(".tel-tip " to _uM("color" to "#ffffff", "fontSize" to "36rpx", "textAlign" to "center")),
                    "row-input" to _pS(_uM("width" to "100%", "height" to "210rpx", "marginBottom" to "30rpx", "alignItems" to "center", "justifyContent" to "space-between", "backgroundColor" to "#ffffff")),
                    "row-tel" to _uM(".row-input " to _uM("height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")),
                    "input-field" to _uM(".row-input .row-tel " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx"), ".row-input .row-pwd .left " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx")),
                    "row-pwd" to _uM(".row-input " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0", "width" to "100%", "justifyContent" to "space-between")),
                    "left" to _uM(".row-input .row-pwd " to _uM("width" to "55%")),
                    "right" to _uM(".row-input .row-pwd " to _uM("height" to "100%", "width" to "45%", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")),
                    "img-view" to _uM(".row-input .row-pwd .right " to _uM("width" to "180rpx", "height" to "90rpx", "alignItems" to "center", "marginTop" to "10rpx", "marginRight" to 0, "marginBottom" to "10rpx", "marginLeft" to 0)),
                    "imgveri" to _uM(".row-input .row-pwd .right .img-view " to _uM("height" to "100%", "width" to "100%")),
                    "change" to _uM(".row-input .row-pwd .right " to _uM("width" to "100rpx", "marginLeft" to "30rpx")),
                    "change-text" to _uM(".row-input .row-pwd .right .change " to _uM("color" to "#1E88E5", "fontSize" to "28rpx")),
                    "row-button" to _pS(_uM("width" to "100%", "marginTop" to "20rpx", "marginBottom" to "40rpx", "height" to "80rpx", "alignItems" to "center")),
                    "login-btn" to _uM(".row-button " to _uM("width" to "90%", "height" to "80rpx", "backgroundColor" to "#1E88E5", "color" to "#ffffff", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx"))
                )
            }
        // Static component options: attributes fall through to the root, and there are no
        // injections, emits, props or registered components.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
