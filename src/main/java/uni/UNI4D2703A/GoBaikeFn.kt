/*
 * No-argument callable with no fields that runs GenPagesHomeHome's goBaike routine each time it is
 * invoked.
 */
package uni.UNI4D2703A

internal class GoBaikeFn: () -> Unit {
	override fun invoke() {
		return GenPagesHomeHome.`setup$lambda$23$gen_goBaike_fn`()
	}
}
