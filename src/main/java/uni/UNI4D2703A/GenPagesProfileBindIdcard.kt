/*
 * Collects a name and an ID number, checks them, and adds the card through insertMedicalCard,
 * reporting every outcome in the banner from useTip. handleBind runs a suspend block wrapped in a
 * promise. It sends a logged-out user to login, stops at the first failed check with a
 * three-second tip, and only then shows a masked loading indicator around the awaited request. On
 * success it shows a two-second tip and goes back after the same delay. On failure it shows the
 * error's message when there is one.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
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
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSError
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.await
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.wrapUTSPromise
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Adds an ID card (name and number) to the account.
 */
open class GenPagesProfileBindIdcard : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesProfileBindIdcard) -> Any? = fun(__props: GenPagesProfileBindIdcard): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileBindIdcard
            val _cache = __ins.renderCache
            val statusBarHeight = ref(getStatusBarHeight())
            // Holds the banner state. visible and message are refs read by the render function.
            // show takes the text and a duration: 3000 for errors here, 2000 for success.
            val tip = useTip()
            val name = ref("")
            val idCard = ref("")
            // Returns a UTSPromise so the button's click handler can start the suspend block,
            // which is needed to await the request.
            val handleBind = fun(): UTSPromise<Unit> {
                return wrapUTSPromise(suspend w@{
                    // Login is checked before the fields, so a logged-out user goes to the login
                    // page even with a filled form, and nothing is validated or sent.
                    if (!loadUserInfo()) {
                        uni_navigateTo(NavigateToOptions(url = "/pages/profile/login"))
                        return@w
                    }
                    // Checks use trimmed values, so a name made only of spaces counts as empty.
                    if (name.value.trim() == "") {
                        tip.show("姓名不能为空", 3000)
                        return@w
                    }
                    if (idCard.value.trim() == "") {
                        tip.show("身份证号不能为空", 3000)
                        return@w
                    }
                    // Runs only when the number is non-empty. isValidIdCard receives the same
                    // trimmed text that is sent later.
                    if (!isValidIdCard(idCard.value.trim())) {
                        tip.show("身份证号不合规", 3000)
                        return@w
                    }
                    // With mask true, touches are blocked while the request is running, so a
                    // second tap cannot start another submission until hideLoading runs.
                    uni_showLoading(ShowLoadingOptions(mask = true))
                    try {
                        // Both values are trimmed again for the request, so a name typed as "  A "
                        // is sent as "A". A rejected promise jumps to the catch block.
                        await(insertMedicalCard(name.value.trim(), idCard.value.trim()))
                        tip.show("绑定成功", 2000)
                        // The 2000 ms delay matches the success tip's duration, so the message
                        // stays visible until the page closes.
                        setTimeout(fun() {
                            uni_navigateBack(null)
                        }, 2000)
                    } catch (e: Throwable) {
                        // A UTSError supplies its own message. Any other Throwable shows the
                        // generic failure text instead.
                        tip.show(if (e is UTSError) e.message else "绑定失败", 3000)
                    } finally {
                        // Runs on success and on failure, so the loading mask never stays up. On
                        // success, the back navigation timer is still pending.
                        uni_hideLoading(null)
                    }
                })
            }
            return fun(): Any? {
                return _cE("view", _uM("class" to "page-container"), _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "添加身份证")),
                    if (isTrue(unref(tip).visible.value)) {
                        // Shown only while the tip is visible. tel-tip places it at the top with
                        // absolute position and zIndex 1, so it covers the first rows instead of
                        // pushing the form down.
                        _cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
                            _cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
                        ))
                    } else {
                        _cC("v-if", true)
                    }
                    ,
                    _cE("view", _uM("class" to "form-row"), _uA(
                        _cE("text", _uM("class" to "form-label"), "姓名"),
                        _cE("input", _uM("class" to "form-input", "type" to "text", "placeholder" to "请输入姓名", "modelValue" to name.value, "onInput" to fun(event: UniInputEvent) {
                            // The ref holds the raw text, untrimmed. Trimming happens only in
                            // handleBind.
                            name.value = event.detail.value
                        }), null, 40, _uA(
                            "modelValue",
                            "onInput"
                        ))
                    )),
                    _cE("view", _uM("class" to "form-row"), _uA(
                        _cE("text", _uM("class" to "form-label"), "身份证号"),
                        _cE("input", _uM("class" to "form-input", "type" to "idcard", "placeholder" to "请输入身份证号", "modelValue" to idCard.value, "onInput" to fun(event: UniInputEvent) {
                            // The idcard input type is passed to the field. Validation still
                            // happens only in handleBind.
                            idCard.value = event.detail.value
                        }), null, 40, _uA(
                            "modelValue",
                            "onInput"
                        ))
                    )),
                    _cE("button", _uM("class" to "bind-btn", "onClick" to handleBind), "确认添加")
                ))
            }
        }
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // form-label has a fixed 160rpx width, so both inputs start at the same horizontal
                // position.
                return _uM("page-container" to _pS(_uM("flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "tel-tip" to _pS(_uM("position" to "absolute", "top" to 0, "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#FFA500", "width" to "100%", "height" to "100rpx", "zIndex" to 1)), "tip-text" to _pS(_uM("color" to "#ffffff", "fontSize" to "30rpx", "textAlign" to "center")), "form-row" to _pS(_uM("flexDirection" to "row", "alignItems" to "center", "height" to "100rpx", "paddingLeft" to "40rpx", "paddingRight" to "40rpx", "backgroundColor" to "#ffffff", "borderBottomWidth" to 1, "borderBottomStyle" to "solid", "borderBottomColor" to "#f0f0f0")), "form-label" to _pS(_uM("width" to "160rpx", "fontSize" to "30rpx", "color" to "#333333")), "form-input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "fontSize" to "30rpx")), "bind-btn" to _pS(_uM("marginTop" to "60rpx", "marginLeft" to "40rpx", "marginRight" to "40rpx", "backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "32rpx")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * The page declares no props. Its state lives only in the refs created in setup.
         */
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
