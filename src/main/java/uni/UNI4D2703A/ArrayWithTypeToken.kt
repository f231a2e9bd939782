/*
 * Gson type token that captures UTSArray<UTSJSONObject>, so the element type survives erasure.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class ArrayWithTypeToken : TypeToken<UTSArray<UTSJSONObject>>() {}
