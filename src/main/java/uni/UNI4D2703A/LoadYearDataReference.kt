/*
 * Zero-argument callable that keeps the year list and, when invoked, passes it to
 * GenPagesProfileAddSuggestion's year-loading function.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray

import kotlin.Unit

internal class LoadYearDataReference(private val yearListData: UTSArray<String>) : Function0<Unit> {
    override fun invoke() {
        return GenPagesProfileAddSuggestion.`setup$lambda$24$gen_loadYearData_fn`(this@LoadYearDataReference.yearListData)
    }
}
