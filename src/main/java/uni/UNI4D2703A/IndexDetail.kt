package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * One disease or indicator entry of the knowledge library.
 */
open class IndexDetail(
    @JsonNotNull
    open var id: Number,
    @JsonNotNull
    open var name: String
) : UTSObject()
