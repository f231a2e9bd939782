/*
 * Shows the health check tips page, which is a status-bar spacer, a custom navigation bar and a
 * web view that fills the remaining space. On load, setup reads the "id" query parameter into a
 * reactive ref. A computed URL is built from that ref, so the web view's src updates whenever the
 * id changes. The render function returns these three nodes as one stable fragment. The companion
 * styles make the container flex to fill the page and the web view fill the container.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uts.*
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject

open class GenPagesProfileHealthyCheckTips : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
    @Suppress("MISSING_DEPENDENCY_CLASS_IN_EXPRESSION_TYPE_ERROR", "EXTENSION_FUNCTION_WITH_CLASS_TYPE_PARAMETER_TYPE_ERROR")
    companion object {
        var setup: (__props: GenPagesProfileHealthyCheckTips) -> Any? = fun(__props: GenPagesProfileHealthyCheckTips): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesProfileHealthyCheckTips
            val _cache = __ins.renderCache
            // The height is read once during setup and later used as a pixel spacer, so the page
            // does not sit under the system status bar.
            val statusBarHeight = ref(getStatusBarHeight())
            // Holds 0 until onLoad runs, so the first render can point the web view at id 0.
            var id = ref<Number>(0)
            var tipsUrl = computed(fun(): String {
                // Radix 10 gives plain decimal text, so an id of 42 produces a query ending in
                // "?id=42".
                return "https://health.example/package/tips?id=" + id.value.toString(10)
            })
            onLoad(fun(query: UTSJSONObject) {
                // If the query has no id, it becomes an empty string and takes the branch that
                // stores 0.
                var idStr = (query.get("id") as String?) ?: "";
                if (idStr.length > 0) {
                    // With parseInt, text like "abc" gives NaN and is stored as 0, while "15"
                    // gives 15.
                    val idInt = parseInt(idStr, 10);
                    id.value = if (isNaN(idInt)) {
                        0
                    } else {
                        idInt
                    };
                } else {
                    id.value = 0
                }
            })
            return fun(): Any? {
                val _component_web_view = resolveComponent("web-view")
                // Only the spacer's style and the web view's src are flagged as dynamic, so
                // updates can skip the navigation bar and container.
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to statusBarHeight.value + "px"))), null, 4 /* NEED_PATCH */),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "健康检查注意事项")),
                    _cE("view", _uM("class" to "container"), _uA(
                        _cV(_component_web_view, _uM("src" to unref(tipsUrl), "class" to "inner"), null, 8 /* PROPS */, _uA<String>("src"))
                    ))
                ), 64 /* STABLE_FRAGMENT */)
            }
        }
        /**
         * The lazy delegate normalises styles0 only once, on first access, and reuses the result
         * after that.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(styles0))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // A flex grow of 1 with a 0% basis makes the container take whatever space the
                // spacer and nav bar leave, and the inner web view fills it at 100% height.
                return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        /**
         * The page declares no props, emits, injections or local components, so these collections
         * are empty.
         */
        var props = _nP(_uM())
        var propsNeedCastKeys: UTSArray<String> = _uA()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
