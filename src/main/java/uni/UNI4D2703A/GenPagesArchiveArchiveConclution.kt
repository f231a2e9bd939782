/*
 * Shows a health exam report in a web view, picking the report address from the page's query
 * parameters, and can download a PDF copy for some exam types. On load, the setup reads examType
 * and either AdmId/AdmType or idRow/year into refs, then calls updateUrls to build reportUrl and,
 * for types 1 and 4, pdfUrl. Both addresses carry the userId and token read from the global user
 * info when the page is set up. The render function binds reportUrl to the web view, and it shows
 * the download button only for types 1 and 4. That button calls downloadReport, which saves the
 * PDF under the user data folder and opens it.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.env
import io.dcloud.uniapp.extapi.navigateTo
import io.dcloud.uniapp.extapi.downloadFile
import io.dcloud.uniapp.extapi.openDocument
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onLoad
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.resolveComponent
import io.dcloud.uniapp.vue.unref
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._cV
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.console
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts._uO
import io.dcloud.uts.numberEquals
import io.dcloud.uts.parseInt
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions
import uts.sdk.modules.DCloudUniOpenDocument.OpenDocumentOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions

open class GenPagesArchiveArchiveConclution : Page {
	constructor(__ins: ComponentInternalInstance, __renderer: String?) : super(__ins, __renderer)
	companion object {
		// Built lazily from styles0 on first access, so the style map is normalised only once.
		val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
			_nCS(_uA(
				styles0
			))
		}
		// Runs once per page instance; the refs and closures created here are shared by onLoad,
		// updateUrls, downloadReport and the returned render function.
		var setup = fun(__props: GenPagesArchiveArchiveConclution): Any? {
			val __temp = getCurrentInstance()!!
			val _ctx = __temp.proxy!! as GenPagesArchiveArchiveConclution
			val _cache = __temp.renderCache
			// 状态变量
			val statusBarHeight = ref(statusBarHeight)
			// 检查登录状态
			val isLogin = ref(loadUserInfo())

			// 用户信息变量
			val userInfo = ref(_uO("token" to globalUserInfo.token, "userId" to globalUserInfo.userId))

			// 检查登录状态
			val checkLogin = fun(): Boolean {
				// When not logged in, opens the login page and reports false.
				if (!isLogin.value) {
					// 未登录，跳转到登录页面
					navigateTo(NavigateToOptions(url = "/pages/profile/login"))
					return false
				}
				return true
			}

			// 基础参数

			val idRow = ref<Number>(0)
			val examType = ref<Number>(0)
			val year = ref<Number>(0)
			val admType = ref("")
			val admId = ref("")

			// 最终 URL
			val reportUrl = ref("")
			val pdfUrl = ref("")
			// token 和 userId 强制按 String 读取
			val token = userInfo.value.get("token") as String
			val userId = parseInt(userInfo.value.get("userId") as String)

			// 更新 URL 的函数
			val updateUrls = fun(){
				// 拼接 query
				val query = "userId=${userId}&token=${token}"
				// Every branch shares the same userId and token query. For example, examType 2
				// with idRow 7 and year 2024 gives
				// singledetail?idRow=7&userId=…&token=…&year=2024. Only types 1 and 4 assign
				// pdfUrl.
				when{
					numberEquals(examType.value, 1) -> {
						reportUrl.value = "https://report-api.example/hxjk/health/exam/suggestion?" +
							"idRow=${idRow.value}&${query}&year=${year.value}"
						pdfUrl.value = "https://report-api.example/hxjk/exam/exampdf?" +
							"type=exam_result&idRow=${idRow.value}&year=${year.value}&${query}"

					}
					numberEquals(examType.value, 2) -> {
						reportUrl.value = "https://report-api.example/hxjk/health/exam/singledetail?" +
							"idRow=${idRow.value}&${query}&year=${year.value}"
					}

					numberEquals(examType.value, 3) -> {
						reportUrl.value = "https://report-api.example/hxjk/health/exam/singleReport?" +
							"idRow=${idRow.value}&${query}&year=${year.value}"
					}

					numberEquals(examType.value, 4) -> {
						reportUrl.value = "https://report-api.example/hxjk/health/exam/reportDh?" +
							"AdmId=${admId.value}&AdmType=${admType.value}&${query}"
						pdfUrl.value = "https://report-api.example/hxjk/health/exam/pdfDh?" +
							"AdmId=${admId.value}&AdmType=${admType.value}&${query}"
					}
					numberEquals(examType.value, 5) -> {
						reportUrl.value = "https://report-api.example/hxjk/health/exam/radiologyNoReport?" +
							"idRow=${idRow.value}&${query}&year=${year.value}"
					}
					else -> {
						// Neither URL is changed here, so the web view keeps whatever address it
						// already had.
						console.log("examType不匹配，当前值:", examType.value)
						// 参数错误提示
						showToast(ShowToastOptions(
							title = "参数错误",
							icon = "none"
						))
					}
				}
			}
			// 下载报告
			val downloadReport = fun(){
				console.log("点击下载报告")
				// pdfUrl stays empty for every type except 1 and 4, so this branch also covers
				// those types.
				if (pdfUrl.value == "") {
					showToast(ShowToastOptions(
						title = "暂无报告可下载",
						icon = "none"
					))
					return
				}
				// 按报告年份生成文件名（如 2025体检报告.pdf）
				val fileName = "${year.value}体检报告.pdf"
				// 保存到用户数据目录
				val savePath = "${env.USER_DATA_PATH}/$fileName"

				downloadFile(DownloadFileOptions(
					url = pdfUrl.value,
					filePath = savePath, // 指定保存路径
					success = fun(res) {
						// Any status other than 200 counts as a success callback but shows no
						// toast and opens no file.
						if (numberEquals(res.statusCode, 200)) {
							console.log("文件已保存至:", savePath)

							showToast(ShowToastOptions(
								title = "下载成功",
								icon = "success"
							))

							// 打开已保存的文件
							openDocument(OpenDocumentOptions(
								filePath = savePath
							))
						}
					},
					fail = fun(err) {
						console.error("下载失败:", err)
						showToast(ShowToastOptions(
							title = "下载失败",
							icon = "none"
						))
					}
				))
			}

			// 页面加载时获取参数
			onLoad(fun(option){
				// The result is not checked, so the parameters below are still parsed after a
				// redirect to login.
				checkLogin()
				console.log("12",option)
				// Every option is cast to String, so each key this branch reads must be present in
				// the query.
				val type = parseInt(option.get("examType") as String)
				console.log("123",type)
				when {
					numberEquals(type, 4) -> {
						admId.value = option.get("AdmId") as String
						admType.value = option.get("AdmType") as String
						// examType is set before updateUrls, because updateUrls chooses its branch
						// from this ref.
						examType.value = type
						updateUrls()
					}
					else -> {
						val rowId = parseInt(option.get("idRow") as String)
						val reportYear = parseInt(option.get("year") as String)
						idRow.value = rowId
						examType.value = type
						year.value = reportYear

						updateUrls()
					}
				}
			})


			// Reads statusBarHeight, examType and reportUrl, so a change to any of them re-renders
			// the page.
			return fun(): Any? {
				val _component_web_view = resolveComponent("web-view")

				return _cE(Fragment, null, _uA(
					// 状态栏占位
					_cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to "${statusBarHeight.value}px"))), null, 4 /* STYLE */),
					when {
						// These are the two types for which updateUrls sets a PDF address, so the
						// download button appears only where a file can exist.
						isTrue(numberEquals(examType.value, 4) || numberEquals(examType.value, 1)) ->{
							// 导航栏
							_cV(unref(GenComponentsCustomNavBarClass), _uM("key" to 0, "title" to "报告查看", "right-text" to "下载报告", "onRightClick" to downloadReport, ))
						}
						else ->
							// 导航栏
							_cV(unref(GenComponentsCustomNavBarClass), _uM("key" to 1, "title" to "报告查看", ))

					},
					// 内容区域
					_cE("view", _uM("class" to "container"), _uA(
						_cV(_component_web_view, _uM("src" to reportUrl.value, "class" to "inner"), null, 8 /* PROPS */, _uA(
							"src"
						))
					))
				), 64 /* STABLE_FRAGMENT */)
			}
		}
		var inheritAttrs = true
		var inject: Map<String, Map<String, Any?>> = _uM()
		var emits: Map<String, Any?> = _uM()
		var props = _nP(_uM())
		var propsNeedCastKeys: UTSArray<String> = _uA()
		var components: Map<String, CreateVueComponent> = _uM()
		val styles0: Map<String, Map<String, Map<String, Any>>>
			get() {
				// The container takes the remaining flex space, and the web view inside it fills
				// that height.
				return _uM("container" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "width" to "100%", "height" to "100%")), "inner" to _pS(_uM("height" to "100%")))
			}
	}
}
