/*
 * No-argument callable with no fields that runs GenPagesHomeHome's goOutpatient routine on each
 * call.
 */
package uni.UNI4D2703A

internal class GoOutpatientFn: () -> Unit {
	override fun invoke() {
		return GenPagesHomeHome.`setup$lambda$23$gen_goOutpatient_fn`()
	}
}
