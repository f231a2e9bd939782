/*
 * Anonymous-style TypeToken subclass whose captured type argument is Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtGetClientCredentialsTokenLambda108InlinedRequest2 : TypeToken<Any> {
    constructor() : super()
}
