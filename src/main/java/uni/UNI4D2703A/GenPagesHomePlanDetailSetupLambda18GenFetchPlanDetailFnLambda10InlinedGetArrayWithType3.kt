/*
 * Captures the full generic type UTSArray<UTSJSONObject> so Gson can deserialize into it at
 * runtime.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class `GenPagesHomePlanDetail$setup$lambda$18$gen_fetchPlanDetail_fn$lambda$10$$inlined$getArray_withType$3` : TypeToken<UTSArray<UTSJSONObject>>()
