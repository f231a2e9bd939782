// Stand-in of the uni-app x runtime (io.dcloud.uts): UTSArray, an ArrayList with the JS array methods the app calls; reads and writes are tracked.
package io.dcloud.uts

open class UTSArray<T> : ArrayList<T> {
    constructor() : super()
    constructor(items: Collection<T>) : super(items)

    @Transient internal val dep = Dep()
    internal fun track() = Reactivity.track(dep)
    internal fun changed() = Reactivity.trigger(dep)

    override val size: Int get() { track(); return super.size }
    override fun get(index: Int): T { track(); return super.get(index) }
    override fun iterator(): MutableIterator<T> { track(); return super.iterator() }
    override fun set(index: Int, element: T): T { val old = super.set(index, element); changed(); return old }
    override fun add(element: T): Boolean { super.add(element); changed(); return true }
    override fun add(index: Int, element: T) { super.add(index, element); changed() }
    override fun addAll(elements: Collection<T>): Boolean { val r = super.addAll(elements); changed(); return r }
    override fun removeAt(index: Int): T { val r = super.removeAt(index); changed(); return r }
    override fun clear() { super.clear(); changed() }

    operator fun get(index: Number): T = get(index.toInt32())
    /**
     * An index past the end throws IndexOutOfBoundsException from ArrayList.set, whereas a JS
     * array grows to reach it; only index == size appends.
     */
    operator fun set(index: Number, element: T) {
        val i = index.toInt32()
        if (i == super.size) add(element) else set(i, element)
    }

    val length: Number get() = size

    fun push(vararg items: T): Number { for (x in items) super.add(x); changed(); return size }

    fun shift(): T? = if (size == 0) null else removeAt(0)

    /**
     * contains compares with equals, so an Int 1 does not match a Double 1.0, while JS includes
     * treats them as equal.
     */
    fun includes(element: T): Boolean { track(); return contains(element) }

    fun join(separator: String = ","): String = joinToString(separator) { if (it == null) "" else toJSString(it) }

    fun slice(start: Number = 0, end: Number = size): UTSArray<T> {
        val n = size
        fun idx(i: Number): Int { val k = i.toInt32(); return if (k < 0) maxOf(0, n + k) else minOf(k, n) }
        val s = idx(start); val e = idx(end)
        return UTSArray(if (s < e) subList(s, e).toList() else emptyList())
    }

    fun splice(start: Number, deleteCount: Number = size, vararg items: T): UTSArray<T> {
        val n = size
        val s = start.toInt32().let { if (it < 0) maxOf(0, n + it) else minOf(it, n) }
        val c = maxOf(0, minOf(deleteCount.toInt32(), n - s))
        val removed = UTSArray(subList(s, s + c).toList())
        for (i in 0 until c) super.removeAt(s)
        super.addAll(s, items.toList())
        changed()
        return removed
    }

    fun <R> map(transform: (T) -> R): UTSArray<R> { val out = UTSArray<R>(); for (x in this) out.add(transform(x)); return out }

    fun forEach(action: (T, Number) -> Unit) { var i = 0; for (x in this.toList()) action(x, i++) }

    fun find(predicate: (T) -> Boolean): T? { for (x in this) if (predicate(x)) return x; return null }

    fun some(predicate: (T) -> Boolean): Boolean { for (x in this) if (predicate(x)) return true; return false }

    override fun toString(): String = JSON.stringify(this)
}

fun <T> _uA(vararg items: T): UTSArray<T> = UTSArray(items.asList())

fun <T> utsArrayOf(vararg items: T): UTSArray<T> = UTSArray(items.asList())
