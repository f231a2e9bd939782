// Stand-in of the uni-app x runtime (io.dcloud.uniapp.runtime): the event objects handed to element handlers.
package io.dcloud.uniapp.runtime

/**
 * Unlike uni-app x's UniEvent, only type; no target, timeStamp or stopPropagation.
 */
open class UniEvent(open var type: String)

open class UniInputEventDetail(open var value: String)

open class UniInputEvent(type: String, open var detail: UniInputEventDetail) : UniEvent(type)
