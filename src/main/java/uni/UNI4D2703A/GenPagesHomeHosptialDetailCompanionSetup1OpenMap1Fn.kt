/*
 * Keeps the hospital-detail ref and hands it to the static openMap1 routine each time it is
 * invoked.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

internal class GenPagesHomeHosptialDetailCompanionSetup1OpenMap1Fn(private val hospitalDetail: Ref<HospitalDetail?>): Function0<Unit> {
    override fun invoke() {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_openMap1_fn`(hospitalDetail);
    }
}
