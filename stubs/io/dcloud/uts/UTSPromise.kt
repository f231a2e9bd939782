// Stand-in of the uni-app x runtime (io.dcloud.uts): UTSPromise with JS semantics on the event loop, async bodies as Kotlin coroutines.
package io.dcloud.uts

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.startCoroutine
import kotlin.coroutines.suspendCoroutine

class UTSPromise<T>(executor: (resolve: (T) -> Unit, reject: (Any?) -> Unit) -> Unit) {
    private var state = 0 // 0 pending, 1 fulfilled, 2 rejected
    private var result: Any? = null
    private var handled = false
    private val reactions = ArrayList<() -> Unit>()

    init {
        try {
            executor({ resolve(it) }, { reject(it) })
        } catch (e: Throwable) {
            reject(e)
        }
    }

    private fun resolve(v: Any?) {
        if (state != 0) return
        if (v is UTSPromise<*>) {
            v.subscribe({ resolve(it) }, { reject(it) })
            return
        }
        settle(1, v)
    }

    private fun reject(reason: Any?) {
        if (state != 0) return
        // A null reason becomes UTSError("undefined") here; JS keeps the rejection reason as null
        // or undefined.
        settle(2, reason ?: UTSError("undefined"))
        UTSEventLoop.timer({
            if (!handled) {
                println("[unhandled rejection] ${toJSString(result)}")
                (result as? Throwable)?.printStackTrace(System.out)
            }
        }, 0, false)
    }

    private fun settle(s: Int, v: Any?) {
        state = s
        result = v
        reactions.forEach { UTSEventLoop.microtask(it) }
        reactions.clear()
    }

    @Suppress("UNCHECKED_CAST")
    private fun subscribe(onFulfilled: (T) -> Unit, onRejected: (Any) -> Unit) {
        handled = true
        val reaction = { if (state == 1) onFulfilled(result as T) else onRejected(result!!) }
        if (state == 0) reactions.add(reaction) else UTSEventLoop.microtask(reaction)
    }

    /** The promise of what a callback returns; a callback that throws rejects it. */
    private fun <R> chain(onFulfilled: ((T) -> Any?)?, onRejected: ((Any) -> Any?)?): UTSPromise<R> =
        UTSPromise { res, rej ->
            @Suppress("UNCHECKED_CAST")
            subscribe(
                { v -> try { if (onFulfilled == null) res(v as R) else (this as UTSPromise<R>).adopt(onFulfilled(v), res) } catch (e: Throwable) { rej(e) } },
                { e -> try { if (onRejected == null) rej(e) else adopt(onRejected(e), res) } catch (t: Throwable) { rej(t) } }
            )
        }

    @Suppress("UNCHECKED_CAST")
    private fun <R> adopt(v: Any?, res: (R) -> Unit) = res(v as R)

    fun <R> then(onfulfilled: (T) -> R): UTSPromise<R> = chain(onfulfilled, null)
    fun <R> then(onfulfilled: () -> R): UTSPromise<R> = chain({ onfulfilled() }, null)
    fun <R> then(onfulfilled: (T) -> R, onrejected: Nothing?): UTSPromise<R> = chain(onfulfilled, null)
    fun <R1, R2> then(onfulfilled: ((T) -> R1)? = null, onrejected: ((Any) -> R2)? = null): UTSPromise<R1> = chain(onfulfilled, onrejected)

    fun <R> catch(onrejected: (Any) -> R): UTSPromise<R> = chain(null, onrejected)
    fun <R> catch(onrejected: () -> R): UTSPromise<R> = chain(null) { onrejected() }

    /**
     * In JS, finally passes the original rejection reason on and waits for a promise that
     * onfinally returns; here a reason that is not a Throwable reaches later handlers as a
     * UTSError of its string form, and onfinally returns nothing to wait for.
     */
    fun finally(onfinally: () -> Unit): UTSPromise<T> =
        chain({ v -> onfinally(); v }, { e -> onfinally(); throw (e as? Throwable ?: UTSError(toJSString(e))) })

    suspend fun await(): T = io.dcloud.uts.await(this)
}

/** Runs an async body now, up to its first suspension, as JS runs an async function. */
fun <T> wrapUTSPromise(block: suspend () -> T): UTSPromise<T> = UTSPromise { resolve, reject ->
    block.startCoroutine(Continuation(EmptyCoroutineContext) { r -> r.fold({ resolve(it) }, { reject(it) }) })
}

suspend fun <T> await(promise: UTSPromise<T>): T = suspendCoroutine { c ->
    promise.then({ v: T -> c.resume(v) }, { e: Any -> c.resumeWithException(e as? Throwable ?: UTSError(toJSString(e))) })
}
