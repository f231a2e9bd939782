// Stand-in of the uni-app x runtime (io.dcloud.uniapp.extapi): the uni API the app calls — navigation, prompts, storage, system info, events, files, payment.
package io.dcloud.uniapp.extapi

import io.dcloud.uniapp.appframe.AppConfig
import io.dcloud.uniapp.framework.Router
import io.dcloud.uniapp.framework.extapi.NavigateBackOptions
import io.dcloud.uniapp.framework.extapi.NavigateToOptions
import io.dcloud.uniapp.framework.extapi.ReLaunchOptions
import io.dcloud.uniapp.framework.extapi.RedirectToOptions
import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uniapp.vue.invokeHandler
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSEventLoop
import io.dcloud.uts.UTSJSONObject
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetFail
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetOptions
import uts.sdk.modules.DCloudUniActionSheet.ShowActionSheetSuccess
import uts.sdk.modules.DCloudUniInstallApk.InstallApkOptions
import uts.sdk.modules.DCloudUniInstallApk.InstallApkSuccess
import uts.sdk.modules.DCloudUniMakePhoneCall.MakePhoneCallOptions
import uts.sdk.modules.DCloudUniMakePhoneCall.MakePhoneCallSuccess
import uts.sdk.modules.DCloudUniModal.ShowModalOptions
import uts.sdk.modules.DCloudUniModal.ShowModalSuccess
import uts.sdk.modules.DCloudUniOpenDocument.OpenDocumentOptions
import uts.sdk.modules.DCloudUniOpenDocument.OpenDocumentSuccess
import uts.sdk.modules.DCloudUniPayment.IRequestPaymentFail
import uts.sdk.modules.DCloudUniPayment.RequestPaymentOptions
import uts.sdk.modules.DCloudUniPrompt.ShowToastOptions
import uts.sdk.modules.DCloudUniShowLoading.ShowLoadingOptions
import uts.sdk.modules.DCloudUniWebView.WebviewContext

// navigation: runs after the current task, on the page stack of io.dcloud.uniapp.framework

fun navigateTo(options: NavigateToOptions) = Router.later("navigateTo") {
    val (path, _) = Router.split(options.url)
    if (!Router.routes.containsKey(path)) throw IllegalArgumentException("page `/$path` is not found")
    Router.stack.lastOrNull()?.let { Router.hide(it) }
    Router.open(options.url)
}

fun redirectTo(options: RedirectToOptions) = Router.later("redirectTo") {
    val (path, _) = Router.split(options.url)
    if (!Router.routes.containsKey(path)) throw IllegalArgumentException("page `/$path` is not found")
    Router.stack.lastOrNull()?.let { Router.close(it) }
    Router.open(options.url)
}

fun reLaunch(options: ReLaunchOptions) = Router.later("reLaunch") {
    val (path, _) = Router.split(options.url)
    if (!Router.routes.containsKey(path)) throw IllegalArgumentException("page `/$path` is not found")
    Router.stack.reversed().forEach { Router.close(it) }
    Router.open(options.url)
}

fun navigateBack(options: NavigateBackOptions? = null) = Router.later("navigateBack") {
    val delta = maxOf(1, options?.delta?.toInt() ?: 1)
    if (Router.stack.size <= 1) throw IllegalArgumentException("cannot navigate back at first page")
    repeat(minOf(delta, Router.stack.size - 1)) { Router.close(Router.stack.last()) }
    Router.show(Router.stack.last())
}

// prompts: recorded and printed by the host; modals and action sheets take the answers the host queued

fun showToast(options: ShowToastOptions) = UniHost.record("toast", options.title + if (options.icon != null && options.icon != "none") " (${options.icon})" else "")

fun showLoading(options: ShowLoadingOptions) { UniHost.loading = options.title ?: ""; UniHost.record("loading", options.title ?: "") }

fun hideLoading(options: Any? = null) { if (UniHost.loading != null) { UniHost.loading = null; UniHost.record("loading", "hidden") } }

fun showModal(options: ShowModalOptions) {
    UniHost.record("modal", listOfNotNull(options.title, options.content).joinToString(": "))
    val confirm = UniHost.modalAnswers.removeFirstOrNull() ?: true
    UniHost.record("modal", if (confirm) "confirm" else "cancel")
    UTSEventLoop.timer({ options.success?.invoke(ShowModalSuccess(confirm, !confirm)) }, 0, false)
}

fun showActionSheet(options: ShowActionSheetOptions) {
    UniHost.record("actionSheet", (options.title?.let { "$it: " } ?: "") + options.itemList.joinToString(" | "))
    val index = if (UniHost.actionSheetAnswers.isEmpty()) 0 else UniHost.actionSheetAnswers.removeFirst()
    UniHost.record("actionSheet", if (index == null) "cancel" else "tap $index")
    UTSEventLoop.timer({
        if (index == null) options.fail?.invoke(ShowActionSheetFail("showActionSheet:fail cancel"))
        else options.success?.invoke(ShowActionSheetSuccess(index))
    }, 0, false)
}

// storage, in memory: objects and arrays are kept as JSON and read back as UTSJSONObject / UTSArray

fun getStorageSync(key: String): Any? {
    val v = UniHost.storage[key] ?: return ""
    return if (v is StoredJSON) JSON.parse(v.text) else v
}

fun setStorageSync(key: String, data: Any) {
    UniHost.storage[key] = if (data is String || data is Number || data is Boolean) data else StoredJSON(JSON.stringify(data))
}

fun removeStorageSync(key: String) { UniHost.storage.remove(key) }

internal class StoredJSON(val text: String) {
    override fun toString() = text
}

// system and app information of the host

open class GetSystemInfoResult(
    open var osName: String,
    open var platform: String,
    open var windowWidth: Number,
    open var windowHeight: Number,
    open var statusBarHeight: Number,
)

open class GetAppBaseInfoResult(open var appVersionCode: String?)

fun getSystemInfoSync(): GetSystemInfoResult = GetSystemInfoResult("android", "android", 375, 812, 24)

fun getAppBaseInfo(options: Any? = null): GetAppBaseInfoResult =
    GetAppBaseInfoResult(AppConfig.current?.versionCode)

object env {
    val USER_DATA_PATH: String = java.io.File(System.getProperty("java.io.tmpdir"), "uni-user-data").also { it.mkdirs() }.path
}

fun exit(options: Any? = null) {
    UniHost.record("app", "exit")
    Router.app?.callHook("onExit")
    UniHost.exited = true
}

// the global event bus; listeners run at once, in the order they were added

private val listeners = LinkedHashMap<String, MutableList<Any>>()

fun `$on`(eventName: String, callback: Any) { listeners.getOrPut(eventName) { ArrayList() }.add(callback) }

fun `$off`(eventName: String, callback: Any? = null) {
    if (callback == null) listeners.remove(eventName) else listeners[eventName]?.remove(callback)
}

fun `$emit`(eventName: String, args: Any? = null) {
    listeners[eventName]?.toList()?.forEach { invokeHandler(it, listOf(args)) }
}

// documents, packages, calls, payment: recorded; a payment always fails (unpaid)

fun openDocument(options: OpenDocumentOptions) {
    UniHost.record("openDocument", options.filePath)
    UTSEventLoop.timer({ options.success?.invoke(OpenDocumentSuccess("openDocument:ok")) }, 0, false)
}

fun installApk(options: InstallApkOptions) {
    UniHost.record("installApk", options.filePath)
    UTSEventLoop.timer({ options.success?.invoke(InstallApkSuccess("installApk:ok")) }, 0, false)
}

fun makePhoneCall(options: MakePhoneCallOptions) {
    UniHost.record("makePhoneCall", options.phoneNumber)
    UTSEventLoop.timer({ options.success?.invoke(MakePhoneCallSuccess("makePhoneCall:ok")) }, 0, false)
}

fun requestPayment(options: RequestPaymentOptions) {
    UniHost.record("requestPayment", "${options.provider}: unpaid")
    UTSEventLoop.timer({ options.fail?.invoke(IRequestPaymentFail("requestPayment:fail payment is not available on this host")) }, 0, false)
}

fun createWebViewContext(webviewId: String, component: Any?): WebviewContext? = WebviewContext(webviewId)
