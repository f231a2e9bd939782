/*
 * Captures the collected-flag ref and the hospital id holder, and passes both to the static
 * toggleCollect routine whenever this no-argument function is invoked.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

internal class GenPagesHomeHosptialDetailCompanionSetup1ToggleCollect1(private val isCollected: Ref<Boolean>, private val hospitalId: kotlin.jvm.internal.Ref.ObjectRef<Number>): Function0<Unit> {
    override fun invoke() {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_toggleCollect_fn`(isCollected, hospitalId);
    }
}
