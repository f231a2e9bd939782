/*
 * Predicate that is true for any value, null included, that is not a UTSJSONObject.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object NestedLoadAppointmentDataFilter1: Function1<Any?, Boolean> {
    override fun invoke(e: Any?): Boolean {
        return !(e is UTSJSONObject)
    }
}
