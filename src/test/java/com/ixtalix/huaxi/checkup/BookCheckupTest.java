/*
 * Walks the check-up booking flow from end to end with the demo account, using Steps helpers for
 * each stage. A test opens a package or the booking screen and picks a date on a calendar activity
 * whose result is handed back to the detail screen. It then fills the examinee form, submits it,
 * and checks the order and the booking list. setUp moves the device clock away from hour 23, when
 * booking is refused, and tearDown restores it; one test moves it into that hour on purpose.
 * Prices on the form and the order leave out items that the chosen day or the examinee's age rules
 * out.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.AppointOrder;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.activity.plan.BookMedicalCheck;
import com.ixtalix.huaxi.activity.plan.BookMedicalPlanInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Book a check-up (campus and date, package, items, examinee form, order) and my bookings. */
@RunWith(RobolectricTestRunner.class)
public class BookCheckupTest {

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
        // Without this, a run near 23:00 would hit the booking ban, and every booking test would
        // fail on its toast.
        Steps.avoidHour23();
    }

    @After
    public void tearDown() {
        // Restores the real clock so the shifted time does not carry into later tests.
        Steps.restoreClock();
    }

    @Test
    public void bookPackageOnCalendarDayAndFindItInMyBookings() {
        Activity detail = Steps.openPackage(0, "入职基础体检套餐");
        AppDriver.clickText(AppDriver.root(detail), "预约(男)");
        Steps.confirmDialog();
        // The calendar is started by hand from the captured intent so that Steps.returnResult can
        // deliver its result to the detail screen, which then opens the form.
        Intent toCalendar = AppDriver.nextStarted(3000);
        Activity calendar = AppDriver.start(toCalendar);
        LocalDate day = Steps.nextWeekday();
        Steps.chooseDay(calendar, day);
        AppDriver.clickText(AppDriver.root(calendar), "确定");
        Steps.returnResult(detail, toCalendar, calendar);

        Activity form = AppDriver.follow(3000);
        // startsWith is used so that any text following the date in the field does not fail the
        // check.
        assertTrue(Steps.text(form, R.id.tv_date).startsWith(day.toString()));
        String name = Steps.uniqueName();
        Steps.fillExaminee(form, name, Steps.idCardAged(30, true));
        // A 30-year-old man on a weekday pays the full 430.0, so nothing is waived here.
        assertEquals("￥430.0", Steps.text(form, R.id.tv_real_price));
        form.findViewById(R.id.btn_submit).performClick();

        Activity order = AppDriver.follow(10_000);
        assertTrue(order instanceof AppointOrder);
        assertEquals("入职基础体检套餐(男)", Steps.text(order, R.id.tv_farm_title));
        assertEquals("430.0元", Steps.text(order, R.id.tv_total_price));
        // The order number links this order to the booking detail opened later.
        String orderNumber = Steps.text(order, R.id.tv_order_number);

        Activity bookings = AppDriver.start(ReservationList.class);
        assertNotNull(AppDriver.waitForText(AppDriver.root(bookings), "受检人：" + name, 10_000));
        // Rows are found by the unique examinee name because the demo account may already hold
        // earlier bookings.
        int row = Steps.rowWithText(bookings, R.id.list_view, "受检人：" + name);
        assertTrue(Steps.rowReads(bookings, R.id.list_view, row, "体检时间：" + day));
        Steps.clickRow(bookings, R.id.list_view, row);
        Activity booking = AppDriver.follow(3000);
        assertNotNull(AppDriver.waitForText(AppDriver.root(booking), orderNumber, 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(booking), day.toString()));
        assertNotNull(AppDriver.findByText(AppDriver.root(booking), name));
        booking.findViewById(R.id.ll_detail).performClick();
        Activity items = AppDriver.follow(3000);
        android.widget.ExpandableListAdapter groups = ((android.widget.ExpandableListView) items.findViewById(R.id.expandable_listView))
                .getExpandableListAdapter();
        // Groups are the departments of the booked items; getGroup returns the model object whose
        // departmentName is compared.
        assertEquals("一般检查", ((com.ixtalix.huaxi.model.MAppointmentDetail) groups.getGroup(0)).departmentName);
        assertEquals(3, groups.getGroupCount());
    }

    @Test
    public void itemsUnavailableOnTheChosenDayAndAgeAreWaivedFromThePrice() {
        // date first: the campus's Saturday, then the package; the chest CT and carotid scan are not done on Saturdays
        Activity book = AppDriver.start(BookMedicalCheck.class);
        // Waits until the plan list shows the package before the date chip is clicked, so the
        // click acts on loaded data.
        AppDriver.waitFor(() -> Steps.rowWithText(book, R.id.lv_plan, "全面健康体检套餐") >= 0, 10_000);
        LocalDate saturday = Steps.nextSaturday();
        Steps.clickDateChip(book, saturday);
        Steps.clickRow(book, R.id.lv_plan, Steps.rowWithText(book, R.id.lv_plan, "全面健康体检套餐"));
        Activity detail = AppDriver.follow(5000);
        AppDriver.waitForText(AppDriver.root(detail), "预约(男)", 10_000);
        AppDriver.clickText(AppDriver.root(detail), "预约(男)");
        Steps.confirmDialog();
        // The first confirm brings up a second dialog warning that the chest CT cannot be done
        // that day; confirming it goes on to the form.
        assertTrue(AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).toString().contains("当天胸部低剂量CT无法进行体检"));
        Steps.confirmDialog();

        Activity form = AppDriver.follow(3000);
        assertTrue(form instanceof BookMedicalPlanInfo);
        assertTrue(Steps.text(form, R.id.tv_date).startsWith(saturday.toString()));
        assertTrue(AppDriver.texts(AppDriver.root(form)).contains("胸部低剂量CT"));
        // men's package 1280: CT 280 waived for the day; PSA 90 and the prostate scan 80 need age 40
        Steps.fillExaminee(form, Steps.uniqueName(), Steps.idCardAged(30, true));
        assertTrue(AppDriver.texts(AppDriver.root(form)).contains("前列腺特异性抗原（PSA）"));
        // Worked numbers: 1280 − 280 for the CT − 90 for the PSA − 80 for the prostate scan = 830,
        // so 450 is taken off, even though the PSA item is still listed on the form.
        assertEquals("原价1280.0,减少450.0", Steps.text(form, R.id.tv_total_price));
        assertEquals("￥830.0", Steps.text(form, R.id.tv_real_price));
        form.findViewById(R.id.btn_submit).performClick();

        Activity order = AppDriver.follow(10_000);
        assertEquals("830.0元", Steps.text(order, R.id.tv_total_price));
    }

    @Test
    public void examineeFormRefusesMinorsWrongSexAndBadIdBeforeAnyCall() {
        // None of these submits should reach the server, which the final check confirms.
        Activity form = Steps.openForm(0, Steps.nextWeekday(), "入职基础体检套餐");
        Steps.fillExaminee(form, Steps.uniqueName(), Steps.idCardAged(17, true));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("体检者须年满18岁！", ShadowToast.getTextOfLatestToast());
        Steps.type(form, R.id.tv_id_card, Steps.idCardAged(30, false));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证性别与套餐性别不匹配", ShadowToast.getTextOfLatestToast());
        String id = Steps.idCardAged(30, true);
        // Swapping the last character between 0 and 1 keeps the length but breaks the ID's check
        // digit, which gives the format error.
        Steps.type(form, R.id.tv_id_card, id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0'));
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        // an old 15-digit number (yyMMdd, even last digit: a woman) is read like an 18-digit one
        Steps.type(form, R.id.tv_id_card, "510104" + Steps.idCardAged(30, false).substring(8, 14) + "002");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证性别与套餐性别不匹配", ShadowToast.getTextOfLatestToast());
        // A one-second pause lets any late request start an activity before the test asserts that
        // none did.
        AppDriver.waitFor(() -> false, 1000);
        assertNull(AppDriver.nextStarted(0));
    }

    @Test
    public void noBookingBetween23And24() {
        Activity detail = Steps.openPackage(0, "入职基础体检套餐");
        // The clock is moved into hour 23 only after the detail screen is open, so only the
        // booking click sees that hour.
        Steps.deviceHour23();
        AppDriver.clickText(AppDriver.root(detail), "预约(男)");
        assertEquals("23点到24点之间暂不能预约，请在其他时间预约", ShadowToast.getTextOfLatestToast());
        // No confirm dialog appears, because the refusal comes before it.
        assertNull(AppDriver.dialog());
    }
}
