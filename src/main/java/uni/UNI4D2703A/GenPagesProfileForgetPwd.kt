package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.showLoading
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.plus
import io.dcloud.uts.slice
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.framework.onLoad
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

open class GenPagesProfileForgetPwd : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * The normalized styles are built once, on first access, from the raw map in styles0.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
        get() {
            return _uM(
                "login-page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start", "height" to "100%", "backgroundColor" to "#f0f0f0", "boxSizing" to "border-box", "position" to "relative")),
                "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)), "tip-text" to _uM(".tel-tip " to _uM("color" to "#ffffff", "fontSize" to "36rpx", "textAlign" to "center")), "outmax" to _uM(".tel-tip " to _uM("fontSize" to "28rpx", "lineHeight" to "50rpx")),
                "row-input" to _pS(_uM("width" to "100%", "height" to "210rpx", "marginBottom" to "30rpx", "alignItems" to "center", "justifyContent" to "space-between", "backgroundColor" to "#ffffff")), "row-tel" to _uM(".row-input " to _uM("height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC")), "input-field" to _uM(".row-input .row-tel " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx"), ".row-input .row-pwd .left " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "30rpx")),
                "row-pwd" to _uM(".row-input " to _uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC", "width" to "100%", "justifyContent" to "space-between")), "left" to _uM(".row-input .row-pwd " to _uM("width" to "55%")), "right" to _uM(".row-input .row-pwd " to _uM("height" to "100%", "width" to "45%", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")),
                "img-view" to _uM(".row-input .row-pwd .right " to _uM("width" to "180rpx", "height" to "90rpx", "alignItems" to "center", "marginTop" to "18rpx", "marginRight" to 0, "marginBottom" to "18rpx", "marginLeft" to 0)), "imgveri" to _uM(".row-input .row-pwd .right .img-view " to _uM("height" to "100%", "width" to "100%")),
                "change" to _uM(".row-input .row-pwd .right " to _uM("width" to "100rpx", "marginLeft" to "30rpx")), "change-text" to _uM(".row-input .row-pwd .right .change " to _uM("color" to "#2b7dff", "fontSize" to "28rpx")),
                "row-button" to _pS(_uM("width" to "100%", "marginTop" to "20rpx", "marginBottom" to "40rpx", "height" to "80rpx", "alignItems" to "center")), "login-btn" to _uM(".row-button " to _uM("width" to "90%", "height" to "80rpx", "backgroundColor" to "#2b7dff", "color" to "#ffffff", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000"))
            )
        }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any>> = _uM()
        var emits: Map<String, Any> = _uM()
        var setup = fun(__props: GenPagesProfileForgetPwd): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileForgetPwd
            val _cache = __ins.renderCache
            val utr = useTip()
            val statusHeight = ref(getStatusBarHeight())
            val title = ref("找回密码")
            val phone = ref("")
            val code = ref("")
            ref(false)
            ref(true)
            ref(false)
            ref(false)
            ref(false)
            val picUrl = ref("/static/profile/password.png")
            val randomKey = ref("")
            val codeType = ref<Number>(0)
            val encodeCode = ref("")
            val tipDisabled = ref(false)
            val getVerificationCode = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend {
                    // A new image makes any code typed for the old one useless, so the field is
                    // cleared before the request.
                    code.value = ""
                    try {
                        // On failure only a log line is written; picUrl and randomKey keep their
                        // previous values. A missing field in the reply sets them to "".
                        val response = await(refreshAuthenticode(phone.value))
                        val data: UTSJSONObject = response as UTSJSONObject
                        val _data = data.get("data") as UTSJSONObject
                        picUrl.value = _data.getString("authenticodeUrl") ?: ""
                        randomKey.value = _data.getString("randomKey") ?: ""
                    }
                     catch (e: Throwable) {
                        console.error("获取验证码失败:", e);
                    }
                })
            }
            // The refresh is not awaited, so the log line appears before the new image arrives.
            val changeVerficationCode = fun() {
                getVerificationCode()
                console.log("请求后台更换一张验证码")
            }
            // The checks run in order (empty phone, phone format, empty code), and each failure
            // shows a tip and stops before any request.
            val handleVerificationCode = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    if (phone.value == "") {
                        utr.show("请输入手机号", 2000)
                        return@w
                    }
                    if (!isValidPhone(phone.value)) {
                        utr.show("输入的手机号不合规", 3000)
                        return@w
                    }
                    if (code.value == "") {
                        utr.show("请输入验证码", 2000)
                        return@w
                    }
                    console.log("将密码和手机号发送给后端进行注册", phone.value, code.value)
                    // The key is read before the request is awaited, so the key sent to
                    // getSecurityCode and the key passed to the next page are the same one, even
                    // if the image is refreshed meanwhile.
                    val _randomKey: String = randomKey.value
                    val inputCode = code.value
                    if (inputCode != null && inputCode !== "") {
                        // The token hashes the typed code plus the last four characters of the
                        // phone, e.g. code "ab12" and phone "13800001234" give
                        // getEncryptToken("ab121234"). The checks above have already returned on
                        // an empty code, so this always runs here.
                        encodeCode.value = getEncryptToken(inputCode + phone.value.slice(-4))
                    }
                    try {
                        // The mask blocks taps while the request runs. hideLoading is called on
                        // both the success and the error path so the overlay never stays up.
                        showLoading(ShowLoadingOptions(title = "获取验证码...", mask = true))
                        val result: UTSJSONObject = await(getSecurityCode(phone.value, codeType.value, encodeCode.value, _randomKey)) as UTSJSONObject
                        hideLoading(null)
                        val _data = result.get("data") as UTSJSONObject
                        val userId = _data.getNumber("userId")
                        val userType = ref(0)
                        // The next page receives the encrypted token, not the raw code, together
                        // with the key and codeType it was checked against. userType is always 0
                        // here.
                        navigateTo(NavigateToOptions(url = "/pages/profile/verifyPhone?userId=${userId.toString(10)}" + "&phone=${phone.value}" + "&userType=${userType.value}" + "&verificationCode=${encodeCode.value}" + "&randomKey=${_randomKey}" + "&RegistCodeType=${codeType.value}"))
                    }
                     catch (e: Throwable) {
                        hideLoading(null)
                        // Any failure, including a reply without a data object, ends here and
                        // shows the exception message for three seconds.
                        utr.show(e.message as String, 3000)
                    }
                })
            }
            // The route's type picks the codeType sent to the server (3, 4 or 5) and the page
            // title.
            onLoad(fun(options: UTSJSONObject) {
                // A fresh image and key are requested on every load of the page.
                getVerificationCode()
                var _title = ""
                // 处理路由参数
                when (options.get("type").toString().trim()) {
                    "FORGET_PWD" -> {
                        codeType.value = 3
                        _title = "找回密码"
                    }
                    "CHANGE_MOBILE" -> {
                        codeType.value = 4
                        _title = "更改手机"
                    }
                    "DELETE_ACCOUNT" -> {
                        // For account deletion the phone comes from the signed-in user and the
                        // input is disabled, so the code goes to that number only.
                        phone.value = globalUserInfo.phone as String
                        tipDisabled.value = true
                        console.log("phone : ", phone.value)
                        codeType.value = 5
                        _title = "验证手机"
                    }
                }
                title.value = _title
            });
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusHeight.value + "px")))), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to unref(title)), null, 8 /* PROPS */, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "login-page"), _uA(
                        if (isTrue(unref(utr).visible.value)) {
                            // The tip banner is absolutely positioned at the top with zIndex 1, so
                            // it covers the first row rather than pushing it down.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(utr).message.value), 1 /* TEXT */)
                            ))
                        }
                         else {
                            _cC("v-if", true)
                        }
                        ,
                        _cE("view", _uM("class" to "row-input"), _uA(
                            _cE("view", _uM("class" to "row-tel"), _uA(
                                _cE("input", _uM("class" to "input-field", "type" to "tel", "placeholder" to "请输入手机号", "maxlength" to 11, "modelValue" to unref(phone), "onInput" to fun(event: UniInputEvent){
                                    // The phone ref is updated on every keystroke. maxlength caps
                                    // input at 11 characters, which isValidPhone then checks.
                                    phone.value = event.detail.value
                                }
                                , "disabled" to unref(tipDisabled), "placeholder-style" to "color:#D9D9DC"), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                    "modelValue",
                                    "onInput",
                                    "disabled"
                                ))
                            )),
                            _cE("view", _uM("class" to "row-pwd"), _uA(
                                _cE("view", _uM("class" to "left"), _uA(
                                    _cE("input", _uM("class" to "input-field", "type" to "text", "placeholder" to "验证码", "modelValue" to unref(code), "onInput" to fun(event: UniInputEvent){
                                        code.value = event.detail.value
                                    }
                                    , "placeholder-style" to "color:#D9D9DC"), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                        "modelValue",
                                        "onInput"
                                    ))
                                )),
                                _cE("view", _uM("class" to "right"), _uA(
                                    _cE("view", _uM("class" to "img-view"), _uA(
                                        _cE("image", _uM("src" to unref(picUrl), "mode" to "scaleToFill", "class" to "imgveri"), null, 8 /* PROPS */, _uA(
                                            "src"
                                        ))
                                    )),
                                    _cE("view", _uM("class" to "change"), _uA(
                                        _cE("text", _uM("class" to "change-text", "onClick" to changeVerficationCode), "换一张")
                                    ))
                                ))
                            ))
                        )),
                        _cE("view", _uM("class" to "row-button"), _uA(
                            _cE("button", _uM("onClick" to handleVerificationCode, "class" to "login-btn"), "获取验证码")
                        ))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            };
        }
        ;
        var props: Map<String, Map<String, Any>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
