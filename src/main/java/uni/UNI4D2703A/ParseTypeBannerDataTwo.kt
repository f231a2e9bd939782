/*
 * Captures the same type as ParseTypeBannerDataOne, a TypeToken for UTSArray of UTSJSONObject, for
 * generic JSON parsing.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.gson.reflect.TypeToken

class ParseTypeBannerDataTwo : TypeToken<UTSArray<UTSJSONObject>>() {}
