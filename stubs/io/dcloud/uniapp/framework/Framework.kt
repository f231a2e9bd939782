// Stand-in of the uni-app x runtime (io.dcloud.uniapp.framework): app and page classes, page lifecycle hooks, the route table, the page stack and the app launch.
package io.dcloud.uniapp.framework

import io.dcloud.uniapp.framework.extapi.OnLaunchOptions
import io.dcloud.uniapp.framework.extapi.OnShowOptions
import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.setupInstance
import io.dcloud.uniapp.vue.mountRoot
import io.dcloud.uniapp.vue.setupComponent
import io.dcloud.uniapp.vue.unmount
import io.dcloud.uts.UTSEventLoop
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.console

open class Page(__ins: ComponentInternalInstance, __renderer: String?) : VueComponent(__ins)

open class BaseApp(__ins: ComponentInternalInstance) : VueComponent(__ins)

/** The native app object of a launch (the app's GenUniApp); its vm is [appVm]. */
open class UniAppImpl

/** The app component instance once launched. */
var appVm: BaseApp? = null

/** A page's onLoad options: the query of its url, values as strings. */
open class OnLoadOptions : UTSJSONObject() {
    override operator fun get(key: String): String? = super.get(key) as String?
}

open class OnBackPressOptions(open var from: String)

open class UniRadioGroupChangeEvent(open var detail: UniRadioGroupChangeEventDetail)

open class UniRadioGroupChangeEventDetail(open var value: String)

fun onLoad(hook: (OnLoadOptions) -> Unit) { setupInstance?.addHook("onLoad", hook) }
fun onShow(hook: () -> Unit) { setupInstance?.addHook("onShow", hook) }
fun onUnload(hook: () -> Unit) { setupInstance?.addHook("onUnload", hook) }
fun onBackPress(hook: (OnBackPressOptions) -> Boolean?) { setupInstance?.addHook("onBackPress", hook) }

fun onLaunch(hook: (OnLaunchOptions) -> Unit) { setupInstance?.addHook("onLaunch", hook) }
fun onAppShow(hook: (OnShowOptions) -> Unit) { setupInstance?.addHook("onAppShow", hook) }
fun onAppHide(hook: () -> Unit) { setupInstance?.addHook("onAppHide", hook) }
fun onExit(hook: () -> Unit) { setupInstance?.addHook("onExit", hook) }
fun onLastPageBackPress(hook: () -> Unit) { setupInstance?.addHook("onLastPageBackPress", hook) }

/** One entry of the app's route table: a page path ("pages/index/index") and its component. */
class PageRoute(val path: String, val component: CreateVueComponent)

/** The route table and the page stack. */
internal object Router {
    val routes = LinkedHashMap<String, CreateVueComponent>()
    val stack = ArrayList<ComponentInternalInstance>()
    var app: ComponentInternalInstance? = null

    fun split(url: String): Pair<String, OnLoadOptions> {
        val q = url.indexOf('?')
        var path = (if (q < 0) url else url.substring(0, q)).trimStart('/')
        if (!path.contains('/') || path.startsWith(".")) {
            // relative to the current page's folder
            val base = stack.lastOrNull()?.route?.substringBeforeLast('/', "") ?: ""
            path = java.nio.file.Paths.get(base, path).normalize().toString()
        }
        val query = OnLoadOptions()
        if (q >= 0) for (kv in url.substring(q + 1).split('&')) if (kv.isNotEmpty()) {
            val i = kv.indexOf('=')
            if (i < 0) query[kv] = "" else query[kv.substring(0, i)] = kv.substring(i + 1)
        }
        return path to query
    }

    /** Makes the page: setup, onLoad, onShow, first render (onMounted), onReady. */
    fun open(url: String): ComponentInternalInstance {
        val (path, query) = split(url)
        val type = routes[path] ?: throw IllegalArgumentException("page `$path` is not found")
        val ins = ComponentInternalInstance(type, null)
        ins.route = path
        ins.query = query
        stack.add(ins)
        println("[page] open /$path${if (url.contains('?')) "?" + url.substringAfter('?') else ""}")
        setupComponent(ins)
        ins.loaded = true
        ins.callHook("onLoad", query)
        ins.shown = true
        ins.callHook("onShow")
        mountRoot(ins)
        ins.callHook("onReady")
        return ins
    }

    fun hide(ins: ComponentInternalInstance) {
        if (!ins.shown) return
        ins.shown = false
        ins.callHook("onHide")
    }

    fun show(ins: ComponentInternalInstance) {
        if (ins.shown) return
        ins.shown = true
        ins.callHook("onShow")
    }

    fun close(ins: ComponentInternalInstance) {
        stack.remove(ins)
        println("[page] close /${ins.route}")
        ins.callHook("onUnload")
        unmount(ins)
    }

    /** Runs a navigation after the current task, as the real API does; a failure is printed as the API's fail. */
    fun later(what: String, action: () -> Unit) {
        UTSEventLoop.timer({
            try {
                action()
            } catch (e: IllegalArgumentException) {
                console.error("$what:fail ${e.message}")
            }
        }, 0, false)
    }
}

/** Registers the app's pages; the first one is the page the app opens at launch. */
fun definePageRoutes(vararg routes: PageRoute) {
    for (r in routes) Router.routes[r.path.trimStart('/')] = r.component
}

/** Launches the app: makes the app component (its setup registers the app hooks), onLaunch, onAppShow, then opens the first page. */
internal fun launch(root: CreateVueComponent, uniApp: UniAppImpl?) {
    val ins = ComponentInternalInstance(root, null)
    Router.app = ins
    setupComponent(ins)
    appVm = ins.proxy as? BaseApp
    val entry = Router.routes.keys.firstOrNull() ?: throw IllegalStateException("no page routes defined")
    ins.callHook("onLaunch", OnLaunchOptions("/$entry", UTSJSONObject()))
    ins.callHook("onAppShow", OnShowOptions("/$entry", UTSJSONObject()))
    Router.open("/$entry")
}
