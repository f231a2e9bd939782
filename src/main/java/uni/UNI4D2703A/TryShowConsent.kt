/*
 * Zero-argument callable that passes the checking flag and three reactive refs to the
 * tryShowConsent routine of GenPagesArchiveArchiveList and returns its promise.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSPromise

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Ref

/**
 * checking is a kotlin.jvm.internal.Ref.BooleanRef, the mutable box Kotlin uses for captured local
 * vars. A write to it is seen by every holder of the same box, but unlike the vue Refs it triggers
 * no reactivity.
 */
class TryShowConsent(private val checking: Ref.BooleanRef, private val hasShownInThisProcess: io.dcloud.uniapp.vue.Ref<Boolean>, private val broadSingedStatus: io.dcloud.uniapp.vue.Ref<Boolean>, private val showConsentLetter: io.dcloud.uniapp.vue.Ref<Boolean>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_tryShowConsent_fn", "setup\$lambda\$29\$gen_tryShowConsent_fn(Lkotlin/jvm/internal/Ref\$BooleanRef;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;)Lio/dcloud/uts/UTSPromise;", 0), Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesArchiveArchiveList.`setup$lambda$29$gen_tryShowConsent_fn`(checking, hasShownInThisProcess, broadSingedStatus, showConsentLetter);
    }
}
