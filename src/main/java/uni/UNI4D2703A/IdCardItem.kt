package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * One entry of the ID card list.
 */
open class IdCardItem(
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var idCard: String
) : UTSObject()
