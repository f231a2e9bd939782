/*
 * Renders the About Us page: a spacer sized to the status bar height, a custom navigation bar, and
 * a container whose web-view fills the remaining space and loads a fixed address. setup runs once
 * per page instance and returns a render function that closes over the Refs it creates. The
 * companion's styles give the container flex growth and the web-view full height.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.VNode
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.plus

open class GenPagesProfileAboutUs : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
    companion object {
        // getCurrentInstance() is non-null only while a component's setup runs, so invoking this
        // elsewhere throws at the !!.
        var setup: (__props: GenPagesProfileAboutUs) -> Any? = {__props: GenPagesProfileAboutUs ->
            getCurrentInstance()!!.let(fun(__instance): Any {
                val __ctx = __instance.proxy as GenPagesProfileAboutUs
                val __cache = __instance.renderCache
                val statusBarHeight = ref(uni.UNI4D2703A.statusBarHeight)
    
                // webview 地址
                val aboutUrl = ref("https://health.example/user/about")
    
                // 加载完成
                val onLoad = fun(){
                    console.log("WebView 加载成功")
                }
    
                return fun(): Any? {
                    val webView = resolveComponent("web-view")
                    // Built on every render. The spacer height becomes, for example, "24px" for a
                    // value of 24. Flag 4 marks the spacer's style as its only dynamic part. Flag
                    // 8 with ["src"] makes src the only web-view prop compared on update.
                    return _cE(Fragment, null, _uA<VNode>(
                        _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to "${plus(statusBarHeight.value,"px")}"))), null, 4 /* STYLE */),
                        _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "关于我们")),
                        _cE("view", _uM("class" to "container"), _uA<VNode>(
                            _cV(webView, _uM("src" to aboutUrl.value, "onLoad" to onLoad, "class" to "inner"), null, 8 /* PROPS */, _uA<String>(
                                "src"
                            ))
                        ))
                    ), 64 /* STABLE_FRAGMENT */)
                }
            })
        }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var props: Map<String, Map<String, Any?>> = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = UTSArray()
        var emits: Map<String, Any?> = _uM()
        var components: Map<String, CreateVueComponent> = _uM()
        // Built on first read by normalizing styles0. styles0 is a getter that builds a new map
        // each time it is read, but lazy keeps the first normalized result.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
            }
    }
}
