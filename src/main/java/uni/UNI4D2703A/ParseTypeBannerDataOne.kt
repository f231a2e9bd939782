/*
 * Subclassing TypeToken keeps the full generic type, UTSArray of UTSJSONObject, available at
 * runtime for JSON parsing.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class ParseTypeBannerDataOne : TypeToken<UTSArray<UTSJSONObject>>() {}
