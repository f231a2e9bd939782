/*
 * A TypeToken subclass fixing the captured generic type to Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtPostLambda24InlinedRequest2 : TypeToken<Any> {
    constructor() : super()
}
