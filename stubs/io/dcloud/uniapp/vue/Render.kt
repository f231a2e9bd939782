// Stand-in of the uni-app x runtime (io.dcloud.uniapp.vue): render helpers building a plain node tree (tag, props, texts, handlers, children).
package io.dcloud.uniapp.vue

import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts._uM
import io.dcloud.uts.isTruthy

/** A node: an element (tag name), a text, a comment, a fragment, or a component with its rendered tree as only child. */
open class VNode internal constructor(val type: Any, val props: kotlin.collections.Map<String, Any?>?, children: Any?) {
    /** Element and component children; text children are nodes of type [Text]. */
    val children: List<VNode> = normalizeChildren(children)
    /** The text of a text node, or the text given directly as an element's content. */
    val text: String? = if (children is String || children is Number) io.dcloud.uts.toJSString(children) else null
    var component: ComponentInternalInstance? = null
        internal set
    /** False when a v-show hides the node. */
    var visible = true
        internal set

    /** The tag name, the component's class name, or #text/#comment/#fragment. */
    val name: String
        get() = when (type) {
            is String -> type
            is CreateVueComponent -> type.type.simpleName
            Text -> "#text"
            Comment -> "#comment"
            else -> "#fragment"
        }

    companion object {
        private fun normalizeChildren(c: Any?): List<VNode> {
            val out = ArrayList<VNode>()
            fun add(x: Any?) {
                when (x) {
                    null -> {}
                    is VNode -> out.add(x)
                    is String, is Number, is Boolean -> if (c is Iterable<*>) out.add(VNode(Text, null, io.dcloud.uts.toJSString(x)))
                    is Iterable<*> -> x.forEach { add(it) }
                    else -> {}
                }
            }
            if (c is Iterable<*>) add(c)
            return out
        }
    }
}

object Fragment
internal object Text
internal object Comment

fun _cE(type: Any, props: kotlin.collections.Map<String, Any?>? = null, children: Any? = null, patchFlag: Number = 0, dynamicProps: UTSArray<String>? = null): VNode =
    VNode(type, props, children)

fun _cV(type: Any?, props: kotlin.collections.Map<String, Any?>? = null, slots: kotlin.collections.Map<String, Any?>? = null, patchFlag: Number = 0, dynamicProps: UTSArray<String>? = null, isBlock: Boolean = false): VNode =
    when (type) {
        is CreateVueComponent -> renderChild(type, props ?: emptyMap(), slots ?: emptyMap())
        // a built-in component (resolveComponent): an element holding its default slot
        is String -> VNode(type, props, UTSArray<Any?>().also { a -> (slots?.get("default") as? Function0<*>)?.invoke()?.let { a.add(it) } })
        else -> VNode(Comment, null, null)
    }

fun _cC(text: String = "", isBlock: Boolean = false): VNode = VNode(Comment, null, text)

/** Built-in components are known by name. */
fun resolveComponent(name: String): Any = name

fun <T> withSlotCtx(fn: () -> T): () -> T = fn

fun renderSlot(slots: kotlin.collections.Map<String, Any?>, name: String): VNode =
    VNode(Fragment, null, (slots[name] as? Function0<*>)?.invoke())

/**
 * The modifiers are ignored and the handler comes back unchanged, whereas Vue's withModifiers
 * wraps it so that modifiers such as stop, prevent or self take effect before it runs.
 */
fun <T> withModifiers(fn: T, modifiers: UTSArray<String>): T = fn

val vShow: Any = "v-show"

fun withDirectives(vnode: VNode, directives: UTSArray<*>): VNode {
    // Only v-show is honoured, setting visible from its value; every other directive in the list
    // is dropped, while Vue's withDirectives attaches them all to the node so that their hooks
    // run.
    for (d in directives) if (d is UTSArray<*> && d.size >= 2 && d[0] === vShow) vnode.visible = isTruthy(d[1])
    return vnode
}

object RenderHelpers {
    fun <T> renderList(source: UTSArray<T>, renderItem: (T, Number, Number, Any?) -> Any): UTSArray<Any> {
        val out = UTSArray<Any>()
        source.toList().forEachIndexed { i, item -> out.add(renderItem(item, i, i, null)) }
        return out
    }
}

/** The page's class styles, merged. */
fun <V> _nCS(styles: UTSArray<Map<String, Map<String, Map<String, V>>>>): Map<String, Map<String, Map<String, V>>> {
    val out = Map<String, Map<String, Map<String, V>>>()
    styles.forEach { m, _ -> out.map.putAll(m) }
    return out
}

/** The declared props (name -> type, default, required). */
@Suppress("UNCHECKED_CAST")
fun _nP(props: Map<String, Map<String, Any?>>): Map<String, Map<String, Any>> = props as Map<String, Map<String, Any>>

fun <V> _pS(style: Map<String, V>): Map<String, Map<String, V>> = _uM("" to style)

// the older names of the same helpers
fun createElementVNode(type: Any, props: kotlin.collections.Map<String, Any?>? = null, children: Any? = null, patchFlag: Number = 0): VNode = _cE(type, props, children, patchFlag)
fun createVNode(type: Any?, props: kotlin.collections.Map<String, Any?>? = null): VNode = _cV(type, props)
fun createCommentVNode(text: String, isBlock: Boolean = false): VNode = _cC(text, isBlock)
fun normalizePropsOptions(props: Map<String, Map<String, Any?>>): Map<String, Map<String, Any>> = _nP(props)
fun <V> normalizeCssStyles(styles: UTSArray<Map<String, Map<String, Map<String, V>>>>): Map<String, Map<String, Map<String, V>>> = _nCS(styles)
fun <V> padStyleMapOf(style: Map<String, V>): Map<String, Map<String, V>> = _pS(style)
