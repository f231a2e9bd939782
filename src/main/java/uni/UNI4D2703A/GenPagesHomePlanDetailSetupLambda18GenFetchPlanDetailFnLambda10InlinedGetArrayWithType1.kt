/*
 * Returns true when the value is not a UTSJSONObject, null included, and false for any
 * UTSJSONObject.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object `GenPagesHomePlanDetail$setup$lambda$18$gen_fetchPlanDetail_fn$lambda$10$$inlined$getArray_withType$1` : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return if (value !is UTSJSONObject) {
            true
        } else {
            false
        }
    }
}
