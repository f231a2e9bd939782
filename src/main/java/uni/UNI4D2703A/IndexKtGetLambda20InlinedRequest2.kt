/*
 * A TypeToken subclass fixing the captured generic type to Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtGetLambda20InlinedRequest2 : TypeToken<Any> {
    constructor() : super()
}
