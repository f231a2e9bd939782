package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

/**
 * Extends UTSObject, not UTSReactiveObject, so it has no reactive wrapper. isLastRow stays null
 * unless given; the two flags default to false.
 */
open class DayItem : UTSObject {
    @JsonNotNull
    @get:JvmName("getDay")
    open var day: Number
    @JsonNotNull
    @get:JvmName("getDateStr")
    open var dateStr: String
    @JsonNotNull
    open var isCurrentMonth: Boolean = false
    @JsonNotNull
    open var isToday: Boolean = false
    open var isLastRow: Boolean? = null
    constructor(day: Number, dateStr: String, isCurrentMonth: Boolean = false, isToday: Boolean = false, isLastRow: Boolean? = null) : super() {
        this.day = day
        this.dateStr = dateStr
        this.isCurrentMonth = isCurrentMonth
        this.isToday = isToday
        this.isLastRow = isLastRow
    }
}
