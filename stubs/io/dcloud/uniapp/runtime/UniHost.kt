// Stand-in of the uni-app x runtime (io.dcloud.uniapp.runtime): the host's side — drain the event loop, show the page tree, fire handlers, answer prompts.
package io.dcloud.uniapp.runtime

import io.dcloud.uniapp.framework.Page
import io.dcloud.uniapp.framework.OnBackPressOptions
import io.dcloud.uniapp.framework.Router
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.VNode
import io.dcloud.uniapp.vue.invokeHandler
import io.dcloud.uts.UTSEventLoop

object UniHost {
    /** Everything recorded (toasts, modals, loading, requests, ...), as "kind: text". */
    val events = ArrayList<String>()
    /** Answers for the next modals (true = confirm); when none is queued a modal is confirmed. */
    val modalAnswers = ArrayDeque<Boolean>()
    /** Answers for the next action sheets (the tapped index, null = cancel); when none is queued item 0 is tapped. */
    val actionSheetAnswers = ArrayDeque<Int?>()
    /** The app's storage (getStorageSync / setStorageSync). */
    val storage = LinkedHashMap<String, Any?>()
    /** The title of the loading shown, or null. */
    var loading: String? = null
        internal set
    var exited = false
        internal set

    fun record(kind: String, text: String) {
        events.add("$kind: $text")
        println("[$kind] $text")
    }

    /** Runs what is due now: promise callbacks, answers, navigations, re-renders. */
    fun flush() = UTSEventLoop.run(UTSEventLoop.advanced)

    /** Moves the clock on, running the timers that fall due on the way. */
    fun advance(ms: Long) = UTSEventLoop.run(UTSEventLoop.advanced + ms)

    /** The page stack, bottom first. */
    val pages: List<Page> get() = Router.stack.map { it.proxy as Page }

    /** The route of the top page ("pages/index/index"), or null. */
    val route: String? get() = Router.stack.lastOrNull()?.route

    /** The top page's rendered tree. */
    fun tree(): VNode? = Router.stack.lastOrNull()?.subTree

    /** The visible nodes of the top page, depth first. */
    fun nodes(root: VNode? = tree()): List<VNode> {
        val out = ArrayList<VNode>()
        fun walk(n: VNode) { if (!n.visible) return; out.add(n); n.children.forEach { walk(it) } }
        root?.let { walk(it) }
        return out
    }

    /** The whole visible text under a node. */
    fun textOf(node: VNode): String = nodes(node).mapNotNull { it.text }.joinToString(" ")

    /** The innermost visible node with this handler ("onClick") whose text contains [text]. */
    fun find(text: String, handler: String = "onClick"): VNode? =
        nodes().filter { it.props?.get(handler) != null && textOf(it).contains(text) }.minByOrNull { textOf(it).length }

    /** The n-th (0-based) visible element node with this tag, or with this class. */
    fun element(tagOrClass: String, index: Int = 0): VNode? =
        nodes().filter { it.type == tagOrClass || (it.props?.get("class") as? String)?.split(' ')?.contains(tagOrClass) == true }.getOrNull(index)

    /** Calls the node's handler (for example "onClick") with the arguments, then runs what that queued. */
    fun fire(node: VNode, handler: String, vararg args: Any?) {
        val h = node.props?.get(handler) ?: throw IllegalArgumentException("${node.name} has no $handler")
        invokeHandler(h, if (args.isEmpty()) listOf(UniEvent(handler.removePrefix("on").lowercase())) else args.toList())
        flush()
    }

    /** Clicks the node holding [text]. */
    fun click(text: String) = fire(find(text) ?: throw IllegalArgumentException("no clickable node with text \"$text\""), "onClick")

    /** Types into an input: its onInput handlers get an input event with the value. */
    fun input(node: VNode, value: String) = fire(node, "onInput", UniInputEvent("input", UniInputEventDetail(value)))

    /** The system back button: the page's onBackPress may take it; else back to the page below, or the app's onLastPageBackPress. */
    fun backPress() {
        val top = Router.stack.lastOrNull() ?: return
        if (top.callHook("onBackPress", OnBackPressOptions("backbutton")) == true) return flush()
        if (Router.stack.size > 1) io.dcloud.uniapp.extapi.navigateBack(null) else Router.app?.callHook("onLastPageBackPress")
        flush()
    }

    /** The top page's tree as indented text: tag.class [props] (handlers) "text". */
    fun dump(root: VNode? = tree()): String {
        val sb = StringBuilder()
        sb.append("page /").append(route).append('\n')
        fun walk(n: VNode, depth: Int) {
            if (!n.visible || n.name == "#comment") return
            if (n.type == Fragment) { n.children.forEach { walk(it, depth) }; return }
            sb.append("  ".repeat(depth))
            if (n.name == "#text") {
                sb.append('"').append(n.text).append("\"\n")
                return
            }
            sb.append(if (n.component != null) "<${n.name}>" else n.name)
            (n.props?.get("class") as? String)?.takeIf { it.isNotBlank() }?.let { sb.append('.').append(it.trim().replace(Regex("\\s+"), ".")) }
            val shown = n.props?.filter { (k, v) -> v != null && v !is Function<*> && v !is Iterable<*> && k != "class" && k != "style" && k != "key" && !k.startsWith("on") && (n.component == null || v is String || v is Number || v is Boolean) }
            if (!shown.isNullOrEmpty()) sb.append(" [").append(shown.entries.joinToString(" ") { "${it.key}=${io.dcloud.uts.toJSString(it.value)}" }).append(']')
            val handlers = n.props?.keys?.filter { it.startsWith("on") && n.props[it] != null && n.props[it] !is Boolean }
            if (!handlers.isNullOrEmpty()) sb.append(" (").append(handlers.joinToString(" ")).append(')')
            n.text?.let { sb.append(" \"").append(it).append('"') }
            sb.append('\n')
            n.children.forEach { walk(it, depth + 1) }
        }
        root?.let { walk(it, 0) }
        return sb.toString()
    }
}
