/*
 * Stateless singleton that passes each NewsItem straight to the static goToNewsDetail routine.
 */
package uni.UNI4D2703A

internal object GenPagesHomeHosptialDetailCompanionSetup1GoToNewsDetail1: Function1<NewsItem, Unit> {
    override operator fun invoke(newsItem: NewsItem) {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_goToNewsDetail_fn`(newsItem);
    }
}
