/*
 * Subclasses TypeToken with Any, so its getType reports the type Any.
 */
package uni.UNI4D2703A

import io.dcloud.uts.gson.reflect.TypeToken

class IndexKtPostFormLambda29InlinedRequest1 : TypeToken<Any> {
    constructor() : super()
}
