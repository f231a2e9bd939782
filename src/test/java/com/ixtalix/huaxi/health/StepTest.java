/*
 * Tests the step screens against the backend, for a freshly registered user. counted writes day
 * totals into the local step table as the counter would; StepTrend uploads them, empties the
 * table, and charts the seven days ending yesterday. Tapping the chart or paging by week changes
 * the shown day. The expected values scale with steps: 3000, 6000 and 8000 steps give distances of
 * 2.1, 4.2 and 5.6, each 0.0007 per step, and 8000 steps gives a calorie value of 320.0, 0.04 per
 * step. StepSetup saves the daily goal into Consts.MAX_STEP only after the backend accepts it.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.StepSetup;
import com.ixtalix.huaxi.activity.health.StepTrend;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.model.MStep;
import com.ixtalix.huaxi.sqlite.StepCountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** The step trend of the last seven days (counted steps uploaded from sqlite `step`) and the daily goal. */
@RunWith(RobolectricTestRunner.class)
public class StepTest {

    @Before
    public void setUp() {
        // Registration sets Consts.userId, which counted stores with each row, so it must run
        // before any counted call.
        TestSession.reset();
        TestSession.registerNew("hx123456");
    }

    /** Puts a day's count into the app's step table, as the step counter would. */
    private static void counted(int daysAgo, int steps) {
        MStep step = new MStep();
        step.date = day(daysAgo);
        step.steps = steps;
        step.distance = 0.0;
        step.calorie = 0.0;
        // Rows are tied to the logged-in user's id; rows stored under another id would belong to a
        // different user.
        step.userid = Consts.userId;
        new StepCountHelper(RuntimeEnvironment.getApplication()).insert(step);
    }

    private static String day(int daysAgo) {
        // Days count back from now: daysAgo 0 is today and 1 is yesterday, formatted yyyy-MM-dd.
        return DateUtil.dateToStr(DateUtil.addDate(new Date(), -daysAgo), "yyyy-MM-dd");
    }

    private static String title(int daysAgo) {
        // The heading the trend screen shows for a selected day, made from the month and day
        // followed by "运动数据".
        return DateUtil.dateToStr(DateUtil.addDate(new Date(), -daysAgo), "MM月dd日") + "运动数据";
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Draws the chart (which lays out its data area) and taps it at the given share of its width. */
    private static void tapChart(Activity a, float share) {
        View chart = a.findViewById(R.id.chart);
        // Drawing into an offscreen bitmap lays out the chart's data area, which the touch below
        // needs in order to map x to a day.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the given share of the width and half the height; 0.1 falls near
        // the left edge of the chart.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() * share, chart.getHeight() / 2f, 0));
        AppDriver.idle();
    }

    @Test
    public void countedStepsAreUploadedAndChartedForTheLastWeek() {
        counted(3, 6000);
        counted(1, 8000);
        Activity trend = AppDriver.start(StepTrend.class);
        // The screen first shows yesterday, the newest day, once the upload and the load are done.
        assertNotNull(AppDriver.waitForText(AppDriver.root(trend), title(1), 10_000));
        assertEquals("5.6", text(trend, R.id.tv_distance));
        assertEquals("320.0", text(trend, R.id.tv_calorie));
        // the uploaded rows leave the local table
        assertTrue(new StepCountHelper(trend).queryAll(DateUtil.getCurrentDate("yyyyMMdd")).isEmpty());

        tapChart(trend, 0.1f);
        // The test expects the tap at a tenth of the width to select the day with 6000 steps,
        // three days back, whose distance is 4.2.
        assertNotNull(AppDriver.findByText(AppDriver.root(trend), title(3)));
        assertEquals("4.2", text(trend, R.id.tv_distance));
    }

    @Test
    public void weeksPageBackAndNotPastYesterday() {
        counted(10, 3000);
        Activity trend = AppDriver.start(StepTrend.class);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        trend.findViewById(R.id.iv_right).performClick();
        // The screen already shows the week ending yesterday, so paging forward is refused at
        // once.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());

        trend.findViewById(R.id.iv_left).performClick();
        // One page back reaches the week holding the day ten days ago; its 3000 steps give a
        // distance of 2.1.
        assertNotNull(AppDriver.waitForText(AppDriver.root(trend), title(10), 10_000));
        assertEquals("2.1", text(trend, R.id.tv_distance));
    }

    @Test
    public void dailyGoalIsSavedAndReadBack() {
        Activity trend = AppDriver.start(StepTrend.class);
        AppDriver.clickText(AppDriver.root(trend), "设置");
        Activity setup = AppDriver.follow(2000);
        assertTrue(setup instanceof StepSetup);
        // Waits for the loading dialog to close so that the stored goal does not overwrite the
        // values typed next.
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        ((EditText) setup.findViewById(R.id.et_step)).setText("9000");
        ((EditText) setup.findViewById(R.id.et_hight)).setText("172");
        ((EditText) setup.findViewById(R.id.et_weight)).setText("65");
        AppDriver.clickText(AppDriver.root(setup), "保存");
        assertTrue(AppDriver.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The saved goal is copied into the static Consts.MAX_STEP as well.
        assertEquals(9000, Consts.MAX_STEP);

        Activity again = AppDriver.start(StepSetup.class);
        // The reopened screen fills its fields from the backend, so the check waits for the goal
        // to appear.
        AppDriver.waitFor(() -> "9000".equals(text(again, R.id.et_step)), 10_000);
        assertEquals("9000", text(again, R.id.et_step));
        assertEquals("172", text(again, R.id.et_hight));
    }

    @Test
    public void goalIsCheckedBeforeAndByTheBackend() {
        Activity setup = AppDriver.start(StepSetup.class);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        // MAX_STEP is static and can carry a value from an earlier test, so it is compared with
        // its own value from before the save.
        int before = Consts.MAX_STEP;
        ((EditText) setup.findViewById(R.id.et_step)).setText("500");
        ((EditText) setup.findViewById(R.id.et_hight)).setText("");
        AppDriver.clickText(AppDriver.root(setup), "保存");
        // The empty height is caught locally, before the goal of 500 is ever checked.
        assertEquals("请填写身高", ShadowToast.getTextOfLatestToast());

        ((EditText) setup.findViewById(R.id.et_hight)).setText("172");
        ((EditText) setup.findViewById(R.id.et_weight)).setText("65");
        AppDriver.clickText(AppDriver.root(setup), "保存");
        // With all fields filled, 500 goes to the backend, which refuses goals outside 1000 to
        // 100000.
        assertTrue(AppDriver.waitFor(() -> "目标步数应在1000至100000之间".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A refused goal leaves MAX_STEP unchanged.
        assertEquals(before, Consts.MAX_STEP);
    }
}
