/*
 * Shows a page with a status-bar spacer, a navigation bar and a web-view whose address is built
 * from the page's load options. Setup creates reactive refs, onLoad parses the option strings into
 * them, and the computed url rebuilds from name and type1. The render function reads url.value and
 * title.value, so the view updates once onLoad has assigned them.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.ComputedRef
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.Ref
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue._pS
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.console
import io.dcloud.uts.parseInt
import io.dcloud.uts.toString
import io.dcloud.uts.plus

open class GenPagesHealthUrlTemplate : Page{
    constructor(__ins: ComponentInternalInstance, __renderer: String): super(__ins, __renderer)
    companion object {
        var setup: (__props:GenPagesHealthUrlTemplate) -> Any = fun(__props: GenPagesHealthUrlTemplate): Any {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenPagesHealthUrlTemplate
            val _cache = __ins.renderCache
            // Used as the pixel height of the status-bar view, appended with "px" in the render
            // function.
            val state:Ref<Number> = ref(statusBarHeight);
            // Holds the number parsed from the "id" option, not a name; stays 0 until onLoad runs.
            val name:Ref<Number> = ref(0);
            val title:Ref<String> = ref("");
            val type1:Ref<Number> = ref(0);
            // Both numbers are written in base 10; for id "12" and type "3" the address ends with
            // "?id=12&type=3".
            val url:ComputedRef<String> = computed(fun():String {
                return "https://knowledge-api.example/knowledge/getKnowledgeDetail?id=" + name.value.toString(10) + "&type=" + type1.value.toString(10)
            }
            );
            onLoad(fun(option: OnLoadOptions) {
                console.log("12", option)
                // The !! operators throw if "id", "type" or "name" is missing from the options.
                val res = parseInt(option["id"]!!);
                val res1 = parseInt(option["type"]!!);
                val res2 = option["name"]!!;
                // Assigning these refs recomputes url and re-renders the title and web-view src.
                name.value = res
                type1.value = res1
                title.value = res2
                console.log("wwww", url.value)
            }
            );
            // Patch flag 4 marks a dynamic style, 8 marks the listed props as dynamic, and 64
            // marks a fragment whose children keep their order.
            return fun(): Any? {
                val _component_web_view = resolveComponent("web-view")
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (state.value + "px")))), null, 4),
                    _cV(unref(GenComponentsCustomNavBarClass), _uM("title" to title.value), null, 8, _uA(
                        "title"
                    )),
                    _cE("view", _uM("class" to "container"), _uA(
                        _cV(_component_web_view, _uM("src" to url.value, "class" to "inner"), null, 8, _uA(
                            "src"
                        ))
                    ))
                ), 64)
            }
        }
        ;
        // Built once on first access by normalizing styles0.
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // The container takes the remaining height after the status bar and nav bar, and
                // the web-view fills it.
                return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
            }
        var inheritAttrs = true
        ;
        var inject: Map<String, Map<String, Any?>> = _uM()
        ;
        var emits: Map<String, Any?> = _uM()
        ;
        // Empty props and emits mean the page takes no inputs and raises no events.
        var props = _nP(_uM())
        ;
        var propsNeedCastKeys: UTSArray<String> = UTSArray<String>()
        ;
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
