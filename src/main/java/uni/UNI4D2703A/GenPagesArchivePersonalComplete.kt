/*
 * Renders an identity-binding form and submits the typed name and ID number to completeInfo, using
 * one of two sources of credentials. onLoad sets isSkip to false when the page is opened with
 * from=registerSuccess. Otherwise the logged-in user's globalUserInfo supplies the user id, token
 * and phone, while the registration path reads the tempUserId, tempToken and tempMobile storage
 * keys. handleSubmit validates formData and passes control to handleLoginComplete or
 * handleRegisterComplete. Each shows a masked loading indicator and awaits the server; on code 0
 * or 200 it updates the real name, emits refreshArchiveList and refreshProfileName, and navigates
 * back after two seconds.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.`$emit` as uni__emit
import io.dcloud.uniapp.extapi.getStorageSync as uni_getStorageSync
import io.dcloud.uniapp.extapi.hideLoading as uni_hideLoading
import io.dcloud.uniapp.extapi.navigateBack as uni_navigateBack
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.removeStorageSync as uni_removeStorageSync
import io.dcloud.uniapp.extapi.setStorageSync as uni_setStorageSync
import io.dcloud.uniapp.extapi.showLoading as uni_showLoading
import io.dcloud.uniapp.framework.OnLoadOptions
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.runtime.UniInputEvent
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.reactive
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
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
import io.dcloud.uts.plus
import io.dcloud.uts.setTimeout
import io.dcloud.uts.slice
import io.dcloud.uts.wrapUTSPromise

import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions

/**
 * Page component whose behaviour lives entirely in the companion's setup function; the constructor
 * only forwards the instance and renderer to Page.
 */
open class GenPagesArchivePersonalComplete : Page {
	constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer) {
	}
	companion object {
		/**
		 * Runs once per page instance and builds refs, handlers and lifecycle hooks as closures
		 * over shared state (formData, isSkip, tip), then returns the render function that reads
		 * that state reactively.
		 */
		var setup: (__props: GenPagesArchivePersonalComplete) -> Any? = fun(__props: GenPagesArchivePersonalComplete): Any? {
			val __ins = getCurrentInstance()!!
			val _ctx = __ins.proxy as GenPagesArchivePersonalComplete
			; val __renderCache = __ins.renderCache
			// Used as the pixel height of the status-bar spacer view at the top of the render
			// tree.
			val statusBarHeight = ref(getStatusBarHeight())
			val tip = useTip()
			// Notice text shown in the yellow tips card; it sits in a ref but is only read, never
			// reassigned, in this file.
			val tempNatice = ref("注意事项：\n	请务必填写您本人的身份信息，若盗用他人的身份信息，一经发现您的账号将被封禁，若情况严重或追究法律责任！")
			// modelValue drives the radio's checked state, and isAgreement drives the submit
			// button class and the early return in handleSubmit. Only handleCheck changes either,
			// flipping both at once, so starting from true/false they stay opposite: a checked
			// radio means isAgreement is false and submission is allowed.
			val modelValue = ref(true)
			val isAgreement = ref(false)
			// true when the page is opened by a logged-in user, false when it follows registration
			val isSkip = ref(true)
			// Hospital is prefilled and its input is disabled; name and idCard start empty and are
			// bound to inputs, and handleSubmit tests them against the empty string.
			val formData = reactive(_uO("name" to "", "idCard" to "", "hospital" to "四川大学华西医院"))
			// phone number shown with its middle digits masked
			val hideMobile = computed(fun(): String {
				// On the logged-in path the phone comes from globalUserInfo, with null read as
				// empty; on the registration path it comes from the tempMobile storage key, which
				// the cast requires to hold a String.
				val phone: String = if (isSkip.value) {
					globalUserInfo.phone ?: ""
				} else {
					uni_getStorageSync("tempMobile") as String
				}
				// Only values of at least 11 characters are masked, keeping the first three and
				// everything from index 7: 13812345678 becomes 138****5678. Shorter strings are
				// shown unchanged.
				return if (phone.length >= 11) {
					phone.slice(0, 3) + "****" + phone.slice(7)
				} else {
					phone
				}
			}
			)
			val gotoFeeadBack = fun() {
				uni_navigateTo(NavigateToOptions(url = "/pages/profile/addSuggestion"))
			}
			val handleCheck = fun() {
				modelValue.value = !modelValue.value
				isAgreement.value = !isAgreement.value
			}
			val handleProtocol = fun() {
				uni_navigateTo(NavigateToOptions(url = "/pages/profile/privacy?type=auth"))
			}
			// Login path: credentials come from globalUserInfo, so userId and token must be
			// Strings. A failed cast throws into the catch, which shows the exception message as a
			// tip for five seconds.
			fun gen_handleLoginComplete_fn(): UTSPromise<Unit> {
				return wrapUTSPromise(suspend {
					// mask = true blocks touches while the request runs, and the finally block
					// hides the loading indicator whether the request succeeds, returns a
					// non-success code or throws.
					uni_showLoading(ShowLoadingOptions(mask = true))
					try {
						val userId = globalUserInfo.userId as String
						val token = globalUserInfo.token as String
						val phone = globalUserInfo.phone
						val gender = globalUserInfo.sex
						val formDataIdentifyNo = formData["idCard"] as String
						val formDataName = formData["name"] as String
						// Passes user id, token, ID number and name, followed by two fixed
						// arguments that are sent as they are.
						val res = await(completeInfo(userId, token, formDataIdentifyNo, formDataName, "SCHX", "115"))
						console.log("RRRres : ", res)
						val code = res.getNumber("code")
						val message = res.getString("msg")
						// Codes 0 and 200 both count as success; any other code leaves the page
						// unchanged with no tip, because message is not shown.
						if (numberEquals(code, 0) || numberEquals(code, 200)) {
							// The name stored afterwards is the server's realname from data, or an
							// empty name when that field is absent, not the text the user typed.
							val profileData = res["data"] as UTSJSONObject
							var updRealName = profileData.getString("realname")
							if (updRealName == null) {
								updRealName = ""
							}
							updateCurrentUserRealName(updRealName)
							// Marks the user as authenticated both in memory and under the
							// authenticationFlag storage key, so later reads from either source
							// see 1.
							globalUserInfo.authenticationFlag = 1
							uni_setStorageSync("authenticationFlag", 1)
							console.log("现在是用户信息为", updRealName, "globaluserInfo", globalUserInfo)
							tip.show("绑定成功", 2000)
							// The events let listening pages refresh. The two-second timeout
							// matches the success tip's duration, so the tip stays visible before
							// navigateBack pops a single page.
							uni__emit("refreshArchiveList", null)
							uni__emit("refreshProfileName", _uO("realName" to updRealName))
							setTimeout({
								uni_navigateBack(null)
							}, 2000)
						}
					} catch (e: Throwable) {
						tip.show(e.message as String, 5000)
					} finally {
						uni_hideLoading(null)
					}
				})
			}
			val handleLoginComplete = ::gen_handleLoginComplete_fn
			// Registration path: credentials come from the three temp storage keys. On success
			// they are saved as the user's info and then removed, so the temp keys do not outlive
			// a successful binding.
			fun gen_handleRegisterComplete_fn(): UTSPromise<Unit> {
				return wrapUTSPromise(suspend {
					uni_showLoading(ShowLoadingOptions(mask = true))
					try {
						val tempMobile = uni_getStorageSync("tempMobile") as String
						val tempToken = uni_getStorageSync("tempToken") as String
						val tempUserId = uni_getStorageSync("tempUserId") as String
						val formDataIdentifyNo = formData["idCard"] as String
						val formDataName = formData["name"] as String
						val res = await(completeInfo(tempUserId, tempToken, formDataIdentifyNo, formDataName, "SCHX", "115"))
						val code = res.getNumber("code")
						val message = res.getString("msg")
						if (numberEquals(code, 0) || numberEquals(code, 200)) {
							// saveUserInfo reads the temp keys from storage again and stores them
							// together with the typed name and authenticationFlag 1. It must run
							// before the removeStorageSync calls below, which delete those keys.
							saveUserInfo(_uO("userId" to uni_getStorageSync("tempUserId"), "token" to uni_getStorageSync("tempToken"), "phone" to uni_getStorageSync("tempMobile"), "realName" to formData["name"], "authenticationFlag" to 1))
							// Only a non-empty name updates the current real name; handleSubmit
							// has already rejected empty names before this path can run.
							if (formData["name"] != "") {
								updateCurrentUserRealName(formData["name"] as String)
							}
							tip.show("绑定成功", 2000)
							uni_removeStorageSync("tempMobile")
							uni_removeStorageSync("tempToken")
							uni_removeStorageSync("tempUserId")
							uni__emit("refreshArchiveList", null)
							uni__emit("refreshProfileName", _uO("realName" to formData["name"]))
							setTimeout({
								// Pops five pages, the same depth goBack uses on the registration
								// path.
								uni_navigateBack(NavigateBackOptions(5))
							}, 2000)
						}
					}
					catch (e: Throwable) {}
					// There is no finally block here: the catch swallows any exception without a
					// tip, and hideLoading runs after the try on both success and failure because
					// nothing is rethrown.
					uni_hideLoading(null)
				})
			}
			val handleRegisterComplete = ::gen_handleRegisterComplete_fn
			// Checks run in order and stop at the first failure, each failure showing a
			// three-second tip: empty name, empty ID, then the isValidIdCard format check. While
			// isAgreement is true a tap does nothing at all, and the button is drawn with the
			// dimmed submit-btn-disable class.
			val handleSubmit = fun() {
				if (isAgreement.value) {
					return
				}
				if (formData["name"] == "") {
					tip.show("姓名不能为空", 3000)
					return
				}
				if (formData["idCard"] == "") {
					tip.show("身份证号不能为空", 3000)
					return
				}
				if (!isValidIdCard(formData["idCard"] as String)) {
					tip.show("身份证号不合规", 3000)
					return
				}
				console.log("提交数据:", formData)
				// The returned promise is not awaited here; the loading indicator's mask is what
				// blocks further taps while a request is in flight.
				if (isSkip.value) {
					handleLoginComplete()
				} else {
					handleRegisterComplete()
				}
			}
			// Mirrors the navigation after a successful submit: one page back when logged in, five
			// pages back after registration.
			val goBack = fun() {
				if (isSkip.value) {
					uni_navigateBack(null)
				} else {
					uni_navigateBack(NavigateBackOptions(5))
				}
			}
			// Shows the warning each time the page becomes visible, for three seconds. It uses the
			// same tip instance whose visible and message refs drive the banner in the render
			// function.
			onShow(fun(){
				tip.show("若盗用他人个人信息恶意绑定体检档案，涉及侵犯他人隐私，当事人保留法律追究的权利！", 3000)
			}
			)
			// Only the exact value registerSuccess in the from option switches to the registration
			// path; a missing or different value leaves isSkip true.
			onLoad(fun(options: OnLoadOptions){
				console.log("123",options)
				val pageSource = options.get("from") ?: ""
				if (pageSource == "registerSuccess") {
					isSkip.value = false
				}
			}
			)
			// Rebuilt on every render. The radio component is resolved by name, and the custom nav
			// bar's left-click handler is goBack.
			return fun(): Any? {
				val _component_radio = resolveComponent("radio")
				return _cE("view", _uM("class" to "page-container"), _uA(
					_cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
					_cV(unref(GenComponentsCustomNavBarClass), _uM("title" to "绑定身份证", "onLeftClick" to goBack)),
					_cE("scroll-view", _uM("class" to "form-scroll", "scroll-y" to true, "show-scrollbar" to false), _uA(
						if (isTrue(unref(tip).visible.value)) {
							// Keyed banner shown while the tip is visible; when it is hidden, a
							// v-if comment node keeps its place among the children.
							_cE("view", _uM("key" to 0, "class" to "tel-tip"), _uA(
								_cE("text", _uM("class" to "tip-text"), _tD(unref(tip).message.value), 1)
							))
						} else {
							_cC("v-if", true)
						}
						,
						_cE("view", _uM("class" to "form-card"), _uA(
							_cE("view", _uM("class" to "tips"), _uA(
								_cE("text", _uM("class" to "tip-info"), _tD(tempNatice.value), 1),
								_cE("view", _uM("class" to "feedback-info"), _uA(
									_cE("text", _uM("class" to "tip-info"), "若绑定失败，请点击"),
									_cE("text", _uM("class" to "fk", "onClick" to gotoFeeadBack), "我要反馈")
								))
							)),
							_cE("view", _uM("class" to "form-item-number"), _uA(
								_cE("text", _uM("class" to "label"), "账号"),
								_cE("input", _uM("class" to "input", "modelValue" to hideMobile.value, "onInput" to fun(`$event`: UniInputEvent){
									// The account field displays the masked phone from hideMobile
									// rather than the raw number.
									hideMobile.value = `$event`.detail.value
								}), null, 40, _uA(
									"modelValue",
									"onInput"
								))
							)),
							_cE("view", _uM("class" to "form-item"), _uA(
								_cE("text", _uM("class" to "label"), "医院*"),
								_cE("input", _uM("class" to "input", "modelValue" to formData["hospital"], "onInput" to fun(`$event`: UniInputEvent){
									formData["hospital"] = `$event`.detail.value
								}, "disabled" to true), null, 40, _uA(
									"modelValue",
									"onInput"
								))
							)),
							_cE("view", _uM("class" to "divider")),
							_cE("view", _uM("class" to "form-item"), _uA(
								_cE("text", _uM("class" to "label"), "姓名*"),
								_cE("input", _uM("class" to "input", "modelValue" to formData["name"], "onInput" to fun(`$event`: UniInputEvent){
									// Typing writes straight into the reactive formData, which is
									// what handleSubmit validates and the complete handlers send.
									formData["name"] = `$event`.detail.value
								}, "placeholder" to "请输入真实的姓名", "placeholder-class" to "placeholder"), null, 40, _uA(
									"modelValue",
									"onInput"
								))
							)),
							_cE("view", _uM("class" to "divider")),
							_cE("view", _uM("class" to "form-item"), _uA(
								_cE("text", _uM("class" to "label"), "身份证*"),
								_cE("input", _uM("class" to "input", "modelValue" to formData["idCard"], "onInput" to fun(`$event`: UniInputEvent){
									formData["idCard"] = `$event`.detail.value
								}, "placeholder" to "请输入真实的身份证号", "placeholder-class" to "placeholder"), null, 40, _uA(
									"modelValue",
									"onInput"
								))
							))
						))
					)),
					_cE("view", _uM("class" to "button-wrapper"), _uA(
						_cE("text", _uM("class" to _nC(if (isAgreement.value) {
							"submit-btn-disable"
						} else {
							"submit-btn"
						}
						), "onClick" to handleSubmit), "提交", 2),
						_cE("view", _uM("class" to "protocal-bottom"), _uA(
							_cV(_component_radio, _uM("checked" to modelValue.value, "onClick" to handleCheck), null, 8, _uA(
								"checked"
							)),
							_cE("text", _uM("class" to "protocal"), " 我同意"),
							_cE("text", _uM("class" to "protocal-url", "onClick" to handleProtocol), "《绑定档案须知》 ")
						))
					))
				))
			}
			; 
		}
		/**
		 * Normalised once, on first access, from the single styles0 table.
		 */
		val styles: Map<String, Map<String, Map<String, Any?>>> by lazy {
			_nCS(_uA(
				styles0
			))
		}
		/**
		 * Getter that builds a new map on every read; the keys are the class names used in the
		 * render function, including submit-btn and submit-btn-disable for the two button states.
		 */
		val styles0: Map<String, Map<String, Map<String, Any?>>>
			get() {
				return _uM("page-container" to _pS(_uM("display" to "flex", "flexDirection" to "column", "height" to "100%", "backgroundColor" to "#f0f0f0")), "form-scroll" to _pS(_uM("width" to "100%", "position" to "relative", "backgroundColor" to "#ffffff")), "form-card" to _pS(_uM("borderTopLeftRadius" to "16rpx", "borderTopRightRadius" to "16rpx", "borderBottomRightRadius" to "16rpx", "borderBottomLeftRadius" to "16rpx", "marginBottom" to "30rpx")), "card-title" to _pS(_uM("paddingTop" to "30rpx", "paddingRight" to 0, "paddingBottom" to "30rpx", "paddingLeft" to 0)), "form-item-number" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to "80rpx", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "backgroundColor" to "#f0f0f0")), "form-item" to _pS(_uM("display" to "flex", "flexDirection" to "row", "alignItems" to "center", "minHeight" to "80rpx", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0)), "label" to _pS(_uM("width" to "140rpx", "flexShrink" to 0, "fontSize" to "32rpx", "color" to "#333333", "textAlign" to "right")), "input" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to "70rpx", "fontSize" to "32rpx", "color" to "#333333", "paddingTop" to 0, "paddingRight" to "10rpx", "paddingBottom" to 0, "paddingLeft" to "10rpx", "backgroundColor" to "rgba(0,0,0,0)", "marginLeft" to "30rpx")), "placeholder" to _pS(_uM("color" to "#999999")), "divider" to _pS(_uM("height" to "2rpx", "backgroundColor" to "#f0f0f0")), "button-wrapper" to _pS(_uM("paddingTop" to "20rpx", "paddingRight" to "30rpx", "paddingBottom" to "40rpx", "paddingLeft" to "30rpx", "flexShrink" to 0, "backgroundColor" to "#f5f5f5")), "submit-btn" to _pS(_uM("width" to "100%", "height" to "90rpx", "lineHeight" to "90rpx", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "backgroundColor" to "#3F7FFA", "color" to "#ffffff", "fontSize" to "32rpx", "fontWeight" to 500, "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center")), "submit-btn-disable" to _pS(_uM("width" to "100%", "height" to "90rpx", "lineHeight" to "90rpx", "borderTopLeftRadius" to "20rpx", "borderTopRightRadius" to "20rpx", "borderBottomRightRadius" to "20rpx", "borderBottomLeftRadius" to "20rpx", "backgroundColor" to "rgba(63,127,250,0.4)", "color" to "rgba(255,255,255,0.5)", "fontSize" to "32rpx", "fontWeight" to 500, "borderTopWidth" to "medium", "borderRightWidth" to "medium", "borderBottomWidth" to "medium", "borderLeftWidth" to "medium", "borderTopStyle" to "none", "borderRightStyle" to "none", "borderBottomStyle" to "none", "borderLeftStyle" to "none", "borderTopColor" to "#000000", "borderRightColor" to "#000000", "borderBottomColor" to "#000000", "borderLeftColor" to "#000000", "textAlign" to "center")), "tips" to _pS(_uM("backgroundColor" to "#FDF5DE", "paddingTop" to "20rpx", "paddingRight" to "20rpx", "paddingBottom" to "20rpx", "paddingLeft" to "20rpx")), "tip-info" to _pS(_uM("color" to "#CC870E", "fontSize" to "28rpx", "marginLeft" to "20rpx")), "feedback-info" to _pS(_uM("flexDirection" to "row", "marginLeft" to "20rpx")), "fk" to _pS(_uM("color" to "#3F7FFA", "fontSize" to "28rpx")), "protocal-bottom" to _pS(_uM("marginTop" to "20rpx", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center")), "protocal" to _pS(_uM("color" to "#999999", "fontSize" to "28rpx")), "protocal-url" to _pS(_uM("color" to "#3F7FFA", "fontSize" to "28rpx")));
			}
		/**
		 * The page declares no props, emits, injections or local components; the radio is looked
		 * up by name at render time instead.
		 */
		var inheritAttrs = true
		var inject: Map<String, Map<String, Any?>> = _uM()
		var emits: Map<String, Any?> = _uM()
		var props: Map<String, Map<String, Any?>> = _nP(_uM())
		var propsNeedCastKeys: UTSArray<String> = UTSArray()
		var components: Map<String, CreateVueComponent> = _uM()
	}
}
