/*
 * Checks the Home tab of the main screen against the backend's home data and news list, and that
 * each tile or row starts the right screen with the right extras. The logged-out test first waits
 * for one hospital row and one notice to load. It then uses AppDriver.opens to click each entry
 * and capture the intent that click starts. The logged-in test checks the report notice, which is
 * shown only with a session.
 */
package com.ixtalix.huaxi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.archive.Conclution;
import com.ixtalix.huaxi.activity.discover.NewsList;
import com.ixtalix.huaxi.activity.health.HospitalDetail;
import com.ixtalix.huaxi.activity.personal.HospitalList;
import com.ixtalix.huaxi.activity.personal.HospitalLocateList;
import com.ixtalix.huaxi.activity.plan.DoctorOutpatientList;
import com.ixtalix.huaxi.activity.plan.HomeHospitalList;
import com.ixtalix.huaxi.common.Consts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Home tab (ArchiveService.getAllHomeData, DiscoverService.getNewsList) and the screens its tiles open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsHospitalsAndNoticesAndItsTilesOpenTheirScreens() {
        TestSession.reset();
        Activity index = AppDriver.start(ActIndex.class);
        View root = AppDriver.root(index);
        // Home data and news load asynchronously, so the test waits for their texts before
        // clicking any row.
        assertNotNull(AppDriver.waitForText(root, "健康管理中心（西区）", 10_000));
        assertNotNull(AppDriver.waitForText(root, "关于元旦期间体检安排的通知", 5_000));
        // Loading the home data also fills the static hospital list in Consts, here with five
        // entries.
        assertEquals(5, Consts.hospitalList.size());
        // logged out: no report notice
        assertEquals(View.GONE, index.findViewById(R.id.ll_notice).getVisibility());

        AppDriver.opens(HospitalList.class, () -> AppDriver.clickText(root, "预约须知"));
        AppDriver.opens(HospitalLocateList.class, () -> AppDriver.clickText(root, "院内导航"));
        AppDriver.opens(DoctorOutpatientList.class, () -> AppDriver.clickText(root, "门诊挂号"));
        AppDriver.opens(HomeHospitalList.class, () -> index.findViewById(R.id.ll_more_hospital).performClick());
        // The health-life tile opens the news list filtered by a type id and a subject name, both
        // passed as string extras.
        Intent life = AppDriver.opens(NewsList.class, () -> index.findViewById(R.id.ll_health_life).performClick());
        assertEquals("4", life.getStringExtra("typeId"));
        assertEquals("健康人生", life.getStringExtra("subjectName"));
        // A hospital row passes its id as a string extra, not an int.
        Intent hospital = AppDriver.opens(HospitalDetail.class, () -> AppDriver.clickRow(root, "健康管理中心（西区）"));
        assertEquals("3", hospital.getStringExtra("id"));
        Intent notice = AppDriver.opens(ActWebviewNews.class, () -> AppDriver.clickRow(root, "关于元旦期间体检安排的通知"));
        assertEquals("1006", notice.getStringExtra("id"));

        // The ll_baike tile starts no screen; it moves the index pager to page 3, which is applied
        // once the looper runs.
        index.findViewById(R.id.ll_baike).performClick();
        AppDriver.idle();
        assertEquals(3, ((ViewPager) index.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void loggedInHomeAnnouncesTheNewestReportAndOpensIt() {
        TestSession.reset();
        // Logging in before the index starts lets it fetch the newest report; logged out,
        // ll_notice stays hidden, as the first test checks.
        TestSession.loginDemo();
        Activity index = AppDriver.start(ActIndex.class);
        TextView notice = index.findViewById(R.id.tv_notice);
        // The notice text is filled in only after the report request returns, so it is polled for
        // up to 10 s.
        assertTrue(AppDriver.waitFor(() -> notice.getText().toString().equals("您的2024-09-03已生成"), 10_000));
        Intent report = AppDriver.opens(Conclution.class, () -> index.findViewById(R.id.ll_notice).performClick());
        // Row id and exam type arrive as int extras; 0 is the default the assertions would see if
        // either were missing.
        assertEquals(24002, report.getIntExtra("idRow", 0));
        assertEquals(3, report.getIntExtra("examType", 0));
    }
}
