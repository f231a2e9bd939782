/*
 * A phone registration page that asks for a phone number and an image captcha, requests an SMS
 * code, and on success opens the phone verification page. The setup function holds all state in
 * refs, and the event handlers and the render function it returns share those refs. On load the
 * page fetches a captcha image and its randomKey; the submit handler later sends that key with the
 * typed captcha and passes both on to the next page. The "Get code" button works only after the
 * agreement radio is toggled on, because that toggle is the only thing that clears buttonDisabled.
 * Styles are built once from a selector map.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.*
import io.dcloud.uniapp.framework.*
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page component whose setup, styles and options live in the companion object, so every instance
 * shares them.
 */
open class GenPagesProfileRigster : Page {
    /**
     * Passes the internal instance and renderer name straight to Page.
     */
    constructor(__ins: ComponentInternalInstance, __renderer: String) : super(__ins, __renderer)
    companion object {
        @Suppress("USELESS_CAST")
        var setup: (__props: GenPagesProfileRigster) -> Any = fun(__props): Any {
            // The non-null assertion throws if no component instance is current, so setup must
            // only be called by the framework during mounting.
            val instance = getCurrentInstance()!!
            val __ins = instance.proxy as GenPagesProfileRigster; val __renderCache = instance.renderCache
        
            // 提示信息
            val tip = useTip()
            // 随系统加载自定义顶部
            val statusBarHeight = ref(getStatusBarHeight())
            // 电话号码
            val phone = ref<String?>(null)
            // 验证码
            val verificationCode = ref("")
            // 是否同意协议
            val agreed = ref(false)
            // 按钮是否可用
            val buttonDisabled = ref(true)
            // 图片验证码
            val verificationCodeImage = ref("/static/profile/password.png")
            // 授权码
            val randomKey = ref("")
            // 认证码
            val authenticode = ref("")
            // 验证码倒计时
            val countdown = ref<Number>(0)
        
            // 获取验证码
            val handleVerificationCode = fun(): UTSPromise<Unit> {
                // The suspend block runs inside a promise; each return@w ends the attempt early
                // and still resolves the promise with Unit.
                return wrapUTSPromise(suspend w@{
                    // While the agreement is unchecked the button is disabled, and a tap does
                    // nothing, with no tip shown.
                    if (buttonDisabled.value) {
                        return@w
                    }
                    // Both null (never typed) and empty input count as missing.
                    if (phone.value == "" || phone.value == null) {
                        tip.show("请输入手机号码", 3000)
                        return@w
                    }
                    // The format rule lives in isValidPhone; this only decides which tip to show.
                    if (!isValidPhone(phone.value) ) {
                        tip.show("请输入正确的手机号", 3000)
                        return@w
                    }
                    // The typed captcha text must be non-empty before any request is sent.
                    if (verificationCode.value == "") {
                        tip.show("请输入验证码", 3000)
                        return@w
                    }
                    // The trimmed number is what is sent and what goes into the next page's URL;
                    // validation above saw the untrimmed value.
                    val dataPhone = phone.value!!.trim()
                    // 明文图片验证码
                    val code = verificationCode.value
                    // The check at 57 has already returned on an empty code, so this branch always
                    // runs and authenticode is always refreshed before the request.
                    if (code != null && code != "") {
                        // 真实图片验证码
                        val truecode = code + dataPhone.slice(-4)
                        // Kept in a ref so the request below reads it; the encryption itself is
                        // done by getEncryptToken.
                        authenticode.value = getEncryptToken(truecode)
                    }
                    // Read once before the await so the request and the forwarded URL use the same
                    // key even if a captcha refresh replaces randomKey meanwhile.
                    val randomKeyCache = randomKey.value
                    var res: UTSJSONObject
            
                    // The first try covers only the SMS request, so a failed request hides the
                    // loader, shows a tip and stops without navigating.
                    try {
                        // 显示加载提示
                        showLoading(ShowLoadingOptions(title = "获取验证码...", mask = true))
                        // 发送短信验证码
                        res = await(getSecurityCode(dataPhone, 1, authenticode.value, randomKeyCache))
                    } catch (err: Throwable) {
                        // 隐藏加载提示
                        hideLoading(null)
                        // A UTSError's own message is shown; any other throwable gets the generic
                        // "captcha wrong or expired" text.
                        tip.show(
                            if(err is UTSError){
                                err.message
                            }else{
                                "图片验证码错误或失效"
                            }, 3000)
                        return@w
                    }
            
                    // The loader is hidden first on the success path; the second try catches a
                    // malformed response or a failed navigation.
                    try {
                        // 隐藏加载提示
                        hideLoading(null)
                        // The cast throws if the response has no object under "data", which sends
                        // control to the catch below.
                        val userId = (res["data"] as UTSJSONObject).getNumber("userId")
                        // userType is a fixed 0 here and is only used to build the query string.
                        val userType = ref<Number>(0)
                        // Sent as the RegistCodeType query parameter to the verification page.
                        val RegistCodeType = 1
                        // 跳转到验证页面
                        navigateTo(NavigateToOptions(url = "/pages/profile/verifyPhone?userId=" + userId.toString(10) + "&phone=" + dataPhone + "&userType=" + userType.value.toString(10) + "&verificationCode=" + code + "&randomKey=" + randomKeyCache + "&RegistCodeType=" + RegistCodeType))
                    } catch (err: Throwable) {
                        // 隐藏加载提示
                        hideLoading(null)
                        // Same message choice as the first catch, for parsing or navigation
                        // errors.
                        tip.show(if(err is UTSError){err.message}else{"图片验证码错误或失效"}, 3000)
                        return@w
                    }
                })
            }
            // 获取图片验证码
            val getVerificationCode = fun():UTSPromise<Unit>{return wrapUTSPromise(suspend {
                // Clears the typed captcha so an answer for the old image is not sent with the new
                // key.
                verificationCode.value = ""
                try {
                    // phone.value may still be null here, for example on a first load without a
                    // "tel" option.
                    val res = await(refreshAuthenticode(phone.value))
                    val data = res["data"] as UTSJSONObject
                    // Missing fields become empty strings, which blank the image and leave an
                    // empty randomKey for the next request.
                    verificationCodeImage.value = data.getString("authenticodeUrl") ?: ""
                    randomKey.value = data.getString("randomKey") ?: ""
                } catch (err: Throwable) {
                    // Failures are only logged; the typed code is already cleared, but the old
                    // image and key stay in place.
                    console.error("获取验证码失败:", err)
                }
            })}
        
            // 切换验证码
            val changeVerificationCode = fun() {
                // The refresh promise is not awaited, so the log below runs before the new image
                // arrives.
                getVerificationCode()
        
                console.log("请求后台更换一张验证码")
            }
            // 是否同意
            val isAgree = fun() {
                // Both flags flip together: they start as false and true, so buttonDisabled always
                // equals the negation of agreed.
                agreed.value = !agreed.value
                buttonDisabled.value = !buttonDisabled.value
            }
        
            // 跳转到服务协议或隐私政策
            val openProtocol = fun(page: String) {
                // The page argument is appended to the profile path, giving
                // "/pages/profile/service" or "/pages/profile/privacy".
                navigateTo(NavigateToOptions(url = "/pages/profile/" + page))
            }
            // A non-empty "msg" option means the caller found the number unregistered; the tip is
            // shown and the phone is prefilled from "tel".
            onLoad(fun(options) {
                console.log("options : ", options, "options.msg", options["msg"])
                if (options["msg"] != null && options["msg"] != "") {
                    val msgm = options["msg"]
                    tip.show("您还未注册请先注册", 2000)
                    // The cast throws if "tel" is absent or not a string, so callers that pass
                    // "msg" must also pass "tel".
                    phone.value = options["tel"] as String
                }
        
                // Runs after the prefill so the captcha request can carry the passed phone number.
                getVerificationCode()
            })
            // Render function, rerun whenever a ref it reads changes; the numeric flags tell the
            // diff what can change, for example 40 is 32 (hydration) plus 8 (props), and 8 pairs
            // with the listed prop names.
            return fun(): Any? {
                // The radio is resolved by name at render time because no local components are
                // registered.
                val _component_radio = resolveComponent("radio")
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(
                        _uM("height" to (statusBarHeight.value + "px"))
                    )), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "注册")),
                    _cE("view", _uM("class" to "login-page"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // The banner sits absolutely at the top and exists only while the tip
                            // is visible; key 0 keeps it distinct from the placeholder.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1 /* TEXT */)
                            ))
                        } else {
                            // Comment placeholder that keeps the child positions stable when the
                            // tip is hidden.
                            _cC("v-if", true)
                        },
                        _cE("view", _uM("class" to "row-input"), _uA(
                            _cE("view", _uM("class" to "row-tel"), _uA(
                                _cE("input", _uM(
                                    "class" to "input-field",
                                    "type" to "tel",
                                    "placeholder" to "请输入手机号",
                                    "maxlength" to 11,
                                    "modelValue" to phone.value,
                                    "onInput" to fun(event: UniInputEvent){
                                        // Manual two-way binding: each keystroke writes to phone,
                                        // and maxlength caps input at 11 characters.
                                        phone.value = event.detail.value
                                    },
                                    "placeholder-style" to "color:#D9D9DC"
                                ), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "row-pwd"), _uA(
                                _cE("view", _uM("class" to "left"), _uA(
                                    _cE("input", _uM(
                                        "class" to "input-field",
                                        "type" to "text",
                                        "placeholder" to "验证码",
                                        "modelValue" to verificationCode.value,
                                        "onInput" to fun(event: UniInputEvent){
                                            // Same manual binding for the captcha text field.
                                            verificationCode.value = event.detail.value
                                        },
                                        "placeholder-style" to "color:#D9D9DC"
                                    ), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                        "modelValue",
                                        "onInput"
                                    ))
                                )),
                                _cE("view", _uM("class" to "right"), _uA(
                                    _cE("view", _uM("class" to "img-view"), _uA(
                                        _cE("image", _uM(
                                            "src" to verificationCodeImage.value,
                                            "mode" to "scaleToFill",
                                            "class" to "imgveri"
                                        ), null, 8 /* PROPS */, _uA(
                                            "src"
                                        ))
                                    )),
                                    _cE("view", _uM("class" to "change"), _uA(
                                        _cE("text", _uM(
                                            "class" to "change-text",
                                            "onClick" to changeVerificationCode
                                        ), "换一张")
                                    ))
                                ))
                            ))
                        )),
                        _cE("view", _uM("class" to "row-button", "onClick" to handleVerificationCode), _uA(
                            _cE("text", _uM(
                                "class" to _nC(if (buttonDisabled.value) {
                                    "custom-btn-disable"
                                } else {
                                    "login-btn"
                                })
                            ), "获取验证码", 2 /* CLASS */)
                        )),
                        _cE("view", _uM("class" to "row-agreement"), _uA(
                            _cE("view", _uM("class" to "radio"), _uA(
                                _cV(_component_radio, _uM("checked" to agreed.value, "onClick" to isAgree), null, 8 /* PROPS */, _uA(
                                    "checked"
                                ))
                            )),
                            _cE("view", _uM("class" to "agreement"), _uA(
                                _cE("text", _uM("class" to "agreement-text"), _uA(
                                    " 我已阅读并同意 ",
                                    _cE("text", _uM("class" to "highlight", "onClick" to withModifiers(fun() {
                                        // The stop modifier keeps this tap from reaching the
                                        // surrounding agreement text.
                                        openProtocol("service")
                                    }, _uA("stop"))), "《示例应用服务协议》", 8 /* PROPS */, _uA(
                                        "onClick"
                                    )),
                                    _cE("text", _uM("class" to "in-text"), "和"),
                                    _cE("text", _uM("class" to "highlight", "onClick" to withModifiers(fun() {
                                        // Also stopped from propagating, like the service link.
                                        openProtocol("privacy")
                                    }, _uA("stop"))), "《示例应用隐私政策》", 8 /* PROPS */, _uA(
                                        "onClick"
                                    ))
                                ))
                            ))
                        ))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            }
            
        }
        // Built once on first access and reused by every instance.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        // Keys nested under a selector prefix such as ".row-input " apply the class only inside
        // that ancestor; _pS entries apply anywhere.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // "login-btn" and "custom-btn-disable" are swapped by buttonDisabled; keeping
                // their sizes equal stops the button from jumping when the agreement is toggled.
                return _uM("login-page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start", "height" to "100%", "backgroundColor" to "#f0f0f0", "boxSizing" to "border-box", "position" to "relative")), "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)), "tip-text" to _uM(".tel-tip " to _uM("color" to "#ffffff", "fontSize" to "36rpx", "lineHeight" to "100rpx", "textAlign" to "center")), "row-input" to _pS(_uM("width" to "100%", "height" to "210rpx", "marginBottom" to "30rpx", "alignItems" to "center", "justifyContent" to "space-between", "backgroundColor" to "#ffffff")), "row-tel" to _uM(".row-input " to _uM("height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC")), "input-field" to _uM(".row-input .row-tel " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx"), ".row-input .row-pwd .left " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx")), "row-pwd" to _uM(".row-input " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC", "width" to "100%", "justifyContent" to "space-between")), "left" to _uM(".row-input .row-pwd " to _uM("width" to "55%")), "right" to _uM(".row-input .row-pwd " to _uM("height" to "100%", "width" to "45%", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")), "img-view" to _uM(".row-input .row-pwd .right " to _uM("width" to "180rpx", "height" to "90rpx", "alignItems" to "center", "marginTop" to "18rpx", "marginRight" to 0, "marginBottom" to "18rpx", "marginLeft" to 0)), "imgveri" to _uM(".row-input .row-pwd .right .img-view " to _uM("height" to "100%", "width" to "100%")), "change" to _uM(".row-input .row-pwd .right " to _uM("width" to "100rpx", "marginLeft" to "30rpx")), "change-text" to _uM(".row-input .row-pwd .right .change " to _uM("color" to "#2b7dff", "fontSize" to "28rpx")), "row-button" to _pS(_uM("width" to "100%", "marginTop" to "20rpx", "marginBottom" to "40rpx", "height" to "80rpx", "alignItems" to "center")), "login-btn" to _uM(".row-button " to _uM("width" to "90%", "height" to "80rpx", "backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center", "lineHeight" to "80rpx")), "custom-btn-disable" to _uM(".row-button " to _uM("width" to "90%", "height" to "80rpx", "backgroundColor" to "rgba(63,127,250,0.4)", "color" to "rgba(255,255,255,0.5)", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "textAlign" to "center", "lineHeight" to "80rpx")), "row-agreement" to _pS(_uM("width" to "100%", "flexDirection" to "row", "alignItems" to "center", "height" to "80rpx", "paddingTop" to 0, "paddingRight" to "5rpx", "paddingBottom" to 0, "paddingLeft" to "5rpx")), "agreement-text" to _uM(".row-agreement " to _uM("fontSize" to "24rpx", "color" to "#999999", "lineHeight" to "80rpx")), "highlight" to _uM(".row-agreement .agreement-text " to _uM("color" to "#3F7FFA", "fontSize" to "24rpx")), "in-text" to _uM(".row-agreement .agreement-text " to _uM("fontSize" to "24rpx", "color" to "#999999", "lineHeight" to "80rpx")))
            }
        
        // Component options: attributes fall through, and no injections, events, props or local
        // components are declared.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
