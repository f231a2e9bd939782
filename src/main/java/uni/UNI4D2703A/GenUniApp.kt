/*
 * Exposes the framework's app view model, cast to GenApp, under two property names.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.framework.UniAppImpl

open class GenUniApp : UniAppImpl() {
    open val vm: GenApp
        get() = io.dcloud.uniapp.framework.appVm as GenApp
    open val `$vm`: GenApp
        get() = io.dcloud.uniapp.framework.appVm as GenApp
}
