package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

/**
 * First-level feedback problem type with its second-level children.
 */
open class FeedbackType(
    @JsonNotNull
    open var id: Number,
    @JsonNotNull
    open var type: String,
    open var child: UTSArray<FeedbackChild>? = null
) : UTSObject()
