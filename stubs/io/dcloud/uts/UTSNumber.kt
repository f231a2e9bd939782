// Stand-in of the uni-app x runtime (io.dcloud.uts): UTS numbers are kotlin.Number (Int, Long or Double mixed), with JS arithmetic.
package io.dcloud.uts

internal fun isIntegral(n: Number) = n is Int || n is Long || n is Short || n is Byte

internal fun fromLong(v: Long): Number = if (v >= Int.MIN_VALUE && v <= Int.MAX_VALUE) v.toInt() else v

internal fun Number.toInt32(): Int = if (this is Int) this else this.toDouble().let { if (it.isNaN() || it.isInfinite()) 0 else it.toLong().toInt() }

/** The number as JS prints it: 5.0 -> "5", 0.5 -> "0.5". */
internal fun jsNumber(n: Number): String {
    if (isIntegral(n)) return n.toLong().toString()
    val d = n.toDouble()
    // Unlike JS, fractions under 0.001 or from 1e7 up fall to Kotlin's Double.toString: 0.0005
    // gives "5.0E-4" and 12345678.5 gives "1.23456785E7", where JS prints "0.0005" and
    // "12345678.5".
    return when {
        d.isNaN() -> "NaN"
        d.isInfinite() -> if (d > 0) "Infinity" else "-Infinity"
        d == kotlin.math.floor(d) && kotlin.math.abs(d) < 1e21 -> java.math.BigDecimal(d).toPlainString()
        else -> d.toString()
    }
}

operator fun Number.plus(other: Number): Number =
    if (isIntegral(this) && isIntegral(other)) fromLong(this.toLong() + other.toLong()) else this.toDouble() + other.toDouble()

operator fun Number.plus(other: String): String = jsNumber(this) + other

operator fun Number.minus(other: Number): Number =
    if (isIntegral(this) && isIntegral(other)) fromLong(this.toLong() - other.toLong()) else this.toDouble() - other.toDouble()

operator fun Number.times(other: Number): Number =
    if (isIntegral(this) && isIntegral(other)) fromLong(this.toLong() * other.toLong()) else this.toDouble() * other.toDouble()

operator fun Number.div(other: Number): Number {
    if (isIntegral(this) && isIntegral(other) && other.toLong() != 0L && this.toLong() % other.toLong() == 0L) return fromLong(this.toLong() / other.toLong())
    return this.toDouble() / other.toDouble()
}

operator fun Number.rem(other: Number): Number =
    if (isIntegral(this) && isIntegral(other) && other.toLong() != 0L) fromLong(this.toLong() % other.toLong()) else this.toDouble() % other.toDouble()

operator fun Number.inc(): Number = this + 1

operator fun Number.dec(): Number = this - 1

operator fun Number.compareTo(other: Number): Int =
    if (isIntegral(this) && isIntegral(other)) this.toLong().compareTo(other.toLong()) else this.toDouble().compareTo(other.toDouble())

infix fun Number.and(other: Number): Number = this.toInt32() and other.toInt32()

infix fun Number.or(other: Number): Number = this.toInt32() or other.toInt32()

infix fun Number.xor(other: Number): Number = this.toInt32() xor other.toInt32()

infix fun Number.shl(bits: Number): Number = this.toInt32() shl bits.toInt32()

infix fun Number.ushr(bits: Number): Number = fromLong((this.toInt32().toLong() and 0xffffffffL) ushr (bits.toInt32() and 31))

fun Any?.toString(radix: Number): String = when {
    this !is Number -> toJSString(this)
    radix.toInt() == 10 || !isIntegral(this) -> jsNumber(this)
    else -> java.lang.Long.toString(this.toLong(), radix.toInt())
}

/** JS `==` between numbers (1 and 1.0 are equal); other values compare with equals. */
fun numberEquals(a: Any?, b: Any?): Boolean {
    if (a is Number && b is Number) {
        return if (isIntegral(a) && isIntegral(b)) a.toLong() == b.toLong() else a.toDouble() == b.toDouble()
    }
    return a == b
}

/** JS `+` on two values of any type: string concatenation when either side is a string. */
fun plus(a: Any?, b: Any?): Any? {
    if (a is Number && b is Number) return a + b
    return toJSString(a) + toJSString(b)
}

/**
 * JS isNaN(null) is false, since null converts to 0; here null gives true.
 */
fun isNaN(n: Number?): Boolean = n == null || (!isIntegral(n) && n.toDouble().isNaN())

fun parseInt(s: Any?, radix: Number = 10): Number {
    val t = toJSString(s).trim()
    val m = Regex("^[+-]?[0-9a-zA-Z]+").find(t) ?: return Double.NaN
    var digits = m.value
    var neg = false
    if (digits.startsWith("-") || digits.startsWith("+")) { neg = digits[0] == '-'; digits = digits.substring(1) }
    // Unlike JS parseInt, radix 0 gives NaN here rather than base 10, and a "0x" prefix is never
    // read as hex, so "0x1f" gives 0 where JS gives 31.
    val r = radix.toInt()
    val valid = digits.takeWhile { Character.digit(it, r) >= 0 }
    if (valid.isEmpty()) return Double.NaN
    val v = java.math.BigInteger(valid, r).let { if (neg) it.negate() else it }
    return if (v.bitLength() < 63) fromLong(v.toLong()) else v.toDouble()
}

fun parseFloat(s: Any?): Number {
    val t = toJSString(s).trim()
    val m = Regex("^[+-]?(\\d+\\.?\\d*([eE][+-]?\\d+)?|\\.\\d+([eE][+-]?\\d+)?)").find(t) ?: return Double.NaN
    val d = m.value.toDouble()
    return if (!m.value.contains('.') && !m.value.contains('e', true) && kotlin.math.abs(d) < 9e15) fromLong(d.toLong()) else d
}

/** JS truthiness. */
fun isTruthy(v: Any?): Boolean = when (v) {
    null -> false
    is Boolean -> v
    is Number -> !(isNaN(v) || v.toDouble() == 0.0)
    is String -> v.isNotEmpty()
    else -> true
}

object Math {
    fun floor(x: Number): Number = kotlin.math.floor(x.toDouble()).let { if (kotlin.math.abs(it) < 9e15) fromLong(it.toLong()) else it }
}
