/*
 * TypeToken subclass whose captured type argument is simply Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtPostFormLambda29InlinedRequest2 : TypeToken<Any> {
    constructor() : super()
}
