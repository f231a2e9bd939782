/*
 * Returns true for null or for any value that is not a UTSJSONObject.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object HospitalListFilter1: Function1<Any?, Boolean> {
    override fun invoke(item: Any?): Boolean {
        return !(item is UTSJSONObject);
    }
}
