/*
 * Drives the feedback screens under Robolectric, each test starting from a newly registered
 * session whose suggestion list is confirmed empty, then opening the form through its feedback
 * button. The helpers chooseType, pickFirst and fill all act on the shared form and follow the
 * order the form checks its fields: type, then the hospital and year wheels, then name and ID
 * card. One test submits a report and follows it in the list until it shows as answered. One
 * checks the refusal toasts in order, and one shows that a common-question type displays a fixed
 * answer instead of the submit part.
 */
package com.ixtalix.huaxi.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.SuggestList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Feedback: two-level types, the hospital, year and ID-card rules, the list and the answer. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Suggestion list activity, replaced each time the list is started again so its rows are
     * loaded afresh.
     */
    private Activity list;
    /**
     * Form activity launched by the list's feedback button; every helper reads and taps its views.
     */
    private Activity form;

    @Before
    public void setUp() {
        // Reset comes before registering so no earlier account or feedback carries over; the wait
        // for the no-data text confirms the new account starts with no entries.
        TestSession.reset();
        TestSession.registerNew("abc12345");
        list = AppDriver.start(SuggestList.class);
        assertNotNull(AppDriver.waitForText(AppDriver.root(list), "暂无数据", 10_000));
        AppDriver.clickText(AppDriver.root(list), "我要反馈");
        // The form is the activity launched by the click, taken from follow within five seconds.
        form = AppDriver.follow(5_000);
    }

    /** Opens the type panel and confirms the second-level type read on the screen. */
    private void chooseType(String group, String type) {
        form.findViewById(R.id.rl_type).performClick();
        // Each label is waited for before it is tapped, because the second-level types appear only
        // after their group is chosen.
        assertNotNull(AppDriver.waitForText(AppDriver.root(form), group, 10_000));
        AppDriver.clickText(AppDriver.root(form), group);
        assertNotNull(AppDriver.waitForText(AppDriver.root(form), type, 5_000));
        AppDriver.clickText(AppDriver.root(form), type);
        form.findViewById(R.id.btn_ok).performClick();
    }

    /** Taps the row, then confirms the first choice of the wheel that pops up. */
    private void pickFirst(int row) {
        form.findViewById(row).performClick();
        // The wheel is a PopupWindow, so it is found through the application shadow's latest popup
        // rather than the form's views; the wait's result is not asserted, so a missing popup
        // fails on the next line instead.
        AppDriver.waitFor(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        }, 10_000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_over).performClick();
        // Lets the work posted by the confirm button run before the caller reads the row's text.
        AppDriver.idle();
    }

    /**
     * Sets both fields directly; nothing checks them until submit is pressed.
     */
    private void fill(String name, String idCard) {
        ((EditText) form.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_idcard)).setText(idCard);
    }

    @Test
    public void feedbackIsListedAndAnswered() {
        chooseType("体检报告问题", "报告未出具或查询不到");
        assertEquals("报告未出具或查询不到", ((TextView) form.findViewById(R.id.tv_suggestion_type)).getText().toString());
        // Confirming the first wheel entry must fill the hospital row with the main-campus health
        // management centre.
        pickFirst(R.id.rl_hospital);
        assertEquals("健康管理中心（本部）", ((TextView) form.findViewById(R.id.tv_suggestion_hospital)).getText().toString());
        pickFirst(R.id.rl_year);
        // A fresh ID card from the session passes the check that refuses the fixed number used in
        // the rules test.
        fill("韩梅梅", TestSession.newIdCard());
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishing marks a successful submit; noCallbackParked then checks nothing was
        // left waiting.
        assertTrue(AppDriver.waitFor(() -> form.isFinishing(), 10_000));
        assertTrue(AppDriver.noCallbackParked());

        // Starting the list again loads the new entry, which must carry the unanswered label.
        list = AppDriver.start(SuggestList.class);
        View rows = AppDriver.root(list);
        assertNotNull(AppDriver.waitForText(rows, "报告未出具或查询不到", 10_000));
        assertNotNull(AppDriver.findByText(rows, "未回复"));
        // the stand-in answers after a few seconds
        AppDriver.waitFor(() -> false, 5_500);
        // The wait above has a condition that never holds, so it always runs the full 5.5 seconds
        // before the list is reloaded.
        list = AppDriver.start(SuggestList.class);
        rows = AppDriver.root(list);
        assertNotNull(AppDriver.waitForText(rows, "已回复", 10_000));
        // Tapping the row opens the detail activity, which must show the reply text for that type.
        AppDriver.clickRow(rows, "报告未出具或查询不到");
        View detail = AppDriver.root(AppDriver.follow(5_000));
        assertNotNull(AppDriver.waitForText(detail,
                "体检报告一般在体检完成后5至7个工作日出具，请完成实名认证后在“档案”中点击同步。", 10_000));
    }

    @Test
    public void formRulesRefuseBeforeSending() {
        chooseType("体检报告问题", "报告内容有疑问");
        // With only the type chosen, submit reports the first empty field; each later toast
        // appears only once the earlier field is filled.
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择医院", ShadowToast.getTextOfLatestToast());
        pickFirst(R.id.rl_hospital);
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择体检年度", ShadowToast.getTextOfLatestToast());
        pickFirst(R.id.rl_year);
        // This fixed ID number fails the format check, so nothing is sent: the form stays open and
        // no dialog shows.
        fill("韩梅梅", "510104199001011231");
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("身份证格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(AppDriver.dialog());
    }

    @Test
    public void commonQuestionShowsItsAnswerInsteadOfAForm() {
        // A common-question type swaps the form for its stored answer and hides the submit button
        // and ID-card block.
        chooseType("常见问题", "如何修改预约时间？");
        TextView response = form.findViewById(R.id.tv_response);
        assertTrue(response.isShown());
        assertEquals("请在“我的-订单”中取消原预约后重新预约。\n已支付订单请先申请退费。", response.getText().toString());
        assertFalse(form.findViewById(R.id.btn_submit).isShown());
        assertFalse(form.findViewById(R.id.ll_idCard).isShown());
    }
}
