/*
 * Answers two surveys from the demo account's questionnaire list. open starts a detail screen from
 * the list and waits for it to load. Each survey is then answered by tapping option texts or
 * setting ratings, and the success toast is checked after each submit.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.HealthyQuestionDetail;
import com.ixtalix.huaxi.activity.health.HealthyQuestions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Health questionnaires: the list, a general survey and a satisfaction survey answered and saved. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
    }

    /**
     * Checks that the tap targets HealthyQuestionDetail, and returns the screen only once no
     * dialog is showing, so its questions are in place.
     */
    private static Activity open(Activity list, String name) {
        Steps.clickRow(list, R.id.listView, Steps.rowWithText(list, R.id.listView, name));
        Intent toDetail = AppDriver.nextStarted(3000);
        assertEquals(HealthyQuestionDetail.class.getName(), toDetail.getComponent().getClassName());
        Activity detail = AppDriver.start(toDetail);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        return detail;
    }

    @Test
    public void answerTheGeneralAndTheSatisfactionSurvey() {
        Activity list = AppDriver.start(HealthyQuestions.class);
        AppDriver.waitFor(() -> Steps.rowWithText(list, R.id.listView, "居民健康状况调研") >= 0, 10_000);

        Activity general = open(list, "居民健康状况调研");
        // The button already reads as submit before any answer, so the whole general survey is on
        // this screen.
        assertEquals("提交问卷", Steps.text(general, R.id.btn_next));
        general.findViewById(R.id.btn_next).performClick();
        // Submitting before answering is refused with the answer-all toast.
        assertEquals("请答完本页所有题", ShadowToast.getTextOfLatestToast());
        AppDriver.clickText(AppDriver.root(general), "1-2次");
        AppDriver.clickText(AppDriver.root(general), "蔬菜水果");
        general.findViewById(R.id.btn_next).performClick();
        assertEquals("提交成功", Steps.toast("提交成功", 10_000));
        assertTrue(general.isFinishing());

        // Without clearing, the first survey's success toast would end the second survey's wait at
        // once.
        ShadowToast.reset();
        Activity satisfaction = open(list, "体检服务满意度评价");
        LinearLayout pages = satisfaction.findViewById(R.id.content);
        assertTrue(AppDriver.texts(pages).contains("您对预约流程的满意度"));
        ((RatingBar) pages.getChildAt(0).findViewById(R.id.rating_bar)).setRating(5);
        // Rating a question makes the next one appear, so idle runs before the next child is read.
        AppDriver.idle();
        assertTrue(AppDriver.texts(pages).contains("您对体检环境的满意度"));
        ((RatingBar) pages.getChildAt(1).findViewById(R.id.rating_bar)).setRating(2);
        AppDriver.idle();
        // A low rating of 2 opens that question's tips field.
        assertEquals(View.VISIBLE, pages.getChildAt(1).findViewById(R.id.et_tips).getVisibility());
        // The third question's tips field takes the free-text answer.
        View last = pages.getChildAt(2);
        ((EditText) last.findViewById(R.id.et_tips)).setText("候检时间可以再短一些");
        assertEquals("提交问卷", Steps.text(satisfaction, R.id.btn_next));
        satisfaction.findViewById(R.id.btn_next).performClick();
        assertEquals("提交成功", Steps.toast("提交成功", 10_000));
    }
}
