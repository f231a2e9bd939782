/*
 * Drives the booking flow through UniHost: a package detail, a sex choice, a calendar day, an
 * examinee form, the pay-confirm page, and then the orders list. The helpers chain together.
 * toExamineeForm registers a new account and adds one examinee through the API before it walks
 * package → calendar → form. toPayConfirm continues from there by importing that examinee and
 * pressing pay. avoidHour23 may replace the JVM default time zone and records the old one in
 * savedZone, and restoreZone puts it back after every test. Assertions read the route, the
 * rendered text, storage and UniHost's event log.
 */
package uni.UNI4D2703A

import io.dcloud.uniapp.runtime.UniHost
import io.dcloud.uts.JSON
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import java.time.DayOfWeek
import java.time.LocalDate

/** Jobs 10–15: choose a package, pick a date, examinee form and order, pay within 15 minutes, exclusive packages, my orders. */
class BookingTest {
    /**
     * Null means the zone is untouched. Otherwise it holds the zone that restoreZone must put
     * back, and it also marks that the shift has already been made.
     */
    private var savedZone: java.util.TimeZone? = null

    /**
     * Booking is closed 23:00–24:00 by the device clock: a test that books and runs in that hour puts the app's time
     * zone an hour back (same date as the stand-in's), as the Java app's booking tests do. Returns whether it did.
     */
    private fun avoidHour23(): Boolean {
        // A second call in the same test reports the earlier shift without shifting again, so the
        // zone moves back one hour at most.
        if (savedZone != null) return true
        if (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) != 23) return false
        savedZone = java.util.TimeZone.getDefault()
        // The new zone is a fixed offset: the current offset minus 3600 s. For example, at UTC+8
        // (28800000 ms, so 28800 s) it becomes UTC+7, and 23:20 reads as 22:20.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(savedZone!!.getOffset(System.currentTimeMillis()) / 1000 - 3600)))
        return true
    }

    /**
     * Runs after every test, including a failed one, so a shifted zone never carries into the next
     * test.
     */
    @After
    fun restoreZone() {
        savedZone?.let { java.util.TimeZone.setDefault(it) }
        savedZone = null
    }

    /**
     * Takes the newest "toast: " event with its prefix removed, and throws if no toast was
     * recorded.
     */
    private fun lastToast() = UniHost.events.last { it.startsWith("toast: ") }.removePrefix("toast: ")

    private fun openPlan(pkg: String = "全面健康体检套餐") {
        // Waits for the package name before tapping it, then for both the route and the end of
        // loading, so later lookups see the loaded detail.
        UniTestApp.open("/pages/home/hosptialDetail?id=1")
        UniTestApp.waitText(pkg)
        UniHost.click(pkg)
        UniTestApp.until("package detail") { UniHost.route == "pages/home/planDetail" && UniHost.loading == null }
    }

    /** The first day from tomorrow on with this weekday test (the 本部 branch is closed on Sundays). */
    private fun day(test: (DayOfWeek) -> Boolean): LocalDate =
        generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }.first { test(it.dayOfWeek) }

    /** Taps the calendar cell of the day. */
    private fun pickDay(day: LocalDate) {
        // A month panel is found by its header "YYYY年 M月", so a day in the next month is looked up
        // in its own panel.
        val panel = UniHost.nodes().first { it.props?.get("class") == "month-panel" && UniHost.textOf(it).startsWith("${day.year}年 ${day.monthValue}月") }
        // The space in "D 日" keeps day 1 from matching "11 日" or "21 日".
        val cell = UniHost.nodes(panel).first { (it.props?.get("class") as? String)?.startsWith("day-cell") == true && UniHost.textOf(it).startsWith("${day.dayOfMonth} 日") }
        UniHost.fire(cell, "onClick")
    }

    /** A new account with one examinee (name, sex, ID number); the form is reached through package → date. */
    private fun toExamineeForm(male: Boolean = true): List<String> {
        // Called first, so the day chosen below and the app's booking check use the same, possibly
        // shifted, clock.
        avoidHour23()
        UniTestApp.startAtIndex()
        UniTestApp.register()
        // The random 4-digit suffix keeps the name unique, so tapping it by text hits one node.
        val name = "受检" + UniTestApp.rnd(1000..9999)
        val idCard = UniTestApp.newIdCard(male, 40)
        // Added by a direct API call and awaited, so the examinee exists before the form's import
        // list loads.
        UniTestApp.await(addOrEditCheckUser(null, name, if (male) "男" else "女", idCard, UniTestApp.newPhone(), "汉族", "本科", "工程师", "1", "0"))
        openPlan()
        // The detail starts on the male package (see "预约(男)" in the first test), so a female
        // examinee needs the 女性 tab.
        if (!male) UniHost.click("女性")
        UniHost.click("预约")
        UniTestApp.until("calendar") { UniHost.route == "pages/home/checkCalendar" && UniHost.loading == null }
        // The day must be a weekday. A Saturday raises the chest-CT warning modal, and the 本部
        // branch is closed on Sundays.
        pickDay(day { it != DayOfWeek.SUNDAY && it != DayOfWeek.SATURDAY })
        UniHost.click("选定日期")
        UniTestApp.until("form") { UniHost.route == "pages/home/appointInfo" }
        // Returns name, sex and ID number in that order, which callers destructure.
        return listOf(name, if (male) "男" else "女", idCard)
    }

    /**
     * Imports the examinee made in toExamineeForm by tapping its name, submits, and waits for the
     * pay-confirm route.
     */
    private fun toPayConfirm(): List<String> {
        val examinee = toExamineeForm()
        UniHost.click("导入受检人信息")
        UniTestApp.waitText(examinee[0])
        UniHost.click(examinee[0])
        UniHost.click("立即支付")
        UniTestApp.until("pay page") { UniHost.route == "pages/home/payConfirm" }
        return examinee
    }

    /**
     * The account is registered fresh in toExamineeForm, so rows[0] is the booking just made.
     */
    private fun orders() = UniTestApp.await(getAppointmentList()).getJSON("data")!!.getArray<UTSJSONObject>("rows")!!

    /** The value beside a label in a row of this class. */
    private fun info(label: String, rowClass: String = "info-row"): String {
        // Matches the class exactly and the label as a prefix. The value is the rest of the text,
        // trimmed: "订单编号 ABC" gives "ABC".
        val row = UniHost.nodes().first { it.props?.get("class") == rowClass && UniHost.textOf(it).startsWith(label) }
        return UniHost.textOf(row).removePrefix(label).trim()
    }

    @Test
    fun choosePackageBySexAndKeepItForBooking() {
        avoidHour23()
        UniTestApp.startAtIndex()
        UniTestApp.login()
        openPlan()
        // The submit label carries the chosen sex. Switching to 女性 must also drop the PSA item.
        assertEquals("预约(男)", UniHost.textOf(UniHost.element("btn-submit")!!))
        UniHost.click("女性")
        assertEquals("预约(女)", UniHost.textOf(UniHost.element("btn-submit")!!))
        assertFalse(UniHost.textOf(UniHost.tree()!!).contains("前列腺特异性抗原（PSA）"))
        // a cancelled confirmation stays on the page
        UniHost.modalAnswers.add(false)
        UniHost.click("预约")
        assertEquals("pages/home/planDetail", UniHost.route)
        UniHost.click("预约")
        assertTrue(UniHost.events.any { it == "modal: 提示: 当前您选择的套餐为女性套餐，请确认！您选择的是vip套餐，体检请前往体检中心3楼！" })
        assertEquals("pages/home/checkCalendar", UniHost.route)
        // The chosen package reaches the calendar as a JSON string under the appointData storage
        // key.
        val appointData = JSON.parse(UniHost.storage["appointData"] as String) as UTSJSONObject
        assertEquals("女", appointData.getString("sex"))
        assertEquals("全面健康体检套餐", appointData.getString("packageName"))
        assertEquals(1, appointData.getNumber("addrId")!!.toInt())
    }

    @Test
    fun noBookingBetween23And24() {
        // This test does not call avoidHour23, because it needs the closed hour itself.
        UniTestApp.startAtIndex()
        UniTestApp.login()
        openPlan()
        val now = java.time.LocalDateTime.now()
        // This is the next 23:30: today's if it is still ahead, otherwise tomorrow's. At 23:45,
        // for example, it is tomorrow at 23:30.
        val at2330 = now.toLocalDate().atTime(23, 30).let { if (it.isAfter(now)) it else it.plusDays(1) }
        UniHost.advance(java.time.Duration.between(now, at2330).toMillis())
        UniHost.click("预约")
        assertEquals("23点到24点之间暂不能预约，请在其他时间预约", lastToast())
        // The refusal comes as a toast before any confirmation modal is shown.
        assertFalse(UniHost.events.any { it.startsWith("modal") })
        assertEquals("pages/home/planDetail", UniHost.route)
        // One more hour lands at 00:30, outside the closed hour, so the same tap now opens the
        // calendar.
        UniHost.advance(60 * 60 * 1000)
        UniHost.click("预约")
        assertEquals("pages/home/checkCalendar", UniHost.route)
    }

    @Test
    fun pickedDayWithoutSomeItemsAsksAndTakesThemOff() {
        avoidHour23()
        UniTestApp.startAtIndex()
        UniTestApp.login()
        openPlan()
        UniHost.click("预约")
        // has-source appears once the calendar's bookable days have loaded.
        UniTestApp.until("calendar") { UniHost.loading == null && UniHost.element("has-source") != null }
        UniHost.click("选定日期")
        assertEquals("请先选择日期", lastToast())
        // the low-dose chest CT is not done on Saturdays
        UniHost.modalAnswers.add(false)
        pickDay(day { it == DayOfWeek.SATURDAY })
        UniHost.click("选定日期")
        assertEquals("modal: 提示: 当天 胸部低剂量CT 无法进行体检，是否继续？", UniHost.events.last { it.startsWith("modal: 提示") })
        assertEquals("pages/home/checkCalendar", UniHost.route)
        UniHost.click("选定日期")
        assertEquals("pages/home/appointInfo", UniHost.route)
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("胸部低剂量CT"))
        // ¥1000 is less than the 1280元 total that the order test sees when no day-specific item is
        // missing.
        assertEquals("¥1000", UniHost.textOf(UniHost.element("real-price")!!))
    }

    @Test
    fun examineeImportedAndOrderCreated() {
        val (name, _, idCard) = toExamineeForm()
        // the form is checked before any call
        UniHost.click("立即支付")
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("体检者姓名不能为空"))
        UniHost.input(UniHost.element("input", 0)!!, "某人")
        // Swaps the last character of a valid ID for another ('0' becomes '1', anything else
        // becomes '0'), so only the check character is wrong.
        UniHost.input(UniHost.element("input", 1)!!, idCard.dropLast(1) + (if (idCard.last() == '0') '1' else '0'))
        UniHost.click("立即支付")
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("身份证格式不正确"))
        // No addDecrypt event means validation stopped the submit before any request.
        assertFalse(UniHost.events.any { it.contains("addDecrypt") })
        // an examinee of the other sex is refused, then the right one imported
        UniTestApp.await(addOrEditCheckUser(null, "女士" + name, "女", UniTestApp.newIdCard(false), UniTestApp.newPhone(), "汉族", "本科", "教师", "1", "0"))
        UniHost.click("导入受检人信息")
        UniTestApp.waitText("女士$name")
        UniHost.click("女士$name")
        assertEquals("受检人性别与当前套餐不符", lastToast())
        // Picking the matching examinee closes the list and fills the form, leaving the route on
        // appointInfo.
        UniHost.click(name)
        assertEquals("pages/home/appointInfo", UniHost.route)
        assertEquals(name, UniHost.element("input", 0)!!.props!!["modelValue"])
        assertEquals("汉族", UniHost.textOf(UniHost.find("民族")!!).removePrefix("民族").trim())
        UniHost.click("立即支付")
        UniTestApp.until("pay page") { UniHost.route == "pages/home/payConfirm" }
        val order = orders()[0]
        assertEquals(name, order.getString("realname"))
        assertEquals("全面健康体检套餐", order.getString("name"))
        // The order number shown on the pay page must match the server's record.
        assertEquals(info("订单编号"), order.getString("orderNumber"))
        assertEquals("1280元", info("支付总额"))
    }

    @Test
    fun paymentStaysUnpaidUntilMarkedAndBackAsksFirst() {
        toPayConfirm()
        val orderNumber = info("订单编号")
        UniHost.click("立即支付")
        // Gives the payment call time to answer before the events are checked.
        UniHost.advance(500)
        assertTrue(UniHost.events.contains("requestPayment: alipay: unpaid"))
        assertTrue(lastToast().startsWith("requestPayment:fail"))
        // The failed payment leaves the server's isPaid at 0.
        assertEquals(0, UniTestApp.await(queryPayResult(orderNumber)).getJSON("data")!!.getNumber("isPaid")!!.toInt())
        // back asks before releasing the place; "点错了" stays
        UniHost.modalAnswers.add(false)
        UniHost.backPress()
        assertEquals("modal: 取消支付后我们将释放已锁定的预约号源，是否取消支付？", UniHost.events.last { it.startsWith("modal: 取消") })
        assertEquals("pages/home/payConfirm", UniHost.route)
        // only the test's own call marks the order paid
        UniTestApp.fetch("https://api.checkup-center.example/test/checkup/markPaid?orderNumber=$orderNumber")
        assertEquals(1, UniTestApp.await(queryPayResult(orderNumber)).getJSON("data")!!.getNumber("isPaid")!!.toInt())
        UniHost.backPress()
        assertEquals("pages/home/appointInfo", UniHost.route)
    }

    @Test
    fun payingClosesAfter15Minutes() {
        // in a shifted zone the stand-in's local order time must be an hour earlier to mean the same instant
        if (avoidHour23()) UniTestApp.fetch("https://api.checkup-center.example/test/checkup/placeNextOrderEarlier?minutes=60")
        toPayConfirm()
        val left = info("剩余支付时间")
        // Allows a few seconds already spent: "15:00" or "14:5x".
        assertTrue(left, left == "15:00" || left.startsWith("14:5"))
        UniHost.advance(10 * 60 * 1000)
        // After 10 minutes, 15:00 minus 10:00 leaves 04:5x.
        assertTrue(info("剩余支付时间").startsWith("04:5"))
        UniHost.advance(5 * 60 * 1000)
        // Another 5 minutes reaches 00:00, and the button turns disabled with the timeout label.
        assertEquals("00:00", info("剩余支付时间"))
        val button = UniHost.element("pay-button")!!
        assertEquals("支付超时，请重新预约", UniHost.textOf(button))
        assertEquals(true, button.props!!["disabled"])
        // Firing the click directly on the disabled button must still start no payment request.
        UniHost.fire(button, "onClick")
        UniHost.advance(500)
        assertFalse(UniHost.events.any { it.startsWith("requestPayment") })
    }

    @Test
    fun myOrdersListTheBookingAndItsDetail() {
        val (name, _, idCard) = toPayConfirm()
        val orderNumber = info("订单编号")
        // The order is marked paid first, so backing out of the pay page raises no cancel prompt.
        UniTestApp.fetch("https://api.checkup-center.example/test/checkup/markPaid?orderNumber=$orderNumber")
        // back from the pay page (confirmed) down to the index page
        while (UniHost.route != "pages/index/index") UniHost.backPress()
        UniHost.click("我的")
        UniHost.click("我的订单")
        assertEquals("pages/profile/order", UniHost.route)
        UniTestApp.waitText(name)
        assertTrue(UniHost.textOf(UniHost.tree()!!).contains("¥1280.00"))
        UniHost.click(name)
        assertEquals("pages/profile/orderDetail", UniHost.route)
        UniTestApp.waitText(orderNumber)
        // Order-detail rows use the class "row" rather than info-row.
        assertEquals(idCard, info("身份证号", "row"))
        assertTrue(info("支付时间", "row").isNotEmpty())
    }

    @Test
    fun ordersOpenedAfterPaymentGoBackToTheMyTab() {
        UniTestApp.startAtIndex()
        UniTestApp.login()
        // Opening the orders page with from=pay changes where back goes.
        UniTestApp.open("/pages/profile/order?from=pay")
        UniHost.backPress()
        UniHost.flush()
        assertEquals("pages/index/index", UniHost.route)
        // Back must leave the index page as the only page on the stack.
        assertEquals(1, UniHost.pages.size)
        // globalCurrentTab is app-wide state. 4 selects the 我的 tab, whose GenPagesProfileProfile
        // node must be shown.
        assertEquals(4, globalCurrentTab.value.toInt())
        assertTrue(UniHost.nodes().any { it.name == "GenPagesProfileProfile" })
    }

    @Test
    fun exclusivePackagesOfTheAccountBookableOnTheirDay() {
        avoidHour23()
        UniTestApp.startAtIndex()
        UniTestApp.login()
        UniHost.click("我的")
        UniHost.click("我的专属套餐")
        // Waiting for the 2024 title ensures the list has loaded. Expired, not-yet-open and
        // bookable packages are then checked in turn.
        UniTestApp.waitText("2024年度职工健康体检（A类）")
        UniHost.click("2023年度职工健康体检（A类）")
        UniTestApp.until("detail") { UniHost.route == "pages/profile/customPackageDetail" && UniHost.loading == null }
        assertEquals("套餐已过期", UniHost.textOf(UniHost.element("btn-text")!!))
        UniHost.backPress()
        UniHost.click("2025年度职工健康体检（B类）")
        UniTestApp.until("detail") { UniHost.route == "pages/profile/customPackageDetail" && UniHost.loading == null }
        assertEquals("未到可预约日期", UniHost.textOf(UniHost.element("btn-text")!!))
        UniHost.backPress()
        UniHost.click("2024年度职工健康体检（A类）")
        UniTestApp.until("detail") { UniHost.route == "pages/profile/customPackageDetail" && UniHost.loading == null }
        assertEquals("立即预约(男)", UniHost.textOf(UniHost.element("btn-text")!!))
        UniHost.click("立即预约(男)")
        assertEquals("pages/home/checkCalendar", UniHost.route)
        UniTestApp.until("bookable days") { UniHost.element("has-source") != null }
        // The exclusive package is handed to the calendar through the same appointData entry as an
        // ordinary package.
        val appointData = JSON.parse(UniHost.storage["appointData"] as String) as UTSJSONObject
        assertEquals("2024年度职工健康体检（A类）", appointData.getString("packageName"))
    }
}
