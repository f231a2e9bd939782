// Stand-in of the uni-app x runtime (io.dcloud.uts): Map, a read-only Kotlin Map (covariant in V) with the JS set the app calls; reads and writes are tracked.
package io.dcloud.uts

@Suppress("UNCHECKED_CAST")
open class Map<K, out V> : kotlin.collections.Map<K, V> {
    internal val map = LinkedHashMap<K, Any?>()
    @Transient internal val dep = Dep()

    override val size: Int get() { Reactivity.track(dep); return map.size }
    override val keys: Set<K> get() { Reactivity.track(dep); return map.keys }
    override val values: Collection<V> get() { Reactivity.track(dep); return map.values as Collection<V> }
    override val entries: Set<kotlin.collections.Map.Entry<K, V>> get() { Reactivity.track(dep); return map.entries as Set<kotlin.collections.Map.Entry<K, V>> }
    override fun isEmpty(): Boolean = size == 0
    override fun containsKey(key: K): Boolean { Reactivity.track(dep); return map.containsKey(key) }
    override fun containsValue(value: @UnsafeVariance V): Boolean { Reactivity.track(dep); return map.containsValue(value) }
    override fun get(key: K): V? { Reactivity.track(dep); return map[key] as V? }

    /**
     * Only set writes here, and nothing besides set and the Kotlin reads is offered; the UTS Map,
     * like JS Map, also has has, delete, clear and forEach.
     */
    fun set(key: K, value: @UnsafeVariance V): Map<K, V> {
        map[key] = value
        Reactivity.trigger(dep)
        return this
    }

    override fun toString(): String = JSON.stringify(this)
}

fun <K, V> _uM(vararg pairs: Pair<K, V>): Map<K, V> { val m = Map<K, V>(); for ((k, v) in pairs) m.map[k] = v; return m }

fun <K, V> utsMapOf(vararg pairs: Pair<K, V>): Map<K, V> = _uM(*pairs)
