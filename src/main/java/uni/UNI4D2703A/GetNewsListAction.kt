/*
 * Binds a news list ref into a no-argument function. Each call passes it to the favorites page's
 * news loader and returns that loader's promise.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

private class GetNewsListAction : Function0<UTSPromise<Unit>> {
    val newsList: Ref<UTSArray<NewsItem2>>
    constructor(newsList: Ref<UTSArray<NewsItem2>>) {
        this.newsList = newsList
    }
    override operator fun invoke(): UTSPromise<Unit> {
        return GenPagesProfileFavorites.`setup$lambda$16$gen_getNewsList_fn`(newsList)
    }
}
