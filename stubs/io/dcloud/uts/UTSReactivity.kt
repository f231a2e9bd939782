// Stand-in of the uni-app x runtime: the dependency tracking under ref/reactive/computed/watchEffect and the render effects.
package io.dcloud.uts

/** The effects that read one reactive value. */
internal class Dep {
    val subs = LinkedHashSet<ReactiveEffect>()
}

internal class ReactiveEffect(private val fn: () -> Any?, val scheduler: ((ReactiveEffect) -> Unit)? = null) {
    private val deps = ArrayList<Dep>()
    var active = true

    fun run(): Any? {
        if (!active) return fn()
        cleanup()
        val prev = Reactivity.active
        Reactivity.active = this
        try {
            return fn()
        } finally {
            Reactivity.active = prev
        }
    }

    fun addDep(dep: Dep) { if (dep.subs.add(this)) deps.add(dep) }

    private fun cleanup() {
        deps.forEach { it.subs.remove(this) }
        deps.clear()
    }

    fun stop() { cleanup(); active = false }
}

internal object Reactivity {
    var active: ReactiveEffect? = null

    fun track(dep: Dep) { active?.addDep(dep) }

    fun trigger(dep: Dep) {
        for (e in dep.subs.toList()) {
            if (e === active) continue
            val s = e.scheduler
            if (s != null) s(e) else e.run()
        }
    }

    inline fun <T> untracked(block: () -> T): T {
        val prev = active
        active = null
        try { return block() } finally { active = prev }
    }
}
