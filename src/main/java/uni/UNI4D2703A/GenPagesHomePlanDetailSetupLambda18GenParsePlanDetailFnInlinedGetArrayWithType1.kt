/*
 * Answers true for null or any non-UTSJSONObject value, and false only when given a UTSJSONObject.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object `GenPagesHomePlanDetail$setup$lambda$18$gen_parsePlanDetail_fn$$inlined$getArray_withType$1` : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return if (value !is UTSJSONObject) {
            true
        } else {
            false
        }
    }
}
