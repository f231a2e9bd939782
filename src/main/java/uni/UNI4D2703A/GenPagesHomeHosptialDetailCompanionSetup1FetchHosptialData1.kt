/*
 * Wraps the hosptial data-loading routine as a no-argument function, keeping the hospital id
 * holder and the five page refs it needs.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray

internal class GenPagesHomeHosptialDetailCompanionSetup1FetchHosptialData1(private val hospitalId: kotlin.jvm.internal.Ref.ObjectRef<Number>, private val hospitalDetail: Ref<HospitalDetail?>, private val newsList: Ref<UTSArray<NewsItem>>, private val imageLoaded: Ref<Boolean>, private val medicalList: Ref<UTSArray<MedicalDetail>>, private val isCollected: Ref<Boolean>): Function0<Unit> {
    override fun invoke() {
        // Passes the holders themselves rather than their values, so the routine reads whatever
        // they contain when it is called.
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_fetchHosptialData_fn`(hospitalId, hospitalDetail, newsList, imageLoaded, medicalList, isCollected);
    }
}
