/*
 * Zero-argument callable that keeps the feedback type array and, when invoked, passes it to
 * GenPagesProfileAddSuggestion's two-level fetch function and returns that function's promise.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSPromise

import kotlin.Unit

internal class FetchTwoLevelDataReference(private val feedbackData: UTSArray<FeedbackType>) : Function0<UTSPromise<Unit>> {
    override fun invoke(): UTSPromise<Unit> {
        return GenPagesProfileAddSuggestion.`setup$lambda$24$gen_fetchTwoLevelData_fn`(this@FetchTwoLevelDataReference.feedbackData)
    }
}
