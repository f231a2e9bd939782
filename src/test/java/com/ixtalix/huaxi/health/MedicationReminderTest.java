/*
 * Exercises medication reminders through MedicationNewAdd, MedicationNewList, MedicationNewHistory
 * and MedicationNewSetting, plus the CallAlarm receiver. fill sets every field through the bottom
 * pickers the screen opens; each picker is read as the latest popup right after the tap that
 * opened it, and confirmed with tv_ok. A saved reminder is expected on today's list with its dose
 * and meal time, moves to taken after "吃药", and appears in the history; deletion goes through a
 * long press in the settings. The alarm test runs CallAlarm directly and checks that it schedules
 * itself again one day on.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.CallAlarm;
import com.ixtalix.huaxi.activity.health.MedicationNewAdd;
import com.ixtalix.huaxi.activity.health.MedicationNewHistory;
import com.ixtalix.huaxi.activity.health.MedicationNewList;
import com.ixtalix.huaxi.activity.health.MedicationNewSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Medication reminders: added, listed for today, taken, kept in the history, deleted; the daily alarm. */
@RunWith(RobolectricTestRunner.class)
public class MedicationReminderTest {

    /**
     * A clock-based suffix keeps this run's reminder name apart from those left by earlier runs.
     */
    private final String medicine = "阿莫西林" + System.nanoTime() % 10000;

    @Before
    public void setUp() {
        // A freshly registered user for each test, so lists hold only this test's reminders.
        TestSession.reset();
        TestSession.registerNew("hx123456");
    }

    /** The bottom picker the screen opened last, then its "确定". */
    private static View picker() {
        // Always the latest popup, so it must be called after the tap that opens the picker, never
        // before.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void ok(View picker) {
        // The picker passes its value to the form only on tv_ok.
        picker.findViewById(R.id.tv_ok).performClick();
        AppDriver.idle();
    }

    private static void today(View picker) {
        // Calendar months start at 0, as DatePicker.updateDate expects, so the date is passed
        // without adjustment.
        Calendar now = Calendar.getInstance();
        ((DatePicker) picker.findViewById(R.id.datePickerStart)).updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH));
        ok(picker);
    }

    /** Fills the add screen: unit 片, today to today, breakfast at 08:30, two a time. */
    private void fill(Activity add) {
        // the name field has the focus, as the first field of a screen has on a device
        shadowOf(add).setCurrentFocus(add.findViewById(R.id.et_name));
        // The unit is set before the name, so the name field still holds the focus set above while
        // the unit picker is used.
        add.findViewById(R.id.et_unit).performClick();
        ((NumberPicker) picker().findViewById(R.id.unitPickerView)).setValue(1);
        ok(picker());
        ((EditText) add.findViewById(R.id.et_name)).setText(medicine);
        add.findViewById(R.id.tv_start_date).performClick();
        today(picker());
        add.findViewById(R.id.tv_end_date).performClick();
        today(picker());
        // The toggle switches breakfast on; the time and dose fields that follow belong to that
        // meal.
        add.findViewById(R.id.tbtn_breakfast).performClick();
        add.findViewById(R.id.tv_breakfast).performClick();
        TimePicker time = picker().findViewById(R.id.timePicker);
        time.setHour(8);
        time.setMinute(30);
        // 8 and 30 set the breakfast time to 08:30, which the list later shows as "饭前(08:30)".
        ok(picker());
        ((EditText) add.findViewById(R.id.et_weight_breakfast)).setText("2");
    }

    @Test
    public void reminderAddedTodayIsListedTakenAndKeptInTheHistory() {
        Activity list = AppDriver.start(MedicationNewList.class);
        list.findViewById(R.id.ll_medication_reminder_add).performClick();
        Activity add = AppDriver.follow(2000);
        assertTrue(add instanceof MedicationNewAdd);
        fill(add);
        AppDriver.clickText(AppDriver.root(add), "保存");
        assertTrue(AppDriver.waitFor(add::isFinishing, 10_000));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // back on the list, which reloads on resume
        Activity today = AppDriver.start(MedicationNewList.class);
        // The list shows the name with the dose of 2 and the unit 片 chosen in fill.
        assertNotNull(AppDriver.waitForText(AppDriver.root(today), medicine + "(2片)", 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(today), "早餐"));
        assertNotNull(AppDriver.findByText(AppDriver.root(today), "饭前(08:30)"));
        AppDriver.clickText(AppDriver.root(today), "吃药");
        // The same row turns to "已吃" only after the request for "吃药" returns, hence the wait.
        assertNotNull(AppDriver.waitForText(AppDriver.root(today), "已吃", 10_000));

        today.findViewById(R.id.ll_medication_history).performClick();
        Activity history = AppDriver.follow(2000);
        assertTrue(history instanceof MedicationNewHistory);
        // The history entry joins the meal label and the medicine name.
        assertNotNull(AppDriver.waitForText(AppDriver.root(history), "饭前：" + medicine, 10_000));
    }

    @Test
    public void addIsCheckedInOrderBeforeAnyCall() {
        Activity add = AppDriver.start(MedicationNewAdd.class);
        AppDriver.clickText(AppDriver.root(add), "保存");
        // Checks run in screen order: with nothing filled, the first complaint is the missing
        // unit.
        assertEquals("请填写计量单位", ShadowToast.getTextOfLatestToast());
        fill(add);
        ((EditText) add.findViewById(R.id.et_weight_breakfast)).setText("");
        AppDriver.clickText(AppDriver.root(add), "保存");
        assertEquals("请填写早上用药剂量", ShadowToast.getTextOfLatestToast());
        // No dialog is up, which shows that neither refused save started a request.
        assertNull(AppDriver.dialog());
    }

    @Test
    public void reminderIsDeletedFromTheSettings() {
        Activity add = AppDriver.start(MedicationNewAdd.class);
        fill(add);
        AppDriver.clickText(AppDriver.root(add), "保存");
        assertTrue(AppDriver.waitFor(add::isFinishing, 10_000));

        Activity settings = AppDriver.start(MedicationNewSetting.class);
        assertNotNull(AppDriver.waitForText(AppDriver.root(settings), medicine, 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(settings), "早餐前"));
        ListView listView = settings.findViewById(R.id.listView);
        View row = AppDriver.findByText(listView, medicine);
        // Climbs to the list's direct child, the view the long-click listener takes.
        while (row.getParent() != listView) {
            row = (View) row.getParent();
        }
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, listView.getPositionForView(row), 0);
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(AppDriver.waitFor(() -> AppDriver.findByText(AppDriver.root(settings), medicine) == null, 10_000));
    }

    @Test
    public void alarmThatGoesOffIsSetAgainADayLater() {
        Context app = RuntimeEnvironment.getApplication();
        Intent alarm = new Intent(app, CallAlarm.class);
        long before = System.currentTimeMillis();
        // The receiver is called directly, without a broadcast.
        new CallAlarm().onReceive(app, alarm);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertNotNull(next);
        long day = 24 * 60 * 60 * 1000L;
        // The trigger must lie one day after some moment between before and the end of onReceive,
        // which allows for the time the call itself took.
        assertTrue(next.getTriggerAtMs() >= before + day && next.getTriggerAtMs() <= System.currentTimeMillis() + day);
        // The scheduled PendingIntent targets CallAlarm again, so the alarm keeps repeating each
        // day.
        assertEquals(CallAlarm.class.getName(), shadowOf(next.operation).getSavedIntent().getComponent().getClassName());
    }
}
