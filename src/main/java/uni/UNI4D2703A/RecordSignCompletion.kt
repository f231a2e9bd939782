/*
 * Zero-argument callable that holds the regNo, docBty, signName and idCard refs plus a tip helper.
 * Each invoke passes them to the recordSignCompletion routine of GenPagesArchiveArchiveList and
 * returns its promise. Because refs are passed rather than values, the routine reads their
 * contents at call time, not at construction.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSPromise

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

class RecordSignCompletion(private val regNo: Ref<String>, private val docBty: Ref<String>, private val signName: Ref<String>, private val idCard: Ref<String>, private val tip: UseTipReturn) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_recordSignCompletion_fn", "setup\$lambda\$29\$gen_recordSignCompletion_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Luni/UNI4D2703A/UseTipReturn;)Lio/dcloud/uts/UTSPromise;", 0), Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesArchiveArchiveList.`setup$lambda$29$gen_recordSignCompletion_fn`(regNo, docBty, signName, idCard, tip);
    }
}
