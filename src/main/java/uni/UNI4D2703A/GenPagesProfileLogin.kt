/*
 * Builds the phone-and-password login page: setup creates reactive form and captcha state, defines
 * the login, captcha-refresh, agreement and navigation handlers, and returns a render function
 * that reads that same state. A login attempt validates the fields, calls userLogin, and then
 * takes one of two paths. Either it stores the returned account and goes back, or it switches the
 * page into captcha mode by keeping a random key and image URL from the response. In captcha mode
 * the next attempt turns the typed code plus the phone's last four digits into authenticode with
 * getEncryptToken and sends it with randomKey. The login button does nothing until the agreement
 * radio has been toggled, because both flags flip together.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.isTruthy
import io.dcloud.uts.numberEquals
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.slice
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page subclass whose behaviour lives entirely in the companion's setup function and style tables;
 * the constructor only forwards the instance and renderer to Page.
 */
open class GenPagesProfileLogin : Page {
    @Suppress("UNUSED_PARAMETER")
    constructor(__ins: ComponentInternalInstance, __renderer: String?): super(__ins, __renderer) {
    }
    companion object {
        /**
         * Runs once per page instance, so every ref below is local to this closure and starts
         * fresh each time the page is created; the handlers and the returned render function all
         * share these same refs.
         */
        var setup: (GenPagesProfileLogin) -> Any? = fun(__props: GenPagesProfileLogin): Any? {
            // The non-null assertion throws if there is no current component instance, so setup
            // must only run while the page is being created.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileLogin
            val _cache = __ins.renderCache
            // utr drives the banner at the top of the page: every handler reports through
            // show(text, duration), and the render function reads its visible and message refs.
            val utr = useTip()
            // ---------------------------
            // 🔧 状态栏兼容适配
            // ---------------------------
            val statusBarHeight = ref<Number>(getStatusBarHeight());
            // ---------------------------
            // 🔧 表单数据
            // ---------------------------
            val phone = ref<String>("");
            // Bound two-way to the password input; it is trimmed only when a login is attempted,
            // so the field itself keeps any spaces the user typed.
            val password = ref<String>("");
            // Raw text typed into the captcha input; it is mandatory only once pwdWrong is true,
            // and it is cleared whenever a new captcha image arrives or a login succeeds.
            val verificationCode = ref<String>("");
            // Token derived from the captcha code and sent to userLogin; it stays empty until
            // captcha mode and is not reset by failed attempts, only by a successful login.
            val authenticode = ref<String>("");
            // ---------------------------
            // 🔧 状态控制
            // ---------------------------
            val agreed = ref<Boolean>(false);
            val buttonDisabled = ref<Boolean>(true) // 登录按钮是否禁用(第一次入场后，登录按钮默认都还是灰色的设定)
            val showVerification = ref<Boolean>(false);
            val allAuthorized = ref<Boolean>(false);
            val permissionDenied = ref<Boolean>(false);
            // 图片验证码区块是否显示（第一次不显示，密码错误之后才出现）
            val pwdWrong = ref<Boolean>(false);
            // ---------------------------
            // 🔧 验证码
            // ---------------------------
            val randomKey = ref<String>("");
            // Initial prompt; it is replaced by the server's message each time a login response
            // asks for a captcha.
            val verificationMsg = ref<String>("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            // Local placeholder image shown in the captcha block until a response supplies an
            // authenticodeUrl.
            val defaultVerificationPic = ref<String>("/static/profile/password.png");
            // ---------------------------
            // 🔧 登录逻辑
            // ---------------------------
            val handleLogin = fun(): UTSPromise<Unit> {
                // Wrapped so the click handler can suspend on await while still handing the caller
                // a promise.
                return wrapUTSPromise(suspend w@{
                    // Blocks every attempt until the agreement has been toggled, since isAgree is
                    // the only thing that clears buttonDisabled.
                    if (buttonDisabled.value) return@w;
                    val tel = phone.value.trim();
                    val pwd = password.value.trim();
                    val verCode = verificationCode.value.trim();
                    // Checks run in a fixed order and stop at the first failure: empty phone,
                    // invalid phone, empty password, then a missing captcha code in captcha mode.
                    if (tel == "") {
                        utr.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7", 3000)
                        return@w;
                    }
                    if (!isValidPhone(tel)) {
                        utr.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", 3000)
                        return@w;
                    }
                    if (pwd == "") {
                        utr.show("\u8bf7\u8f93\u5165\u5bc6\u7801", 3000)
                        return@w;
                    }
                    // A missing captcha code only blocks the attempt after the server has asked
                    // for one; before that an empty code is ignored.
                    if (verCode == "" && pwdWrong.value) {
                        utr.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801", 3000)
                        return@w;
                    }
                    try {
                        // Opened inside the try so the finally hides it on every exit, including
                        // the early returns below; the validation returns above never show it.
                        uni_showLoading(ShowLoadingOptions(mask = true));
                        // Example: code "ab12" with phone "13800001234" gives "ab12" + "1234" =
                        // "ab121234", because slice(-4) takes the last four characters; that
                        // string goes into getEncryptToken.
                        if (verCode != null && verCode != "" && pwdWrong.value) {
                            // 验证码 + 手机号后4位数字
                            val temporaryToken = getEncryptToken(verCode + tel.slice(-4));
                            authenticode.value = temporaryToken;
                        }
                        // On a first attempt both authenticode and randomKey are still empty
                        // strings; after a captcha round they carry the values from the previous
                        // response and the new token.
                        val res = await(userLogin(tel, pwd, authenticode.value, randomKey.value));
                        console.log("\u767b\u5f55\u8fd4\u56de\u7684\u4fe1\u606f---", res);
                        val code = res.getNumber("code");
                        val msg = res.getString("msg") ?: "";
                        // Any code other than 0 ends the attempt with the server's msg, which
                        // falls back to an empty string when absent.
                        if (!numberEquals(code, 0)) {
                            utr.show(msg, 3000)
                            return@w;
                        }
                        // The cast throws if data is missing or not an object, and that lands in
                        // the catch below like any other failure.
                        val data = res.get("data") as UTSJSONObject;
                        val authenticodeUrl = data.getString("authenticodeUrl");
                        // An empty or missing authenticodeUrl is what marks a successful login; a
                        // non-empty one means the server wants a captcha.
                        if (authenticodeUrl == null || authenticodeUrl == "") {
                            console.log("\u767b\u5f55\u6210\u529f\u8fd4\u56de\u7684\u4fe1\u606f", data);
                            // Captcha state is wiped so a later login on this page does not resend
                            // an old token or key.
                            verificationCode.value = "";
                            authenticode.value = "";
                            randomKey.value = "";
                            // Stored user info is cleared first, then the response object, with
                            // the phone number added to it, is saved.
                            clearUserInfo()
                            data.set("phone", tel)
                            saveUserInfo(data);
                            // A missing userId defaults to 0 and is written in base ten, so 1024
                            // becomes "1024" and an absent id becomes "0".
                            saveLocalAccount(tel, pwd, data.getString("name") ?: "", (data.getNumber("userId") ?: 0).toString(10));
                            globalIsLogin.value = true
                            utr.show("\u767b\u5f55\u6210\u529f", 1000)
                            // The one-second delay matches the banner duration so the success
                            // message is visible before the page goes back.
                            setTimeout(fun(){
                                uni_navigateBack(null)
                            }, 1000);
                            return@w;
                        }
                        // Captcha branch: the new key and image replace the old ones so the next
                        // attempt is checked against this captcha.
                        randomKey.value = data.getString("randomKey") ?: "";
                        defaultVerificationPic.value = authenticodeUrl;
                        // Turning this on reveals the captcha block in the render function and
                        // makes the code mandatory in the validation above.
                        pwdWrong.value = true;
                        verificationCode.value = "";
                        // 提示用户输入验证码后再次登录
                        verificationMsg.value = data.getString("message") ?: "";
                        utr.show(verificationMsg.value, 3000);
                    } catch (e: Throwable) {
                        // Shows the exception's message when there is one, otherwise a fixed
                        // fallback text.
                        utr.show(e.message ?: "\u767b\u5f55\u5931\u8d25", 3000)
                        console.log("error.message:", e)
                        // This one specific error message sends the user to the registration page,
                        // carrying the message and phone number as query parameters.
                        if (e.message == "\u7528\u6237\u4e0d\u5b58\u5728") {
                            uni_navigateTo(NavigateToOptions(url = "/pages/profile/rigster?msg=" + e.message + "&tel=" + tel));
                        }
                    } finally{
                        // Runs after success, a server error, a captcha request or an exception,
                        // so the loading mask never stays up.
                        uni_hideLoading(null);
                    }
                })
            }
            // ---------------------------
            // 🔧 用户协议
            // ---------------------------
            val isAgree = fun(): Unit {
                // Both flags flip together; since they start as false and true, they always stay
                // opposite, so the button is enabled exactly while the agreement is checked.
                agreed.value = !agreed.value;
                buttonDisabled.value = !buttonDisabled.value;
            }
            // ---------------------------
            // 🔧 点击换一张验证码
            // ---------------------------
            val changeVerficationCode = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    // Uses the phone field as typed, without the trim applied during login.
                    val tel = phone.value;
                    // There is no loading mask or catch here, so a failure in refreshAuthenticode
                    // rejects the promise this handler returns.
                    val res = await(refreshAuthenticode(tel));
                    val code = res.getNumber("code");
                    val msg = res.getString("msg") ?: "";
                    if (!numberEquals(code, 0)) {
                        utr.show(msg, 3000)
                        return@w;
                    }
                    val data = res.get("data") as UTSJSONObject;
                    val authenticodeUrl = data.getString("authenticodeUrl") ?: "";
                    val newRandomKey = data.getString("randomKey") ?: "";
                    // The typed code belonged to the old image, so it is cleared; authenticode is
                    // left alone and recomputed at the next login that has a code.
                    verificationCode.value = "";
                    randomKey.value = newRandomKey;
                    defaultVerificationPic.value = authenticodeUrl;
                })
            }
            // =====================================================
            // ✅ 跳转逻辑
            // =====================================================
            val handleRegister = fun(){
                // Opens registration with a fixed RegistCodeType parameter.
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/rigster?RegistCodeType=1"));
            }
            val handleForgetPwd = fun(){
                // Opens the password reset page with type FORGET_PWD.
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/forgetPwd?type=FORGET_PWD"));
            }
            val openProtocol = fun(type: String){
                // The type comes from the agreement links in the render function, either "service"
                // or "privacy".
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/privacy?type=" + type));
            }
            // 页面参数带 msg 时弹出提示
            onLoad(fun(options: OnLoadOptions) {
                // Any msg passed in the page query, for example by another page's navigation, is
                // shown in the banner on load.
                if (isTruthy(options["msg"])) {
                    utr.show(options["msg"] as String, 3000);
                }
            })
            // Re-run by the framework whenever a ref it reads changes, so the banner, captcha
            // block, input margin and button style follow the state above.
            return fun(): Any? {
                // Looked up by name for the agreement checkbox used further down.
                val _component_radio = resolveComponent("radio")
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4 /* STYLE */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "\u767b\u5f55")),
                    _cE("view", _uM("class" to "login-page"), _uA(
                        if (isTrue(unref(utr).visible.value)) {
                            // Keys 0 and 1 keep the two conditional blocks distinct when they
                            // appear or disappear.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(utr).message.value), 1 /* TEXT */)
                            ))
                        } else {
                            // A comment node stands in for the hidden banner so the sibling
                            // positions stay the same.
                            _cC("v-if", true)
                        }
                        ,
                        _cE("view", _uM("class" to "row-icon"), _uA(
                            _cE("image", _uM("class" to "logo", "src" to "/static/profile/logo.png", "mode" to "aspectFill"))
                        )),
                        _cE("view", _uM("class" to "row-input", "style" to _nS(if (pwdWrong.value) "" else "margin-bottom: 30rpx")), _uA(
                            _cE("view", _uM("class" to "row-tel"), _uA(
                                _cE("input", _uM("class" to "input-field", "type" to "tel", "placeholder" to "\u8bf7\u8f93\u5165\u672c\u4eba\uff08\u6ce8\u518c\u65f6\uff09\u624b\u673a\u53f7", "maxlength" to 11, "modelValue" to phone.value, "onInput" to fun(`$event`: UniInputEvent){
                                    // Writes input back into phone; modelValue and onInput are
                                    // listed as dynamic props so they are updated on each render.
                                    phone.value = `$event`.detail.value
                                }, "placeholder-style" to "color:#D9D9DC"), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            )),
                            _cE("view", _uM("class" to "row-pwd"), _uA(
                                _cE("input", _uM("class" to "input-field", "type" to "password", "placeholder" to "\u5bc6\u7801", "modelValue" to password.value, "onInput" to fun(`$event`: UniInputEvent){
                                    // Same two-way binding as the phone field, feeding the
                                    // password ref.
                                    password.value = `$event`.detail.value
                                }, "placeholder-style" to "color:#D9D9DC", "password" to true), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                    "modelValue",
                                    "onInput"
                                ))
                            ))
                        ), 4 /* STYLE */),
                        if (isTrue(pwdWrong.value)) {
                            // Shown only after a login response has asked for a captcha; the input
                            // margin above drops its bottom margin at the same time.
                            _cE("view", _uM("key" to 1, "class" to "row-verify"), _uA(
                                _cE("view", _uM("class" to "left"), _uA(
                                    _cE("input", _uM("class" to "varify-input-field", "type" to "text", "placeholder" to "\u56fe\u7247\u9a8c\u8bc1\u7801", "modelValue" to verificationCode.value, "onInput" to fun(`$event`: UniInputEvent){
                                        // Feeds verificationCode, which handleLogin combines with
                                        // the phone's last four digits.
                                        verificationCode.value = `$event`.detail.value
                                    }, "placeholder-style" to "color:#D9D9DC"), null, 40 /* PROPS, NEED_HYDRATION */, _uA(
                                        "modelValue",
                                        "onInput"
                                    ))
                                )),
                                _cE("view", _uM("class" to "right"), _uA(
                                    _cE("view", _uM("class" to "img-view"), _uA(
                                        _cE("image", _uM("src" to defaultVerificationPic.value, "mode" to "scaleToFill", "class" to "imgveri"), null, 8 /* PROPS */, _uA(
                                            "src"
                                        ))
                                    )),
                                    _cE("view", _uM("class" to "change"), _uA(
                                        _cE("text", _uM("class" to "change-text", "onClick" to changeVerficationCode), "\u6362\u4e00\u5f20")
                                    ))
                                ))
                            ))
                        } else {
                            // Placeholder comment node for the hidden captcha block, mirroring the
                            // one used for the banner.
                            _cC("v-if", true)
                        }
                        ,
                        _cE("view", _uM("class" to "row-button"), _uA(
                            _cE("text", _uM("onClick" to handleLogin, "class" to _nC(if (buttonDisabled.value) {
                                "custom-btn-disable"
                            } else {
                                "login-btn"
                            })), "\u9a6c\u4e0a\u767b\u5f55", 2 /* CLASS */)
                        )),
                        _cE("view", _uM("class" to "row-links"), _uA(
                            _cE("view", _uM("class" to "link-left", "onClick" to handleRegister), _uA(
                                _cE("text", _uM("class" to "link-text", "style" to _nS(_uM("color" to "#3F7FFA"))), "\u6ce8\u518c\u65b0\u8d26\u53f7", 4 /* STYLE */)
                            )),
                            _cE("view", _uM("class" to "link-devier"), _uA(
                                _cE("text", _uM("class" to "divider"), "|")
                            )),
                            _cE("view", _uM("class" to "link-right"), _uA(
                                _cE("text", _uM("class" to "link-text", "onClick" to handleForgetPwd), "\u5fd8\u8bb0\u5bc6\u7801")
                            ))
                        )),
                        _cE("view", _uM("class" to "row-agreement"), _uA(
                            _cE("view", _uM("class" to "radio-box"), _uA(
                                _cV(_component_radio, _uM("checked" to agreed.value, "onClick" to isAgree), null, 8 /* PROPS */, _uA(
                                    "checked"
                                ))
                            )),
                            _cE("view", _uM("class" to "agreement"), _uA(
                                _cE("text", _uM("class" to "agreement-text"), " \u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f"),
                                _cE("text", _uM("class" to "highlight", "onClick" to withModifiers(fun(){
                                    // The stop modifier keeps this tap from propagating to
                                    // enclosing elements.
                                    openProtocol("service")
                                }, _uA(
                                    "stop"
                                ))), "《星桥医护服务协议》", 8 /* PROPS */, _uA(
                                    "onClick"
                                )),
                                _cE("text", _uM("class" to "in-text"), "\u548c"),
                                _cE("text", _uM("class" to "highlight", "onClick" to withModifiers(fun(){
                                    // Same stop handling as the service link, opening the privacy
                                    // page instead.
                                    openProtocol("privacy")
                                }, _uA(
                                    "stop"
                                ))), "《星桥医护隐私政策》", 8 /* PROPS */, _uA(
                                    "onClick"
                                ))
                            ))
                        ))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            }
        }
        /**
         * Normalised once on first access; styles0 builds a new map every time it is read, so this
         * caches the result.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        
        /**
         * Page options: attributes are inherited, and there are no injections, emits, props or
         * locally registered components.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Computed getter, so each access builds a fresh table; callers go through styles instead.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Plain classes go through _pS; nested entries are keyed by their ancestor
                // selector, so "tip-text" only applies inside ".tel-tip". Sizes are mostly in rpx.
                return _uM(
                    "login-page" to _pS(_uM("display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "minHeight" to 100, "backgroundColor" to "#ffffff", "boxSizing" to "border-box", "position" to "relative")),
                    "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)),
                    "tip-text" to _uM(".tel-tip " to _uM("color" to "#ffffff", "fontSize" to "36rpx", "textAlign" to "center")),
                    "row-icon" to _pS(_uM("width" to "100%", "display" to "flex", "justifyContent" to "center", "alignItems" to "center", "marginTop" to "40rpx")),
                    "logo" to _uM(".row-icon " to _uM("width" to "160rpx", "height" to "160rpx", "borderTopLeftRadius" to "40rpx", "borderTopRightRadius" to "40rpx", "borderBottomRightRadius" to "40rpx", "borderBottomLeftRadius" to "40rpx")),
                    "row-input" to _pS(_uM("width" to "100%", "height" to "210rpx", "marginTop" to "40rpx", "alignItems" to "center", "justifyContent" to "space-between")),
                    "row-tel" to _uM(".row-input " to _uM("height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC")),
                    "row-pwd" to _uM(".row-input " to _uM("height" to "100rpx", "borderBottomWidth" to "2rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#D9D9DC")),
                    "input-field" to _uM(".row-input .row-tel " to _uM("fontSize" to "28rpx", "height" to "100%", "width" to "100%", "color" to "#000000", "paddingLeft" to "80rpx"), ".row-input .row-pwd " to _uM("fontSize" to "28rpx", "height" to "100%", "width" to "100%", "color" to "#000000", "paddingLeft" to "80rpx")),
                    "row-verify" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "row", "height" to "100rpx", "width" to "100%", "justifyContent" to "space-between", "marginTop" to "20rpx", "marginBottom" to "30rpx", "alignItems" to "center")),
                    "left" to _uM(".row-verify " to _uM("width" to "55%")),
                    "varify-input-field" to _uM(".row-verify .left " to _uM("fontSize" to "28rpx", "height" to "100%", "color" to "#000000", "paddingLeft" to "80rpx")),
                    "right" to _uM(".row-verify " to _uM("height" to "100%", "width" to "45%", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")),
                    "img-view" to _uM(".row-verify .right " to _uM("width" to "180rpx", "height" to "90rpx", "alignItems" to "center", "marginTop" to "18rpx", "marginRight" to 0, "marginBottom" to "18rpx", "marginLeft" to 0)),
                    "imgveri" to _uM(".row-verify .right .img-view " to _uM("height" to "100%", "width" to "100%")),
                    "change" to _uM(".row-verify .right " to _uM("width" to "100rpx", "marginLeft" to "30rpx")),
                    "change-text" to _uM(".row-verify .right .change " to _uM("color" to "#2b7dff", "fontSize" to "28rpx")),
                    "row-button" to _pS(_uM("width" to "100%", "marginTop" to "20rpx", "marginBottom" to "40rpx", "height" to "80rpx", "alignItems" to "center", "justifyContent" to "center")),
                    "login-btn" to _uM(".row-button " to _uM("width" to "85%", "height" to "80rpx", "backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center", "lineHeight" to "80rpx")),
                    "custom-btn-disable" to _uM(".row-button " to _uM("width" to "85%", "height" to "80rpx", "backgroundColor" to "rgba(63,127,250,0.4)", "color" to "rgba(255,255,255,0.5)", "fontSize" to "34rpx", "borderTopLeftRadius" to "10rpx", "borderTopRightRadius" to "10rpx", "borderBottomRightRadius" to "10rpx", "borderBottomLeftRadius" to "10rpx", "textAlign" to "center", "lineHeight" to "80rpx")),
                    "row-links" to _pS(_uM("width" to "60%", "flexDirection" to "row", "display" to "flex", "justifyContent" to "space-around", "alignItems" to "center", "marginBottom" to "50rpx")),
                    "link-text" to _uM(".row-links " to _uM("fontSize" to "32rpx", "color" to "#3F7FFA")),
                    "divider" to _uM(".row-links " to _uM("fontSize" to "32rpx", "color" to "#D9D9DC")),
                    "row-agreement" to _pS(_uM("width" to "100%", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "paddingTop" to "5rpx", "paddingRight" to "5rpx", "paddingBottom" to "5rpx", "paddingLeft" to "5rpx")),
                    "agreement" to _uM(".row-agreement " to _uM("flexDirection" to "row", "flexWrap" to "wrap")),
                    "agreement-text" to _uM(".row-agreement .agreement " to _uM("fontSize" to "24rpx", "color" to "#999999")),
                    "highlight" to _uM(".row-agreement .agreement " to _uM("color" to "#3F7FFA", "fontSize" to "24rpx")),
                    "in-text" to _uM(".row-agreement .agreement " to _uM("fontSize" to "24rpx", "color" to "#999999"))
                )
            }
    }
}
