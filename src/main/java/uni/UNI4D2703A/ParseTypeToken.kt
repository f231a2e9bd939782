/*
 * Gson type token that captures UTSArray<Archive>, so the element type survives erasure.
 */
package uni.UNI4D2703A

import io.dcloud.uts.UTSArray
import io.dcloud.uts.gson.reflect.TypeToken

class ParseTypeToken : TypeToken<UTSArray<Archive>>() {}
