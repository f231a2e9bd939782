/*
 * Zero-argument callable that keeps the hospital array and, when invoked, passes it to
 * GenPagesProfileAddSuggestion's hospital fetch function and returns that function's promise.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

import kotlin.Unit

internal class FetchHospitalDataReference(private val hospitalData: UTSArray<Hospital>) : Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesProfileAddSuggestion.`setup$lambda$24$gen_fetchHospitalData_fn`(this@FetchHospitalDataReference.hospitalData)
    }
}
