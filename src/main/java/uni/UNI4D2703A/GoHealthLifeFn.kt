/*
 * No-argument callable with no fields that runs GenPagesHomeHome's goHealthLife routine on each
 * invocation.
 */
package uni.UNI4D2703A

internal class GoHealthLifeFn: () -> Unit {
	override fun invoke() {
		return GenPagesHomeHome.`setup$lambda$23$gen_goHealthLife_fn`()
	}
}
