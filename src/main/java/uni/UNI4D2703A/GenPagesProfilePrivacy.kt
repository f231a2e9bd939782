/*
 * Shows one of several agreement or consent documents in a web view, under a status-bar spacer and
 * a custom navigation bar. `setup` creates reactive refs for the title and address, registers an
 * `onLoad` handler that may overwrite them from the page's `type` option, and returns a render
 * function that reads them. Because the render function reads the refs, the page redraws when
 * `onLoad` changes them. With no `type`, or an unmatched one, the privacy-policy defaults stay.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.unref
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts.decodeURIComponent
import io.dcloud.uts.plus
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesProfilePrivacy : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    companion object {
        var setup: (__props: GenPagesProfilePrivacy) -> Any = fun(__props: GenPagesProfilePrivacy): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfilePrivacy
            val _cache = __ins.renderCache
            // Holds the status-bar height, which becomes the spacer's height in px; for example,
            // 20 renders as "20px".
            var privacy = ref(statusBarHeight)
            var titile = ref("云和医疗隐私政策")
            var type = ref("private")
            var src = ref("https://api.health.example/portal/user/private")
            onLoad(fun(options: OnLoadOptions){
                console.log("options", options.get("type"))
                // The option name and the path segment differ in some branches. "service" becomes
                // "agreement" and "consentLetter" becomes "broadConsent". The address is the base
                // path plus `type.value`, so "service" loads ".../agreement".
                when (options.get("type") as String?) {
                    "auth" -> {
                        type.value = "auth"
                        titile.value = "绑定档案须知"
                        src.value = "https://api.health.example/portal/user/" + type.value
                    }
                    "service" -> {
                        type.value = "agreement"
                        titile.value = "云和医疗服务协议"
                        src.value = "https://api.health.example/portal/user/" + type.value
                    }
                    "private" -> {
                        type.value = "private"
                        titile.value = "云和医疗隐私政策"
                        src.value = "https://api.health.example/portal/user/" + type.value
                    }
                    "consentLetter" -> {
                        type.value = "broadConsent"
                        titile.value = "《泛知情同意书》"
                        src.value = "https://api.health.example/portal/user/" + type.value
                    }
                    "broadSign" -> {
                        // This branch leaves `type` as it was and takes the whole address from the
                        // `url` option instead of building it from `type`.
                        titile.value = "泛知情同意书签署"
                        // the signing page address arrives URI-encoded
                        src.value = decodeURIComponent(options.get("url") as String) as String
                    }
                }
            }
            )
            // The numbers passed to `_cE` and `_cV` are Vue patch flags. 4 marks a dynamic style,
            // 8 marks dynamic props listed by name (here "title" and "src"), and 64 marks a stable
            // fragment. These flags limit what gets diffed on each redraw.
            return fun(): Any? {
                val _component_web_view = resolveComponent("web-view")
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to plus(privacy.value, "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to titile?.value), null, 8, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "container"), _uA(
                        _cV(_component_web_view, _uM("src" to src?.value, "class" to "inner"), null, 8, _uA(
                            "src"
                        ))
                    ))
                ), 64)
            }
        }
        ;
        /**
         * Normalizes `styles0` lazily, so the style map is built on first access and then reused.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // "container" takes up the remaining flex space at full width and height, and
                // "inner" makes the web view fill that container's height.
                return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(_uM())
        var propsNeedCastKeys = UTSArray<String>()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
