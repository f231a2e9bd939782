/*
 * Builds the app's main page: a bottom tab bar over five child pages, plus two dialogs driven by
 * startup network checks. When the page mounts, it runs a version check. If an update is needed,
 * the update dialog opens. Otherwise, and also after a non-forced update is dismissed, a news
 * popup is fetched. All state lives in reactive refs created inside `setup`, and the render
 * closure returned from `setup` reads those refs. Shared refs such as `targetTab` and
 * `globalCurrentTab` let other pages pick which tab shows when this page reappears.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.extapi.downloadFile as uni_downloadFile
import io.dcloud.uniapp.extapi.getAppBaseInfo
import io.dcloud.uniapp.extapi.getSystemInfoSync
import io.dcloud.uniapp.extapi.installApk
import io.dcloud.uniapp.extapi.navigateTo as uni_navigateTo
import io.dcloud.uniapp.extapi.openDocument
import io.dcloud.uniapp.extapi.showToast
import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.onShow
import io.dcloud.uniapp.vue.*
import io.dcloud.uniapp.vue.shared.*
import io.dcloud.uts.*
import io.dcloud.uts.Map
import uts.sdk.modules.DCloudUniInstallApk.InstallApkFail
import uts.sdk.modules.DCloudUniInstallApk.InstallApkOptions
import uts.sdk.modules.DCloudUniInstallApk.InstallApkSuccess
import uts.sdk.modules.DCloudUniNetwork.DownloadFileFail
import uts.sdk.modules.DCloudUniNetwork.DownloadFileOptions
import uts.sdk.modules.DCloudUniNetwork.DownloadFileSuccess
import uts.sdk.modules.DCloudUniNetwork.OnProgressDownloadResult
import uts.sdk.modules.DCloudUniOpenDocument.IOpenDocumentError
import uts.sdk.modules.DCloudUniOpenDocument.OpenDocumentOptions
import uts.sdk.modules.DCloudUniOpenDocument.OpenDocumentSuccess
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.utsOpenSchema.openSchema as uni_openSchema

/**
 * Page component whose behaviour is all in the companion `setup` function; the constructor only
 * forwards the instance and renderer to `Page`.
 */
open class GenPagesIndexIndex : Page {
    constructor(__ins: ComponentInternalInstance, __renderer: String?): super(__ins, __renderer) {
    }
    /**
     * Holds the `setup` function, style tables and component options, the same for every instance
     * of this page.
     */
    companion object {
        /**
         * Runs once per page instance. It creates the refs and handlers, registers lifecycle
         * hooks, and returns the render function that rebuilds the view tree whenever a ref it
         * reads changes.
         */
        var setup: (__props: GenPagesIndexIndex) -> Any? = fun(__props: GenPagesIndexIndex): Any? {
            var __ins = getCurrentInstance()!!
            val __renderer = __ins.proxy as GenPagesIndexIndex
            val _cache = __ins.renderCache
            // Controls the news popup dialog; `fetchNews` opens it, and the close and detail
            // buttons close it.
            val showImageDialog = ref(false)
            // One flag per tab in `tabs` order. Index 0 starts true because the home page is
            // always rendered; the others become true on first visit and never go back to false.
            val tabVisited = ref(_uA(
                true,
                false,
                false,
                false,
                false
            ))
            // Parsed news payload; null until `fetchNews` succeeds, so every read uses safe calls.
            val diaNews = ref(null as dialogNews?)
            // Parsed version-check result. While it is null, the close button stays hidden and
            // `ignoreUpdate` does nothing.
            val version = ref(null as VersionCheckResult?)
            // The update dialog's title, button texts and message are refs because `downloadApk`
            // swaps them for a download view, and a bad HTTP status swaps them back.
            var showDialog = ref(false)
            var dialogUpdateMessage = ref("")
            var updateTitle = ref("版本有更新了")
            var updateBtnConfirmText = ref("立即升级")
            var updateBtnCancelText = ref("暂不升级")
            // `isDownloading` switches the dialog body text and shows the progress bar;
            // `downloadDone` is set only after a 200 response.
            var isDownloading = ref(false)
            var downloadDone = ref(false)
            // Percentage from 0 to 100, fed both by progress events and by the final set to 100 on
            // success.
            var downloadProgress = ref<Number>(0)
            var downloadProgressText = ref("准备中...")
            val showFooter = ref(false)
            val btnConfirm = ref(false)
            // Read once per page instance. Its `osName` chooses the version-check platform code
            // and the post-download action.
            val result = getSystemInfoSync()
            // Loads the news popup. When the shared `skipNews` flag is set, the call is consumed
            // instead: the flag is cleared and nothing is fetched, so exactly one later call is
            // skipped.
            val fetchNews = fun() {
                if (skipNews.value) {
                    skipNews.value = false
                    return
                }
                // Accepts either 0 or 200 as a success code. Any other code leaves the popup
                // closed, with no message.
                loadNewsDialog().then(fun(res: UTSJSONObject){
                    val code = res["code"] as Number
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        val newsObj = res["data"] as UTSJSONObject
                        val ne = JSON.stringify(newsObj)
                        if (ne != null) {
                            // Round-trips the JSON object through a string to turn the untyped
                            // `data` into a typed `dialogNews`. The popup opens only if
                            // `stringify` returns non-null.
                            diaNews.value = JSON.parse<dialogNews>(ne)
                            showImageDialog.value = true
                            console.log("xinwen", diaNews.value)
                        }
                    }
                }
                ).catch(fun(err: Any?){
                    console.error("获取首页新闻弹窗失败:", JSON.stringify(err))
                }
                )
            }
            val doCloseNews = fun() {
                console.log("点击了按钮：关闭")
                showImageDialog.value = false
            }
            // Navigates to the news detail page with the news id as a base-10 query value, then
            // hides the popup.
            val goNewsDetail = fun() {
                console.log("点击了按钮:查看新闻详情", diaNews.value?.newsId)
                // If `diaNews` is null, the safe-call chain feeds null into `toString`, so the id
                // part of the URL is not a real news id.
                uni_navigateTo(NavigateToOptions(url = "/pages/health/newsDetail?id=" + diaNews.value?.newsId.toString(10)))
                showImageDialog.value = false
            }
            // Starts the startup chain from `onMounted`. Like `fetchNews`, it consumes the shared
            // `skipVersion` flag once instead of running. Note that skipping here also skips
            // `fetchNews`, because news is only fetched from this chain or from `ignoreUpdate`.
            val fetchVersionCheck = fun() {
                if (skipVersion.value) {
                    skipVersion.value = false
                    return
                }
                // The installed version code is sent to the server together with a platform code:
                // "1" for iOS and "2" for everything else.
                val appInfo = getAppBaseInfo(null)
                val appVersionCode = appInfo.appVersionCode as String
                // identity comparison on the platform name string
                checkVersion(appVersionCode, if (result.osName == "ios") "1" else "2").then(fun(res: UTSJSONObject){
                    // As with news, 0 and 200 both count as success. A missing `data` object ends
                    // the handler early, so neither the update dialog nor the news popup opens.
                    val code = res["code"] as Number
                    if (numberEquals(code, 0) || numberEquals(code, 200)) {
                        val dataObj = res.getJSON("data") ?: return
                        val ve = JSON.stringify(dataObj)
                        version.value = JSON.parse<VersionCheckResult>(ve)
                        // Only an explicit `true` opens the update dialog. A false or missing flag
                        // goes straight to the news popup, so the two dialogs are not shown
                        // together on this path.
                        if (((version.value?.isNeedUpdate) == true)) {
                            showDialog.value = true
                        } else {
                            fetchNews()
                        }
                    }
                }
                ).catch(fun(err: Any?){
                    console.error("版本检查失败:", JSON.stringify(err))
                }
                )
            }
            // Switches the update dialog into download mode, then downloads the package from
            // `apkUrl`. Progress events update the bar, and the outcome decides between
            // installing, opening the file or failing back.
            val downloadApk = fun() {
                console.log("下载 APK:", version.value?.apkUrl)
                isDownloading.value = true
                downloadDone.value = false
                downloadProgress.value = 0
                downloadProgressText.value = "下载中..."
                updateTitle.value = "更新下载中"
                // Empty button texts replace both update buttons while the download runs, so
                // neither confirm nor cancel is offered.
                updateBtnConfirmText.value = ""
                updateBtnCancelText.value = ""
                dialogUpdateMessage.value = "示例应用需要文件管理权限才能进行更新。如果下载进度无进展，请重启APP，授权示例应用文件管理权限后再进行下载。"
                // The cast to String throws if `version` or `apkUrl` is null. The only caller on
                // this path is `doUpdate`, which runs when the update dialog opened from a parsed
                // result.
                uni_downloadFile(DownloadFileOptions(url = version.value?.apkUrl as String, success = fun(res: DownloadFileSuccess) {
                    // A completed transfer can still carry a non-200 status; only 200 counts as
                    // success and sets the bar to 100.
                    if (numberEquals(res.statusCode, 200)) {
                        console.log("下载成功:", res.tempFilePath)
                        downloadProgress.value = 100
                        downloadProgressText.value = "下载完成"
                        downloadDone.value = true
                        // After download, Android installs the package, HarmonyOS hands the file
                        // to the system document opener, and any other OS shows a toast and opens
                        // the store link.
                        if (result.osName == "android") {
                            installApk(InstallApkOptions(filePath = res.tempFilePath, success = fun(res: InstallApkSuccess) {
                                console.log("安装成功")
                            }
                            , fail = fun(res: InstallApkFail) {
                                console.error("安装失败", res)
                            }
                            ))
                        } else if (result.osName == "harmonyos") {
                            openDocument(OpenDocumentOptions(filePath = res.tempFilePath, success = fun(res: OpenDocumentSuccess) {
                                console.log("文件已打开")
                            }
                            , fail = fun(err: IOpenDocumentError) {
                                console.log("无法打开文件")
                            }
                            ))
                        } else {
                            showToast(ShowToastOptions(title = "跳转AppStore更新", icon = "none"))
                            uni_openSchema("https://itunes.apple.com/us/app/sample-app/id1000000000?l=zh&ls=1&mt=8")
                        }
                    } else {
                        // A bad status restores the pre-download title and button texts, so the
                        // user can press upgrade again.
                        console.error("下载失败:", res.statusCode)
                        showToast(ShowToastOptions(title = "下载失败", icon = "none"))
                        isDownloading.value = false
                        downloadDone.value = false
                        updateTitle.value = "版本有更新了"
                        updateBtnConfirmText.value = "立即升级"
                        updateBtnCancelText.value = "暂不升级"
                    }
                }
                , fail = fun(err: DownloadFileFail) {
                    // A transport failure clears the two download flags, which puts the progress
                    // bar away and brings back the normal message text.
                    console.error("下载失败:", JSON.stringify(err))
                    showToast(ShowToastOptions(title = "下载失败", icon = "none"))
                    isDownloading.value = false
                    downloadDone.value = false
                }
                )).onProgressUpdate(fun(res: OnProgressDownloadResult) {
                    // Progress is a number from 0 to 100, and the label appends a percent sign;
                    // for example, 42 becomes "42%".
                    downloadProgress.value = res.progress
                    downloadProgressText.value = res.progress + "%"
                }
                )
            }
            // Confirm handler of the update dialog. iOS goes straight to the store link and never
            // downloads; other systems call `downloadApk`.
            val doUpdate = fun() {
                console.log("点击了按钮1：立即升级")
                if (result.osName == "ios") {
                    uni_openSchema("https://itunes.apple.com/us/app/sample-app/id1000000000?l=zh&ls=1&mt=8")
                    return
                }
                downloadApk()
            }
            // Cancel handler. It only acts when a result exists and the update is explicitly not
            // forced: it then closes the dialog and continues to the news popup. For a forced
            // update the dialog stays open.
            val ignoreUpdate = fun() {
                console.log("点击了按钮2：暂不升级")
                if ((version.value != null && version.value!!.isForceUpdate == false)) {
                    showDialog.value = false
                    fetchNews()
                }
            }
            // Height used for the spacer above the message tab, which pads that page below the
            // system status bar.
            var statusBarHeight = ref(getStatusBarHeight())
            // Index into `tabs` and `tabVisited`; 0 selects the home tab.
            val tabIndex = ref<Number>(0)
            // Each entry holds a label, an unselected icon and a selected icon, in display order;
            // indices 0 to 4 match `tabVisited` and the `vShow` checks below.
            val tabs = ref(_uA(
                TabItem("首页", "/static/img_bar_home_default.png", "/static/img_bar_home_pressed.png"),
                TabItem("档案", "/static/img_bar_file_default.png", "/static/img_bar_file_pressed.png"),
                TabItem("消息", "/static/img_bar_news_default.png", "/static/img_bar_news_pressed.png"),
                TabItem("健康", "/static/img_bar_heart_default.png", "/static/img_bar_heart_pressed.png"),
                TabItem("我的", "/static/img_bar_user_default.png", "/static/img_bar_user_pressed.png")
            ))
            // Tapping the active tab does nothing. Otherwise the local and shared tab indexes are
            // updated together and the target tab is marked visited, so its page is created from
            // then on.
            val onTabChange = fun(index: Number) {
                if (numberEquals(tabIndex.value, index)) {
                    return
                }
                tabIndex.value = index
                globalCurrentTab.value = index
                // tabs are rendered lazily once visited
                tabVisited.value[index] = true
            }
            // Another page can request a tab by setting `targetTab` to an index before this page
            // shows again. A negative value means no request.
            onShow(fun() {
                if (targetTab.value >= 0) {
                    tabIndex.value = targetTab.value
                    globalCurrentTab.value = targetTab.value
                    tabVisited.value[targetTab.value] = true
                    // Resetting to -1 makes the request apply once, so later `onShow` calls keep
                    // whatever tab the user picked.
                    targetTab.value = -1
                }
            }
            )
            // The version check runs on mount rather than on every show, so returning to this page
            // does not re-trigger it.
            onMounted(fun() {
                fetchVersionCheck()
            }
            )
            // Render function. It re-runs when any ref it reads changes, such as `tabIndex`, the
            // dialog flags or the download progress.
            return fun(): Any? {
                // Column layout: the content area flexes to fill the space above the fixed-height
                // tab bar. Both dialogs sit inside the content area.
                return _cE("view", _uM("class" to "page-root"), _uA(
                    _cE("view", _uM("class" to "content-area"), _uA(
                        _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to unref(showDialog), "onUpdate:visible" to fun(value: Boolean){ showDialog.value = value }, "dialogWidth" to 0, "bgImage" to "/static/home/update_dialog_bg.png", "title" to unref(updateTitle), "showClose" to (((version.value?.isForceUpdate) == false) && !unref(isDownloading)), "headerHeight" to 150, "btnConfirm" to unref(updateBtnConfirmText), "btnCancel" to unref(updateBtnCancelText), "showProgress" to unref(isDownloading), "downloadComplete" to unref(downloadDone), "progressPercent" to unref(downloadProgress), "progressText" to unref(downloadProgressText), "onBtnConfirm" to doUpdate, "onBtnCancel" to ignoreUpdate, "cancelTextColor" to "#16ACD3", "confirmTextColor" to "#fff", "confirmBgColor" to "#16ACD3", "confirmViewBgColor" to "#16ACD3"), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                            return _uA(
                                _cE("view", _uM("class" to "dialog-content"), _uA(
                                    _cE("text", _uM("class" to _nC(if (unref(isDownloading)) {
                                        "dialog-desc-download"
                                    } else {
                                        "dialog-desc"
                                    }
                                    )), _tD(if (unref(isDownloading)) {
                                        unref(dialogUpdateMessage)
                                    } else {
                                        // Outside download mode, the body shows the server's
                                        // update message; during a download, it shows the fixed
                                        // message set by `downloadApk`.
                                        version.value?.updateMessage
                                    }
                                    ), 3)
                                ))
                            )
                        }
                        ), "_" to 1), 8, _uA(
                            "visible",
                            "onUpdate:visible",
                            "title",
                            "showClose",
                            "btnConfirm",
                            "btnCancel",
                            "showProgress",
                            "downloadComplete",
                            "progressPercent",
                            "progressText"
                        )),
                        _cV(unref(GenComponentsCustomDialogClass), _uM("visible" to showImageDialog.value, "onUpdate:visible" to fun(value: Boolean){ showImageDialog.value = value }, "showFooter" to false, "headerHeight" to 0, "title" to "", "dialogWidth" to 0, "btnConfirm" to "查看详情", "btnCancel" to "关闭", "onBtnConfirm" to goNewsDetail, "onBtnCancel" to doCloseNews, "cancelTextColor" to "#16ACD3", "confirmTextColor" to "#16ACD3", "confirmBgColor" to "#ffffff", "confirmViewBgColor" to "#ffffff", "WHTIP" to true), _uM("default" to withSlotCtx(fun(): UTSArray<Any> {
                            return _uA(
                                _cE("image", _uM("src" to if (isTruthy(diaNews.value?.path)) {
                                    diaNews.value?.path
                                } else {
                                    "/static/news.png"
                                }
                                , "mode" to "scaleToFill", "style" to _nS(_uM("width" to "100%", "height" to "140px", "border-bottom" to "2rpx solid #f0f0f0")), "onClick" to goNewsDetail), null, 12, _uA(
                                    "src"
                                ))
                            )
                        }
                        ), "_" to 1), 8, _uA(
                            "visible",
                            "onUpdate:visible"
                        )),
                        withDirectives(_cE("view", _uM("class" to "msg-root"), _uA(
                            _cV(unref(GenPagesHomeHomeClass))
                        ), 512), _uA(
                            _uA(
                                vShow,
                                numberEquals(tabIndex.value, 0)
                            )
                        )),
                        if (isTrue(tabVisited.value[1])) {
                            // Once visited, a tab's page stays mounted and is only hidden with
                            // `vShow` when inactive. Its state survives tab switches, and pages
                            // never visited are not created at all.
                            withDirectives(_cE("view", _uM("key" to 0, "class" to "msg-root"), _uA(
                                _cV(unref(GenPagesArchiveArchiveListClass))
                            ), 512), _uA(
                                _uA(
                                    vShow,
                                    numberEquals(tabIndex.value, 1)
                                )
                            ))
                        } else {
                            // Placeholder node for a tab that has not been visited, keeping the
                            // sibling positions stable.
                            _cC("v-if", true)
                        }
                        ,
                        if (isTrue(tabVisited.value[2])) {
                            // The message tab is the only one with its own status-bar spacer,
                            // sized from `statusBarHeight`.
                            withDirectives(_cE("view", _uM("key" to 1, "class" to "msg-root"), _uA(
                                _cE("view", _uM("class" to "status-bar", "style" to _nS(_uM("height" to (statusBarHeight.value + "px")))), null, 4),
                                _cV(unref(GenPagesMessageMessageClass))
                            ), 512), _uA(
                                _uA(
                                    vShow,
                                    numberEquals(tabIndex.value, 2)
                                )
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                        ,
                        if (isTrue(tabVisited.value[3])) {
                            withDirectives(_cE("view", _uM("key" to 2, "class" to "msg-root"), _uA(
                                _cV(unref(GenPagesHealthHealthClass))
                            ), 512), _uA(
                                _uA(
                                    vShow,
                                    numberEquals(tabIndex.value, 3)
                                )
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                        ,
                        if (isTrue(tabVisited.value[4])) {
                            withDirectives(_cE("view", _uM("key" to 3, "class" to "msg-root"), _uA(
                                _cV(unref(GenPagesProfileProfileClass))
                            ), 512), _uA(
                                _uA(
                                    vShow,
                                    numberEquals(tabIndex.value, 4)
                                )
                            ))
                        } else {
                            _cC("v-if", true)
                        }
                    )),
                    _cE("view", _uM("class" to "tab-bar"), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(tabs.value, fun(item, index, __index, _cached): Any {
                            return _cE("view", _uM("key" to index, "class" to "tab-item", "onClick" to fun(){
                                onTabChange(index)
                            }
                            ), _uA(
                                _cE("image", _uM("class" to "tab-icon", "src" to (if (numberEquals(tabIndex.value, index)) {
                                    item.pressedIcon
                                } else {
                                    item.defaultIcon
                                }
                                )), null, 8, _uA(
                                    "src"
                                )),
                                _cE("text", _uM("class" to "tab-text", "style" to _nS(_uM("color" to (if (numberEquals(tabIndex.value, index)) {
                                    "#007aff"
                                } else {
                                    "#999999"
                                }
                                )))), _tD(item.name), 5)
                            ), 8, _uA(
                                "onClick"
                            ))
                        }
                        ), 128)
                    ))
                ))
            }
            ;
        }
        ;
        /**
         * Built once, on first access, by normalizing the single style table below.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(
                _uA(
                    GenPagesIndexIndex.styles0
                )
            )
        }
        /**
         * A getter, so every read builds a fresh map. It is read through the lazy `styles`, which
         * keeps only the first result.
         */
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                return _uM("content-area" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "overflow" to "hidden")), "msg-root" to _pS(_uM("height" to "100%", "overflow" to "hidden")), "tab-bar" to _pS(_uM("flexShrink" to 0, "flexDirection" to "row", "height" to "120rpx", "backgroundColor" to "#ffffff", "borderTopWidth" to 1, "borderTopColor" to "#e5e5e5", "borderTopStyle" to "solid")), "tab-item" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center")), "tab-icon" to _pS(_uM("width" to 28, "height" to 28, "marginBottom" to 2)), "tab-text" to _pS(_uM("fontSize" to 10)), "dialog-content" to _pS(_uM("flexDirection" to "column", "alignItems" to "center", "justifyContent" to "flex-start")), "dialog-desc" to _pS(_uM("marginTop" to "80rpx", "marginBottom" to "50rpx", "paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "34rpx", "color" to "#000000", "textAlign" to "left", "lineHeight" to 1.6)), "dialog-desc-download" to _pS(_uM("marginTop" to "10rpx", "paddingTop" to 0, "paddingRight" to "40rpx", "paddingBottom" to 0, "paddingLeft" to "40rpx", "fontSize" to "34rpx", "color" to "#000000", "textAlign" to "left", "lineHeight" to 1.6)), "privacy-row" to _pS(_uM("marginTop" to "20rpx", "flexDirection" to "row", "alignItems" to "center")), "privacy-head" to _pS(_uM("color" to "#000000", "fontWeight" to 600, "fontSize" to "34rpx", "lineHeight" to 1.6)), "privacy-text" to _pS(_uM("color" to "#3F7FFA", "fontWeight" to 600, "fontSize" to "34rpx", "lineHeight" to 1.6)), "page-root" to _pS(_uM("height" to "100%", "display" to "flex", "flexDirection" to "column", "backgroundColor" to "#f5f5f5", "overflow" to "hidden")))
            }
        /**
         * The page declares no props, emits, injections or local component registrations; its
         * child pages are referenced directly in the render function.
         */
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        var emits: Map<String, Any?> = _uM()
        var props = _nP(
            _uM()
        )
        var propsNeedCastKeys = UTSArray<String>()
        var components: Map<String, CreateVueComponent> = _uM()
    }
}
