/*
 * True means the value is not a UTSJSONObject, null counting as such; a UTSJSONObject gives false.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object `GenPagesHomePlanDetail$setup$lambda$18$gen_parsePlanDetail_fn$$inlined$getArray_withType$2` : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return if (value !is UTSJSONObject) {
            true
        } else {
            false
        }
    }
}
