/*
 * Exercises the gesture-lock screens by drawing patterns with synthetic touch events. The tests
 * check the tip texts and the "gesture" preferences the screens write. Patterns are strings of
 * points 1-9 numbered row by row on the 3x3 pad. draw turns each point into coordinates inside the
 * pad and sends one down-move-up stroke. Screens the app only asks to start are launched by the
 * test from the captured intent. Results are delivered back with receiveResult, as the framework
 * would on return.
 */
package com.ixtalix.huaxi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.GuestureChangeVerify;
import com.ixtalix.huaxi.activity.personal.GuesturePckSetup;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.GestureLockActivity;
import com.ixtalix.huaxi.gesture.GestureVerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gesture lock: set, change, turn off, and the lock screen with three tries. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    @Before
    public void setUp() {
        // Gesture settings are read against the logged-in user, so the session is cleared before
        // each test.
        TestSession.reset();
    }

    @Test
    public void setThenChangeTheGestureFromItsSettings() {
        TestSession.loginDemo();
        Activity setup = AppDriver.start(GuesturePckSetup.class);
        CompoundButton toggle = setup.findViewById(R.id.switch_gesture);
        assertFalse(toggle.isChecked());
        // Before a gesture is set, the change-gesture row is hidden.
        assertFalse(setup.findViewById(R.id.ll_pck_gesture).isShown());
        toggle.performClick();
        Intent lockIntent = AppDriver.nextStarted(2000);
        // The intent is only recorded by Robolectric, so the lock screen is started from it by
        // hand.
        Activity lock = AppDriver.start(lockIntent);
        assertTrue(lock instanceof GestureLockActivity);
        draw(lock, "1235");
        // A first valid drawing asks for the same pattern again.
        assertEquals("请再次绘制解锁图案", tip(lock));
        draw(lock, "1235");
        assertTrue(lock.isFinishing());
        // The setup screen ends up with the switch on and the row shown, even though the lock
        // screen's result code is RESULT_CANCELED.
        shadowOf(setup).receiveResult(lockIntent, Activity.RESULT_CANCELED, null);
        assertTrue(toggle.isChecked());
        assertTrue(setup.findViewById(R.id.ll_pck_gesture).isShown());
        assertEquals("1235", gesture().getPrefString("gesturePsw", ""));

        AppDriver.clickText(AppDriver.root(setup), "修改手势密码");
        // Changing the gesture first asks for the current one on GuestureChangeVerify.
        Activity verify = AppDriver.follow(2000);
        assertTrue(verify instanceof GuestureChangeVerify);
        draw(verify, "9865");
        assertEquals("密码错误，请重新输入！", tip(verify));
        draw(verify, "1235");
        assertTrue(verify.isFinishing());
        // After the old gesture is confirmed, a fresh lock screen takes the new five-point pattern
        // twice.
        Activity relock = AppDriver.follow(2000);
        draw(relock, "14789");
        draw(relock, "14789");
        assertEquals("14789", gesture().getPrefString("gesturePsw", ""));
        assertTrue(gesture().getPrefBoolean("isOpen", false));
    }

    @Test
    public void settingRefusesShortAndUnequalPatternsAndTurningOffNeedsTheGesture() {
        TestSession.loginDemo();
        Activity lock = AppDriver.start(GestureLockActivity.class);
        // Three points is below the four-point minimum and is refused.
        draw(lock, "123");
        assertEquals("最少连接4个点，请重新输入", tip(lock));
        draw(lock, "1235");
        draw(lock, "1236");
        assertEquals("与上一次绘制不一致，请重新绘制", tip(lock));
        assertFalse(gesture().getPrefBoolean("isOpen", false));
        // After a mismatch the first drawing is kept, so repeating 1235 completes the setting.
        draw(lock, "1235");
        assertTrue(gesture().getPrefBoolean("isOpen", false));

        Activity setup = AppDriver.start(GuesturePckSetup.class);
        ((CompoundButton) setup.findViewById(R.id.switch_gesture)).performClick();
        // With a gesture already on, the switch asks for it again before turning it off.
        Intent offIntent = AppDriver.nextStarted(2000);
        assertTrue(offIntent.getBooleanExtra("isCloseGesture", false));
        Activity off = AppDriver.start(offIntent);
        draw(off, "1235");
        // The defaults true and "x" ensure the assertions see values actually stored, not missing
        // keys.
        assertFalse(gesture().getPrefBoolean("isOpen", true));
        assertEquals("", gesture().getPrefString("gesturePsw", "x"));
    }

    @Test
    public void gestureSwitchSendsALoggedOutUserToLogin() {
        Activity setup = AppDriver.start(GuesturePckSetup.class);
        CompoundButton toggle = setup.findViewById(R.id.switch_gesture);
        // With no session the switch leads to Login and stays off.
        toggle.performClick();
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertFalse(toggle.isChecked());
    }

    @Test
    public void lockScreenOpensOnTheRightGestureAndGoesToLoginAfterThreeWrongOnes() {
        TestSession.loginDemo();
        gesture().setPrefBoolean("isOpen", true);
        gesture().setPrefString("gesturePsw", "1235");
        Activity verify = AppDriver.start(GestureVerifyActivity.class);
        // The lock screen shows the account number with its middle four digits masked.
        assertNotNull(AppDriver.findByText(AppDriver.root(verify), "138****8000"));
        draw(verify, "9865");
        assertEquals("密码错误，还有2次机会", tip(verify));
        draw(verify, "1235");
        assertTrue("right gesture unlocks", verify.isFinishing());
        // A correct gesture resets the stored try count to 3.
        assertEquals(3, gesture().getPrefInt("count", 0));

        Activity again = AppDriver.start(GestureVerifyActivity.class);
        draw(again, "9865");
        draw(again, "9865");
        assertEquals("密码错误，还有1次机会", tip(again));
        draw(again, "9865");
        // The third wrong try uses up the count and sends the user to Login with the account's
        // phone filled in; the count drops to 0.
        Intent login = AppDriver.nextStarted(2000);
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(TestSession.DEMO_PHONE, login.getStringExtra("phone"));
        assertEquals(0, gesture().getPrefInt("count", 3));

        // logging in again (Login answers 10) sets a new gesture with three fresh tries
        shadowOf(again).receiveResult(login, 10, null);
        Intent relock = AppDriver.nextStarted(2000);
        assertEquals(GestureLockActivity.class.getName(), relock.getComponent().getClassName());
        assertEquals(3, gesture().getPrefInt("count", 0));
        assertTrue(again.isFinishing());
    }

    @Test
    public void lockShowsWhenTheAppComesBackButNotFromTheCamera() {
        TestSession.loginDemo();
        gesture().setPrefBoolean("isOpen", true);
        gesture().setPrefString("gesturePsw", "1235");
        Activity screen = AppDriver.start(GuesturePckSetup.class);
        // Returning from the background with a gesture set brings up the verify screen.
        AppDriver.returnTo(screen);
        Intent lock = AppDriver.nextStarted(2000);
        assertEquals(GestureVerifyActivity.class.getName(), lock.getComponent().getClassName());

        // The isPhotoing flag marks a trip to the camera. Coming back skips the lock once and
        // clears the flag.
        gesture().setPrefBoolean("isPhotoing", true);
        AppDriver.returnTo(screen);
        assertEquals(null, AppDriver.nextStarted(500));
        assertFalse(gesture().getPrefBoolean("isPhotoing", true));
    }

    private static PreferenceUtils gesture() {
        // All gesture state lives in the preferences file named "gesture": isOpen, gesturePsw,
        // count and isPhotoing.
        return PreferenceUtils.getInstance("gesture");
    }

    private static String tip(Activity screen) {
        return ((TextView) screen.findViewById(R.id.text_tip)).getText().toString();
    }

    /** Draws the pattern through the points numbered 1-9 row by row, then lets the pad clear. */
    private static void draw(Activity screen, String points) {
        ViewGroup pad = screen.findViewById(R.id.gesture_container);
        // Cell size is a third of the first child's width. Point 5 (n = 4) lands at x = (1 + 0.5)
        // * cell and y = (1 + 0.5) * cell, the centre of the pad.
        float cell = pad.getChildAt(0).getWidth() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length(); i++) {
            int n = points.charAt(i) - '1';
            float x = (n % 3 + 0.5f) * cell;
            float y = (n / 3 + 0.5f) * cell;
            // All events share the same down time so the pad reads them as one continuous stroke;
            // the last point also gets the lifting ACTION_UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            if (i == points.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // The condition never holds, so this just lets 400 ms of app time pass while the pad
        // clears its drawing and shows the tip.
        AppDriver.waitFor(() -> false, 400);
    }
}
