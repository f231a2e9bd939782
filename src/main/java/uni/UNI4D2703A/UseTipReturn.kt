/*
 * Bundles a tip's reactive visibility and message refs with its show and hide callbacks; both refs
 * are marked JsonNotNull.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.Ref
import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class UseTipReturn(
    @JsonNotNull
    var visible: Ref<Boolean>,
    @JsonNotNull
    var message: Ref<String>,
    var show: (message: String, duration: Number) -> Unit,
    var hide: () -> Unit
) : UTSObject()
