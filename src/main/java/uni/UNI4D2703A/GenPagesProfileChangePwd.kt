/*
 * A page that either changes an existing password or sets a first password after registration,
 * with the mode picked from the "intension" load option. setup holds the three password fields,
 * the mode flag and a user id as reactive refs, registers the onLoad handler that sets the mode,
 * and returns the render function. onSubmit checks the fields for the current mode, then starts
 * the change handler or the set handler. Both handlers treat a response as successful only when
 * its "code" equals 0, and otherwise show its "msg" through tip. On success, change mode goes back
 * a page; set mode stores the returned mobile, token and user id and opens the profile completion
 * page after 2 seconds.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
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
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toString
import io.dcloud.uts.wrapUTSPromise

/**
 * The page object for this screen; all of its logic lives in the companion's setup and its styles
 * in styles.
 */
open class GenPagesProfileChangePwd : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        // Runs once per page instance, and its local refs are shared by onLoad, both handlers,
        // onSubmit and the render closure it returns.
        var setup: (__props: GenPagesProfileChangePwd) -> Any? = fun(__props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileChangePwd
            val __renderer = __ins.renderCache
            // tip carries visible and message refs that the render function reads; show(text, ms)
            // is how every error and success message here reaches the user.
            val tip = useTip()
            // The initializer reads the top-level statusBarHeight, because a Kotlin local cannot
            // refer to itself, and wraps it in a ref for the status-bar view's pixel height.
            val statusBarHeight = ref(statusBarHeight);
            var safeAreaInsets = ref<Any?>(null);
            var oldPassword = ref<String>("")
            var newPassword = ref<String>("")
            var confirmPassword = ref<String>("")
            // placeholderSign 为 true 修改, false 为设置
            var placeholderSign = ref<Boolean>(true)
            // Filled only in "set" mode; in change mode it stays 0 and is never read, because the
            // change handler takes its id from globalUserInfo.
            var userId = ref<Number>(0)
            onLoad(fun(options: OnLoadOptions){
                console.log("123options", options)
                // Any value other than "change" or "set" matches no branch, so the page stays in
                // its default change mode.
                when(options["intension"] as String) {
                    "change" -> placeholderSign.value = true
                    "set" -> {
                        placeholderSign.value = false
                        // The id arrives as a string in the page query; if parseInt gives null,
                        // the id falls back to 0.
                        userId.value = parseInt(options["userId"] as String) ?: 0
                    }
                }
            });

            // 修改密码
            fun gen_handleChangePwd_fn(): UTSPromise<Unit> {
                // The w label lets return@w end the wrapped suspend block early, which settles the
                // promise without an error.
                return wrapUTSPromise(suspend w@{
                    try {
                        // The change request uses the logged-in user's id and token from
                        // globalUserInfo, not the userId ref.
                        var userId: String = globalUserInfo.userId as String
                        var token: String = globalUserInfo.token as String;
                        var res = changePassword(userId, token, oldPassword.value, newPassword.value).await();
                        var _res = res as UTSJSONObject
                        console.log("RRRres : ", _res)
                        var code = _res.getNumber("code");
                        var msg = _res.getString("msg") ?: "";
                        // 业务成功就输出返回的数据
                        if (!numberEquals(code, 0)) {
                            tip.show(msg, 3000);
                            return@w
                        }
                        val data = _res["data"] as UTSJSONObject;
                        console.log("修改密码成功返回的信息", data);
                        // On success the server's data.message is shown, not a fixed text.
                        tip.show(data["message"] as String, 3000);
                        // Returns to the previous page right away, while the tip is still showing.
                        uni_navigateBack(null);
                    } catch(e: Throwable) {
                        // Network failures and failed casts on the response both land here and
                        // show the exception message.
                        tip.show((e.message as String), 3000);
                    }
                })
            }
            var handleChangePwd = ::gen_handleChangePwd_fn
            // 首次设置密码
            fun gen_handleSetPwd_fn(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    try {
                        // The server checks the password against the confirmation and binds it to
                        // the user id passed in on load.
                        var res = registSetPassword(userId.value, newPassword.value, confirmPassword.value).await();
                        var _res = res as UTSJSONObject;
                        console.log("RRRres : ", _res);
                        var code = _res.getNumber("code");
                        var msg = _res.getString("msg") ?: "";
                        // 业务成功就输出返回的数据
                        if (!numberEquals(code, 0)) {
                            tip.show(msg, 3000);
                            return@w;
                        }
                        var data = _res.getJSON("data");
                        // A success code with no data object ends the handler silently: nothing is
                        // stored, shown or opened.
                        if(data == null) return@w;
                        console.log("设置密码成功返回的信息", data);
                        // 提取数据
                        var userIdStr: String = userId.value.toString(10);
                        // A missing mobile or token is stored as an empty string rather than
                        // skipped.
                        var mobile: String = data.getString("mobile") ?: ""; // 获取手机号（安全处理null值）
                        var token: String = data.getString("token") ?: "";     // 获取token
                        
                        // 统一存储为字符串类型
                        uni_setStorageSync("tempMobile", mobile);  // 存储字符串
                        uni_setStorageSync("tempToken", token);    // 存储字符串
                        uni_setStorageSync("tempUserId", userIdStr);

                        // 跳转完善信息
                        tip.show("注册成功，前往完善信息", 2000);
                        
                        // The 2000 ms delay matches the tip's 2000 ms duration, so the success
                        // text is visible before the next page opens.
                        setTimeout(fun(){
                            uni_navigateTo(NavigateToOptions(
                                url = "/pages/archive/personalComplete?from=registerSuccess"
                            ));
                        }, 2000);
                    } catch(e: Throwable) {
                        // Unlike the change handler, this shows a fixed text and only logs the
                        // real error.
                        tip.show("设置失败", 3000);
                        console.log("error:", e)
                    }
                })
            }
            var handleSetPwd = ::gen_handleSetPwd_fn
            // Checks run in order and stop at the first failure with one message, so at most one
            // tip shows per tap. Every length must be 6 to 16 inclusive: 5 characters fail and 16
            // pass. The inputs' maxlength of 16 already caps typing.
            var onSubmit = fun() {
                console.log("placeholderSign：", placeholderSign.value);
                var duration = 3000;
                if (placeholderSign.value) {
                    if (oldPassword.value == "") {
                        tip.show("请输入原密码", duration);
                        return;
                    };if (oldPassword.value.length < 6 || oldPassword.value.length > 16) {
                        tip.show("原密码长度不合规6-16位", duration);
                        return;
                    };if (newPassword.value == "") {
                        tip.show("请输入新密码", duration);
                        return;
                    };if (newPassword.value.length < 6 || newPassword.value.length > 16) {
                        tip.show("新密码长度不合规6-16位", duration);
                        return;
                    };if (confirmPassword.value == "") {
                        tip.show("请输入确认密码", duration);
                        return;
                    };if (confirmPassword.value.length < 6 || confirmPassword.value.length > 16) {
                        tip.show("确认密码长度不合规6-16位", duration);
                        return;
                    };if (newPassword.value != confirmPassword.value) {
                    tip.show("确认密码和原密码不一致", duration);
                        return;
                    }
                        console.log("handleChangePwd")
                        // The returned promise is not awaited; the handler reports its own result
                        // through tip.
                        handleChangePwd();
                }else{
                    // Set mode has no old password, so only the new and confirm fields are
                    // checked, against the same 6 to 16 range.
                    console.log("handleSetPwd")
                    if (newPassword.value == "") {
                        tip.show("请输入密码", duration);
                        return;
                    };if (newPassword.value.length < 6 || newPassword.value.length > 16) {
                        tip.show("密码长度不合规6-16位", duration);
                        return;
                    };if (confirmPassword.value == "") {
                        tip.show("请输入确认密码", duration);
                        return;
                    };if (confirmPassword.value.length < 6 || confirmPassword.value.length > 16) {
                        tip.show("确认密码长度不合规6-16位", duration);
                        return;
                    };if (newPassword.value != confirmPassword.value) {
                        tip.show("两次密码输入不一致", duration);
                        return;
                    }
                    handleSetPwd();
                }
            } ;
            // Re-run whenever a ref it reads changes, such as placeholderSign, the three inputs or
            // the tip state.
            return fun(): Any? {
                return _cE("view", _uM("class" to "container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to if (placeholderSign.value) {
                        "修改密码"
                    } else {
                        "设置密码"
                    }), null, 8, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "content-box"), _uA(
                        if (isTrue(unref(tip).visible.value)) {
                            // The tip bar sits above the inputs inside content-box and appears
                            // only while tip.visible is true.
                            _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                                _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                            ))
                        } else {
                            // When the tip is hidden, a comment node fills its slot so the
                            // siblings after it keep their positions.
                            _cC("v-if", true)
                        },
                        if (isTrue(placeholderSign.value)) {
                            // Shown only in change mode. Each input writes its text back to its
                            // ref through onInput, and the trailing list names the props that can
                            // change between renders.
                            _cE("input", _uM("key" to 1, "class" to "input", "type" to "password", "placeholder" to "请输入6至16位原密码", "modelValue" to oldPassword.value, "onInput" to fun(event: UniInputEvent){
                                // Writing the ref makes the value that onSubmit later checks.
                                oldPassword.value = event.detail.value
                            }
                            , "maxlength" to 16, "placeholder-style" to "color:#D9D9DC", "password" to true, "id" to "old"), null, 40, _uA(
                                "modelValue",
                                "onInput"
                            ))
                        } else {
                            _cC("v-if", true)
                        },
                        if (isTrue(placeholderSign.value)) {
                            // This divider follows the old-password input and exists only in
                            // change mode.
                            _cE("view", _uM("key" to 2, "class" to "divider"))
                        } else {
                            _cC("v-if", true)
                        },
                        _cE("input", _uM("class" to "input", "type" to "password", "placeholder" to if (placeholderSign.value) {
                            "请输入6至16位新密码"
                        } else {
                            "6至16位密码"
                        }, "modelValue" to newPassword.value, "onInput" to fun(event: UniInputEvent){
                            // Bound the same way as the old-password input; placeholder is listed
                            // as dynamic because its text depends on the mode.
                            newPassword.value = event.detail.value
                        }
                        , "maxlength" to 16, "placeholder-style" to "color:#D9D9DC", "password" to true, "id" to "newpwd"), null, 40, _uA(
                            "placeholder",
                            "modelValue",
                            "onInput"
                        )),
                        _cE("view", _uM("class" to "divider")),
                        _cE("input", _uM("class" to "input", "type" to "password", "placeholder" to if (placeholderSign.value) {
                            "确认新密码"
                        } else {
                            "确认密码"
                        }, "modelValue" to confirmPassword.value, "onInput" to fun(event: UniInputEvent){
                            // Feeds the match check against newPassword in onSubmit.
                            confirmPassword.value = event.detail.value
                        }
                        , "maxlength" to 16, "placeholder-style" to "color:#D9D9DC", "password" to true, "id" to "confirm"), null, 40, _uA(
                            "placeholder",
                            "modelValue",
                            "onInput"
                        )),
                        _cE("view", _uM("class" to "divider")),
                        _cE("button", _uM("class" to "submit-btn", "onClick" to onSubmit), "提交")
                    ))
                ))
            }
        }
        // Built once on first access by normalizing styles0, which holds one class map per
        // selector.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        // A getter, so each read builds a new map; styles reads it only once, through lazy.
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // Numeric values such as 50 or 16 have no unit, while fontSize "28rpx" carries its
                // unit as a string.
                return _uM("container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "width" to "100%", "height" to "100%", "backgroundColor" to "#f0f0f0")), "content-box" to _pS(_uM("position" to "relative")), "input" to _pS(_uM("height" to 50, "paddingLeft" to 10, "fontSize" to "28rpx", "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "backgroundColor" to "#ffffff")), "divider" to _pS(_uM("height" to 1, "backgroundColor" to "#f0f0f0", "marginRight" to 16)), "submit-btn" to _pS(_uM("marginTop" to 24, "marginRight" to 8, "marginBottom" to 0, "marginLeft" to 8, "height" to 40, "backgroundColor" to "#3F7FFA", "color" to "#ffffff", "borderTopLeftRadius" to 8, "borderTopRightRadius" to 8, "borderBottomRightRadius" to 8, "borderBottomLeftRadius" to 8, "fontSize" to 16, "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "display" to "flex", "alignItems" to "center", "justifyContent" to "center")))
            }
        // The page has no props, injections, emits or child components registered here; the nav
        // bar is used directly in render.
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
