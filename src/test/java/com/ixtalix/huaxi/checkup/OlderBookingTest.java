/*
 * Checks the older booking path: campus list, package list, detail, examinee form, calendar,
 * confirmation and order. It also checks the personal booking, which sends the user through a
 * questionnaire whose answers add recommended items to the price. openDetail opens the detail
 * screen for a package at the main campus. Screens started by the app are started here from their
 * intents, and their results are handed back by Steps.returnResult, innermost screen first. Setup
 * and tearDown keep the device clock out of the 23rd hour the booking screens refuse.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.MedicalAppointmentIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * The older booking flow (campus list, package list, detail, examinee form, calendar, confirmation, order) and
 * the pre-exam questionnaire that the personal booking asks for first.
 */
@RunWith(RobolectricTestRunner.class)
public class OlderBookingTest {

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

    /** MedicalAppointmentIndex, the main campus, the package's detail screen. */
    private static Activity openDetail(String packageName) {
        Activity index = AppDriver.start(MedicalAppointmentIndex.class);
        // The campus row is waited for before it is tapped, because the list fills after loading.
        AppDriver.waitFor(() -> Steps.rowWithText(index, R.id.list_view, "健康管理中心（本部）") >= 0, 10_000);
        Steps.clickRow(index, R.id.list_view, Steps.rowWithText(index, R.id.list_view, "健康管理中心（本部）"));
        Activity packages = AppDriver.follow(3000);
        AppDriver.waitFor(() -> Steps.rowWithText(packages, R.id.list_view, packageName) >= 0, 10_000);
        Steps.clickRow(packages, R.id.list_view, Steps.rowWithText(packages, R.id.list_view, packageName));
        Activity detail = AppDriver.follow(3000);
        // The detail screen is returned only once no dialog shows, so taps reach loaded content.
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        return detail;
    }

    @Test
    public void bookThroughCampusListFormCalendarAndConfirmation() {
        Activity detail = openDetail("入职基础体检套餐");
        AppDriver.clickText(AppDriver.root(detail), "立即预约");
        // 立即预约 raises a dialog, and the form opens only after it is confirmed.
        Steps.confirmDialog();
        Activity form = AppDriver.follow(3000);

        form.findViewById(R.id.ll_date).performClick();
        Intent toCalendar = AppDriver.nextStarted(3000);
        Activity calendar = AppDriver.start(toCalendar);
        // the calendar asks for this package's places: Saturdays of a weekday package point to weekend packages
        Steps.chooseDay(calendar, Steps.nextSaturday());
        assertEquals("该周末时段，请选择\"周末套餐\"进行预约", ShadowToast.getTextOfLatestToast());
        LocalDate day = Steps.nextWeekday();
        Steps.chooseDay(calendar, day);
        AppDriver.clickText(AppDriver.root(calendar), "确定");
        // Hands the chosen day back to the form, which shows it on the confirmation screen later.
        Steps.returnResult(form, toCalendar, calendar);
        String name = Steps.uniqueName();
        // an old 15-digit number (yyMMdd, even last digit: a woman) is read like an 18-digit one
        Steps.fillExaminee(form, name, "510104" + Steps.idCardAged(30, false).substring(8, 14) + "002");
        form.findViewById(R.id.btn_submit).performClick();
        // The package is the men's variant, so a woman's number is refused before any request.
        assertEquals("身份证性别与套餐性别不匹配", ShadowToast.getTextOfLatestToast());
        // Only the ID number is retyped; the other fields filled above stay.
        Steps.type(form, R.id.tv_id_card, Steps.idCardAged(30, true));
        form.findViewById(R.id.btn_submit).performClick();

        Activity confirm = AppDriver.follow(3000);
        assertNotNull(AppDriver.findByText(AppDriver.root(confirm), name));
        // startsWith is used because the date text can carry more after the day.
        assertTrue(Steps.text(confirm, R.id.tv_date).startsWith(day.toString()));
        assertEquals("430.0元", Steps.text(confirm, R.id.tv_real_price));
        AppDriver.clickText(AppDriver.root(confirm), "确认提交");
        Activity order = AppDriver.follow(10_000);
        // Steps.toast returns the latest toast, so this equality only holds once the expected
        // toast has shown within 5 s.
        assertEquals("提交成功，请支付", Steps.toast("提交成功，请支付", 5000));
        assertTrue(AppDriver.noCallbackParked());
        assertEquals("入职基础体检套餐(男)", Steps.text(order, R.id.tv_farm_title));
        assertEquals("430.0元", Steps.text(order, R.id.tv_total_price));
    }

    @Test
    public void personalBookingTakesTheQuestionnaireFirstAndBooksTheChosenDate() {
        Activity detail = openDetail("全面健康体检套餐");
        AppDriver.clickText(AppDriver.root(detail), "个人预约");
        Steps.confirmDialog();
        // The form runs under a controller so that it can be paused while later screens run and
        // resumed once their results are in.
        ActivityController<? extends Activity> controller = Steps.controlled(AppDriver.nextStarted(3000));
        Activity form = controller.get();

        // the waivable items of this package
        form.findViewById(R.id.ll_delete).performClick();
        Activity waivable = AppDriver.follow(3000);
        assertTrue(Steps.rowWithText(waivable, R.id.list_view, "甲状腺彩色超声") >= 0);
        waivable.finish();

        Steps.type(form, R.id.tv_name, Steps.uniqueName());
        Steps.type(form, R.id.tv_id_card, Steps.idCardAged(45, true));
        Steps.type(form, R.id.tv_mobile, TestSession.newPhone());
        AppDriver.clickText(AppDriver.root(form), "下一步");
        // Pauses the form as a covered screen would be; the resume below lets it refresh on
        // return.
        controller.pause();
        Intent toChoose = AppDriver.nextStarted(3000);
        Activity choose = AppDriver.start(toChoose);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        choose.findViewById(R.id.btn_start).performClick();
        Intent toQuestions = AppDriver.nextStarted(3000);
        Activity questions = AppDriver.start(toQuestions);
        // Allows up to 30 s for the questionnaire to load before 开始答题 is tapped.
        assertNotNull(AppDriver.waitForText(AppDriver.root(questions), "开始答题", 30_000));
        AppDriver.clickText(AppDriver.root(questions), "开始答题");
        // One tap per answer, in the order the questions come.
        for (String answer : new String[]{"目前吸烟", "不饮酒", "高血压", "否"}) {
            AppDriver.clickText(AppDriver.root(questions), answer);
        }
        AppDriver.clickText(AppDriver.root(questions), "提交问卷");
        assertEquals("问卷提交成功", Steps.toast("问卷提交成功", 10_000));
        AppDriver.waitFor(questions::isFinishing, 5000);
        // the answers recommend the carotid scan (high blood pressure), which the package lacks
        Activity recommended = AppDriver.follow(3000);
        AppDriver.waitFor(() -> Steps.rowWithText(recommended, R.id.list_view, "颈动脉彩色超声") >= 0, 10_000);
        recommended.finish();
        // Results go back innermost first: questions to the choice screen, then the choice screen
        // to the form.
        Steps.returnResult(choose, toQuestions, questions);
        Steps.returnResult(form, toChoose, choose);
        controller.resume();
        // The recommended items add 160.0 to the form's price.
        assertEquals("增加160.0元", Steps.text(form, R.id.tv_add_price));

        form.findViewById(R.id.ll_date).performClick();
        Intent toCalendar = AppDriver.nextStarted(3000);
        Activity calendar = AppDriver.start(toCalendar);
        LocalDate day = Steps.nextWeekday();
        Steps.chooseDay(calendar, day);
        AppDriver.clickText(AppDriver.root(calendar), "确定");
        Steps.returnResult(form, toCalendar, calendar);
        AppDriver.clickText(AppDriver.root(form), "提交预约信息");

        Activity confirm = AppDriver.follow(3000);
        assertEquals(day.toString(), Steps.text(confirm, R.id.tv_date));
        assertEquals("160.0元", Steps.text(confirm, R.id.tv_add_price));
        // The real price of 1440.0 has the 160.0 added items counted in, and the order keeps that
        // same total.
        assertEquals("1440.0元", Steps.text(confirm, R.id.tv_real_price));
        AppDriver.clickText(AppDriver.root(confirm), "确认提交");
        Activity order = AppDriver.follow(10_000);
        assertEquals("1440.0元", Steps.text(order, R.id.tv_total_price));
    }
}
