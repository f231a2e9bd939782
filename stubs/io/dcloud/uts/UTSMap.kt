// Stand-in of the uni-app x runtime (io.dcloud.uts): Map, a LinkedHashMap with the JS Map methods the app calls; reads and writes are tracked.
package io.dcloud.uts

open class Map<K, V> : LinkedHashMap<K, V>() {
    @Transient internal val dep = Dep()

    override fun get(key: K): V? { Reactivity.track(dep); return super.get(key) }
    override fun put(key: K, value: V): V? { val r = super.put(key, value); Reactivity.trigger(dep); return r }

    fun set(key: K, value: V): Map<K, V> { put(key, value); return this }
}

fun <K, V> _uM(vararg pairs: Pair<K, V>): Map<K, V> { val m = Map<K, V>(); for ((k, v) in pairs) m.put(k, v); return m }

fun <K, V> utsMapOf(vararg pairs: Pair<K, V>): Map<K, V> = _uM(*pairs)
