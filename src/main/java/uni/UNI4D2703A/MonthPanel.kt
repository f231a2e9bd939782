/*
 * Data holder for one month: its year, its month and the array of DayItem entries that goes with
 * it.
 */
package uni.UNI4D2703A

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject

open class MonthPanel (@JsonNotNull
    open var year: Number,@JsonNotNull
    open var month: Number,@JsonNotNull
    open var days: UTSArray<DayItem>, ): UTSObject() {}
