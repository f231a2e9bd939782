/*
 * Checks the older medication log against the backend. addRecord opens MedicationAdd from the
 * list's "添加" and fills only the disease type, and each test completes or leaves the rest. Saving
 * the same medicine twice on the same day must give a list row counting the second course and
 * showing today's date. Without a session, opening the list sends the user to Login and finishes
 * the list.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.MedicationAdd;
import com.ixtalix.huaxi.activity.health.MedicationList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.commontools.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older medication log: a record added today is listed with its course count. */
@RunWith(RobolectricTestRunner.class)
public class MedicationLogTest {

    /**
     * A clock-based suffix keeps this run's medicine name apart from records of earlier runs.
     */
    private final String medicine = "二甲双胍" + System.nanoTime() % 10000;

    /**
     * The caller gets the add screen with only the type filled; the medication name is left empty,
     * which is what the refusal test relies on.
     */
    private Activity addRecord() {
        Activity list = AppDriver.start(MedicationList.class);
        AppDriver.clickText(AppDriver.root(list), "添加");
        Activity add = AppDriver.follow(2000);
        assertTrue(add instanceof MedicationAdd);
        ((EditText) add.findViewById(R.id.et_type_name)).setText("糖尿病");
        return add;
    }

    @Test
    public void recordAddedTodayIsListedWithItsCourse() {
        TestSession.reset();
        TestSession.registerNew("hx123456");
        // Two saves of the same medicine give two courses, which the list shows as "第2次".
        for (int i = 0; i < 2; i++) {
            Activity add = addRecord();
            ((EditText) add.findViewById(R.id.et_medication_name)).setText(medicine);
            AppDriver.clickText(AppDriver.root(add), "保存");
            assertTrue(AppDriver.waitFor(add::isFinishing, 10_000));
            assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        }
        Activity list = AppDriver.start(MedicationList.class);
        assertNotNull(AppDriver.waitForText(AppDriver.root(list), "第2次", 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(list), medicine));
        assertNotNull(AppDriver.findByText(AppDriver.root(list), DateUtil.getCurrentDate("yyyy-MM-dd")));
    }

    @Test
    public void incompleteRecordIsRefusedAndNoSessionLeadsToLogin() {
        TestSession.reset();
        TestSession.registerNew("hx123456");
        Activity add = addRecord();
        AppDriver.clickText(AppDriver.root(add), "保存");
        // The missing medication name is caught before any request, so the toast is already there.
        assertEquals("信息未完善", ShadowToast.getTextOfLatestToast());

        // Clearing the session after registration leaves no logged-in user for the list to load.
        TestSession.reset();
        Activity list = AppDriver.start(MedicationList.class);
        // The list's redirect is the next intent started within 2 s.
        Intent next = AppDriver.nextStarted(2000);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
