/*
 * Callable with no fields that hands each newBaikeListItem it receives, unchanged, to
 * GenPagesHomeHome's goBaikeDetail routine.
 */
package uni.UNI4D2703A

internal class GoBaikeDetailFn: (GenPagesHomeHome.newBaikeListItem) -> Unit {
	override fun invoke(newBaikeListItem: GenPagesHomeHome.newBaikeListItem) {
		GenPagesHomeHome.`setup$lambda$23$gen_goBaikeDetail_fn`(newBaikeListItem)
	}
}
