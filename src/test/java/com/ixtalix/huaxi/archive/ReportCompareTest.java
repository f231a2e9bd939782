/*
 * Checks the archive's report comparison and single-indicator trend against the demo account's
 * reports. open starts ArchiveHome, taps a tile and waits for a known row text, so the list is
 * loaded before any row is tapped. Both result screens show a WebView, so the tests read its last
 * loaded URL and fetch that page through ArchiveTest.fetch to check the table it serves.
 */
package com.ixtalix.huaxi.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.archive.ArchiveHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Comparing two reports and the trend of one indicator, from the archive home screen. */
@RunWith(RobolectricTestRunner.class)
public class ReportCompareTest {

    @Before
    public void setUp() {
        TestSession.reset();
        // The demo login supplies the reports dated 2023-06-18, 2024-06-22 and 2024-09-03 that the
        // tests tap.
        TestSession.loginDemo();
    }

    private static Activity open(int tile, String waitText) {
        Activity home = AppDriver.start(ArchiveHome.class);
        home.findViewById(tile).performClick();
        Activity screen = AppDriver.follow(5_000);
        // Without this wait a clickRow on a list that is still loading would find no row.
        assertNotNull(AppDriver.waitForText(AppDriver.root(screen), waitText, 10_000));
        return screen;
    }

    @Test
    public void twoCheckedReportsAreCompared() throws Exception {
        Activity compare = open(R.id.ll_compare, "2023-06-18");
        View root = AppDriver.root(compare);
        AppDriver.clickRow(root, "2024-06-22");
        AppDriver.clickRow(root, "2023-06-18");
        compare.findViewById(R.id.btn_compare).performClick();
        Activity detail = AppDriver.follow(5_000);
        String url = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl();
        // The 2024-06-22 report goes in as id1 and the 2023-06-18 one as id2, and the page's
        // header lists them in that same order.
        assertTrue(url, url.contains("/hxjk/health/compare/suggestion?id1=24001&id2=23001&"));
        String page = ArchiveTest.fetch(url);
        assertTrue(page.contains("<th>2024-06-22</th><th>2023-06-18</th>"));
        // Each row gives the indicator, then its value in each report in column order.
        assertTrue(page.contains("<td>总胆固醇</td><td>5.4 ↑</td><td>5.9 ↑</td>"));
        // a compare screen that is left takes its "reload" receiver with it
        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        // A fresh copy of the detail screen goes through its whole lifecycle, and the receiver
        // count must come back to where it was before.
        Robolectric.buildActivity(detail.getClass(), detail.getIntent()).setup().pause().stop().destroy();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void compareTakesExactlyTwoReports() {
        Activity compare = open(R.id.ll_compare, "2023-06-18");
        View root = AppDriver.root(compare);
        View button = compare.findViewById(R.id.btn_compare);
        AppDriver.clickRow(root, "2024-06-22");
        // With one report checked, the button is not clickable.
        assertFalse(button.isClickable());
        AppDriver.clickRow(root, "2023-06-18");
        AppDriver.clickRow(root, "2024-09-03");
        // With three reports checked, the button becomes clickable again, but tapping it only
        // gives the toast below.
        assertTrue(button.isClickable());
        button.performClick();
        assertEquals("请选择两份报告进行对比", ShadowToast.getTextOfLatestToast());
        // nextStarted gives null here because no screen starts within 500 ms.
        assertEquals(null, AppDriver.nextStarted(500));
    }

    @Test
    public void indicatorOpensItsTrend() throws Exception {
        Activity list = open(R.id.ll_analysis, "实验室检查");
        // An indicator row reads its report date and value joined by a full-width colon.
        AppDriver.clickRow(AppDriver.root(list), "2024-06-22：45 U/L");
        Activity trend = AppDriver.follow(5_000);
        assertNotNull(AppDriver.findByText(AppDriver.root(trend), "丙氨酸氨基转移酶"));
        String url = shadowOf((WebView) trend.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.contains("/hxjk/health/analysis/detail?hospitalId=0&id="));
        String page = ArchiveTest.fetch(url);
        assertTrue(page.contains("<td>2023-06-18</td><td>丙氨酸氨基转移酶</td><td>68 U/L ↑</td>"));
        // The 2024 value has no arrow, but the space before the arrow stays.
        assertTrue(page.contains("<td>2024-06-22</td><td>丙氨酸氨基转移酶</td><td>45 U/L </td>"));
    }
}
