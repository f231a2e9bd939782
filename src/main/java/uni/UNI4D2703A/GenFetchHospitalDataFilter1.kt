/*
 * Predicate that returns true for any item, including null, that is not a UTSJSONObject.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

object GenFetchHospitalDataFilter1: Function1<Any?, Boolean?> {
    override operator fun invoke(item: Any?): Boolean? {
        return !(item is UTSJSONObject)
    }
}
