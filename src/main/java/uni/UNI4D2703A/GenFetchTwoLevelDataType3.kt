/*
 * Gson type token that keeps the generic type UTSArray<UTSJSONObject> available at runtime.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class GenFetchTwoLevelDataType3() : TypeToken<UTSArray<UTSJSONObject>>() {
}
