/*
 * Renders a scrollable calendar of four consecutive months, starting with the current one, below a
 * fixed seven-column weekday header, and reports taps on dates that have data. Setup builds each
 * month panel as an array of DayItem cells. Each month is padded with blank cells (day 0) so that
 * day 1 falls under its weekday column, and the cells of the final grid row are flagged. Every
 * real date is looked up by its YYYY-MM-DD string in sourceData for a count and in limitData for
 * time slots, and those lookups decide the cell's styling, label and icon. Tapping a date with
 * data stores it in selectedDate, which restyles the cell, and emits a select event carrying the
 * date string.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.vue.ComponentInternalInstance
import io.dcloud.uniapp.vue.ComputedRef
import io.dcloud.uniapp.vue.CreateVueComponent
import io.dcloud.uniapp.vue.Fragment
import io.dcloud.uniapp.vue.RenderHelpers
import io.dcloud.uniapp.vue.VueComponent
import io.dcloud.uniapp.vue.computed
import io.dcloud.uniapp.vue.getCurrentInstance
import io.dcloud.uniapp.vue._cC
import io.dcloud.uniapp.vue._cE
import io.dcloud.uniapp.vue._nCS
import io.dcloud.uniapp.vue._nP
import io.dcloud.uniapp.vue._pS
import io.dcloud.uniapp.vue.ref
import io.dcloud.uniapp.vue.shared._nC
import io.dcloud.uniapp.vue.shared._nS
import io.dcloud.uniapp.vue.shared._tD
import io.dcloud.uniapp.vue.shared.isTrue
import io.dcloud.uts.Date
import io.dcloud.uts.JSON
import io.dcloud.uts.Map
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts._uA
import io.dcloud.uts._uM
import io.dcloud.uts.Math
import io.dcloud.uts.compareTo
import io.dcloud.uts.dec
import io.dcloud.uts.div
import io.dcloud.uts.inc
import io.dcloud.uts.minus
import io.dcloud.uts.numberEquals
import io.dcloud.uts.padStart
import io.dcloud.uts.plus
import io.dcloud.uts.times
import io.dcloud.uts.toString

import kotlin.Unit

/**
 * Vue component whose three props are read through the `$props` delegate; its state, helpers and
 * render function are all created inside the companion's setup.
 */
open class GenComponentsCustomCalendar : VueComponent {
    @Suppress("UNUSED_PARAMETER")
    constructor(__ins: ComponentInternalInstance) : super(__ins){}
    /**
     * Maps a date string to a count; it is read with getNumber, so an absent key counts as 0.
     */
    open var sourceData: UTSJSONObject by `$props`
    /**
     * Maps a date string to an array of time-slot objects; a date is bookable only when that array
     * is non-empty and sourceData has no count for it.
     */
    open var limitData: UTSJSONObject by `$props`
    /**
     * Date to preselect, in the same zero-padded form that formatDate builds; an empty string
     * leaves nothing selected.
     */
    open var initialDate: String by `$props`
    companion object {
        /**
         * Runs once per instance, defining helpers and reactive state, then returns the render
         * function, which reads them on every render.
         */
        var setup: (__props: GenComponentsCustomCalendar) -> Any? = fun(props): Any? {
            val __ins = getCurrentInstance()!!
            val _ctx = __ins.proxy as GenComponentsCustomCalendar
            val _cache = __ins.renderCache
            // Zero-pads the month and day so that keys match the sourceData and limitData keys and
            // compare as plain strings, e.g. (2024, 3, 5) gives "2024-03-05".
            val formatDate = fun(year: Number, month: Number, day: Number): String {
                return "" + year.toString(10) + "-" + (month).toString(10).padStart(2, "0") + "-" + (day).toString(10).padStart(2, "0")
            }
            // month is 1-based, so passing it as Date's 0-based month with day 0 rolls back to the
            // last day of the wanted month: (2024, 2) builds Date(2024, 2, 0), which is 29
            // February, giving 29.
            val daysInMonth = fun(year: Number, month: Number): Number {
                return Date(year, month, 0).getDate()
            }
            // Converts back to Date's 0-based month; getDay yields 0 to 6, which is both the
            // weekDays column of day 1 and the number of blank cells placed before it.
            val firstWeekday = fun(year: Number, month: Number): Number {
                return Date(year, month - 1, 1).getDay()
            }
            // Today's key in formatDate form, compared with each cell's dateStr to set isToday; it
            // reads no reactive state, so it keeps the value from its first evaluation.
            val todayKey = computed(fun(): String {
                val now = Date()
                val year = now.getFullYear()
                val month = now.getMonth() + 1
                val day = now.getDate()
                return formatDate(year, month, day)
            }
            )
            // Holds the highlighted date string; it starts from initialDate and only onDayClick
            // changes it.
            val selectedDate = ref(if (props.initialDate !== "") {
                props.initialDate
            } else {
                ""
            }
            )
            // Header labels, one per column, in the same order as getDay's 0 to 6.
            val weekDays = _uA("日", "一", "二", "三", "四", "五", "六")
            // Builds the four month panels from the clock; todayKey is its only reactive input.
            val monthPanels: ComputedRef<UTSArray<MonthPanel>> = computed(fun(): UTSArray<MonthPanel> {
                val now = Date()
                var year = now.getFullYear()
                var month = now.getMonth() + 1
                val panels = UTSArray<MonthItem>()
                // Collects four year/month pairs and rolls the year over after December, e.g.
                // starting in November 2024 gives 2024-11, 2024-12, 2025-01 and 2025-02.
                var i: Number = 0
                while(i < 4){
                    panels.push(MonthItem(year = year, month = month))
                    if (numberEquals(month, 12)) {
                        year++
                        month = 1
                    } else {
                        month++
                    }
                    i++
                }
                return panels.map(fun(panel): MonthPanel {
                    val year = panel.year
                    val month = panel.month
                    val days = UTSArray<DayItem>()
                    val dayCount = daysInMonth(year, month)
                    val firstDay = firstWeekday(year, month)
                    // Leading padding cells use day 0 and an empty dateStr, so they render blank
                    // and ignore taps; a month whose first day has getDay 3 gets three of them.
                    run {
                        var i: Number = 0
                        while(i < firstDay){
                            days.push(DayItem(day = 0, dateStr = "", isCurrentMonth = true, isToday = false))
                            i++
                        }
                    }
                    // Real days follow the padding, so day d sits at index firstDay + d - 1 and
                    // each run of seven cells lines up with weekDays.
                    var d: Number = 1
                    while(d <= dayCount){
                        val dateStr = formatDate(year, month, d)
                        days.push(DayItem(day = d, dateStr = dateStr, isCurrentMonth = true, isToday = dateStr == todayKey.value))
                        d++
                    }
                    // Walks back past any cells with day 0; because real days are pushed last,
                    // this stops at the final index whenever the month has days.
                    var lastRealIndex = days.length - 1
                    while(lastRealIndex >= 0 && days[lastRealIndex].day <= 0){
                        lastRealIndex--
                    }
                    // Flags every cell from the start of the row that holds the last real day. For
                    // example, firstDay 3 and 31 days give 34 cells, last index 33 and rowStart
                    // floor(33/7)*7 = 28, so cells 28 to 33 get is-last-row.
                    if (lastRealIndex >= 0) {
                        var rowStart = Math.floor(lastRealIndex / 7) * 7
                        var k = rowStart
                        while(k < days.length){
                            days[k].isLastRow = true
                            k++
                        }
                    }
                    return MonthPanel(year = year, month = month, days = days)
                }
                )
            }
            )
            // Count stored under the date key in sourceData, or 0 when the key is absent.
            val sourceCount = fun(dateStr: String): Number {
                return props.sourceData.getNumber(dateStr) ?: 0
            }
            // Returns false when limitData is null; otherwise the result depends on the slot array
            // found under the date and on sourceData's count for it.
            val isBookable = fun(dateStr: String): Boolean {
                if (props.limitData == null) {
                    return false
                }
                // Looks the date up as a key path; a value that is not an array leaves timeSlots
                // null, so the date is not bookable.
                val limitInfo = props.limitData.resolveKeyPath(dateStr)
                var timeSlots: UTSArray<UTSJSONObject>? = null
                // Accepts the array only when every entry is a UTSJSONObject: find returns null
                // when no entry fails that test, which includes an empty array, whose length 0
                // still makes the result false.
                if (limitInfo is UTSArray<*>) {
                    val limitInfoArr = limitInfo
                    if (limitInfoArr.find(fun(item: Any?): Boolean {
                        return !(item is UTSJSONObject)
                    }
                    ) == null) {
                        @Suppress("UNCHECKED_CAST")
                        timeSlots = limitInfoArr as UTSArray<UTSJSONObject>
                    } else if (limitInfoArr.find(fun(item: Any?): Boolean {
                        return !(item is UTSJSONObject)
                    }
                    ) == null) {
                        // Round-trip through JSON to convert the entries
                        val jsonStr = JSON.stringify(limitInfo)
                        if (jsonStr != null) {
                            val parsed = JSON.parse<UTSArray<UTSJSONObject>>(jsonStr)
                            if (parsed != null) {
                                timeSlots = parsed
                            }
                        }
                    }
                }
                // True only when the count is exactly 0, so a date with a positive count is never
                // reported as bookable and the two cases shown by sourceLabel never overlap.
                val hasSourceCount = numberEquals(sourceCount(dateStr), 0)
                return hasSourceCount && timeSlots != null && timeSlots.length > 0
            }
            // A date has data when it has a positive count or is bookable; this drives the
            // has-source class, the corner icon and whether taps are accepted.
            val hasSource = fun(dateStr: String): Boolean {
                return sourceCount(dateStr) > 0 || isBookable(dateStr)
            }
            // Label precedence: a positive count is shown as decimal text, otherwise the fixed
            // bookable text, otherwise an empty string.
            val sourceLabel: (dateStr: String) -> String = fun(dateStr: String): String {
                return if (sourceCount(dateStr) > 0) {
                    sourceCount(dateStr).toString(10)
                } else {
                    if (isBookable(dateStr)) {
                        "可预约"
                    } else {
                        ""
                    }
                }
            }
            // Ignores padding cells (day 0) and dates without data; otherwise it updates
            // selectedDate before emitting select, so the parent receives a date that is already
            // highlighted.
            val onDayClick: (item: DayItem) -> Unit = fun(item){
                if (item.day > 0 && hasSource(item.dateStr)) {
                    selectedDate.value = item.dateStr
                    __ins.emit("select", item.dateStr)
                }
            }
            // Render tree: a weekday header row, then a vertically scrolling list of month panels,
            // each made of a title and a wrapping grid of day cells.
            return fun(): Any? {
                return _cE(Fragment, null, _uA(
                    _cE("view", _uM("class" to "week-header"), _uA(
                        _cE(Fragment, null, RenderHelpers.renderList(weekDays, fun(day, __key, __index, _cached): Any {
                            return _cE("text", _uM("key" to day, "class" to "week-day"), _tD(day), 1)
                        }
                        ), 64)
                    )),
                    _cE("view", _uM("class" to "calendar-container"), _uA(
                        _cE("scroll-view", _uM("class" to "month-scroll", "scroll-y" to "true"), _uA(
                            _cE(Fragment, null, RenderHelpers.renderList(monthPanels.value, fun(panel, _i, __panelIndex, _panelCached): Any {
                                // Panels are keyed by index, and the id month-<index> gives them
                                // element ids from month-0 to month-3.
                                return _cE("view", _uM("key" to _i, "id" to "month-" + _i.toString(10), "class" to "month-panel"), _uA(
                                    _cE("view", _uM("class" to "month-title"), _uA(
                                        _cE("text", _uM("class" to "month-title-text"), _tD(panel.year) + "年 " + _tD(panel.month) + "月", 1)
                                    )),
                                    _cE("view", _uM("class" to "date-grid"), _uA(
                                        _cE(Fragment, null, RenderHelpers.renderList(panel.days, fun(item, _j, __dayIndex, _dayCached): Any {
                                            // is-selected also requires a real day, because a
                                            // padding cell's empty dateStr would otherwise match
                                            // an empty selectedDate. is-last-row drops the bottom
                                            // border, and has-source turns the number text from
                                            // grey to black.
                                            return _cE("view", _uM("key" to _j, "class" to _nC(_uA(
                                                "day-cell",
                                                _uM("is-selected" to (item.day > 0 && item.dateStr == selectedDate.value), "is-last-row" to item.isLastRow, "has-source" to hasSource(item.dateStr))
                                            )), "onClick" to fun(){
                                                onDayClick(item)
                                            }
                                            ), _uA(
                                                if (item.day > 0) {
                                                    // Real days show the day number with a suffix
                                                    // character in the selected colour when chosen, then
                                                    // a second row with the icon and label.
                                                    _cE(Fragment, _uM("key" to 0), _uA(
                                                        _cE("view", _uM("class" to "first-row"), _uA(
                                                            _cE("text", _uM("class" to "day-num", "style" to _nS(if (item.dateStr == selectedDate.value) {
                                                                "color: #00AED7"
                                                            } else {
                                                                ""
                                                            }
                                                            )), _tD(item.day), 5),
                                                            _cE("text", _uM("class" to "day-num-text", "style" to _nS(if (!(item.dateStr == selectedDate.value)) {
                                                                ""
                                                            } else {
                                                                "color: #00AED7"
                                                            }
                                                            )), "日", 4)
                                                        )),
                                                        _cE("view", _uM("class" to "sencond-row"), _uA(
                                                            if (isTrue(hasSource(item.dateStr))) {
                                                                // The corner icon appears only for dates with data;
                                                                // the label after it uses 24rpx for bookable text
                                                                // and 36rpx for counts.
                                                                _cE("image", _uM("key" to 0, "class" to "source-icon", "src" to "/static/home/calendar_checked_right_triangle.png", "mode" to "aspectFill"))
                                                            } else {
                                                                _cC("v-if", true)
                                                            }
                                                            ,
                                                            _cE("text", _uM("class" to "source-count", "style" to _nS(_uM("fontSize" to if (isBookable(item.dateStr)) {
                                                                "24rpx"
                                                            } else {
                                                                "36rpx"
                                                            }
                                                            ))), _tD(sourceLabel(item.dateStr)), 5)
                                                        ))
                                                    ), 64)
                                                } else {
                                                    // Padding cells render only a comment node but still
                                                    // take up their grid slot.
                                                    _cC("v-if", true)
                                                }
                                            ), 10, _uA(
                                                "onClick"
                                            ))
                                        }
                                        ), 128)
                                    ))
                                ), 8, _uA(
                                    "id"
                                ))
                            }
                            ), 128)
                        ))
                    ))
                ), 64)
            }
        }
        /**
         * Both object props default through factory functions, so each instance gets its own empty
         * UTSJSONObject; initialDate defaults to the empty string.
         */
        var props: Map<String, Map<String, Any?>> = _nP(_uM("sourceData" to _uM("type" to "UTSJSONObject", "required" to false, "default" to fun(): UTSJSONObject {
            return UTSJSONObject()
        }
        ), "limitData" to _uM("type" to "UTSJSONObject", "required" to false, "default" to fun(): UTSJSONObject {
            return UTSJSONObject()
        }
        ), "initialDate" to _uM("type" to "String", "required" to false, "default" to "")))
        var propsNeedCastKeys: UTSArray<String> = _uA(
            "sourceData",
            "limitData",
            "initialDate"
        )
        var components: Map<String, CreateVueComponent> = _uM()
        /**
         * Normalised on first access and then cached, since the styles0 getter rebuilds its maps
         * on every read.
         */
        val styles: Map<String, Map<String, Map<String, Any>>> by lazy {
            _nCS(_uA(
                styles0
            ))
        }
        val styles0: Map<String, Map<String, Map<String, Any>>>
            get() {
                // A day-cell width of 14.2857%, which is 100/7, puts seven cells in each row of
                // the wrapping date-grid. Each cell has a light bottom border, which .is-last-row
                // removes and .is-selected replaces with a full accent border. month-scroll uses
                // height 0 with flexGrow 1, so it takes its height from the space the container
                // leaves rather than from its content.
                return _uM("calendar-container" to _pS(_uM("width" to "100%", "height" to "100%", "backgroundImage" to "none", "backgroundColor" to "#ffffff", "flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%")), "month-scroll" to _pS(_uM("flexGrow" to 1, "flexShrink" to 1, "flexBasis" to "0%", "height" to 0)), "month-panel" to _pS(_uM("width" to "100%", "paddingTop" to 0, "paddingRight" to "20rpx", "paddingBottom" to 0, "paddingLeft" to "20rpx", "boxSizing" to "border-box")), "month-title" to _pS(_uM("alignItems" to "center", "justifyContent" to "center", "borderBottomWidth" to "1rpx", "borderBottomStyle" to "solid", "borderBottomColor" to "#f5f5f5", "paddingTop" to "30rpx", "paddingRight" to 0, "paddingBottom" to "30rpx", "paddingLeft" to 0)), "month-title-text" to _pS(_uM("textAlign" to "center", "fontSize" to "36rpx", "fontWeight" to "bold", "color" to "#333333")), "week-header" to _pS(_uM("width" to "100%", "height" to "100rpx", "display" to "flex", "flexDirection" to "row", "justifyContent" to "space-evenly", "alignItems" to "center", "paddingTop" to "10rpx", "paddingRight" to 0, "paddingBottom" to "10rpx", "paddingLeft" to 0, "backgroundColor" to "#3F7FFA")), "week-day" to _pS(_uM("textAlign" to "center", "fontSize" to "36rpx", "color" to "#ffffff")), "date-grid" to _pS(_uM("display" to "flex", "flexWrap" to "wrap", "flexDirection" to "row")), "day-cell" to _uM("" to _uM("width" to "14.2857%", "boxSizing" to "border-box", "position" to "relative", "display" to "flex", "flexDirection" to "column", "alignItems" to "center", "justifyContent" to "center", "borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "rgba(0,0,0,0)", "borderRightColor" to "rgba(0,0,0,0)", "borderBottomColor" to "#f5f5f5", "borderLeftColor" to "rgba(0,0,0,0)", "paddingTop" to "4rpx", "paddingRight" to 0, "paddingBottom" to "4rpx", "paddingLeft" to 0), ".is-last-row" to _uM("borderBottomWidth" to "medium", "borderBottomStyle" to "none", "borderBottomColor" to "#000000"), ".is-selected" to _uM("borderTopWidth" to "2rpx", "borderRightWidth" to "2rpx", "borderBottomWidth" to "2rpx", "borderLeftWidth" to "2rpx", "borderTopStyle" to "solid", "borderRightStyle" to "solid", "borderBottomStyle" to "solid", "borderLeftStyle" to "solid", "borderTopColor" to "#00AED7", "borderRightColor" to "#00AED7", "borderBottomColor" to "#00AED7", "borderLeftColor" to "#00AED7")), "day-num" to _uM(".day-cell " to _uM("color" to "#cccccc"), ".day-cell.has-source " to _uM("color" to "#000000"), "" to _uM("fontSize" to "36rpx", "lineHeight" to 1.4)), "day-num-text" to _uM(".day-cell " to _uM("color" to "#cccccc"), ".day-cell.has-source " to _uM("color" to "#000000"), "" to _uM("fontSize" to "26rpx", "lineHeight" to 1.4, "position" to "absolute", "bottom" to 0, "right" to 0)), "first-row" to _pS(_uM("width" to "100%", "height" to "50rpx", "flexDirection" to "row", "alignItems" to "center", "justifyContent" to "center", "position" to "relative")), "sencond-row" to _pS(_uM("height" to "50rpx", "width" to "100%", "flexDirection" to "row", "position" to "relative", "alignItems" to "center", "justifyContent" to "center")), "source-count" to _pS(_uM("fontSize" to "36rpx", "color" to "#00E600", "lineHeight" to 1.4, "marginTop" to "2rpx")), "source-icon" to _pS(_uM("position" to "absolute", "top" to 0, "right" to 0, "width" to "60rpx", "height" to "50rpx")))
            }
        var inheritAttrs = true
        var inject: Map<String, Map<String, Any?>> = _uM()
        /**
         * Declares the single select event, which onDayClick emits with the chosen date string.
         */
        var emits: Map<String, Any?> = _uM("select" to null)
    }
}
