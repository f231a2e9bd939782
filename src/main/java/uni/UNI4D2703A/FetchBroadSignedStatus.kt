/*
 * Zero-argument callable that passes the broadSingedStatus and isConsentLoaded refs to the
 * fetchBroadSignedStatus routine of GenPagesArchiveArchiveList and returns its promise. The
 * promise carries no value, and the two refs are the only data the routine is given.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSPromise

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class FetchBroadSignedStatus(private val broadSingedStatus: Ref<Boolean>, private val isConsentLoaded: Ref<Boolean>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_fetchBroadSignedStatus_fn", "setup\$lambda\$29\$gen_fetchBroadSignedStatus_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;)Lio/dcloud/uts/UTSPromise;", 0), Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesArchiveArchiveList.`setup$lambda$29$gen_fetchBroadSignedStatus_fn`(broadSingedStatus, isConsentLoaded);
    }
}
