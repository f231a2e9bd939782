/*
 * Drives the app's start-up as a user would under Robolectric and checks the screens and intents
 * that follow. The tests cover first-launch consent, the intro guide, the five home tabs, and the
 * update prompt in its optional, forced and absent forms. They also cover the home-doctor pop-up
 * and the download or settings path behind "立即更新". Each test starts from a cleared session. The
 * helpers at the end shape the device state: the installed version code and the all-files access
 * mode. They also bring up the update prompt by sending ActIndex away and back, then poll for a
 * dialog by its text.
 */
package com.ixtalix.huaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.ActWelcome;
import com.ixtalix.huaxi.activity.common.ActStartNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** First launch (consent, intro guide, tabs) and the app shell (upgrade check, home-doctor pop-up). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Session, preferences and queued Volley requests are static and outlive a test, so each
        // test first clears them.
        TestSession.reset();
    }

    private static Intent launcher() {
        // The intent a home-screen tap sends, aimed at ActWelcome, so the app starts through its
        // real entry point.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ActWelcome.class));
    }

    @Test
    public void firstLaunchAsksConsentShowsGuideThenTabsAndLaterLaunchesGoStraightToTabs() {
        Activity welcome = AppDriver.start(launcher());
        Dialog consent = AppDriver.dialog();
        assertNotNull("consent dialog", consent);
        consent.findViewById(R.id.btn_ok).performClick();
        // Accepting consent leads to the guide screen, and ActWelcome finishes so Back cannot
        // return to it.
        Activity guide = AppDriver.follow(5000);
        assertTrue(guide instanceof ActStartNavigation);
        assertTrue(welcome.isFinishing());
        guide.findViewById(R.id.startButton).performClick();
        Activity index = AppDriver.follow(5000);
        assertTrue(index instanceof ActIndex);

        ViewPager pager = index.findViewById(R.id.viewPager);
        // The tab buttons are listed so that each tap moves the pager off its current page: first
        // goes to page 1, second to 2, third to 3, four to 4, and zero back to page 0, which is
        // what (i + 1) % 5 gives for i = 0..4.
        int[] tabs = {R.id.first, R.id.second, R.id.third, R.id.four, R.id.zero};
        String[] shows = {"体检档案", "暂无数据", "健康专题", "登录/注册", "推荐医院"};
        for (int i = 0; i < tabs.length; i++) {
            index.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
            assertNotNull(shows[i], AppDriver.waitForText(AppDriver.root(index), shows[i], 5000));
        }

        // The count of dialogs shown so far lets the second launch prove that no new consent
        // dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        AppDriver.start(launcher());
        // A later launch must skip consent and the guide and go straight to ActIndex.
        Intent next = AppDriver.nextStarted(5000);
        assertEquals(ActIndex.class.getName(), next.getComponent().getClassName());
        assertEquals("no consent asked again", dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void refusingConsentClosesTheApp() {
        Activity welcome = AppDriver.start(launcher());
        AppDriver.dialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        // No screen may start after refusal; the wait gives a late intent 1.5 s to appear.
        assertNull(AppDriver.nextStarted(1500));
    }

    @Test
    public void optionalUpdateCanBePutOffThenHomeDoctorPopupOpensItsArticle() {
        Activity index = AppDriver.start(ActIndex.class);
        Dialog upgrade = updatePrompt(index);
        // The optional update's notes are shown in the dialog body.
        assertTrue(((TextView) upgrade.findViewById(R.id.tv_content)).getText().toString().contains("2. 体检预约支持选择加项"));
        AppDriver.clickText(upgrade.getWindow().getDecorView(), "以后再说");
        // Putting the update off must lead on to the home-doctor pop-up. The dialogs are listed in
        // the failure message if the upgrade dialog is still showing.
        Dialog popup = waitForDialog("确定");
        assertFalse(ShadowDialog.getShownDialogs().toString(), upgrade.isShowing());
        AppDriver.clickText(popup.getWindow().getDecorView(), "确定");
        Intent article = AppDriver.nextStarted(2000);
        assertEquals(ActWebview.class.getName(), article.getComponent().getClassName());
        // Confirming the pop-up opens the article in ActWebview. The host app stays open
        // underneath.
        assertTrue(article.getStringExtra("url").endsWith("getNewsDetailForPage?id=1006"));
        assertFalse(index.isFinishing());
    }

    @Test
    public void recalledVersionMustUpdateAndBackClosesTheApp() {
        // An installed version code of 60 is one the backend answers with a forced update.
        setInstalledVersion(60);
        Activity index = AppDriver.start(ActIndex.class);
        Dialog upgrade = updatePrompt(index);
        // A forced update has no "以后再说" button, and Back on the dialog closes ActIndex instead of
        // dismissing the prompt.
        assertNull("no way to put it off", AppDriver.findByText(upgrade.getWindow().getDecorView(), "以后再说"));
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(index.isFinishing());
    }

    @Test
    public void latestVersionGetsNoUpdateButTheHomeDoctorPopup() {
        // At version 100 no update is offered. After the pop-up, a second away-and-back gives the
        // prompt its chance to appear, and no shown dialog may read "版本有更新了".
        setInstalledVersion(100);
        Activity index = AppDriver.start(ActIndex.class);
        waitForDialog("确定");
        AppDriver.returnTo(index, 3500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertNull(AppDriver.findByText(d.getWindow().getDecorView(), "版本有更新了"));
        }
    }

    @Test
    public void updateDownloadsTheApkToSdcardAndHandsItToTheInstaller() throws Exception {
        Path sdcard = Paths.get("/sdcard");
        // Records whether /sdcard existed before, so the cleanup removes only directories this
        // test created.
        boolean made = !Files.exists(sdcard);
        Files.createDirectories(sdcard.resolve("Download"));
        File apk = new File("/sdcard/Download/huaxi.apk");
        // A leftover file from an earlier run is removed first, so a non-empty apk afterwards
        // proves this run downloaded it.
        Files.deleteIfExists(apk.toPath());
        try {
            // the device's primary storage, with the all-files access the dialog asks the user for
            ShadowEnvironment.setExternalStorageDirectory(sdcard);
            allFilesAccess(AppOpsManager.MODE_ALLOWED);
            Dialog upgrade = updatePrompt(AppDriver.start(ActIndex.class));
            AppDriver.clickText(upgrade.getWindow().getDecorView(), "立即更新");
            // The download may take a while, so the installer intent gets up to 10 s.
            Intent install = AppDriver.nextStarted(10_000);
            assertNotNull("installer started", install);
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(apk.length() > 0);
            // After the download the dialog stays up and shows the fallback text in case the
            // install fails.
            assertNotNull(AppDriver.findByText(upgrade.getWindow().getDecorView(),
                    "下载完成，如果您安装失败，您可选择:1.前往应用商城重新下载;2.扫描我们的二维码重新下载"));
        } finally {
            Files.deleteIfExists(apk.toPath());
            if (made) {
                Files.deleteIfExists(sdcard.resolve("Download"));
                Files.deleteIfExists(sdcard);
            }
        }
    }

    @Test
    public void updateWithoutFileAccessSendsTheUserToTheSettingsScreen() {
        // MODE_ERRORED means the user has not granted all-files access, so "立即更新" must open the
        // system's access setting instead of downloading.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        Dialog upgrade = updatePrompt(AppDriver.start(ActIndex.class));
        AppDriver.clickText(upgrade.getWindow().getDecorView(), "立即更新");
        Intent settings = AppDriver.nextStarted(2000);
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", settings.getAction());
        // The dialog's OK button is hidden while the user is sent to settings.
        assertEquals(View.GONE, upgrade.findViewById(R.id.button_ok).getVisibility());
    }

    /** The user's choice for this app under the system's "all files access" setting. */
    private static void allFilesAccess(int mode) {
        // Registers the emulated primary volume with the shadow environment. The mode is then
        // recorded for this app's uid and package under the manage-external-storage operation.
        ShadowEnvironment.addExternalDir("emulated/0");
        Context app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private static void setInstalledVersion(int versionCode) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Changes the package info the shadow PackageManager hands back for this app, so code
        // reading its own versionCode sees the value set here.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionCode = versionCode;
    }

    /**
     * The update prompt, as ActIndex shows it when the user comes back after more than 3 s away. (At launch it shows
     * only if the answer comes after the window is attached, which the slow start-up under Robolectric often loses.)
     */
    private static Dialog updatePrompt(Activity index) {
        // Sends the screen away for 3.5 s and brings it back, which is the trigger the javadoc
        // above describes.
        AppDriver.returnTo(index, 3500);
        return waitForDialog("版本有更新了");
    }

    /** The latest shown dialog that reads the text. */
    private static Dialog waitForDialog(String text) {
        // A one-element array carries the match out of the lambda, because the lambda may only
        // capture effectively final locals.
        final Dialog[] found = new Dialog[1];
        AppDriver.waitFor(() -> {
            Dialog d = AppDriver.dialog();
            // Only the most recent dialog is checked on each poll, so an older dialog reading the
            // same text does not count.
            if (d != null && AppDriver.findByText(d.getWindow().getDecorView(), text) != null) {
                found[0] = d;
            }
            return found[0] != null;
        }, 10_000);
        // On a timeout, the error lists every dialog ever shown, with its showing flag and texts,
        // to show what appeared instead.
        if (found[0] == null) {
            StringBuilder shown = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                shown.append(d.isShowing()).append(AppDriver.texts(d.getWindow().getDecorView()));
            }
            throw new AssertionError("no dialog reads " + text + "; shown: " + shown);
        }
        return found[0];
    }
}
