/*
 * Stateless singleton that hands each MedicalDetail unchanged to the static goToMedicalDetail
 * routine.
 */
package uni.UNI4D2703A

internal object GenPagesHomeHosptialDetailCompanionSetup1GoToMedicalDetail1: Function1<MedicalDetail, Unit> {
    override operator fun invoke(medicalDetail: MedicalDetail) {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_goToMedicalDetail_fn`(medicalDetail);
    }
}
