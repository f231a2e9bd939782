/*
 * Exercises the archive (health report) screens: the list on ActIndex's archive tab and
 * ArchiveHome, sync with its countdown, the gate before real-name binding, logout on an expired
 * token, and opening reports in the WebView. The helpers here are package-visible and are called
 * by other archive tests. openArchiveTab reaches the list, fetch reads a loaded report URL back,
 * downloadPdf drives the permission request and save dialog and returns the PDF's bytes, and
 * pdfText encodes a line the way the PDF stores it so it can be searched for in those bytes.
 */
package com.ixtalix.huaxi.archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.archive.ArchiveHome;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Report list and sync on the Archive tab, reading a report and downloading its PDF. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveTest {

    @Before
    public void setUp() {
        TestSession.reset();
    }

    /** ActIndex as the launcher path leaves it, switched to the Archive tab. */
    static Activity openArchiveTab() {
        // R.id.first switches to the archive tab, and idle lets pending work run before callers
        // inspect the views.
        Activity index = AppDriver.start(ActIndex.class);
        index.findViewById(R.id.first).performClick();
        AppDriver.idle();
        return index;
    }

    /** The stand-in's page at the url, as the WebView would load it. */
    static String fetch(String url) throws Exception {
        // Opens the URL with java.net.URL and reads the whole body as UTF-8, the same page the
        // WebView would load.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void archiveTabListsTheBoundIdentitysReportsAndSyncs() {
        TestSession.loginDemo();
        Activity index = openArchiveTab();
        View root = AppDriver.root(index);
        // The report dates and the abnormal-item count come from the demo account's data.
        assertNotNull(AppDriver.waitForText(root, "2024-09-03", 10_000));
        assertNotNull(AppDriver.findByText(root, "异常项：3"));

        Button sync = index.findViewById(R.id.btn_update);
        sync.performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("同步成功"), 10_000));
        // Right after a sync the button is disabled and shows a countdown number in place of its
        // label.
        assertFalse(sync.isEnabled());
        assertTrue(sync.getText().toString().matches("\\d+"));
        // The 13 s limit covers the countdown, after which the button is enabled again with its
        // label back.
        assertTrue(AppDriver.waitFor(() -> sync.isEnabled() && "立即同步".contentEquals(sync.getText()), 13_000));
    }

    @Test
    public void archiveHomeListsTheReportsAndOpensOne() {
        TestSession.loginDemo();
        Activity home = AppDriver.start(ArchiveHome.class);
        View root = AppDriver.root(home);
        assertNotNull(AppDriver.waitForText(root, "2023-06-18", 10_000));
        // Tapping a row opens the report in a new screen, and its WebView's last loaded URL names
        // the report's idRow.
        AppDriver.clickRow(root, "2023-06-18");
        Activity report = AppDriver.follow(5_000);
        String url = shadowOf((WebView) report.findViewById(R.id.wv_archive)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://reports.example/hxjk/health/exam/suggestion?idRow=23001&"));
    }

    @Test
    public void reportsWaitForRealNameBinding() {
        // A new, unbound account; the list screen shows the binding prompt, and the sync button
        // isn't offered.
        TestSession.registerNew("abc12345");
        Activity index = openArchiveTab();
        View root = AppDriver.root(index);
        assertNotNull(AppDriver.findByText(root, "完善个人信息并选择体检医院后即可查看体检报告"));
        assertNull(AppDriver.findByText(root, "立即同步"));
        index.findViewById(R.id.ll_imagery).performClick();
        // Tapping this entry before binding only gets the fill-in-your-details toast.
        assertEquals("请完善信息后使用", ShadowToast.getTextOfLatestToast());

        // bindIdentity returns null on success, like TestSession.login.
        assertNull(TestSession.bindIdentity("韩梅梅", TestSession.newIdCard()));
        // The tab is opened again so that it reads the new binding.
        index = openArchiveTab();
        root = AppDriver.root(index);
        assertNull(AppDriver.findByText(root, "完善个人信息并选择体检医院后即可查看体检报告"));
        AppDriver.clickText(root, "立即同步");
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("同步成功"), 10_000));
    }

    @Test
    public void expiredSessionOnTheArchiveTabOpensLogin() {
        TestSession.loginDemo();
        // Swaps in a token the server won't accept and inserts the session through UserService, so
        // the list request fails as if the session had expired.
        Consts.token = "expired";
        UserService.insert();
        openArchiveTab();
        Intent next = AppDriver.nextStarted(10_000);
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Besides opening Login, the rejected token clears the user id.
        assertNull(Consts.userId);
    }

    @Test
    public void reportOpensAndItsPdfIsSavedToDownloads() throws Exception {
        TestSession.loginDemo();
        Activity index = openArchiveTab();
        View root = AppDriver.root(index);
        AppDriver.waitForText(root, "2024-06-22", 10_000);
        AppDriver.clickRow(root, "2024-06-22");
        Activity report = AppDriver.follow(5_000);
        String url = shadowOf((WebView) report.findViewById(R.id.wv_archive)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://reports.example/hxjk/health/exam/suggestion?idRow=24001&"));
        // The page text is fetched separately, because the WebView's content isn't rendered here.
        assertTrue(fetch(url).contains("右肺上叶微小结节"));

        assertTrue(downloadPdf(report).contains(pdfText("2024年度健康体检报告")));
    }

    /**
     * Taps the report screen's download button, grants the storage permission it asks for, and returns the text
     * of the PDF that the confirmation dialog names (the file is removed afterwards).
     */
    static String downloadPdf(Activity report) throws Exception {
        // the code writes to the device's download folder by its absolute path
        new File("/sdcard/Download").mkdirs();
        ((TopBar) report.findViewById(R.id.titlebar)).getRightButton().performClick();
        // Waits until the screen has asked for a permission. Only then is the grant issued and the
        // result delivered by hand, since nothing would answer the request otherwise.
        assertTrue(AppDriver.waitFor(() -> shadowOf(report).getLastRequestedPermission() != null, 10_000));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result is delivered with request code 111 and a granted result for the write
        // permission, as if the user had allowed it.
        report.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        final String[] saved = new String[1];
        // Scans every dialog shown so far and keeps the text of a showing one whose content
        // reports the save, since the dialog appears only after the file is written.
        assertTrue(AppDriver.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView content = dialog.isShowing() ? dialog.findViewById(R.id.tv_content) : null;
                if (content != null && content.getText().toString().startsWith("体检报告已保存至")) {
                    saved[0] = content.getText().toString();
                }
            }
            return saved[0] != null;
        }, 10_000));
        String text = saved[0];
        // The saved name is expected as a fixed prefix and then an 8-digit and 6-digit stamp
        // joined by '-', with a ".pdf" extension.
        assertTrue(text, text.matches("体检报告已保存至/Download/体检报告\\d{8}-\\d{6}\\.pdf"));
        // The dialog shows the path from "/Download" on; "/sdcard" is prefixed to reach the file.
        File pdf = new File("/sdcard" + text.substring("体检报告已保存至".length()));
        try {
            // Reading as ISO-8859-1 maps every byte to one char, so the binary file round-trips
            // into a String that can be searched for pdfText's hex.
            String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
            assertTrue(content.startsWith("%PDF"));
            return content;
        } finally {
            // The file is deleted even when the header check fails, so later runs don't pick up
            // old reports.
            pdf.delete();
        }
    }

    @Test
    public void reportsOtherThanCheckUpsOpenTheSingleReportWithoutDownload() {
        TestSession.loginDemo();
        Activity index = openArchiveTab();
        View root = AppDriver.root(index);
        AppDriver.waitForText(root, "2024-09-03", 10_000);
        AppDriver.clickRow(root, "2024-09-03");
        Activity report = AppDriver.follow(5_000);
        String url = shadowOf((WebView) report.findViewById(R.id.wv_archive)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://reports.example/hxjk/health/exam/singleReport?idRow=24002&"));
        // Reports other than check-ups load the singleReport page, and the title bar's download
        // button is hidden.
        assertEquals(View.GONE, ((TopBar) report.findViewById(R.id.titlebar)).getRightButton().getVisibility());
    }

    /** A line of text as the PDF's content stream holds it (UCS-2 hex). */
    static String pdfText(String text) {
        // Writes each char as four upper-case hex digits of its UTF-16 value, so 'A' (0x41)
        // becomes "0041" and two chars become eight digits.
        StringBuilder hex = new StringBuilder();
        for (char c : text.toCharArray()) {
            hex.append(String.format("%04X", (int) c));
        }
        return hex.toString();
    }
}
