/*
 * A no-argument callable that hands its three captured refs to the home page's banner-fetch
 * routine on every call.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray

internal class FetchBannerDataFn(private val bannerList: Ref<UTSArray<GenPagesHomeHome.bannerItem>>, private val imageLoaded: Ref<Boolean>, private val newsBaikeList: Ref<UTSArray<GenPagesHomeHome.newBaikeListItem>>): () -> Unit {
	override fun invoke() {
		GenPagesHomeHome.`setup$lambda$23$gen_fetchBannerData_fn`(bannerList, imageLoaded, newsBaikeList)
	}
}
