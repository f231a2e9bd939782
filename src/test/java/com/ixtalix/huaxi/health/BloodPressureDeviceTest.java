/*
 * Runs the blood-pressure and pulse measurements from BodyQuality2 through BodyEquipmentMumu to
 * the result screens, with StandInCuff supplying the reading set at the start of each test. setUp
 * binds the app's BluetoothLeService to a service instance that Robolectric really created, so the
 * measuring screen talks through the service's own code. Each result screen is started by hand
 * from the intent the measuring screen fires, and saving it opens the screen with the latest
 * values. The grading test starts the result screen directly with extras and skips the device.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.ble.StandInCuff;
import com.bratevel.health.bp.manager.service.BluetoothLeService;
import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.BodyEquipmentMumu;
import com.ixtalix.huaxi.activity.health.BodyQuality2;
import com.ixtalix.huaxi.activity.health.BodyResultBloodPressure;
import com.ixtalix.huaxi.activity.health.BodyResultHeartRate;
import com.ixtalix.huaxi.activity.health.BodySetup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A measurement of the BLE cuff (the stand-in) is shown, graded, saved locally and shown as the latest. */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureDeviceTest {

    @Before
    public void setUp() {
        TestSession.reset();
        // Android's part: binding the app's BluetoothLeService gives the real service.
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its creation; the binder it returns from
        // onBind is registered for that component, so the app's bindService receives this
        // instance.
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                service.onBind(new Intent()));
    }

    /** From BodyQuality2's button to the measuring screen; waits until the cuff is connected. */
    private static Activity measuringScreen(Activity list, int button) {
        // Any failure to reach the measuring screen or to connect within 5 s fails here, before
        // the test's own steps.
        list.findViewById(button).performClick();
        Activity mumu = AppDriver.follow(2000);
        assertTrue(mumu instanceof BodyEquipmentMumu);
        assertNotNull(AppDriver.waitForText(AppDriver.root(mumu), "设备已连接", 5000));
        return mumu;
    }

    @Test
    public void measuredBloodPressureIsSavedAndShownAsLatest() {
        // The third value is the pulse, as the heart-rate test shows when 64 comes back as the
        // saved heart rate.
        StandInCuff.setResult(138, 88, 76);
        Activity list = AppDriver.start(BodyQuality2.class);
        Activity mumu = measuringScreen(list, R.id.btn_blood_pressure_start);
        AppDriver.clickText(AppDriver.root(mumu), "开始");
        // The measuring screen only fires the intent; starting it here is what brings the result
        // screen up with the reading in its extras.
        Intent result = AppDriver.nextStarted(10_000);
        assertNotNull("no result screen", result);
        Activity screen = AppDriver.start(result);
        assertTrue(screen instanceof BodyResultBloodPressure);
        assertEquals("138", ((TextView) screen.findViewById(R.id.tv_systolic)).getText().toString());
        assertEquals("88", ((TextView) screen.findViewById(R.id.tv_diastolic)).getText().toString());
        // 138/88 lies in the 120-140 / 80-90 band
        assertTrue(((TextView) screen.findViewById(R.id.tv_blood_tips)).getText().toString().contains("注意清淡饮食"));

        AppDriver.clickText(AppDriver.root(screen), "保存结果");
        Activity latest = AppDriver.follow(2000);
        // Saved values come back as decimals, so 138 and 88 read "138.0 / 88.0mmHg".
        assertEquals("138.0 / 88.0mmHg", ((TextView) latest.findViewById(R.id.tv_blood_pressure_data)).getText().toString());
        // the pressure reading does not show as a heart rate
        assertEquals("", ((TextView) latest.findViewById(R.id.tv_heart_rate_data)).getText().toString());
        AppDriver.clickText(AppDriver.root(latest), "设置");
        assertTrue(AppDriver.follow(2000) instanceof BodySetup);
        // Each test finishes the measuring screen it opened itself.
        mumu.finish();
    }

    @Test
    public void measuredPulseIsSavedAsAHeartRate() {
        StandInCuff.setResult(118, 76, 64);
        Activity list = AppDriver.start(BodyQuality2.class);
        // The heart-rate button opens the same measuring screen; the button used decides which
        // result screen follows.
        Activity mumu = measuringScreen(list, R.id.btn_heart_rate_start);
        AppDriver.clickText(AppDriver.root(mumu), "开始");
        Intent result = AppDriver.nextStarted(10_000);
        assertNotNull("no result screen", result);
        Activity screen = AppDriver.start(result);
        assertTrue(screen instanceof BodyResultHeartRate);
        AppDriver.clickText(AppDriver.root(screen), "保存结果");
        Activity latest = AppDriver.follow(2000);
        // Only the pulse is saved here, and 64 comes back as "64.0 次/分".
        assertEquals("64.0 次/分", ((TextView) latest.findViewById(R.id.tv_heart_rate_data)).getText().toString());
        mumu.finish();
    }

    @Test
    public void stoppedMeasurementGivesNoResult() {
        Activity list = AppDriver.start(BodyQuality2.class);
        Activity mumu = measuringScreen(list, R.id.btn_blood_pressure_start);
        AppDriver.clickText(AppDriver.root(mumu), "开始");
        AppDriver.clickText(AppDriver.root(mumu), "停止");
        // nextStarted returns null when nothing starts within 3 s, so stopping the measurement
        // starts no result screen, and the start label coming back shows the screen is ready to
        // measure again.
        assertNull(AppDriver.nextStarted(3000));
        assertNotNull(AppDriver.findByText(AppDriver.root(mumu), "开始"));
        mumu.finish();
    }

    @Test
    public void readingIsGradedByItsWorseValue() {
        Application app = RuntimeEnvironment.getApplication();
        // 130/100 has a systolic inside the 120-140 band, but its diastolic is above 90, so it
        // gets the grade that the diastolic gives; 85/70 is low on both values and gets the best
        // grade.
        int[][] readings = {{130, 100}, {85, 70}};
        int[] grades = {R.drawable.img_blood_zdgxy, R.drawable.img_blood_perfect};
        for (int i = 0; i < readings.length; i++) {
            // The readings go in as int extras, the same shape the measuring screen sends, so no
            // cuff is needed.
            Activity screen = AppDriver.start(new Intent(app, BodyResultBloodPressure.class)
                    .putExtra("systolic", readings[i][0]).putExtra("diastolic", readings[i][1]).putExtra("typeEquipment", 1));
            ImageView grade = screen.findViewById(R.id.iv_blood_result);
            // getCreatedFromResId gives the drawable resource the image was set from, so the grade
            // is compared by resource id and not by pixels.
            assertEquals(grades[i], shadowOf(grade.getDrawable()).getCreatedFromResId());
        }
    }
}
