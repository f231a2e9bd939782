/*
 * Keeps the hospital-detail ref so the static makePhoneCall routine gets the ref itself, not a
 * snapshot, whenever this runs.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref

internal class GenPagesHomeHosptialDetailCompanionSetup1MakePhoneCall1(private val hospitalDetail: Ref<HospitalDetail?>): Function0<Unit> {
    override fun invoke() {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_makePhoneCall_fn`(hospitalDetail);
    }
}
