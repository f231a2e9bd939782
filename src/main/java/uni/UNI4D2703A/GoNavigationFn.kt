/*
 * Callable with no fields that passes its string argument unchanged to GenPagesHomeHome's
 * goNavigation routine.
 */
package uni.UNI4D2703A

internal class GoNavigationFn: (String) -> Unit {
	override fun invoke(value: String) {
		return GenPagesHomeHome.`setup$lambda$23$gen_goNavigation_fn`(value)
	}
}
