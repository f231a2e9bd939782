/*
 * Subclassing TypeToken keeps the full UTSArray<UTSJSONObject> type available at runtime for
 * deserialisation.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class HospitalListArrayType: TypeToken<UTSArray<UTSJSONObject>>() {}
