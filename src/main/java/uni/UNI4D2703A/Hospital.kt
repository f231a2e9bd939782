package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Hospital choice of the feedback form.
 */
open class Hospital(
    @JsonNotNull
    open var id: Number,
    @JsonNotNull
    open var name: String,
    @JsonNotNull
    open var hospitalCode: String
) : UTSObject()
