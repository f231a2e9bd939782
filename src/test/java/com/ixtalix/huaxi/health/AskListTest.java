/*
 * Drives the consultation list screen against a live test session. Each test resets the session,
 * creates consultations through HealthyService and the Consults helper, opens AskList with the pay
 * flag, and polls its ListView until the expected row appears. Rows are found by a title prefix,
 * so every title carries a nanoTime suffix that keeps a run from matching an older consultation of
 * the same user. The push service controller lives in a field so the teardown can destroy it after
 * the one test that starts it.
 */
package com.ixtalix.huaxi.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.AskList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.service.HealthyService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The consultation list, the queue, paying for a consultation, and the push that refreshes the list. */
@RunWith(RobolectricTestRunner.class)
public class AskListTest {
    /**
     * Set only by the push test and null in the others, which is why the teardown checks it before
     * destroying.
     */
    private ServiceController<PushService> push;

    /**
     * Runs after every test, failing ones too, so a started PushService never outlives its test
     * and no opened list is carried into the next test.
     */
    @After
    public void stopPush() {
        if (push != null) {
            push.destroy();
        }
        Consults.closeLists();
    }

    /** The list as the choose-doctor screen opens it after a consultation was submitted. */
    static Activity openList() {
        return Consults.startList(new Intent(RuntimeEnvironment.getApplication(), AskList.class).addFlags(AskList.FLAG_PAY));
    }

    static ListView rows(Activity list) {
        return (ListView) list.findViewById(R.id.list_view);
    }

    /**
     * Returns the first row whose trimmed text starts with the title and a space, or null while
     * that row has not loaded; callers poll it through AppDriver.waitFor. The trailing space keeps
     * a title ending in 1 from matching a row whose title ends in 12.
     */
    static String row(Activity list, String title) {
        for (String row : Consults.rows(rows(list))) {
            if (row.trim().startsWith(title + " ")) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void payingForAConsultationLeavesItUnpaid() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        // The suffix is nanoTime modulo 100000, so it ranges from 0 to 99999; a nanoTime ending in
        // 1234567 gives 34567.
        String title = "复查咨询" + System.nanoTime() % 100_000;
        Consults.newConsult("503", title);
        Activity list = openList();
        AppDriver.waitFor(() -> row(list, title) != null, 10_000);
        // The row text is the failure message, so a failing run shows what the row actually read.
        assertTrue(row(list, title), row(list, title).contains("待支付，请您在五分钟内完成支付"));

        Consults.clickItem(rows(list), title);
        Dialog pay = AppDriver.dialog();
        // The dialog's texts are compared as one list, which fixes both the labels and their
        // order.
        assertEquals("[提示, 请选择支付, 单次支付, 开通会员, 取消]", AppDriver.texts(pay.getWindow().getDecorView()).toString());
        pay.findViewById(R.id.btn_pay_alone).performClick();
        // the order comes from continuePay; the Alipay SDK cannot reach Alipay, so the payment fails
        AppDriver.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 30_000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Consults.ongoing finds the consultation by its title; ispaid staying false shows the
        // failed payment left nothing paid.
        assertFalse(Consults.ongoing(title).ispaid);
    }

    @Test
    public void queuedConsultationShowsThePlaceInTheQueue() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        // two consultations handed on to a doctor who is offline wait in his queue
        String first = "排队一" + System.nanoTime() % 100_000, second = "排队二" + System.nanoTime() % 100_000;
        changeDoctor(Consults.newConsult("507", first), "504");
        changeDoctor(Consults.newConsult("507", second), "504");
        Activity list = openList();
        AppDriver.waitFor(() -> row(list, second) != null, 10_000);
        // The regex captures the number from the row text; a row reading "排队中，您前面还有2人" gives group
        // 1 = "2".
        Matcher place = Pattern.compile("排队中，您前面还有(\\d+)人").matcher(row(list, second));
        assertTrue(row(list, second), place.find());
        // Only a lower bound is checked, because other queued consultations for the same doctor
        // can raise the number.
        assertTrue(Integer.parseInt(place.group(1)) >= 1);

        Consults.clickItem(rows(list), second);
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 10_000);
        Dialog queue = AppDriver.dialog();
        // The dialog must repeat exactly the number the row showed.
        assertEquals("[提示, 您的前面还有" + place.group(1) + "人, 确定]", AppDriver.texts(queue.getWindow().getDecorView()).toString());
        queue.findViewById(R.id.button_ok).performClick();
        assertFalse(queue.isShowing());
    }

    @Test
    public void doctorsAnswerPushedRefreshesTheList() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        String title = "推送" + System.nanoTime() % 100_000;
        String id = Consults.newConsult("507", title);
        Consults.waitForAnswer(id, 2);
        // The push service is started before the list opens and kept in the field so the teardown
        // destroys it.
        push = Consults.push();
        Activity list = openList();
        AppDriver.waitFor(() -> row(list, title) != null, 10_000);
        // Right after the list opens the row carries no badge; this is the baseline for the
        // VISIBLE check at the end.
        assertEquals(View.GONE, badge(list, title));
        // past the list's first timed reload (3 s); the next one comes only after 30 s
        AppDriver.waitFor(() -> false, 3_500);

        final Object[] sent = new Object[1];
        // The patient adds a follow-up record; the listener puts the reply into sent[0], a
        // one-element array because the lambda can only capture an effectively final local.
        new HealthyService().addConsultRecord(id, "%E8%BF%98%E6%9C%89%E7%82%B9%E6%81%B6%E5%BF%83", null, null, null, Consults.listener(sent));
        AppDriver.waitFor(() -> sent[0] != null, 10_000);
        // the doctor answers a few seconds later; the push of that answer reloads the list
        assertTrue(AppDriver.waitFor(() -> badge(list, title) == View.VISIBLE, 20_000));
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        TestSession.reset();
        Activity list = openList();
        Intent next = AppDriver.nextStarted(5_000);
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    /**
     * Builds each row view afresh from the adapter, with no view to reuse, and returns the badge
     * visibility of the first row whose texts contain the title. Unlike row, this matches anywhere
     * in the row, and it throws instead of returning a value, so a missing row fails the test.
     */
    private static int badge(Activity list, String title) {
        ListView view = rows(list);
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            if (Consults.allTexts(row).contains(title)) {
                return row.findViewById(R.id.badge_view).getVisibility();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Hands the consultation to another doctor and waits up to 10 s for the listener's reply,
     * which must begin with "已为您更换为"; the reply's string form is the failure message.
     */
    private static void changeDoctor(String consultId, String doctorId) {
        final Object[] out = new Object[1];
        new HealthyService().changeDoctor(consultId, doctorId, Consults.listener(out));
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        assertTrue(String.valueOf(out[0]), String.valueOf(out[0]).startsWith("已为您更换为"));
    }
}
