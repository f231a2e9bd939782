/*
 * Callable with no fields that forwards each numeric id to GenPagesHomeHome's detail routine.
 */
package uni.UNI4D2703A

internal class GetDetailFn: (Number) -> Unit {
	override fun invoke(id: Number) {
		GenPagesHomeHome.`setup$lambda$23$gen_getDetail_fn`(id)
	}
}
