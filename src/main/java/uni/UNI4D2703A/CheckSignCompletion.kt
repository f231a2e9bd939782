/*
 * Callable object that wraps the checkSignCompletion routine of GenPagesArchiveArchiveList. It
 * holds the checkDocCount, docNum and docBty refs, a reference to recordSignCompletion and the
 * signingProgress flag. Each invoke passes all of them through and returns the routine's promise.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSPromise

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.KFunction

/**
 * The superclass arguments give arity 0 plus the target's name and JVM signature, so the object
 * also acts as a callable reference.
 */
class CheckSignCompletion(private val checkDocCount: Ref<Number>, private val docNum: Ref<String>, private val docBty: Ref<String>, private val recordSignCompletion: KFunction<UTSPromise<Unit>>, private val signingProgress: Ref<Boolean>) : FunctionReferenceImpl(0, Intrinsics.Kotlin::class.java, "gen_checkSignCompletion_fn", "setup\$lambda\$29\$gen_checkSignCompletion_fn(Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lio/dcloud/uniapp/vue/Ref;Lkotlin/reflect/KFunction;Lio/dcloud/uniapp/vue/Ref;)Lio/dcloud/uts/UTSPromise;", 0), Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesArchiveArchiveList.`setup$lambda$29$gen_checkSignCompletion_fn`(checkDocCount, docNum, docBty, recordSignCompletion, signingProgress);
    }
}
