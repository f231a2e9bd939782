/*
 * Checks the Discover fragment and the discover activities it leads to, each test starting from
 * the state TestSession.reset leaves. A test starts a screen through AppDriver, waits for its
 * loaded rows by their text, and captures with AppDriver.opens the Intent that a click starts,
 * then checks that Intent's target and its url or type extra. Where the next screen matters, the
 * captured Intent is started in its own right.
 */
package com.ixtalix.huaxi.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.discover.ExaminationPackage;
import com.ixtalix.huaxi.activity.discover.GuideHospitalList;
import com.ixtalix.huaxi.activity.discover.HealthyAnswer;
import com.ixtalix.huaxi.activity.discover.HealthyAnswerDetail;
import com.ixtalix.huaxi.activity.discover.Knowledge;
import com.ixtalix.huaxi.activity.discover.KnowledgeBase;
import com.ixtalix.huaxi.activity.discover.NoticeList;
import com.ixtalix.huaxi.activity.discover.ProcessList;
import com.ixtalix.huaxi.fragment.Discover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older Discover page (a fragment no tab of this version shows, hosted here as a tab would host it) and
 * the screens behind it: recommended news, health Q&A, package list, notices, processes, knowledge library.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    @Test
    public void discoverShowsTheRecommendedNewsAndOpensItsEntries() {
        TestSession.reset();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its views can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Discover()).commitNow();
        ViewGroup banner = host.findViewById(R.id.banner);
        // the three recommended articles replace the placeholder
        assertTrue(AppDriver.waitFor(() -> banner.getChildCount() == 3, 10_000));
        // Each banner child opens its own article; the first one gives the page built from that
        // article's news id.
        Intent first = AppDriver.opens(ActWebview.class, () -> banner.getChildAt(0).performClick());
        assertEquals("https://api.clinic.example/healthy/news/html_getNewsContentByIdHtml.action?newsId=1001", first.getStringExtra("url"));

        AppDriver.opens(HealthyAnswer.class, () -> host.findViewById(R.id.ll_answer).performClick());
        // For these entries only the target screen of the click is checked.
        AppDriver.opens(ProcessList.class, () -> host.findViewById(R.id.ll_process).performClick());
        AppDriver.opens(GuideHospitalList.class, () -> host.findViewById(R.id.ll_guide).performClick());
        Intent terms = AppDriver.opens(Knowledge.class, () -> host.findViewById(R.id.ll_term).performClick());
        // The term entry opens Knowledge with type "3", the same value the knowledge base puts
        // into its detail url for terms.
        assertEquals("3", terms.getStringExtra("type"));
    }

    @Test
    public void healthQandAListsTheHealthLifeArticlesAndTheAnswersOfOne() {
        TestSession.reset();
        View root = AppDriver.root(AppDriver.start(HealthyAnswer.class));
        // The list holds the articles of one column: two are expected, and an article that does
        // not belong there must be absent.
        assertNotNull(AppDriver.waitForText(root, "每天走多少步最健康？", 10_000));
        assertNotNull(AppDriver.findByText(root, "睡眠不足对健康的影响"));
        assertNull(AppDriver.findByText(root, "高血脂人群的饮食建议"));
        Intent page = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(root, "睡眠不足对健康的影响"));
        assertEquals("https://health-api.example/healthy/news/html_getNewsContentByIdHtml.action?newsId=1008", page.getStringExtra("url"));

        // The detail screen takes the article id as a string extra and lists only that article's
        // questions.
        View answers = AppDriver.root(AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HealthyAnswerDetail.class)
                .putExtra("id", "1008")));
        assertNotNull(AppDriver.waitForText(answers, "午睡多长时间合适？", 10_000));
        assertNotNull(AppDriver.findByText(answers, "失眠可以吃安眠药吗？"));
        assertNull(AppDriver.findByText(answers, "饭后马上走路好吗？"));
    }

    @Test
    public void packageListShowsPersonalOrTeamPackages() {
        TestSession.reset();
        Activity list = AppDriver.start(ExaminationPackage.class);
        View root = AppDriver.root(list);
        // Personal packages show first; the team button swaps in the team list rather than adding
        // to it.
        assertNotNull(AppDriver.waitForText(root, "中老年深度体检套餐", 10_000));
        assertNull(AppDriver.findByText(root, "团体基础体检套餐"));
        list.findViewById(R.id.btn_team).performClick();
        assertNotNull(AppDriver.waitForText(root, "团体基础体检套餐", 10_000));
        assertNull(AppDriver.findByText(root, "中老年深度体检套餐"));
        Intent page = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(root, "团体基础体检套餐"));
        assertEquals("https://health-api.example/healthy/medicalPackage/html_getMedicalPackageInfoHtml.action?medicalPackageId=51",
                page.getStringExtra("url"));
    }

    @Test
    public void noticeAndProcessListsOpenTheirPages() {
        TestSession.reset();
        View notices = AppDriver.root(AppDriver.start(NoticeList.class));
        // The rows are clicked without any wait, so these lists are there as soon as the screen
        // starts.
        Intent notice = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(notices, "特殊彩超检查安排注意事项"));
        assertEquals("https://health-center.example/healthy/templates/jsp/notice_caichao.jsp", notice.getStringExtra("url"));
        View processes = AppDriver.root(AppDriver.start(ProcessList.class));
        Intent process = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(processes, "单位团检预定体检流程"));
        assertEquals("https://health-center.example/healthy/templates/jsp/process_team_order.jsp", process.getStringExtra("url"));
    }

    @Test
    public void knowledgeBaseShowsTheThreeLibrariesFromOneRequest() {
        TestSession.reset();
        Activity base = AppDriver.start(KnowledgeBase.class);
        View root = AppDriver.root(base);
        // One load fills all three libraries, so after the switch the terms appear after only an
        // idle, with no further wait.
        assertNotNull(AppDriver.waitForText(root, "高血压", 10_000));
        assertNotNull(AppDriver.findByText(root, "消化系统疾病"));
        base.findViewById(R.id.btn_term).performClick();
        AppDriver.idle();
        assertNotNull(AppDriver.findByText(root, "体重指数（BMI）"));
        // Clicking the category row shows its entries, after which one of them can be opened.
        AppDriver.clickRow(root, "影像术语");
        Intent page = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(root, "磨玻璃结节"));
        assertEquals("https://health-center.example/healthy/knowledge/html_getKnowledgeDetailHtml.action?id=44&type=3",
                page.getStringExtra("url"));
    }
}
