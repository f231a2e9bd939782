/*
 * Plain data holder pairing a year with a month, both marked as required in JSON.
 */
package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class MonthItem (@JsonNotNull
    open var year: Number,@JsonNotNull
    open var month: Number, ): UTSObject() {}
