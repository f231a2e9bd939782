// Stand-in of the uni-app x runtime (io.dcloud.uts): JSON.stringify/parse; fastjson reads the text, fields of typed results are filled by reflection.
package io.dcloud.uts

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import io.dcloud.uniapp.vue.IUTSReactive
import io.dcloud.uts.gson.reflect.TypeToken
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

object JSON {
    fun stringify(value: Any?): String = StringBuilder().also { write(it, value) }.toString()

    /** Objects become UTSJSONObject, arrays UTSArray; null when the text is no JSON. */
    fun parse(text: String): Any? = try {
        fromFastjson(com.alibaba.fastjson.JSON.parse(text, Feature.OrderedField))
    } catch (e: Exception) {
        null
    }

    @JvmName("parseAs")
    inline fun <reified T> parse(text: String): T? = convert(parse(text), object : TypeToken<T>() {}.type) as T?

    private fun fromFastjson(v: Any?): Any? = when (v) {
        is JSONObject -> UTSJSONObject().also { o -> v.forEach { (k, x) -> o.map[k] = fromFastjson(x) } }
        is JSONArray -> UTSArray<Any?>().also { a -> v.forEach { a.add(fromFastjson(it)) } }
        is java.math.BigDecimal -> v.toDouble()
        is java.math.BigInteger -> v.toDouble()
        else -> v
    }

    private fun write(sb: StringBuilder, v: Any?) {
        when (v) {
            null -> sb.append("null")
            is String -> quote(sb, v)
            is Number -> sb.append(if (isNaN(v) || v.toDouble().isInfinite()) "null" else jsNumber(v))
            is Boolean -> sb.append(v)
            is IUTSReactive<*> -> write(sb, v.__v_raw)
            is UTSJSONObject -> writeObject(sb, v.map.entries.map { it.key to it.value })
            is kotlin.collections.Map<*, *> -> writeObject(sb, v.entries.map { it.key.toString() to it.value })
            is Iterable<*> -> { sb.append('['); v.forEachIndexed { i, x -> if (i > 0) sb.append(','); write(sb, if (x is Function<*>) null else x) }; sb.append(']') }
            is Array<*> -> write(sb, v.asList())
            is Throwable -> writeObject(sb, listOf("message" to v.message))
            else -> writeObject(sb, fields(v.javaClass).map { it.name to it.get(v) })
        }
    }

    private fun writeObject(sb: StringBuilder, entries: List<Pair<String, Any?>>) {
        sb.append('{')
        var first = true
        for ((k, x) in entries) {
            if (x is Function<*>) continue
            if (!first) sb.append(',')
            first = false
            quote(sb, k); sb.append(':'); write(sb, x)
        }
        sb.append('}')
    }

    private fun quote(sb: StringBuilder, s: String) {
        sb.append('"')
        for (c in s) when {
            c == '"' -> sb.append("\\\"")
            c == '\\' -> sb.append("\\\\")
            c == '\n' -> sb.append("\\n")
            c == '\r' -> sb.append("\\r")
            c == '\t' -> sb.append("\\t")
            c < ' ' -> sb.append(String.format("\\u%04x", c.code))
            else -> sb.append(c)
        }
        sb.append('"')
    }

    /** The instance fields of a class and its bases, as the JSON keys of its objects. */
    internal fun fields(cls: Class<*>): List<Field> {
        val out = ArrayList<Field>()
        var c: Class<*>? = cls
        while (c != null && c != Any::class.java && c.name.startsWith("io.dcloud.").not()) {
            for (f in c.declaredFields) {
                if (Modifier.isStatic(f.modifiers) || Modifier.isTransient(f.modifiers) || f.isSynthetic || f.name.startsWith("__") || f.name.contains('$')) continue
                if (out.any { it.name == f.name }) continue
                f.isAccessible = true
                out.add(f)
            }
            c = c.superclass
        }
        return out
    }

    /** A parsed value made into the given type: UTSArray elements and class fields are converted in turn. */
    @PublishedApi
    internal fun convert(value: Any?, type: Type): Any? {
        if (value == null) return null
        return when (type) {
            is WildcardType -> convert(value, type.upperBounds[0])
            is ParameterizedType -> {
                val raw = type.rawType as Class<*>
                if (UTSArray::class.java.isAssignableFrom(raw) && value is Iterable<*>) {
                    UTSArray<Any?>().also { a -> value.forEach { a.add(convert(it, type.actualTypeArguments[0])) } }
                } else convert(value, raw)
            }
            is Class<*> -> convertClass(value, type)
            else -> value
        }
    }

    private fun convertClass(value: Any, cls: Class<*>): Any? = when {
        cls.isInstance(value) -> value
        cls == String::class.java -> toJSString(value)
        (cls == Number::class.java || cls == java.lang.Integer::class.java || cls == java.lang.Double::class.java || cls == java.lang.Long::class.java) && value is String ->
            parseFloat(value).let { if (isNaN(it)) null else it }
        cls == java.lang.Integer::class.java && value is Number -> value.toInt32()
        cls == java.lang.Double::class.java && value is Number -> value.toDouble()
        cls == java.lang.Long::class.java && value is Number -> value.toLong()
        cls == java.lang.Boolean::class.java && value is String -> value == "true"
        value is UTSJSONObject && !cls.isInterface && !Modifier.isAbstract(cls.modifiers) && !cls.name.startsWith("java.") -> {
            val obj = newInstance(cls)
            for (f in fields(cls)) {
                if (!value.map.containsKey(f.name)) continue
                val v = convert(value.map[f.name], f.genericType)
                if (v != null || !f.type.isPrimitive) f.set(obj, v)
            }
            obj
        }
        else -> null
    }

    private fun newInstance(cls: Class<*>): Any {
        cls.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.let { it.isAccessible = true; return it.newInstance() }
        val f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
        f.isAccessible = true
        val unsafe = f.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls)
    }
}
