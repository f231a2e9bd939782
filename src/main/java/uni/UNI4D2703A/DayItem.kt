/*
 * One day entry with its number and date string; it extends UTSObject with no reactive wrapper,
 * and isLastRow stays null unless passed.
 */
package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

open class DayItem(day: Number, dateStr: String, isCurrentMonth: Boolean = false, isToday: Boolean = false, isLastRow: Boolean? = null) : UTSObject() {
    @JsonNotNull
    open var day: Number = day
    @JsonNotNull
    open var dateStr: String = dateStr
    @JsonNotNull
    open var isCurrentMonth: Boolean = isCurrentMonth
    @JsonNotNull
    open var isToday: Boolean = isToday
    open var isLastRow: Boolean? = isLastRow
}
