/*
 * Subclasses TypeToken with Any; getType on an instance returns Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtPostLambda24InlinedRequest1 : TypeToken<Any> {
    constructor() : super()
}
