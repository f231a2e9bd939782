/*
 * Stateless singleton exposing the static loadMoreNews routine as a no-argument function.
 */
package uni.UNI4D2703A

internal object GenPagesHomeHosptialDetailCompanionSetup1LoadMoreNews1: Function0<Unit> {
    override operator fun invoke() {
        GenPagesHomeHosptialDetail.`setup$lambda$19$gen_loadMoreNews_fn`();
    }
}
