/*
 * Predicate that accepts every value, null included, except UTSJSONObject instances.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSJSONObject

import kotlin.jvm.functions.Function1

object ArrayWithTypeFilter1 : Function1<Any?, Boolean> {
    override fun invoke(it: Any?): Boolean {
        return it !is UTSJSONObject;
    }
}
