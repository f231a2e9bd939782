/*
 * Shows a patient's imaging films in an embedded web-view, for the imaging site chosen by the id
 * passed in the page options. On load, a client-credentials access token is fetched first. Then a
 * patient identifier is resolved for that site: from a lookup call, from a decrypted ID card
 * number, or straight from the page options. From these a viewer URL is built into src, which the
 * render function binds to the web-view. When the web-view finishes loading, a bridge script and a
 * close-button script are injected into it so the embedded page can navigate back.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.createWebViewContext
import io.dcloud.uniapp.extapi.reLaunch
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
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
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.UTSPromise
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.await
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import io.dcloud.uts.plus
import io.dcloud.uts.wrapUTSPromise
import uts.sdk.modules.DCloudUniWebView.WebviewContext

/**
 * Page whose behaviour lives entirely in the companion's setup closure: reactive state, the async
 * load chain, the web-view injection handler and the render function all share the refs declared
 * there.
 */
open class GenPagesArchiveVideoRetrieval : Page {
	constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
	}

	companion object {
		/**
		 * Builds the page state once per instance and returns the render function. All helpers
		 * below close over the same refs, so a value written by one step (token, patient id, site
		 * id) is what the next step reads.
		 */
		@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
		var setup: (__props: GenPagesArchiveVideoRetrieval) -> Any? = fun(__props): Any? {
			val __ins = getCurrentInstance()!!
			val _ctx = __ins.proxy as GenPagesArchiveVideoRetrieval
			val _cache = __ins.renderCache
			// Status bar height in pixels, used as the height of the spacer view at the top of the
			// render tree.
			val statusBarHeight = ref(getStatusBarHeight())
			// Login flag; getPatientId compares it with false to decide whether to send the user
			// to the login page.
			val isLogin = ref(loadUserInfo())
			// Snapshot of the global token and userId taken when setup runs; later changes to
			// globalUserInfo are not reflected here.
			val userInfo = ref(_uO("token" to globalUserInfo.token, "userId" to globalUserInfo.userId))
			// Site id from the page options; 0 until onLoad parses it, and it selects both the
			// lookup path in getPatientId and the URL template in getImageryUrl.
			val addrId = ref<Number>(0)
			// declared but never read
			val unusedIndex = ref<Number>(0)
			// Bearer token appended to every viewer URL; it stays empty until getAccessToken
			// resolves.
			val mAccessToken = ref("")
			// Identifier placed into the viewer URL: a patient id for most sites, or a decrypted
			// ID card number for site 7.
			val idPatient = ref("")
			// Patient id passed in the page options, used as-is only for site 4.
			val TFidPatient = ref("")
			// Viewer URL bound to the web-view; while it stays empty the web-view has no page to
			// show.
			val src = ref("")

			// Awaits the client-credentials call and stores its access_token field. The cast fails
			// if that field is absent, and the failure surfaces through initialTask's catch.
			val getAccessToken = fun(): UTSPromise<Unit> {
				return wrapUTSPromise(suspend {
					val res = await(getClientCredentialsToken())
					mAccessToken.value = res.get("access_token") as String
					// Only a mask is logged in place of the token.
					console.log("从调用处获取 mAccessToken:", "***")
				})
			}

			// Builds the viewer URL from addrId, idPatient and mAccessToken. Each site has its own
			// host, location code and patient id prefix. For example, with addrId 3 and idPatient
			// "123", the URL carries patientId=YHT123. Site 7 uses a different route and passes
			// the value as idCardNo. Any other addrId leaves src unchanged. "Bearer%20" is the
			// URL-encoded "Bearer " prefix placed in front of the token.
			val getImageryUrl = fun() {
				if (numberEquals(addrId.value, 1)) {
					// The logged URL replaces the token with a mask, so the console shows the URL
					// shape without the credential.
					console.log("12", "\"https://imaging-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + "***")
					src.value = "https://imaging-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=T" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken.value
				} else if (numberEquals(addrId.value, 3)) {
					console.log("333", "\"https://imaging-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=YHT" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + "***")
					src.value = "https://imaging-a.example/film/#/thirdParty/viewFilm?locationCode=F0001&patientId=YHT" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken.value
				} else if (numberEquals(addrId.value, 4)) {
					console.log("4444", "http://imaging-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId=" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + "***")
					src.value = "http://imaging-b.example/film/#/thirdParty/viewFilm?locationCode=HXTF0101&patientId=" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken.value
				} else if (numberEquals(addrId.value, 5)) {
					src.value = "http://imaging-c.example:7888/film/#/thirdParty/viewFilm?locationCode=HID0102&patientId=SJT" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken.value
				} else if (numberEquals(addrId.value, 7)) {
					console.log("777", "http://imaging-c.example:7888/film/#/common/getfilming?locationCode=HID0102&idCardNo=" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + "***")
					src.value = "http://imaging-c.example:7888/film/#/common/getfilming?locationCode=HID0102&idCardNo=" + idPatient.value + "&procedureOffice=RAD&token=Bearer%20" + mAccessToken.value
				}
			}

			// Resolves the identifier for the current site and then calls getImageryUrl, so src is
			// set only once idPatient is known. Site 7 looks up an encrypted ID card number and
			// decrypts it. Site 4 takes the id from the page options without a network call. Every
			// other site asks the patient lookup service for idPatient.
			val getPatientId = fun(): UTSPromise<Unit> {
				return wrapUTSPromise(suspend {
					// Sends a user who is not logged in to the login page with reLaunch.
					if (isLogin.value == false) {
						reLaunch(ReLaunchOptions(url = "/pages/profile/login"))
					}
					val token = userInfo.value.get("token") as String
					val userId = userInfo.value.get("userId") as String
					// The stored userId is a string, but both lookup calls are given the parsed
					// number.
					var userIdNum = parseInt(userId)
					if (numberEquals(addrId.value, 7)) {
						await(getIdPatienSJ(userIdNum, token, addrId.value).then(fun(res: UTSJSONObject) {
							val code = res.get("code") as Number
							console.log("code:", code, "res--", res)
							// Only response codes 0 and 200 count as success. Any other code, or a
							// missing data object, leaves idPatient and src untouched.
							if (numberEquals(code, 0) || numberEquals(code, 200)) {
								res.getJSON("data")?.let { data ->
									val idCardEncrypt = data.get("idCardEncrypt") as String
									// The lookup returns the ID card number encrypted;
									// decryptIdCard turns it into the plain value that the site 7
									// URL needs as idCardNo.
									var idCard = decryptIdCard(idCardEncrypt)
									console.log("解密后证件号为：", idCard)
									idPatient.value = idCard
									console.log("解密后证件号为idPatient", idPatient.value)
									getImageryUrl()
								}
							}
						}
						))
					} else if (numberEquals(addrId.value, 4)) {
						// Site 4 has no lookup call; the id handed in through the page options is
						// used directly.
						idPatient.value = TFidPatient.value
						getImageryUrl()
					} else {
						// The site id is passed along with the user id and token, so the lookup
						// returns the patient id that belongs to this site.
						await(getIdPatien(userIdNum, token, addrId.value).then(fun(res: UTSJSONObject) {
							val code = res.get("code") as Number
							console.log("code:", code, res)
							if (numberEquals(code, 0) || numberEquals(code, 200)) {
								res.getJSON("data")?.let { data ->
									var idPatien = data.get("idPatient") as String
									idPatient.value = idPatien
									getImageryUrl()
								}
							}
						}
						))
					}
				})
			}

			// Runs the load chain in order: the token must be stored before getPatientId, because
			// getImageryUrl reads mAccessToken when it builds the URL. An exception from either
			// step ends in the catch, which logs it, and src keeps its previous value.
			val initialTask = fun(): UTSPromise<Unit> {
				return wrapUTSPromise(suspend {
					try {
						await(getAccessToken())
						await(getPatientId())
					}
					 catch (e: Throwable) {
						console.error("页面初始化失败", e)
					}
				})
			}

			// Starts the load chain and records the entry options. getPatientId reads addrId and
			// TFidPatient, which this same callback assigns from the options.
			onLoad(fun(options: OnLoadOptions) {
				initialTask()
				console.log("12", options, "2", options.get("idPatient"))
				// The id option arrives as a string, for example "4", and is parsed to the number
				// that the site branches compare against.
				addrId.value = parseInt(options.get("id") as String)
				// Only a non-empty idPatient option replaces TFidPatient, the value that site 4
				// uses.
				if (options.get("idPatient") != "") {
					TFidPatient.value = options.get("idPatient") as String
				}
			}
			)

			// Script run inside the web-view that sets up a global uni object. It detects which
			// host bridge the page runs under, wraps navigateTo, navigateBack, reLaunch,
			// postMessage and related calls for it, and exposes them as uni.webView. It fires
			// UniAppJSBridgeReady once the bridge is ready.
			val BRIDGE_LIB = """
	!function(e,n){"object"==typeof exports&&"undefined"!=typeof module?module.exports=n():"function"==typeof define&&define.amd?define(n):(e=e||self).uni=n()}(this,(function(){"use strict";try{var e={};Object.defineProperty(e,"passive",{get:function(){!0}}),window.addEventListener("test-passive",null,e)}catch(e){}var n=Object.prototype.hasOwnProperty;function i(e,i){return n.call(e,i)}var t=[];function o(){return window.__dcloud_weex_postMessage||window.__dcloud_weex_}function a(){return window.__uniapp_x_postMessage||window.__uniapp_x_}var r=function(e,n){var i={options:{timestamp:+new Date},name:e,arg:n};if(a()){if("postMessage"===e){var r={data:n};return window.__uniapp_x_postMessage?window.__uniapp_x_postMessage(r):window.__uniapp_x_.postMessage(JSON.stringify(r))}var d={type:"WEB_INVOKE_APPSERVICE",args:{data:i,webviewIds:t}};window.__uniapp_x_postMessage?window.__uniapp_x_postMessageToService(d):window.__uniapp_x_.postMessageToService(JSON.stringify(d))}else if(o()){if("postMessage"===e){var s={data:[n]};return window.__dcloud_weex_postMessage?window.__dcloud_weex_postMessage(s):window.__dcloud_weex_.postMessage(JSON.stringify(s))}var w={type:"WEB_INVOKE_APPSERVICE",args:{data:i,webviewIds:t}};window.__dcloud_weex_postMessage?window.__dcloud_weex_postMessageToService(w):window.__dcloud_weex_.postMessageToService(JSON.stringify(w))}else{if(!window.plus)return window.parent.postMessage({type:"WEB_INVOKE_APPSERVICE",data:i,pageId:""},"*");if(0===t.length){var u=plus.webview.currentWebview();if(!u)throw new Error("plus.webview.currentWebview() is undefined");var g=u.parent(),v="";v=g?g.id:u.id,t.push(v)}if(plus.webview.getWebviewById("__uniapp__service"))plus.webview.postMessageToUniNView({type:"WEB_INVOKE_APPSERVICE",args:{data:i,webviewIds:t}},"__uniapp__service");else{var c=JSON.stringify(i);plus.webview.getLaunchWebview().evalJS('UniPlusBridge.subscribeHandler("'.concat("WEB_INVOKE_APPSERVICE",'",').concat(c,",").concat(JSON.stringify(t),");"))}}},d={navigateTo:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{},n=e.url;r("navigateTo",{url:encodeURI(n)})},navigateBack:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{},n=e.delta;r("navigateBack",{delta:parseInt(n)||1})},switchTab:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{},n=e.url;r("switchTab",{url:encodeURI(n)})},reLaunch:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{},n=e.url;r("reLaunch",{url:encodeURI(n)})},redirectTo:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{},n=e.url;r("redirectTo",{url:encodeURI(n)})},getEnv:function(e){a()?e({uvue:!0}):o()?e({nvue:!0}):window.plus?e({plus:!0}):e({h5:!0})},postMessage:function(){var e=arguments.length>0&&void 0!==arguments[0]?arguments[0]:{};r("postMessage",e.data||{})}},s=/uni-app/i.test(navigator.userAgent),w=/Html5Plus/i.test(navigator.userAgent),u=/complete|loaded|interactive/;var g=window.my&&navigator.userAgent.indexOf(["t","n","e","i","l","C","y","a","p","i","l","A"].reverse().join(""))>-1;var v=window.swan&&window.swan.webView&&/swan/i.test(navigator.userAgent);var c=window.qq&&window.qq.miniProgram&&/QQ/i.test(navigator.userAgent)&&/miniProgram/i.test(navigator.userAgent);var p=window.tt&&window.tt.miniProgram&&/toutiaomicroapp/i.test(navigator.userAgent);var _=window.wx&&window.wx.miniProgram&&/micromessenger/i.test(navigator.userAgent)&&/miniProgram/i.test(navigator.userAgent);var m=window.qa&&/quickapp/i.test(navigator.userAgent);var f=window.ks&&window.ks.miniProgram&&/micromessenger/i.test(navigator.userAgent)&&/miniProgram/i.test(navigator.userAgent);var l=window.tt&&window.tt.miniProgram&&/Lark|Feishu/i.test(navigator.userAgent);var E=window.jd&&window.jd.miniProgram&&/micromessenger/i.test(navigator.userAgent)&&/miniProgram/i.test(navigator.userAgent);var x=window.xhs&&window.xhs.miniProgram&&/xhsminiapp/i.test(navigator.userAgent);for(var S,h=function(){window.UniAppJSBridge=!0,document.dispatchEvent(new CustomEvent("UniAppJSBridgeReady",{bubbles:!0,cancelable:!0}))},y=[function(e){if(s||w)return window.__uniapp_x_postMessage||window.__uniapp_x_||window.__dcloud_weex_postMessage||window.__dcloud_weex_?document.addEventListener("DOMContentLoaded",e):window.plus&&u.test(document.readyState)?setTimeout(e,0):document.addEventListener("plusready",e),d},function(e){if(_)return window.WeixinJSBridge&&window.WeixinJSBridge.invoke?setTimeout(e,0):document.addEventListener("WeixinJSBridgeReady",e),window.wx.miniProgram},function(e){if(c)return window.QQJSBridge&&window.QQJSBridge.invoke?setTimeout(e,0):document.addEventListener("QQJSBridgeReady",e),window.qq.miniProgram},function(e){if(g){document.addEventListener("DOMContentLoaded",e);var n=window.my;return{navigateTo:n.navigateTo,navigateBack:n.navigateBack,switchTab:n.switchTab,reLaunch:n.reLaunch,redirectTo:n.redirectTo,postMessage:n.postMessage,getEnv:n.getEnv}}},function(e){if(v)return document.addEventListener("DOMContentLoaded",e),window.swan.webView},function(e){if(p)return document.addEventListener("DOMContentLoaded",e),window.tt.miniProgram},function(e){if(m){window.QaJSBridge&&window.QaJSBridge.invoke?setTimeout(e,0):document.addEventListener("QaJSBridgeReady",e);var n=window.qa;return{navigateTo:n.navigateTo,navigateBack:n.navigateBack,switchTab:n.switchTab,reLaunch:n.reLaunch,redirectTo:n.redirectTo,postMessage:n.postMessage,getEnv:n.getEnv}}},function(e){if(f)return window.WeixinJSBridge&&window.WeixinJSBridge.invoke?setTimeout(e,0):document.addEventListener("WeixinJSBridgeReady",e),window.ks.miniProgram},function(e){if(l)return document.addEventListener("DOMContentLoaded",e),window.tt.miniProgram},function(e){if(E)return window.JDJSBridgeReady&&window.JDJSBridgeReady.invoke?setTimeout(e,0):document.addEventListener("JDJSBridgeReady",e),window.jd.miniProgram},function(e){if(x)return window.xhs.miniProgram},function(e){return document.addEventListener("DOMContentLoaded",e),d}],M=0;M<y.length&&!(S=y[M](h));M++);S||(S={});var P="undefined"!=typeof uni?uni:{};if(!P.navigateTo)for(var b in S)i(S,b)&&(P[b]=S[b]);return P.webView=S,P}));
	""".trimIndent()

			// Script run inside the web-view that finds buttons, links and divs whose text
			// contains 关闭 ("close") and is at most 8 characters long. It binds a capturing click
			// handler that navigates back one page through uni.webView, or posts a closeAuth
			// message if that is unavailable. The __hxCloseBound flag stops an element from being
			// bound twice. A MutationObserver rebinds elements added later. The __hxAuthObs flag
			// stops a second observer from being created if the script is injected again.
			val AUTH_INJECT_JS = """
	(function(){
	  function bindClose(){
	    var btns = document.querySelectorAll('button,a,div,[class*="btn"],[class*="close"]');
	    for(var j=0;j<btns.length;j++){
	      var b = btns[j];
	      var bt = (b.innerText||b.textContent||'').trim();
	      if(bt.indexOf('关闭')>=0 && bt.length<=8 && !b.__hxCloseBound){
	        b.__hxCloseBound = true;
	        b.addEventListener('click', function(ev){
	          ev.preventDefault(); ev.stopPropagation();
	          try { if(window.uni && window.uni.webView) return window.uni.webView.navigateBack({delta:1}); } catch(e){}
	          try { var m={data:{action:'closeAuth'}};
	            if(window.uni&&window.uni.postMessage) window.uni.postMessage(m);
	            else if(window.uni&&window.uni.webView&&window.uni.webView.postMessage) window.uni.webView.postMessage(m);
	          }catch(e){}
	        }, true);
	      }
	    }
	  }
	  bindClose();
	  if(window.__hxAuthObs) return;
	  var obs = new MutationObserver(function(){ bindClose(); });
	  obs.observe(document.documentElement,{childList:true,subtree:true});
	  window.__hxAuthObs = true;
	})();
	"""

			// Runs when the web-view reports it has loaded. The context id "closeWebView" must
			// match the id given to the web-view in the render function, or no context is found.
			fun gen_onWebviewLoaded_fn() {
				try {
					val ctx = createWebViewContext("closeWebView", null)!! as WebviewContext
					// 逐次注入：桥接库 -> 自定义认证脚本
					ctx.evalJS(BRIDGE_LIB)
					// Must follow BRIDGE_LIB, because the close handlers call window.uni.webView,
					// which only that script defines.
					ctx.evalJS(AUTH_INJECT_JS)
				} catch (e: Throwable) {
					// A missing context or a failed evalJS is only logged; the films still
					// display, but their close buttons are left unbound.
					console.error("hx urlTemplate inject error", e)
				}
			}
			val onWebviewLoaded = ::gen_onWebviewLoaded_fn

			// Render tree: a spacer sized to the status bar, a navigation bar titled 影像调阅, and a
			// container holding the web-view. Only src is listed as a dynamic prop of the
			// web-view, so a new URL patches just that attribute.
			return fun(): Any? {
				val _component_web_view = resolveComponent("web-view")
				return _cE(Fragment, null, _uA(
					_cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
					_cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "影像调阅")),
					_cE("view", _uM("class" to "container"), _uA(
						_cV(_component_web_view, _uM("src" to src.value, "class" to "inner", "onLoaded" to onWebviewLoaded, "id" to "closeWebView"), null, 8, _uA(
							"src"
						))
					))
				), 64)
			}
		}

		/**
		 * Page stylesheet, normalised once on first access from styles0.
		 */
		val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
			_nCS(_uA(
				styles0
			))
		}

		val styles0: Map<String, Map<String, Map<String, Any>>>
			get() {
				// container fills the space left below the navigation bar (flex 1 with a 0%
				// basis), and inner gives the web-view the full height of that container.
				return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
			}

		/**
		 * Component options for a page that declares no props, emits, injections or child
		 * component registrations.
		 */
		var inheritAttrs = true
		var inject: Map<String, Map<String, Any>> = _uM()
		var emits: Map<String, Any> = _uM()
		var props: Map<String, Map<String, Any>> = _nP(_uM())
		var propsNeedCastKeys: UTSArray<String> = _uA()
		var components: Map<String, CreateVueComponent> = _uM()
	}
}
