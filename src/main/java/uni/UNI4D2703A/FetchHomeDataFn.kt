/*
 * A no-argument callable holding the hospital and notice list refs and passing both, unchanged, to
 * GenPagesHomeHome's home-data fetch routine.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray

internal class FetchHomeDataFn(private val hospitalList: Ref<UTSArray<GenPagesHomeHome.HospitalItem>>, private val noticeList: Ref<UTSArray<GenPagesHomeHome.NoticeItem>>): () -> Unit {
	override fun invoke() {
		GenPagesHomeHome.`setup$lambda$23$gen_fetchHomeData_fn`(hospitalList, noticeList)
	}
}
