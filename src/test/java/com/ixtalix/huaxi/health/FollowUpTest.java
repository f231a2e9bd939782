/*
 * Drives follow-up plans through the screens against the backend, with a freshly registered user
 * for each test. The first test adds a plan on FollowAdd by confirming wheel pickers for the
 * department, dates and frequency unit. It then finds the plan on a new FollowList, opens its
 * detail, and deletes it with a long press and the dialog's confirm. The second test checks the
 * local "信息未完善" refusal first, and then the backend's refusal of an end date before the start.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.FollowAdd;
import com.ixtalix.huaxi.activity.health.FollowDetail;
import com.ixtalix.huaxi.activity.health.FollowList;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Follow-up plans: added with a department from the backend, listed with the next visit, shown, deleted. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpTest {

    /**
     * The clock-based suffix makes the disease name unlikely to match a plan left by an earlier
     * run, so text lookups hit only this test's plan.
     */
    private final String disease = "高血压复查" + System.nanoTime() % 10000;

    @Before
    public void setUp() {
        // Clears any earlier session and registers a new user before each test, so plans from
        // other tests do not appear in this user's list.
        TestSession.reset();
        TestSession.registerNew("hx123456");
    }

    /** The bottom wheel the screen opened last: turned to the item, then confirmed. */
    private static void pick(int wheel, int item) {
        // The wheel popup is read after the tap that opened it; calling pick before that tap would
        // work on an older popup.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Passing 0 as the wheel confirms the wheels as they stand, taking whatever item they show
        // first.
        if (wheel != 0) {
            ((WheelView) picker.findViewById(wheel)).setCurrentItem(item);
        }
        // The picker writes its value into the form only on btn_over.
        picker.findViewById(R.id.btn_over).performClick();
        AppDriver.idle();
    }

    /** A row of the list, by a text it shows. */
    private static View row(ListView list, String text) {
        View row = AppDriver.findByText(list, text);
        // Climbs from the matched text view to the list's direct child, which is the view the item
        // listeners expect.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void planIsAddedListedShownAndDeleted() {
        Activity list = AppDriver.start(FollowList.class);
        AppDriver.clickText(AppDriver.root(list), "添加");
        Activity add = AppDriver.follow(2000);
        assertTrue(add instanceof FollowAdd);
        ((EditText) add.findViewById(R.id.et_disease)).setText(disease);
        add.findViewById(R.id.ll_depart_name).performClick();
        // Returns at once if no dialog is up; otherwise it waits out the dialog shown while the
        // departments load, so the wheel holds data before pick reads it.
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        pick(0, 0);
        // Whatever department the backend listed first; kept to look for on the detail screen
        // later.
        String dept = ((TextView) add.findViewById(R.id.et_dept_name)).getText().toString();
        assertTrue(dept.length() > 0);
        add.findViewById(R.id.et_start_date).performClick();
        pick(0, 0);
        add.findViewById(R.id.et_end_date).performClick();
        pick(R.id.wlv_year, 49); // next year
        ((EditText) add.findViewById(R.id.et_freq)).setText("3");
        add.findViewById(R.id.et_freq_unit).performClick();
        pick(R.id.value, 2); // 月
        AppDriver.clickText(AppDriver.root(add), "保存");
        assertTrue(AppDriver.waitFor(add::isFinishing, 10_000));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());

        // A new list is started because the earlier one was opened before the plan existed.
        Activity plans = AppDriver.start(FollowList.class);
        assertNotNull(AppDriver.waitForText(AppDriver.root(plans), disease, 10_000));
        ListView listView = plans.findViewById(R.id.list_view);
        // the first visit is the start date, today
        assertNotNull(AppDriver.findByText(row(listView, disease), DateUtil.getCurrentDate("yyyy-MM-dd")));
        AppDriver.clickRow(listView, disease);
        Activity detail = AppDriver.follow(2000);
        assertTrue(detail instanceof FollowDetail);
        assertNotNull(AppDriver.waitForText(AppDriver.root(detail), disease, 10_000));
        assertNotNull(AppDriver.findByText(AppDriver.root(detail), dept));
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_fre)).getText().toString());

        // Uses the list from before the detail screen opened; row is looked up again because the
        // list may have rebound its views.
        View row = row(listView, disease);
        // Calls the long-click listener directly, with an id of 0, in place of a real long press.
        listView.getOnItemLongClickListener().onItemLongClick(listView, row, listView.getPositionForView(row), 0);
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        assertTrue(AppDriver.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The row disappears only once the list reloads after the deletion, hence the wait.
        assertTrue(AppDriver.waitFor(() -> AppDriver.findByText(AppDriver.root(plans), disease) == null, 10_000));
    }

    @Test
    public void incompletePlanIsRefusedAndEndBeforeStartIsRefusedByTheBackend() {
        Activity add = AppDriver.start(FollowAdd.class);
        ((EditText) add.findViewById(R.id.et_disease)).setText(disease);
        // Only the disease is filled, so the app refuses before any request; the toast is checked
        // at once, with no wait.
        AppDriver.clickText(AppDriver.root(add), "保存");
        assertEquals("信息未完善", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.ll_depart_name).performClick();
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        pick(0, 0);
        add.findViewById(R.id.et_start_date).performClick();
        pick(0, 0);
        add.findViewById(R.id.et_end_date).performClick();
        pick(R.id.wlv_year, 51); // last year
        ((EditText) add.findViewById(R.id.et_freq)).setText("1");
        AppDriver.clickText(AppDriver.root(add), "保存");
        // With the dates complete but the end before the start, the request does go out, so the
        // backend's message is waited for.
        assertTrue(AppDriver.waitFor(() -> "请选择正确的随访起止日期".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A refused save leaves the add screen open.
        assertTrue(!add.isFinishing());
    }
}
