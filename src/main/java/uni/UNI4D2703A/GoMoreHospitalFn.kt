/*
 * Callable with no fields that passes its string argument unchanged to GenPagesHomeHome's
 * goMoreHospital routine.
 */
package uni.UNI4D2703A

internal class GoMoreHospitalFn: (String) -> Unit {
	override fun invoke(value: String) {
		return GenPagesHomeHome.`setup$lambda$23$gen_goMoreHospital_fn`(value)
	}
}
