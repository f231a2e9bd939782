// Stand-in of the uni-app x runtime (io.dcloud.uniapp.vue): ref, reactive, computed, watchEffect and the reactive wrappers of the app's types.
package io.dcloud.uniapp.vue

import io.dcloud.uts.Dep
import io.dcloud.uts.ReactiveEffect
import io.dcloud.uts.Reactivity
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSEventLoop
import io.dcloud.uts.console
import io.dcloud.uts.numberEquals

/** Base of the app's types that have a reactive wrapper (`XReactiveObject`, made by __v_create). */
abstract class UTSReactiveObject {
    abstract fun __v_create(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): UTSReactiveObject
    @Transient internal var __v_proxy: UTSReactiveObject? = null
    // made on first use: objects that JSON.parse allocates skip field initialisers
    @Transient internal var __v_deps: HashMap<String, Dep>? = null
    internal fun __v_dep(key: String): Dep = (__v_deps ?: HashMap<String, Dep>().also { __v_deps = it }).getOrPut(key) { Dep() }
}

interface IUTSReactive<T> {
    var __v_raw: T
    var __v_isReadonly: Boolean
    var __v_isShallow: Boolean
    var __v_skip: Boolean
    fun __v_clone(__v_isReadonly: Boolean, __v_isShallow: Boolean, __v_skip: Boolean): IUTSReactive<T>
    fun __v_canSet(key: String): Boolean {
        if (__v_isReadonly) console.warn("Set operation on key \"$key\" failed: target is readonly.")
        return !__v_isReadonly
    }
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("__v_canSetOf")
    fun <V> __v_canSet(key: String): Boolean = __v_canSet(key)
    fun toJSON(): Any? = DefaultImpls.toJSON(this)
    fun toLog(): Any? = DefaultImpls.toLog(this)
    fun toLogV2Simple(): Any? = DefaultImpls.toLogV2Simple(this)

    /** What the wrappers' toJSON/toLog delegate to: the raw object. */
    object DefaultImpls {
        fun toJSON(self: IUTSReactive<*>): Any = self.__v_raw!!
        fun toLog(self: IUTSReactive<*>): Any = self.__v_raw!!
        fun toLogV2Simple(self: IUTSReactive<*>): Any = self.__v_raw!!
    }
}

/** The reactive wrapper of an app object (one per object), or the value itself. */
internal fun toReactive(v: Any?): Any? {
    if (v is UTSReactiveObject && v !is IUTSReactive<*>) {
        return v.__v_proxy ?: v.__v_create(false, false, false).also { v.__v_proxy = it }
    }
    return v
}

@Suppress("UNCHECKED_CAST")
fun <T> toRaw(v: T): T = if (v is IUTSReactive<*>) v.__v_raw as T else v

internal fun sameValue(a: Any?, b: Any?): Boolean = if (a is Number && b is Number) numberEquals(a, b) else a === b || (a is String && a == b) || (a is Boolean && a == b)

fun <T> _tRG(raw: Any, key: String, value: T, isReadonly: Boolean, isShallow: Boolean): T {
    if (raw is UTSReactiveObject) Reactivity.track(raw.__v_dep(key))
    @Suppress("UNCHECKED_CAST")
    return if (isShallow) value else toReactive(value) as T
}

fun <T> _tRS(raw: Any, key: String, oldValue: T, newValue: T) {
    if (raw is UTSReactiveObject && !sameValue(oldValue, newValue)) Reactivity.trigger(raw.__v_dep(key))
}

open class Ref<T> internal constructor(initial: Any?) {
    internal val dep = Dep()
    internal var raw: Any? = toRaw(initial)

    @Suppress("UNCHECKED_CAST")
    open var value: T
        get() {
            Reactivity.track(dep)
            return toReactive(raw) as T
        }
        set(v) {
            val r = toRaw(v)
            if (!sameValue(r, raw)) {
                raw = r
                Reactivity.trigger(dep)
            }
        }
}

class ComputedRef<T> internal constructor(getter: () -> T) : Ref<T>(null) {
    private var dirty = true
    private val effect = ReactiveEffect({ getter() }) {
        if (!dirty) {
            dirty = true
            Reactivity.trigger(dep)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override var value: T
        get() {
            if (dirty) {
                raw = effect.run()
                dirty = false
            }
            Reactivity.track(dep)
            return raw as T
        }
        set(v) {
            console.warn("Write operation failed: computed value is readonly")
        }
}

fun <T> ref(value: T): Ref<T> = Ref(value)

@Suppress("UNCHECKED_CAST")
fun <T> reactive(target: T): T = toReactive(target) as T

fun <T> computed(getter: () -> T): ComputedRef<T> = ComputedRef(getter)

fun <T> unref(ref: Ref<T>): T = ref.value

/**
 * A Ref held in a variable typed Any or T resolves to this overload at compile time and comes back
 * as the Ref itself, whereas Vue's unref checks at run time and unwraps it.
 */
fun <T> unref(value: T): T = value

/** Runs the effect now and again (in a microtask) after what it read changes; stops with its component. */
fun watchEffect(effect: () -> Unit) {
    // Nothing comes back, unlike Vue's watchEffect, which returns a stop function; any number of
    // triggers before the queued microtask runs lead to a single rerun.
    var queued = false
    lateinit var e: ReactiveEffect
    e = ReactiveEffect({ effect() }) {
        if (!queued) {
            queued = true
            UTSEventLoop.microtask { queued = false; if (e.active) e.run() }
        }
    }
    setupInstance?.effects?.add(e)
    e.run()
}

inline fun <reified T> UTSArray<T>.toTypedArray(): Array<T> = Array(size) { this[it] }
