/*
 * Checks the account's exclusive packages: the list screen, the state of each plan's book button,
 * and booking the current plan through calendar, form and order. openPlan opens a row and waits
 * until no dialog is showing, so the button text is read only after the detail has settled.
 * Expired plans and plans not yet open show a disabled button whose label gives the reason.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.ExclusivePlan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Exclusive (employer) packages of the account: the list, expiry and use-date rules, booking one. */
@RunWith(RobolectricTestRunner.class)
public class ExclusivePlanTest {
    /**
     * The plan that is open for booking; both the list row and the order title are matched on it.
     */
    private static final String CURRENT = "2024年度职工健康体检（A类）";

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
        Steps.avoidHour23();
    }

    @After
    public void tearDown() {
        Steps.restoreClock();
    }

    private static Activity openPlan(Activity list, String name) {
        Steps.clickRow(list, R.id.list_view, Steps.rowWithText(list, R.id.list_view, name));
        Activity detail = AppDriver.follow(3000);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        return detail;
    }

    @Test
    public void bookTheCurrentPlanWhileExpiredAndNotYetOpenOnesAreRefused() {
        Activity list = AppDriver.start(ExclusivePlan.class);
        AppDriver.waitFor(() -> Steps.rowWithText(list, R.id.list_view, CURRENT) >= 0, 10_000);

        Activity expired = openPlan(list, "2023年度职工健康体检（A类）");
        assertEquals("套餐已过期", Steps.text(expired, R.id.btn_submit));
        assertFalse(expired.findViewById(R.id.btn_submit).isEnabled());
        Activity notYet = openPlan(list, "2025年度职工健康体检（B类）");
        assertEquals("未到可预约日期", Steps.text(notYet, R.id.btn_submit));
        assertFalse(notYet.findViewById(R.id.btn_submit).isEnabled());

        Activity detail = openPlan(list, CURRENT);
        assertEquals("预约(男)", Steps.text(detail, R.id.btn_submit));
        detail.findViewById(R.id.btn_submit).performClick();
        Intent toCalendar = AppDriver.nextStarted(3000);
        assertEquals("1", toCalendar.getStringExtra("isTemp"));
        Activity calendar = AppDriver.start(toCalendar);
        Steps.chooseDay(calendar, Steps.nextWeekday());
        AppDriver.clickText(AppDriver.root(calendar), "确定");
        Steps.returnResult(detail, toCalendar, calendar);

        Activity form = AppDriver.follow(3000);
        Steps.fillExaminee(form, Steps.uniqueName(), Steps.idCardAged(50, true));
        // substring(1) drops the leading ￥, so for example ￥430.0 becomes 430.0.
        String price = Steps.text(form, R.id.tv_real_price).substring(1);
        // No discount appears here: the total label is simply 原价 followed by the same price, for
        // example 原价430.0.
        assertTrue(Steps.text(form, R.id.tv_total_price).equals("原价" + price));
        form.findViewById(R.id.btn_submit).performClick();
        Activity order = AppDriver.follow(10_000);
        assertEquals(CURRENT + "(男)", Steps.text(order, R.id.tv_farm_title));
        // The order shows that same price followed by 元.
        assertEquals(price + "元", Steps.text(order, R.id.tv_total_price));
    }
}
