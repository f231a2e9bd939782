/*
 * Callable with no fields that passes each banner item straight to GenPagesHomeHome's
 * article-detail routine.
 */
package uni.UNI4D2703A

internal class GoArticleDetailFn: (GenPagesHomeHome.bannerItem) -> Unit {
	override fun invoke(banner: GenPagesHomeHome.bannerItem) {
		GenPagesHomeHome.`setup$lambda$23$gen_goArticleDetail_fn`(banner)
	}
}
