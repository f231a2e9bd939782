/*
 * Zero-argument callable that passes a reference to stopCountdown, the timer and seconds refs and
 * the resend flag to the startCountdown routine of GenPagesArchiveArchiveList. It returns nothing,
 * so any countdown state can only change through these shared objects.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KFunction

class StartCountdown(private val stopCountdown: KFunction<Unit>, private val timer: Ref<Number>, private val seconds: Ref<Number>, private val resend: Ref<Boolean>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_startCountdown_fn", "setup\$lambda\$29\$gen_startCountdown_fn(Lkotlin/reflect/KFunction;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;)V", 0), Function0<Unit> {
    override fun invoke() {
        GenPagesArchiveArchiveList.`setup$lambda$29$gen_startCountdown_fn`(stopCountdown, timer, seconds, resend);
    }
}
