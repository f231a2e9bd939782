// Stand-in of the uni-app x runtime (io.dcloud.uniapp.vue): component instances, their props, hooks, setup and rendering into a plain node tree.
package io.dcloud.uniapp.vue

import io.dcloud.uts.Dep
import io.dcloud.uts.ReactiveEffect
import io.dcloud.uts.Reactivity
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSEventLoop
import kotlin.reflect.KProperty

/**
 * A component type: its class, built by reflection. The companion's `setup` (or the class's `$render`)
 * gives the render function, the companion's `props` the declared props and their defaults.
 */
open class CreateVueComponent(val type: Class<out VueComponent>) {
    private val companion: Any? = try { type.getDeclaredField("Companion").let { it.isAccessible = true; it.get(null) } } catch (e: NoSuchFieldException) { null }

    private fun option(name: String): Any? = companion?.javaClass?.methods
        ?.firstOrNull { it.name == "get" + name.replaceFirstChar { c -> c.uppercase() } && it.parameterCount == 0 }?.invoke(companion)

    internal val setup: Function<*>? get() = option("setup") as? Function<*>

    @Suppress("UNCHECKED_CAST")
    internal val props: kotlin.collections.Map<String, Any?> by lazy { option("props") as? kotlin.collections.Map<String, Any?> ?: emptyMap() }

    internal fun create(ins: ComponentInternalInstance): VueComponent {
        val ctor = type.declaredConstructors.first { it.parameterCount >= 1 && it.parameterTypes[0] == ComponentInternalInstance::class.java }
        ctor.isAccessible = true
        return (if (ctor.parameterCount == 2) ctor.newInstance(ins, "page") else ctor.newInstance(ins)) as VueComponent
    }

    override fun toString(): String = type.simpleName
}

open class ComponentInternalInstance internal constructor(internal val type: CreateVueComponent?, internal val parent: ComponentInternalInstance?) {
    var proxy: VueComponent? = null
    /** The node this component was last rendered as in its parent (its props are what the parent passed). */
    lateinit var vnode: VNode
        internal set
    val renderCache = UTSArray<Any?>()

    /** The page this component is part of (itself for a page or the app). */
    internal val root: ComponentInternalInstance = parent?.root ?: this
    internal var attrs: kotlin.collections.Map<String, Any?> = emptyMap()
    internal var slots: kotlin.collections.Map<String, Any?> = emptyMap()
    internal val propsDep = Dep()
    internal val hooks = LinkedHashMap<String, MutableList<Function<*>>>()
    internal val effects = ArrayList<ReactiveEffect>()
    internal var render: (() -> Any?)? = null
    internal var subTree: VNode? = null
    internal val children = LinkedHashMap<String, ComponentInternalInstance>()
    internal val childCounts = HashMap<String, Int>()
    internal val childKeysSeen = HashSet<String>()
    internal var isMounted = false
    internal var isUnmounted = false

    // page state (root instances only)
    internal var route: String? = null
    internal var query: Any? = null
    internal var loaded = false
    internal var shown = false

    /** Calls the parent's `onXxx` listener of the event (`update:visible` -> `onUpdate:visible`). */
    fun emit(event: String, vararg args: Any?) {
        val key = "on" + camelize(event).replaceFirstChar { it.uppercase() }
        invokeHandler(attrs[key], args.toList())
    }

    internal fun addHook(name: String, fn: Function<*>) { hooks.getOrPut(name) { ArrayList() }.add(fn) }

    /** This component's hooks of that name, then its children's; the first non-null result. */
    internal fun callHook(name: String, vararg args: Any?): Any? {
        var result: Any? = null
        hooks[name]?.toList()?.forEach { val r = invokeHandler(it, args.toList()); if (result == null && r != null && r != Unit) result = r }
        children.values.toList().forEach { val r = it.callHook(name, *args); if (result == null && r != null) result = r }
        return result
    }

    internal fun propValue(name: String): Any? {
        Reactivity.track(propsDep)
        val kebab = name.replace(Regex("([A-Z])")) { "-" + it.value.lowercase() }
        if (attrs.containsKey(name)) return attrs[name]
        if (attrs.containsKey(kebab)) return attrs[kebab]
        @Suppress("UNCHECKED_CAST")
        val decl = type?.props?.get(name) as? kotlin.collections.Map<String, Any?> ?: return null
        val def = decl["default"]
        return when {
            def is Function0<*> && decl["type"] != "Function" -> def()
            def != null -> def
            decl["type"] == "Boolean" -> false
            else -> null
        }
    }

    internal fun updateAttrs(next: kotlin.collections.Map<String, Any?>, nextSlots: kotlin.collections.Map<String, Any?>) {
        val changed = next.keys != attrs.keys || next.any { (k, v) -> v !is Function<*> && !sameValue(v, attrs[k]) }
        attrs = next
        slots = nextSlots
        if (changed) Reactivity.trigger(propsDep)
    }
}

/** The `$props` of a component: its properties delegate to the props its parent passed, or their defaults. */
class VueProps internal constructor(private val ins: ComponentInternalInstance) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = ins.propValue(property.name) as T

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        ins.attrs = ins.attrs + (property.name to value)
        Reactivity.trigger(ins.propsDep)
    }
}

open class VueComponent(val `$`: ComponentInternalInstance) {
    init { `$`.proxy = this }

    val `$props`: VueProps = VueProps(`$`)
    val `$slots`: kotlin.collections.Map<String, Any?> get() = `$`.slots

    open fun `$render`(): Any? = null
}

internal var setupInstance: ComponentInternalInstance? = null
private val renderStack = ArrayList<ComponentInternalInstance>()

fun getCurrentInstance(): ComponentInternalInstance? = setupInstance

fun setCurrentInstance(ins: ComponentInternalInstance?) { setupInstance = ins }

fun onMounted(hook: () -> Unit) { setupInstance?.addHook("onMounted", hook) }

internal fun camelize(s: String): String = s.replace(Regex("-(\\w)")) { it.groupValues[1].uppercase() }

/** Calls a handler (a function of 0-3 parameters, or an array of them) with as many of the arguments as it takes. */
@Suppress("UNCHECKED_CAST")
internal fun invokeHandler(handler: Any?, args: List<Any?>): Any? {
    fun arg(i: Int) = args.getOrNull(i)
    return when (handler) {
        is Iterable<*> -> { handler.forEach { invokeHandler(it, args) }; null }
        is Function0<*> -> handler()
        is Function1<*, *> -> (handler as (Any?) -> Any?)(arg(0))
        is Function2<*, *, *> -> (handler as (Any?, Any?) -> Any?)(arg(0), arg(1))
        is Function3<*, *, *, *> -> (handler as (Any?, Any?, Any?) -> Any?)(arg(0), arg(1), arg(2))
        else -> null
    }
}

/** Makes the component's proxy and runs its setup with the instance current; keeps the render function. */
@Suppress("UNCHECKED_CAST")
internal fun setupComponent(ins: ComponentInternalInstance) {
    val prev = setupInstance
    setupInstance = ins
    try {
        val proxy = ins.type!!.create(ins)
        ins.proxy = proxy
        val setup = ins.type.setup
        if (setup is Function1<*, *> && proxy !is io.dcloud.uniapp.framework.BaseApp) {
            val r = (setup as (Any?) -> Any?)(proxy)
            ins.render = r as? () -> Any?
        }
        if (ins.render == null) ins.render = { proxy.`$render`() }
    } finally {
        setupInstance = prev
    }
}

/** Renders a component's tree, with the instance as the one its child components belong to. */
internal fun renderComponent(ins: ComponentInternalInstance): VNode {
    renderStack.add(ins)
    ins.childCounts.clear()
    ins.childKeysSeen.clear()
    try {
        val out = ins.render?.invoke()
        ins.subTree = out as? VNode ?: VNode(Fragment, null, out)
    } finally {
        renderStack.removeAt(renderStack.size - 1)
    }
    for (k in ins.children.keys.toList()) if (k !in ins.childKeysSeen) ins.children.remove(k)?.let { unmount(it) }
    return ins.subTree!!
}

/** The child component of the instance being rendered at this place: made, set up and loaded the first time. */
internal fun renderChild(type: CreateVueComponent, props: kotlin.collections.Map<String, Any?>, slots: kotlin.collections.Map<String, Any?>): VNode {
    val parent = renderStack.last()
    val n = parent.childCounts.getOrDefault(type.type.name, 0)
    parent.childCounts[type.type.name] = n + 1
    val key = type.type.name + "#" + (props["key"]?.toString() ?: n.toString())
    parent.childKeysSeen.add(key)
    var child = parent.children[key]
    val isNew = child == null
    if (child == null) {
        child = ComponentInternalInstance(type, parent)
        child.attrs = props
        child.slots = slots
        parent.children[key] = child
        Reactivity.untracked {
            setupComponent(child)
            val page = child.root
            if (page.loaded) child.callHook("onLoad", page.query)
            if (page.shown) child.callHook("onShow")
        }
    } else {
        child.updateAttrs(props, slots)
    }
    val node = VNode(type, props, UTSArray<Any?>().also { it.add(renderComponent(child)) })
    node.component = child
    child.vnode = node
    if (isNew) newlyMounted.add(child)
    return node
}

/** Components first rendered in the current pass; their onMounted runs after the whole tree is built. */
private val newlyMounted = ArrayList<ComponentInternalInstance>()

internal fun unmount(ins: ComponentInternalInstance) {
    if (ins.isUnmounted) return
    ins.children.values.toList().forEach { unmount(it) }
    ins.isUnmounted = true
    ins.effects.forEach { it.stop() }
    ins.hooks["onUnmounted"]?.toList()?.forEach { invokeHandler(it, emptyList()) }
}

/**
 * Renders a page (or other root) under a render effect: what the render reads is tracked, and a change
 * re-renders it in a microtask. onMounted runs children first, after the first full render.
 */
internal fun mountRoot(ins: ComponentInternalInstance) {
    var queued = false
    lateinit var effect: ReactiveEffect
    effect = ReactiveEffect({ renderRoot(ins) }) {
        if (!queued) {
            queued = true
            UTSEventLoop.microtask { queued = false; if (effect.active && !ins.isUnmounted) effect.run() }
        }
    }
    ins.effects.add(effect)
    effect.run()
}

private fun renderRoot(ins: ComponentInternalInstance) {
    renderComponent(ins)
    val mounted = newlyMounted.toList() + (if (ins.isMounted) emptyList() else listOf(ins))
    newlyMounted.clear()
    Reactivity.untracked {
        for (c in mounted) if (!c.isMounted && !c.isUnmounted) {
            c.isMounted = true
            c.hooks["onMounted"]?.toList()?.forEach { invokeHandler(it, emptyList()) }
        }
    }
}

/** The app made from its root component; mount launches it (see io.dcloud.uniapp.framework). */
class VueApp internal constructor(private val root: CreateVueComponent) {
    fun mount(app: io.dcloud.uniapp.framework.UniAppImpl? = null): VueApp {
        io.dcloud.uniapp.framework.launch(root, app)
        return this
    }
}

fun createSSRApp(root: CreateVueComponent): VueApp = VueApp(root)
