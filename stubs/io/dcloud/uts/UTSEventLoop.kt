// Stand-in of the uni-app x runtime (io.dcloud.uts): the single-threaded event loop (microtasks, tasks, timers on a virtual clock) that the host drains.
package io.dcloud.uts

internal object UTSEventLoop {
    /** Milliseconds the host has moved the clock on; timers fall due against it. */
    var advanced = 0L

    private class Task(val id: Int, var due: Long, val period: Long, val fn: () -> Unit, var seq: Long)

    private val microtasks = ArrayDeque<() -> Unit>()
    private val tasks = ArrayList<Task>()
    private var nextId = 1
    private var seq = 0L

    fun microtask(fn: () -> Unit) { microtasks.addLast(fn) }

    fun timer(fn: () -> Unit, delay: Long, repeat: Boolean): Int {
        val id = nextId++
        tasks.add(Task(id, advanced + maxOf(0L, delay), if (repeat) maxOf(1L, delay) else 0L, fn, seq++))
        return id
    }

    fun clear(id: Int) { tasks.removeAll { it.id == id } }

    private fun runGuarded(fn: () -> Unit) {
        try {
            fn()
        } catch (e: Throwable) {
            println("[uncaught] $e")
            e.printStackTrace(System.out)
        }
    }

    private fun runMicrotasks() { while (microtasks.isNotEmpty()) runGuarded(microtasks.removeFirst()) }

    /** Runs the tasks due by `until`, in time order, each followed by the microtasks it queued. */
    fun run(until: Long) {
        runMicrotasks()
        while (true) {
            val t = tasks.filter { it.due <= until }.minWithOrNull(compareBy<Task> { it.due }.thenBy { it.seq }) ?: break
            if (t.due > advanced) advanced = t.due
            if (t.period > 0) { t.due += t.period; t.seq = seq++ } else tasks.remove(t)
            runGuarded(t.fn)
            runMicrotasks()
        }
        if (until > advanced) advanced = until
    }
}

fun setTimeout(handler: () -> Unit, timeout: Number = 0): Number = UTSEventLoop.timer(handler, timeout.toLong(), false)

fun setInterval(handler: () -> Unit, timeout: Number = 0): Number = UTSEventLoop.timer(handler, timeout.toLong(), true)

fun clearInterval(id: Number?) { if (id != null) UTSEventLoop.clear(id.toInt()) }
