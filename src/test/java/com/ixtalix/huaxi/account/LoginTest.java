/*
 * Exercises login, account switching, saved-account removal and the handling of an unknown token
 * by driving the real screens through AppDriver, then checks toasts, the "user_info" preferences,
 * Consts and the AccountHelper table. Each test starts from TestSession.reset() and creates the
 * accounts it needs through TestSession. Responses arrive on other threads, so results are polled
 * with AppDriver.waitFor against real time. The private helpers fill and submit the login form,
 * open an entry on the Personal tab, list the saved phones and long-press a saved-account row.
 */
package com.ixtalix.huaxi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.RegisterPhone;
import com.ixtalix.huaxi.activity.personal.Setup;
import com.ixtalix.huaxi.activity.personal.SwitchLogin;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Log in, switch saved account, and an unknown token sending the user back to Login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        // Called before every test, so each one begins from the same TestSession.reset() state.
        TestSession.reset();
    }

    @Test
    public void loginFromPersonalTabShowsTheNameAndKeepsSessionAndAccount() {
        Activity index = AppDriver.start(ActIndex.class);
        // The entry a logged-out user sees; tapping it is expected to start Login, which follow
        // then starts within 2 s.
        openTab(index, "登录/注册");
        Activity login = AppDriver.follow(2000);
        assertTrue(login instanceof Login);
        submit(login, TestSession.DEMO_PHONE, TestSession.DEMO_PASSWORD);
        // waitFor returns false after 10 s if the screen has not finished, so a login that never
        // completes fails here with this message instead of hanging.
        assertTrue("login screen closes", AppDriver.waitFor(login::isFinishing, 10_000));

        // Both values are read back from the "user_info" preferences; the token only has to be
        // present.
        assertEquals(TestSession.DEMO_PHONE, PreferenceUtils.getInstance("user_info").getPrefString("phone", null));
        assertNotNull(PreferenceUtils.getInstance("user_info").getPrefString("token", null));
        // Passes once the application shadow has recorded any service start within 5 s; which
        // service it is is not checked.
        assertTrue("push service restarted", AppDriver.waitFor(() ->
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null, 5000));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The logged-in phone must also be among the saved accounts that SwitchLogin lists.
        assertTrue(phones().contains(TestSession.DEMO_PHONE));
        // The Personal tab is read only after the index screen is paused, stopped, restarted and
        // resumed, as when Login closes over it.
        AppDriver.returnTo(index);
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "张明", 2000));
        // findByText skips hidden views, so null means no shown view still offers the logged-out
        // entry.
        assertNull(AppDriver.findByText(AppDriver.root(index), "登录/注册"));
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        Activity login = AppDriver.start(Login.class);
        // The toast is checked right after submit's single idle, so the empty-phone refusal must
        // come without any network call.
        submit(login, "", "secret1");
        assertEquals("请输入手机号登录", ShadowToast.getTextOfLatestToast());
        submit(login, TestSession.newPhone(), "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A condition that never holds just lets 500 ms of real and looper time pass, so a request
        // sent by mistake would have time to finish the screen or set Consts.userId.
        AppDriver.waitFor(() -> false, 500);
        assertFalse(login.isFinishing());
        assertNull(Consts.userId);
    }

    @Test
    public void wrongPasswordsShowTheServersMessageThenTheImageCaptchaIsAsked() {
        // The account gets a known password and the session is reset, so Login starts logged out
        // for a phone the server knows.
        String phone = TestSession.registerNew("right123");
        TestSession.reset();
        Activity login = AppDriver.start(Login.class);
        submit(login, phone, "wrong123");
        // The first wrong password only gives the server's message; the second one brings up the
        // captcha row.
        assertTrue(AppDriver.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        submit(login, phone, "wrong456");
        View captcha = login.findViewById(R.id.ll_security_code);
        assertTrue("captcha row shows", AppDriver.waitFor(captcha::isShown, 10_000));
        assertTrue(AppDriver.waitFor(() -> "密码错误，请输入图形验证码后重试".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // randomKey is a private field of Login, read by reflection; TestSession.captchaCode gives
        // the code for that key, which is typed into the captcha field.
        String code = TestSession.captchaCode(ReflectionHelpers.getField(login, "randomKey"));
        ((EditText) login.findViewById(R.id.et_security_code)).setText(code);
        // With the right password and captcha code the login must succeed and set Consts.phone.
        submit(login, phone, "right123");
        assertTrue("logged in", AppDriver.waitFor(login::isFinishing, 10_000));
        assertEquals(phone, Consts.phone);
    }

    @Test
    public void unregisteredPhoneIsSentToRegistration() {
        String phone = TestSession.newPhone();
        Activity login = AppDriver.start(Login.class);
        submit(login, phone, "secret1");
        // nextStarted returns null after 10 s when nothing was started, and the next line then
        // fails with a NullPointerException.
        Intent register = AppDriver.nextStarted(10_000);
        assertEquals(RegisterPhone.class.getName(), register.getComponent().getClassName());
        // The flags must equal REGISTER_FLAG exactly, so the intent carries no other flag.
        assertEquals(RegisterPhone.REGISTER_FLAG, register.getFlags());
        assertEquals(phone, register.getStringExtra("phone"));
        assertEquals("您还未注册请先注册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchLoginLogsInAsTheChosenSavedAccount() {
        // Two accounts are registered so the chosen row is one of several in the switcher.
        String first = TestSession.registerNew("first123");
        TestSession.registerNew("second123");
        Activity index = AppDriver.start(ActIndex.class);
        openTab(index, "切换账号");
        Activity switcher = AppDriver.follow(2000);
        assertTrue(switcher instanceof SwitchLogin);
        // clickRow climbs from the text view to the list row and calls the list's item click with
        // that row's position, as a tap would.
        AppDriver.clickRow(AppDriver.root(switcher), first);
        assertTrue(AppDriver.waitFor(switcher::isFinishing, 10_000));
        // Fails if, within 2 s, some thread is still inside a Looper loop called from the app's
        // activity package.
        assertTrue(AppDriver.noCallbackParked());
        assertEquals(first, Consts.phone);
        // The switch must update both Consts.phone and the phone kept in "user_info".
        assertEquals(first, PreferenceUtils.getInstance("user_info").getPrefString("phone", null));
    }

    @Test
    public void longPressRemovesASavedAccount() {
        String phone = TestSession.registerNew("secret1");
        Activity switcher = AppDriver.start(SwitchLogin.class);
        // The long press is expected to show a confirm dialog; AppDriver.dialog() returns null
        // when none is showing, and the next line then fails.
        longPressRow(switcher, phone);
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        assertFalse(phones().contains(phone));
        // After confirming, the row must be gone from the shown list as well as from the table.
        assertNull(AppDriver.findByText(AppDriver.root(switcher), phone));
    }

    @Test
    public void unknownTokenSendsTheScreenBackToLogin() {
        // a session kept on the device whose token the server no longer knows
        PreferenceUtils session = PreferenceUtils.getInstance("user_info");
        session.setPrefString("userId", "10001");
        session.setPrefString("token", "0123456789abcdef");
        Activity setup = AppDriver.start(Setup.class);
        // Tapping the push switch makes a call with the stored token; its refusal is expected to
        // start Login.
        setup.findViewById(R.id.switch_msg_push).performClick();
        Intent next = AppDriver.nextStarted(10_000);
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Setup must also finish, and both Consts.userId and the stored token must be cleared.
        assertTrue(setup.isFinishing());
        assertNull("session cleared", Consts.userId);
        assertNull(PreferenceUtils.getInstance("user_info").getPrefString("token", null));
    }

    /** Opens the Personal tab and taps the entry reading the text. */
    private static void openTab(Activity index, String entry) {
        // The tab button is clicked directly, and the entry is then awaited for up to 5 s since
        // the tab may fill in later.
        index.findViewById(R.id.four).performClick();
        assertNotNull(entry, AppDriver.waitForText(AppDriver.root(index), entry, 5000));
        AppDriver.clickText(AppDriver.root(index), entry);
    }

    private static void submit(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        android.widget.CheckBox agree = login.findViewById(R.id.checkbox);
        // performClick toggles the box, so it is clicked only when unticked; a second submit on
        // the same screen would otherwise untick it.
        if (!agree.isChecked()) {
            agree.performClick();
        }
        login.findViewById(R.id.btn_login).performClick();
        // Runs due looper work once, so refusals shown by the click handler are visible when
        // submit returns.
        AppDriver.idle();
    }

    private static List<String> phones() {
        List<String> out = new ArrayList<>();
        // Each account's account field holds its phone, so the result lists saved phones in
        // queryAll order.
        for (MAccount a : new AccountHelper(App.getContext()).queryAll()) {
            out.add(a.account);
        }
        return out;
    }

    /** Long-presses the saved-account row showing the phone. */
    private static void longPressRow(Activity switcher, String phone) {
        ListView list = switcher.findViewById(R.id.list_view);
        // Only the rows currently laid out as children of the list are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppDriver.findByText(row, phone) != null) {
                // The listener is called directly with the child index as both position and id,
                // which match the adapter's only while the list shows from its first row.
                list.getOnItemLongClickListener().onItemLongClick(list, row, i, i);
                AppDriver.idle();
                return;
            }
        }
        // The failure message lists the list's shown texts, to show which rows were there.
        throw new AssertionError("no row for " + phone + " in " + AppDriver.texts(list));
    }
}
