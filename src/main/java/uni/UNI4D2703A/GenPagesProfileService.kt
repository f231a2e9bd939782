/*
 * Shows the service agreement in a web view at a fixed address, with a fixed title, beneath a
 * status-bar spacer and a custom navigation bar. Unlike the privacy page, it reads no load
 * options, so it always shows the same document. The render function reads the `webviewUrl` ref,
 * and `onWebViewLoad` only logs when the web view reports that loading has finished.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.Page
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
import io.dcloud.uts.plus
import io.dcloud.uts._uA
import io.dcloud.uts._uM

open class GenPagesProfileService : Page {
	constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
	companion object {
		var setup: (__props: GenPagesProfileService) -> Any = fun(__props: GenPagesProfileService): Any {
			val __ins = getCurrentInstance()!!
			val _ctx = __ins.proxy as GenPagesProfileService
			val _cache = __ins.renderCache
			// Holds the status-bar height, which becomes the spacer's height in px through `plus`.
			var privacy = ref(statusBarHeight)
			var webviewUrl = ref("https://api.health.example/portal/user/agreement")
			// Passed to the web view as its `onLoad` prop, so it runs on the web view's load
			// event, not on the page's.
			val onWebViewLoad = fun() {
				console.log("WebView 加载成功")
			}

			return fun(): Any? {
				val _component_web_view = resolveComponent("web-view")
				return _cE(Fragment, null, _uA(
					_cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to plus(privacy.value, "px")))), null, 4),
					_cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "云和医疗服务协议")),
					_cE("view", _uM("class" to "container"), _uA(//才用webview加载网页的方式
						_cV(_component_web_view, _uM("src" to webviewUrl?.value, "onLoad" to onWebViewLoad, "class" to "inner"), null, 8, _uA(
							"src"
						))
					))
				), 64)
			}
		}
		;
		val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
			_nCS(_uA(
				styles0
			))
		}
		val styles0: Map<String, Map<String, Map<String, Any>>>
			get() {
				// "container" fills the remaining flex space, and "inner" gives the web view the
				// container's full height.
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
