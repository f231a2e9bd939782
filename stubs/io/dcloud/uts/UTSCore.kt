// Stand-in of the uni-app x runtime (io.dcloud.uts): console, errors, base object, strings, regexp, URI coding, Date, typeof.
package io.dcloud.uts

import java.util.Calendar

/** String(x) as JS makes it; objects and arrays print as JSON. */
internal fun toJSString(v: Any?): String = when (v) {
    null -> "null"
    is String -> v
    is Number -> jsNumber(v)
    is Boolean, is Char -> v.toString()
    is Throwable -> v.toString()
    else -> JSON.stringify(v)
}

object console {
    fun log(vararg args: Any?) = print("log", args)
    fun error(vararg args: Any?) = print("error", args)
    fun warn(vararg args: Any?) = print("warn", args)
    private fun print(level: String, args: Array<out Any?>) {
        println("[console.$level] " + args.joinToString(" ") { toJSString(it) })
    }
}

open class UTSError(override val message: String) : Exception(message)

/** Base of the app's plain (non-reactive) object types. */
open class UTSObject

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class JsonNotNull

class UTSRegExp(pattern: String, flags: String = "") {
    /**
     * Only the i and g flags have an effect, and m, s, u and y are ignored, so ^ and $ match only
     * at the ends of the whole input, unlike a JS RegExp with the m flag; the pattern is compiled
     * with Java's regex syntax.
     */
    internal val regex = Regex(pattern, if (flags.contains('i')) setOf(RegexOption.IGNORE_CASE) else emptySet())
    internal val global = flags.contains('g')

    fun test(string: String): Boolean = regex.containsMatchIn(string)
}

fun String.replace(regExp: UTSRegExp, replacement: String): String =
    if (regExp.global) regExp.regex.replace(this, replacement) else regExp.regex.replaceFirst(this, replacement)

private fun sliceIndex(i: Number, len: Int): Int { val n = i.toInt32(); return if (n < 0) maxOf(0, len + n) else minOf(n, len) }

fun String.slice(start: Number = 0, end: Number = this.length): String {
    val s = sliceIndex(start, length); val e = sliceIndex(end, length)
    return if (s < e) substring(s, e) else ""
}

fun String.substring(startIndex: Number, endIndex: Number = length): String {
    val s = startIndex.toInt32().coerceIn(0, length); val e = endIndex.toInt32().coerceIn(0, length)
    return (if (s <= e) subSequence(s, e) else subSequence(e, s)).toString()
}

fun String.split(separator: String): UTSArray<String> {
    val out = UTSArray<String>()
    if (separator.isEmpty()) this.forEach { out.add(it.toString()) } else out.addAll(this.split(separator, ignoreCase = false, limit = 0))
    return out
}

fun String.includes(search: String): Boolean = this.contains(search)

fun String.padStart(targetLength: Number, padString: String = " "): String {
    val n = targetLength.toInt32()
    if (length >= n || padString.isEmpty()) return this
    val pad = StringBuilder()
    while (pad.length < n - length) pad.append(padString)
    return pad.substring(0, n - length) + this
}

fun encodeURIComponent(s: String): String? =
    java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("%21", "!").replace("%27", "'")
        .replace("%28", "(").replace("%29", ")").replace("%7E", "~")

/**
 * A malformed escape such as "%zz" gives null here, while JS decodeURIComponent throws a URIError.
 */
fun decodeURIComponent(s: String): String? =
    try { java.net.URLDecoder.decode(s.replace("+", "%2B"), "UTF-8") } catch (e: IllegalArgumentException) { null }

/** JS Date over java.util.Calendar in the machine's time zone; month is 0-based, day overflow rolls over. */
class Date : Comparable<Date> {
    private val cal: Calendar = Calendar.getInstance()
    private var invalid = false

    constructor() { cal.timeInMillis = now().toLong() }
    constructor(time: Number) { cal.timeInMillis = time.toLong() }
    constructor(text: String) { val t = parse(text); if (t == null) invalid = true else cal.timeInMillis = t }
    /**
     * Two-digit years stay as given, so Date(99, 0, 1) falls in the year 99, whereas JS maps years
     * 0 to 99 onto 1900 to 1999.
     */
    constructor(year: Number, month: Number, day: Number) {
        cal.isLenient = true
        cal.clear()
        cal.set(year.toInt32(), month.toInt32(), day.toInt32())
    }

    /**
     * Only getTime reports NaN for unparseable text; the other getters read the calendar, which
     * still holds the time of construction, while in JS they all give NaN.
     */
    fun getTime(): Number = if (invalid) Double.NaN else cal.timeInMillis
    fun getFullYear(): Number = cal.get(Calendar.YEAR)
    fun getMonth(): Number = cal.get(Calendar.MONTH)
    fun getDate(): Number = cal.get(Calendar.DAY_OF_MONTH)
    fun getDay(): Number = cal.get(Calendar.DAY_OF_WEEK) - 1
    fun getHours(): Number = cal.get(Calendar.HOUR_OF_DAY)
    override fun compareTo(other: Date): Int = cal.timeInMillis.compareTo(other.cal.timeInMillis)
    override fun toString(): String = cal.time.toString()

    companion object {
        /** Wall-clock milliseconds plus the time the host has advanced the timers by. */
        fun now(): Number = System.currentTimeMillis() + UTSEventLoop.advanced

        private fun parse(text: String): Long? {
            val t = text.trim()
            // a date alone in ISO form is UTC in JS; other forms are local time
            Regex("^(\\d{4})-(\\d{1,2})-(\\d{1,2})$").matchEntire(t)?.let {
                val c = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC")); c.clear()
                c.set(it.groupValues[1].toInt(), it.groupValues[2].toInt() - 1, it.groupValues[3].toInt())
                return c.timeInMillis
            }
            // find rather than matchEntire, so a trailing Z, a +08:00 offset or milliseconds are
            // ignored and the time is read as local, while JS applies the offset.
            val m = Regex("^(\\d{4})[-/](\\d{1,2})[-/](\\d{1,2})(?:[ T](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?)?").find(t)
                ?: return null
            val g = m.groupValues
            val c = Calendar.getInstance(); c.clear()
            c.set(g[1].toInt(), g[2].toInt() - 1, g[3].toInt(), g[4].ifEmpty { "0" }.toInt(), g[5].ifEmpty { "0" }.toInt(), g[6].ifEmpty { "0" }.toInt())
            return c.timeInMillis
        }
    }
}

object UTSAndroid {
    fun `typeof`(v: Any?): String = when (v) {
        null -> "object"
        is String -> "string"
        is Number -> "number"
        is Boolean -> "boolean"
        is Function<*> -> "function"
        else -> "object"
    }
}
