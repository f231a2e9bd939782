// Stand-in of the uni-app x runtime (io.dcloud.uniapp.vue.shared): display strings, class and style normalisation, truthiness.
package io.dcloud.uniapp.vue.shared

import io.dcloud.uts.Map
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.isTruthy
import io.dcloud.uts.toJSString

/** The text a value shows as: "" for null, JS number form, JSON for objects. */
fun _tD(value: Any?): String = if (value == null) "" else toJSString(value)

/** The class list: a string, an array of class values, or a map of class -> on/off. */
fun _nC(value: Any?): String = when (value) {
    null -> ""
    is String -> value
    is Iterable<*> -> value.map { _nC(it) }.filter { it.isNotEmpty() }.joinToString(" ")
    is kotlin.collections.Map<*, *> -> value.filter { isTruthy(it.value) }.keys.joinToString(" ")
    else -> toJSString(value)
}

/** The style map: a map, a JSON object, or an array of them merged. */
fun _nS(value: Any?): Map<String, Any?> {
    val out = Map<String, Any?>()
    when (value) {
        is kotlin.collections.Map<*, *> -> value.forEach { (k, v) -> out.set(k.toString(), v) }
        is UTSJSONObject -> value.map.forEach { (k, v) -> out.set(k, v) }
        is Iterable<*> -> value.forEach { out.map.putAll(_nS(it).map) }
        else -> {}
    }
    return out
}

fun isTrue(value: Any?): Boolean = isTruthy(value)

// the older names
fun normalizeStyle(value: Any?): Map<String, Any?> = _nS(value)
/**
 * Arrays and objects come out as compact JSON here, while Vue's toDisplayString indents them by
 * two spaces.
 */
fun toDisplayString(value: Any?): String = _tD(value)
