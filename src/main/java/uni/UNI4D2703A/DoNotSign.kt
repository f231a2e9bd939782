/*
 * Zero-argument callable that hands the showConsentLetter ref to the doNotSign routine of
 * GenPagesArchiveArchiveList. Nothing is returned, so that ref is the routine's only channel.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class DoNotSign(private val showConsentLetter: Ref<Boolean>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_doNotSign_fn", "setup\$lambda\$29\$gen_doNotSign_fn(Lio/dcloud/uniapp/vue/Ref;)V", 0), Function0<Unit> {
    override fun invoke() {
        GenPagesArchiveArchiveList.`setup$lambda$29$gen_doNotSign_fn`(showConsentLetter);
    }
}
