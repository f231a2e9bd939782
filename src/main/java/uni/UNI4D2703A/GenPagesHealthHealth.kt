/*
 * Builds a health page that, on load, requests a JSON payload behind a loading mask and copies its
 * "newsType" and "newsList" arrays into two reactive lists. These lists feed a four-per-row
 * subject grid and a two-per-row article grid below a top banner. setup creates the state and tap
 * handlers, registers the load hook and returns a render function that reads both lists on each
 * render, so assigning a list's value redraws its grid. Taps navigate to knowledge, news-list or
 * detail pages using the item's typeId or id.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.extapi.showToast as uni_showToast
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.numberEquals
import io.dcloud.uts.toString
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

open class GenPagesHealthHealth : Page {
	constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {}
	companion object {
		var setup = fun(__props: GenPagesHealthHealth): Any? {
			val __ins = getCurrentInstance()!!
			val _ctx = __ins.proxy as GenPagesHealthHealth
			val _cache = __ins.renderCache
			// Both lists start empty, so the grids show nothing until a request succeeds, and they
			// stay as they were if it fails.
			val subjectList = ref(UTSArray<subject>())
			val baikeList = ref(UTSArray<baike>())
			val fetchSubjectData = fun(){
				// The mask blocks taps while the request runs, and the finally step removes it
				// whether the request succeeds or fails.
				uni_showLoading(ShowLoadingOptions(mask = true))
				loadBannerData().then(fun(res: UTSJSONObject){
					val code = res["code"] as Number
					// Only codes 0 and 200 count as success. Any other code leaves both lists
					// unchanged and shows no toast.
					if (numberEquals(code, 0) || numberEquals(code, 200)) {
						val data = res["data"] as UTSJSONObject
						if (data["newsType"] != null) {
							// Stringifying and re-parsing turns the untyped JSON value into typed
							// subject objects. A null parse result empties the grid. Each key is
							// checked on its own, so a payload without "newsType" keeps the
							// previous subjects.
							subjectList.value = JSON.parse<UTSArray<subject>>(JSON.stringify(data["newsType"])) ?: UTSArray<subject>()
						}
						if (data["newsList"] != null) {
							// This uses the same conversion as the subjects, so a payload with
							// only "newsList" refreshes the articles and leaves the subjects as
							// they were.
							baikeList.value = JSON.parse<UTSArray<baike>>(JSON.stringify(data["newsList"])) ?: UTSArray<baike>()
						}
					}
				}).catch(fun(err: Any?){
					// The error value is ignored, so every rejection shows the same toast.
					uni_showToast(ShowToastOptions(title = "加载失败", icon = "none"))
				}).finally(fun(){
					uni_hideLoading()
				})
			}
			// Types 1 and 2 open the knowledge page, all others the news list
			val onSubjectClick = fun(subject: subject?){
				if (subject != null) {
					// For example, typeId 2 gives "/pages/health/knowledge?type=2", while typeId 5
					// falls through to "/pages/health/newsList?type=5". A null subject does
					// nothing.
					if (numberEquals(subject.typeId, 1) || numberEquals(subject.typeId, 2)) {
						uni_navigateTo(NavigateToOptions(url = "/pages/health/knowledge?type=" + subject.typeId.toString(10)))
					} else {
						uni_navigateTo(NavigateToOptions(url = "/pages/health/newsList?type=" + subject.typeId.toString(10)))
					}
				}
			}
			val onBaikeClick = fun(baike: baike){
				// The id is written in base 10 as the detail page's id query parameter.
				uni_navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + baike.id.toString(10)))
			}
			onLoad(fun(options: OnLoadOptions){
				// The fetch runs once for each page load, and the load options are ignored.
				fetchSubjectData()
			})
			return fun(): Any? {
				// Each list is rendered as a keyed fragment (patch flag 128) of items keyed by
				// __key. Because the render function reads subjectList.value, reassigning that
				// value rebuilds the grid.
				return _cE("view", _uM("class" to "main-scroll-outer"), _uA(_cE("scroll-view", _uM("class" to "page-scroll", "scroll-y" to true, "show-scrollbar" to false), _uA(_cE("view", _uM("class" to "img-box"), _uA(_cE("image", _uM("class" to "top-banner", "src" to "/static/health/img_health_top.png", "mode" to "widthFix")))), _cE("view", _uM("class" to "subject-section"), _uA(_cE("view", _uM("class" to "subject-grid"), _uA(_cE(Fragment, null, RenderHelpers.renderList(subjectList.value, fun(subject, __key, __index, _cached): Any {
					// Patch flag 8 with "onClick" marks the click handler as the item's only
					// dynamic prop, and the handler passes the item's own subject to
					// onSubjectClick.
					return _cE("view", _uM("key" to __key, "class" to "subject-item", "onClick" to fun(){
						onSubjectClick(subject)
					}), _uA(_cE("image", _uM("src" to subject.pic, "class" to "subject-icon"), null, 8, _uA(
						"src"
					)), _cE("text", _uM("class" to "subject-text"), _tD(subject.typeName), 1)), 8, _uA(
						"onClick"
					))
				}), 128))))), _cE("view", _uM("class" to "baike"), _uA(_cE("view", _uM("class" to "section-header"), _uA(_cE("text", _uM("class" to "section-title"), "健康百科"))), _cE("view", _uM("class" to "baike-grid"), _uA(_cE(Fragment, null, RenderHelpers.renderList(baikeList.value, fun(baike, __key, __index, _cached): Any {
					return _cE("view", _uM("key" to __key, "class" to "baike-item", "onClick" to fun(){
						onBaikeClick(baike)
					}), _uA(_cE("image", _uM("src" to baike.pic, "class" to "baike-image", "mode" to "aspectFill"), null, 8, _uA(
						"src"
					)), _cE("text", _uM("class" to "baike-title"), _tD(baike.title), 1)), 8, _uA(
						"onClick"
					))
				}), 128)))))))))
			}
		}
		var inheritAttrs = true
		var inject: Map<String, Map<String, Any?>> = _uM()
		var emits: Map<String, Any?> = _uM()
		/**
		 * The component declares no props, emits, injections or child components.
		 */
		var props = _nP(_uM())
		var propsNeedCastKeys = _uA<String>()
		var components: Map<String, CreateVueComponent> = _uM()
		/**
		 * The lazy delegate makes the styles0 getter run only once, even though that getter builds
		 * a new map each time it is called.
		 */
		val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
			_nCS(_uA(
				styles0
			))
		}
		val styles0: Map<String, Map<String, Map<String, Any>>>
			get() {
				// Plain numbers and "rpx" strings are both used as units. The marginTop of -16
				// pulls the rounded white subject section up over the bottom of the banner. Widths
				// of 25% and 50% give four subjects and two articles per row.
				return _uM("main-scroll-outer" to _pS(_uM("display" to "flex", "height" to "100%", "flexDirection" to "column", "overflow" to "hidden", "boxSizing" to "border-box")), "page-scroll" to _pS(_uM("height" to "100%", "width" to "100%", "boxSizing" to "border-box")), "img-box" to _pS(_uM("position" to "relative")), "top-banner" to _pS(_uM("width" to "100%")), "subject-section" to _pS(_uM("backgroundColor" to "#ffffff", "marginTop" to -16, "width" to "100%", "borderTopLeftRadius" to "30rpx", "borderTopRightRadius" to "30rpx")), "subject-grid" to _pS(_uM("flexDirection" to "row")), "subject-item" to _pS(_uM("width" to "25%", "alignItems" to "center", "justifyContent" to "center", "paddingTop" to 10, "paddingRight" to 0, "paddingBottom" to 10, "paddingLeft" to 0)), "subject-icon" to _pS(_uM("width" to "100rpx", "height" to "100rpx", "marginBottom" to "10rpx")), "subject-text" to _pS(_uM("fontSize" to "28rpx", "color" to "#999999", "marginTop" to "10rpx", "textAlign" to "center")), "baike" to _pS(_uM("backgroundColor" to "#ffffff")), "section-header" to _pS(_uM("flexDirection" to "row", "alignItems" to "flex-end", "height" to "60rpx", "marginTop" to "20rpx", "marginRight" to "40rpx", "marginBottom" to 0, "marginLeft" to "40rpx")), "section-title" to _pS(_uM("fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#000000")), "section-more" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "textAlign" to "right", "fontSize" to 14, "color" to "#000000")), "baike-grid" to _pS(_uM("flexDirection" to "row", "flexWrap" to "wrap", "marginTop" to "20rpx", "marginRight" to "20rpx", "marginBottom" to 0, "marginLeft" to "20rpx", "paddingBottom" to 20)), "baike-item" to _pS(_uM("width" to "50%", "paddingTop" to 0, "paddingRight" to "20rpx", "paddingBottom" to 0, "paddingLeft" to "20rpx", "marginBottom" to 20)), "baike-image" to _pS(_uM("width" to "100%", "height" to 100, "borderTopLeftRadius" to 4, "borderTopRightRadius" to 4, "borderBottomRightRadius" to 4, "borderBottomLeftRadius" to 4)), "baike-title" to _pS(_uM("fontSize" to "30rpx", "color" to "#333333", "marginTop" to 6)))
			}
	}
}
