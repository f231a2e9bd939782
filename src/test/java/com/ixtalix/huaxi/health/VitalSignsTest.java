/*
 * Drives the vital-signs list and its hand-entry screens through the UI under Robolectric,
 * checking that saved readings reach the backend and show under the matching tab. Each test starts
 * from a fresh session with a newly registered account and the list screen open. It reaches an
 * entry screen through the title-bar menu, sets wheel positions and the measurement time, then
 * saves. A save counts as accepted when the entry screen finishes; the list is then checked by
 * switching tabs and waiting for the reading's text.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.BodyQuality;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Vital signs entered by hand are stored by the backend and listed under their own tab. */
@RunWith(RobolectricTestRunner.class)
public class VitalSignsTest {

    /**
     * The list screen opened in setUp; entry screens are started on top of it, so the tab checks
     * after saving read this activity's views.
     */
    private Activity list;

    @Before
    public void setUp() {
        // Reset comes before registering so neither the registration nor the later checks see an
        // earlier test's session.
        TestSession.reset();
        TestSession.registerNew("hx123456");
        list = AppDriver.start(BodyQuality.class);
    }

    /** "录入" in the title bar, then the entry of the bottom menu. */
    private Activity entryScreen(String item) {
        AppDriver.clickText(AppDriver.root(list), "录入");
        // The title-bar button opens the menu as a popup window, which is not part of the
        // activity's view tree, so its items are searched in the popup's own content view.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.clickText(menu.getContentView(), item);
        // Waits up to 2 s for the activity the chosen menu item starts and returns it as the entry
        // screen.
        return AppDriver.follow(2000);
    }

    /** Opens the time selector of the screen and takes its time (now). */
    private static void pickTime(Activity screen) {
        // Tapping the date field opens the time dialog; confirming it unchanged keeps its initial
        // time. Without this step a save is refused, as the no-time test shows.
        screen.findViewById(R.id.et_date).performClick();
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void bloodPressureEnteredIsListedUnderItsTab() {
        Activity entry = entryScreen("血压");
        ((WheelView) entry.findViewById(R.id.wheel_view_high)).setCurrentItem(55);
        ((WheelView) entry.findViewById(R.id.wheel_view_low)).setCurrentItem(35);
        pickTime(entry);
        AppDriver.clickText(AppDriver.root(entry), "保存");
        // The entry screen finishes only after the save succeeds, so waiting up to 10 s for
        // isFinishing covers the round trip before the toast is read.
        assertTrue(AppDriver.waitFor(entry::isFinishing, 10_000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Switching to the blood-pressure tab shows its list; the expected text joins both wheel
        // readings in high/low order.
        AppDriver.clickText(AppDriver.root(list), "血压");
        assertNotNull(AppDriver.waitForText(AppDriver.root(list), "135/85 mmHg", 10_000));
    }

    @Test
    public void entryWithoutTimeIsRefusedBeforeAnyCall() {
        Activity entry = entryScreen("心率");
        AppDriver.clickText(AppDriver.root(entry), "保存");
        // No time was picked, so the refusal is a toast raised on the screen itself. The following
        // assertion's missing dialog and unfinished screen show that no request was started.
        assertEquals("请选择测量时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!entry.isFinishing() && AppDriver.dialog() == null);
    }

    @Test
    public void bloodSugarIsListedWithItsMealTime() {
        Activity entry = entryScreen("血糖");
        ((WheelView) entry.findViewById(R.id.wheel_view_time)).setCurrentItem(1);
        ((WheelView) entry.findViewById(R.id.wheel_view_integer)).setCurrentItem(7);
        ((WheelView) entry.findViewById(R.id.wheel_view_decimal)).setCurrentItem(4);
        pickTime(entry);
        AppDriver.clickText(AppDriver.root(entry), "保存");
        assertTrue(AppDriver.waitFor(entry::isFinishing, 10_000));

        AppDriver.clickText(AppDriver.root(list), "血糖");
        // The integer wheel at 7 and the decimal wheel at 4 give 7.4; the meal-time wheel at index
        // 1 supplies the label checked next.
        assertNotNull(AppDriver.waitForText(AppDriver.root(list), "7.4 mmol/L", 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(list), "血糖（早餐后）"));
    }

    @Test
    public void readingTheBackendRefusesIsShownAndKeepsTheScreen() {
        Activity entry = entryScreen("血糖");
        ((WheelView) entry.findViewById(R.id.wheel_view_decimal)).setCurrentItem(5);
        pickTime(entry);
        AppDriver.clickText(AppDriver.root(entry), "保存");
        // The refusal toast arrives only after the request returns, so the test polls for its
        // exact text instead of reading the latest toast once.
        assertTrue(AppDriver.waitFor(() -> "血糖数值超出范围".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A refused save leaves the entry screen open so the value can be corrected.
        assertTrue(!entry.isFinishing());
    }
}
