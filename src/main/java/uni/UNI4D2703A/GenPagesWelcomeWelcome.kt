/*
 * Runs the app's welcome page, choosing between a splash image, a consent dialog and an image
 * guide from the "firstLaunchDone" storage key. The reactive step value (0 splash, 1 consent, 2
 * guide) and the showConsent flag are written by the mount hook and the click handlers, and the
 * render function reads them to pick what to show. On mount, a missing key or any value other than
 * the string "1" opens the consent dialog. Agreeing switches to the guide, and tapping its last
 * image stores "1" and redirects to the index page after two seconds. Declining exits the app, and
 * a later launch skips straight to a two-second splash and the same redirect.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.exit
import io.dcloud.uniapp.extapi.getStorageSync
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.redirectTo as uni_redirectTo
import io.dcloud.uniapp.extapi.setStorageSync
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.RedirectToOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.onMounted
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.withModifiers
import io.dcloud.uniapp.vue.withSlotCtx
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.setTimeout
import io.dcloud.uts.toString

/**
 * The page has no props or emits of its own, and all of its behaviour comes from the companion's
 * setup closure and style maps.
 */
open class GenPagesWelcomeWelcome : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        /**
         * The setup lambda runs once per page instance, and the render function it returns closes
         * over the refs and handlers created here.
         */
        @Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
        var setup: (__props: GenPagesWelcomeWelcome) -> Any? = fun(__props): Any? {
            // The !! throws a NullPointerException if setup runs without an active component
            // instance.
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesWelcomeWelcome
            val _cache = __ins.renderCache
            val FIRST_KEY = "firstLaunchDone"
            val storedValue = getStorageSync(FIRST_KEY)
            if (storedValue != null && "" + storedValue.toString(10) != "1") {}
            // Any value other than 2 renders the splash image, so steps 0 and 1 look the same
            // except for the dialog.
            val step = ref<kotlin.Number>(0);
            val showConsent = ref(false);
            // The guide's completion check uses the length of this list, so with three entries
            // only index 2 finishes the guide.
            val guideList = _uA(
                "/static/begining1.png",
                "/static/begining2.png",
                "/static/begining3.png"
            );
            // navigateTo keeps the welcome page on the stack, so going back from the protocol page
            // returns to the still-open consent dialog.
            fun gen_openProtocol_fn(type: String) {
                uni_navigateTo(NavigateToOptions(url = "/pages/profile/privacy?type=${type}"));
            }
            val openProtocol = ::gen_openProtocol_fn
            onMounted(fun(){
                val done = getStorageSync(FIRST_KEY);
                console.log("done", done);
                // 统一判断
                val isFirstLaunch = done != "1";
                console.log("是否首次启动", isFirstLaunch, "存储值:", done);
                if (false) {
                    step.value = 1;
                    showConsent.value = true;
                    return;
                }
                if (false) {
                    step.value = 2;
                    showConsent.value = false;
                    return;
                }
                console.log("是否首次启动", isFirstLaunch);
                // Step 1 with showConsent true opens the dialog over the splash image, and nothing
                // further happens until the user presses one of its buttons.
                if (isFirstLaunch) {
                    // 首次启动，显示协议弹窗
                    step.value = 1;
                    showConsent.value = true;
                } else {
                    // 非首次，2秒后跳转首页
                    setTimeout(fun(){
                        uni_redirectTo(RedirectToOptions(url = "/pages/index/index"));
                    }
                    , 2000);
                }
            })
            // The storage key is not written here, so if the app closes before the guide's last
            // image is tapped, the next launch asks for consent again.
            fun gen_onAgree_fn() {
                showConsent.value = false;
                step.value = 2;
            }
            val onAgree = ::gen_onAgree_fn
            // This is wired to the dialog's cancel callback and ends the app instead of closing
            // the dialog.
            fun gen_onExit_fn() {
                exit(null);
            }
            val onExit__1 = ::gen_onExit_fn
            // Taps on any image other than the last are ignored. For example, with three images,
            // index 0 or 1 does nothing and index 2 completes the guide.
            fun gen_onImageClick_fn(index: kotlin.Number) {
                if (numberEquals(index, guideList.length - 1)) {
                    setStorageSync(FIRST_KEY, "1");
                    console.log("写入后验证:", getStorageSync(FIRST_KEY))
                    // Resetting step to 0 swaps the swiper for the splash image during the
                    // two-second wait, so the guide cannot be tapped again.
                    step.value = 0;
                    setTimeout(fun(){
                        uni_redirectTo(RedirectToOptions(url = "/pages/index/index"));
                    }
                    , 2000);
                }
            }
            val onImageClick = ::gen_onImageClick_fn
            // The render function re-runs whenever step or showConsent changes, and it always
            // emits the dialog component, whose visibility is driven by showConsent.
            return fun(): Any? {
                return _cE("view", _uM("class" to "welcome-container"), _uA(
                    if (numberEquals(step.value, 2)) {
                        // The different keys 0 and 1 on the two branches make the renderer replace
                        // the node instead of patching one into the other.
                        _cE("view", _uM("key" to 0, "class" to "guide-mask"), _uA(
                            _cE("swiper", _uM("class" to "guide-swiper"), _uA(
                                _cE(Fragment, null, RenderHelpers.renderList(guideList, fun(src, index, __index, _cached): Any {
                                    // Each swiper item is keyed by its list index, which is also
                                    // the value passed to onImageClick for the completion check.
                                    return _cE("swiper-item", _uM("key" to index), _uA(
                                        _cE("image", _uM("class" to "guide-img", "src" to src, "mode" to "aspectFill", "onClick" to fun(){
                                            onImageClick(index);
                                        }
                                        ), null, 8, _uA(
                                            "src",
                                            "onClick"
                                        ))
                                    ))
                                }
                                ), 64)
                            ))
                        ))
                    } else {
                        _cE("image", _uM("key" to 1, "class" to "splash-img", "src" to "/static/img_welcome.png", "mode" to "aspectFill"))
                    }
                    ,
                    _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to showConsent.value, "showClose" to false, "title" to "温馨提示", "headerTitleColor" to "#000", "btnConfirm" to "同意并接受", "btnCancel" to "暂不同意", "confirmBgColor" to "#3F7FFA", "confirmTextColor" to "#fff", "onBtnConfirm" to onAgree, "onBtnCancel" to onExit__1, "showFooter" to false, "welcomeTip" to true, "headerHeight" to 60, "headerTitleFontSize" to "28"), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                        return _uA(
                            _cE("text", _uM("style" to _nS(_uM("padding" to "20rpx"))), _uA(
                                _cE("text", _uM("class" to "consent-text"), "请您务必审慎阅读、充分理解《"),
                                _cE("text", _uM("class" to "consent-text-blue", "onClick" to withModifiers(fun(){
                                    openProtocol("service");
                                }
                                , _uA("stop"))), "服务协议", 8, _uA(
                                    "onClick"
                                )),
                                _cE("text", _uM("class" to "consent-text"), "》和《"),
                                _cE("text", _uM("class" to "consent-text-blue", "onClick" to withModifiers(fun(){
                                    openProtocol("privacy");
                                }
                                , _uA("stop"))), "隐私政策", 8, _uA(
                                    "onClick"
                                )),
                                _cE("text", _uM("class" to "consent-text"), "》各条款，包括但不限于:为了更好的向您提供服务，我们需要收集您的设备标识、操作日志等信息用于分析、优化应用性能。您可以从以上内容了解详细信息。如果您同意，请点击下面按钮开始接受我们的服务。")
                            ), 4)
                        )
                    }
                    ), "_" to 1), 8, _uA(
                        "visible"
                    ))
                ))
            }
        }
        /**
         * The normalized styles are computed once on first access from styles0 and then cached.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        /**
         * The getter builds a new map on every read, which is why styles wraps it lazily.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("welcome-container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "backgroundColor" to "#ffffff", "width" to "100%", "height" to "100%")), "guide-mask" to _pS(_uM("position" to "absolute", "left" to 0, "top" to 0, "right" to 0, "bottom" to 0, "width" to "100%", "height" to "100%")), "guide-swiper" to _pS(_uM("width" to "100%", "height" to "100%")), "splash-img" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "guide-img" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "consent-content" to _pS(_uM("paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")), "consent-text" to _pS(_uM("fontSize" to 18, "color" to "#555555", "lineHeight" to 1.5)), "consent-text-blue" to _pS(_uM("fontSize" to 18, "color" to "#3F7FFA", "lineHeight" to 1.5, "textDecoration" to "underline")));
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * The page declares no props, so propsNeedCastKeys is empty as well.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
