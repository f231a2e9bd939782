// Stand-in of the uni-app x runtime (io.dcloud.uts): UTSJSONObject, a map-backed JSON object with typed getters; reads and writes are tracked.
package io.dcloud.uts

open class UTSJSONObject() {
    internal val map = LinkedHashMap<String, Any?>()
    @Transient internal val dep = Dep()

    open operator fun get(key: String): Any? { Reactivity.track(dep); return map[key] }
    /**
     * Every write triggers the one dep of the whole object, even when the value is unchanged, so
     * every reader of any key reruns; Vue's reactive objects track each key and skip unchanged
     * writes.
     */
    open operator fun set(key: String, value: Any?) { map[key] = value; Reactivity.trigger(dep) }

    fun getString(key: String): String? = resolveKeyPath(key) as? String
    fun getNumber(key: String): Number? = resolveKeyPath(key) as? Number
    fun getBoolean(key: String): Boolean? = resolveKeyPath(key) as? Boolean
    fun getJSON(key: String): UTSJSONObject? = resolveKeyPath(key) as? UTSJSONObject
    fun getArray(key: String): UTSArray<Any?>? = resolveKeyPath(key) as? UTSArray<Any?>
    @JvmName("getArrayOf")
    inline fun <reified T> getArray(key: String): UTSArray<T>? {
        val raw = resolveKeyPath(key) as? UTSArray<*> ?: return null
        @Suppress("UNCHECKED_CAST")
        return JSON.convert(raw, object : io.dcloud.uts.gson.reflect.TypeToken<UTSArray<T>>() {}.type) as UTSArray<T>?
    }

    /** The value at a key, or at a dotted path such as "data.rows[0].id". */
    fun resolveKeyPath(path: String): Any? {
        if (map.containsKey(path) || !(path.contains('.') || path.contains('['))) return get(path)
        var cur: Any? = this
        for (part in path.split('.', '[', ']').filter { it.isNotEmpty() }) {
            cur = when (cur) {
                is UTSJSONObject -> cur[part]
                is UTSArray<*> -> part.toIntOrNull()?.let { if (it in 0 until cur.size) cur[it] else null }
                else -> null
            }
        }
        return cur
    }

    override fun toString(): String = JSON.stringify(this)
}

fun _uO(vararg pairs: Pair<String, Any?>): UTSJSONObject { val o = UTSJSONObject(); for ((k, v) in pairs) o.map[k] = v; return o }
