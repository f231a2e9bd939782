/*
 * Zero-argument callable that forwards the tip helper, the loading flag and the fetchExamList
 * function to the checkSync routine of GenPagesArchiveArchiveList. It returns nothing, so any
 * effect can only show through those shared objects.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class CheckSync(private val tip: UseTipReturn, private val loading: Ref<Boolean>, private val fetchExamList: Function0<Unit>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_checkSync_fn", "setup\$lambda\$29\$gen_checkSync_fn(Luni/UNI4D2703A/UseTipReturn;Lio/dcloud/uniapp/vue/Ref;Lkotlin/jvm/functions/Function0;)V", 0), Function0<Unit> {
    override fun invoke() {
        GenPagesArchiveArchiveList.`setup$lambda$29$gen_checkSync_fn`(tip, loading, fetchExamList);
    }
}
