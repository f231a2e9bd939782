/*
 * Checks the personal-info security flows end to end under Robolectric: password change,
 * mobile-number change, logout and account deletion. Each test starts from TestSession.reset and
 * registers a fresh user. It then walks the screens through AppDriver, mostly by tapping visible
 * text, and checks three places: toasts, the saved-accounts table that savedPassword reads, and
 * the user_info preferences. The tests read a null from TestSession.login as a login that worked
 * and a string as the refusal message, so each flow ends by logging in again to prove what the
 * server now holds.
 */
package com.ixtalix.huaxi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.personal.ChangePassword;
import com.ixtalix.huaxi.activity.personal.DeleteAccount;
import com.ixtalix.huaxi.activity.personal.PersonalInfo;
import com.ixtalix.huaxi.activity.personal.RegisterPhone;
import com.ixtalix.huaxi.activity.personal.RegisterSecurityCode;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.MAccount;
import com.ixtalix.huaxi.sqlite.AccountHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account and security (change password, change mobile, log out) and delete account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Before
    public void setUp() {
        // Runs before every test, so each one starts from TestSession's cleared state rather than
        // the previous test's user.
        TestSession.reset();
    }

    @Test
    public void changePasswordFromAccountAndSecurity() {
        String phone = TestSession.registerNew("old12345");
        Activity info = AppDriver.start(PersonalInfo.class);
        AppDriver.clickText(AppDriver.root(info), "修改密码");
        // follow is given 2000 ms, and the next line checks that the tap really opened
        // ChangePassword.
        Activity change = AppDriver.follow(2000);
        assertTrue(change instanceof ChangePassword);
        submit(change, "old12345", "new12345", "new12345");
        // The screen finishing is the only success signal here; waitFor gives false if 10 s pass
        // first.
        assertTrue(AppDriver.waitFor(change::isFinishing, 10_000));
        assertTrue(AppDriver.noCallbackParked());
        // The locally saved account must carry the new password as well, not only the server.
        assertEquals("new12345", savedPassword(phone));
        // Dropping the session makes the two logins below go to the server with nothing remembered
        // locally.
        TestSession.reset();
        assertEquals("密码错误", TestSession.login(phone, "old12345"));
        assertNull(TestSession.login(phone, "new12345"));
    }

    @Test
    public void changePasswordRefusesMismatchLocallyAndAWrongOldPasswordFromTheServer() {
        TestSession.registerNew("old12345");
        Activity change = AppDriver.start(ChangePassword.class);
        submit(change, "old12345", "new12345", "new54321");
        // The mismatch is refused on the device before any request, which is why the toast is read
        // at once without waiting.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        submit(change, "bad12345", "new12345", "new12345");
        // A wrong old password can only be judged by the server, so this check waits up to 10 s
        // for that toast.
        assertTrue(AppDriver.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A refused change leaves the screen open for another try.
        assertFalse(change.isFinishing());
        assertTrue(AppDriver.noCallbackParked());
    }

    @Test
    public void changeMobileVerifiesTheOldThenTheNewNumber() {
        String phone = TestSession.registerNew("secret1");
        String newPhone = TestSession.newPhone();
        Activity info = AppDriver.start(PersonalInfo.class);
        AppDriver.clickText(AppDriver.root(info), phone);
        Intent old = AppDriver.nextStarted(2000);
        // Tapping the phone-number row starts RegisterPhone in change-mobile mode, carried in the
        // intent's flags rather than an extra.
        assertEquals(RegisterPhone.CHANGE_MOBILE, old.getFlags());
        Activity oldScreen = AppDriver.start(old);
        // The old number is shown but cannot be edited, because the user has to prove it with its
        // own code first.
        assertFalse("old number fixed", oldScreen.findViewById(R.id.et_phone).isEnabled());
        Activity oldCode = AppDriver.start(RegisterTest.requestCode(oldScreen, phone));
        Intent fresh = RegisterTest.submitCode(oldCode, TestSession.smsCode(phone));
        // A correct code for the old number yields the intent for the second step, flagged
        // NEW_PHONE.
        assertEquals(RegisterSecurityCode.NEW_PHONE, fresh.getFlags());
        Activity newScreen = AppDriver.start(fresh);
        Activity newCode = AppDriver.start(RegisterTest.requestCode(newScreen, newPhone));
        ((EditText) newCode.findViewById(R.id.tv_security)).setText(TestSession.smsCode(newPhone));
        newCode.findViewById(R.id.btn_submit).performClick();
        // Success finishes all three screens of the chain at once: both code screens and the
        // new-number screen.
        assertTrue(AppDriver.waitFor(() -> newCode.isFinishing() && oldCode.isFinishing() && newScreen.isFinishing(), 10_000));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // The stored phone moves to the new number, and the saved account keeps the same password
        // under it.
        assertEquals(newPhone, PreferenceUtils.getInstance("user_info").getPrefString("phone", null));
        assertEquals("secret1", savedPassword(newPhone));
        AppDriver.returnTo(info);
        // Returning to the info screen must show the new number, not the one that was tapped.
        assertNotNull(AppDriver.findByText(AppDriver.root(info), newPhone));
        TestSession.reset();
        assertNull(TestSession.login(newPhone, "secret1"));
    }

    @Test
    public void logOutClearsTheSession() {
        TestSession.registerNew("secret1");
        Activity info = AppDriver.start(PersonalInfo.class);
        AppDriver.clickText(AppDriver.root(info), "退出登录");
        // Logout first asks in a dialog; 确定 is the button that confirms it.
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        assertTrue(info.isFinishing());
        // The in-memory user id and the stored one are both cleared.
        assertNull(Consts.userId);
        assertNull(PreferenceUtils.getInstance("user_info").getPrefString("userId", null));
    }

    @Test
    public void deleteAccountAfterAnSmsCheckRemovesItEverywhere() {
        String phone = TestSession.registerNew("secret1");
        Activity info = AppDriver.start(PersonalInfo.class);
        AppDriver.clickText(AppDriver.root(info), "注销账号");
        // Deletion is gated by SMS verification; this wait allows 10 s where the other taps allow
        // 2 s.
        Intent verify = AppDriver.nextStarted(10_000);
        assertNotNull(verify);
        assertEquals(RegisterPhone.DELETE_ACCOUNT, verify.getFlags());
        Activity phoneScreen = AppDriver.start(verify);
        Activity codeScreen = AppDriver.start(RegisterTest.requestCode(phoneScreen, phone));
        // The same code step now leads to DeleteAccount instead of the new-number screen, as
        // chosen by the DELETE_ACCOUNT flag.
        Activity delete = AppDriver.start(RegisterTest.submitCode(codeScreen, TestSession.smsCode(phone)));
        assertTrue(delete instanceof DeleteAccount);
        AppDriver.clickText(AppDriver.root(delete), "确认注销");
        // After confirming, the app goes back to ActIndex, which is asked to show the personal
        // tab.
        Intent home = AppDriver.nextStarted(10_000);
        assertNotNull(home);
        assertEquals(ActIndex.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("jumpToPersonal", false));
        assertNull(Consts.userId);
        assertNull(PreferenceUtils.getInstance("user_info").getPrefString("token", null));
        // The deleted account is removed from the local saved-accounts table too, so no password
        // is found.
        assertNull(savedPassword(phone));
        assertEquals("用户不存在", TestSession.login(phone, "secret1"));
    }

    /**
     * Fills the three fields and taps submit without waiting; each caller waits in its own way,
     * for a toast or for the screen to finish.
     */
    private static void submit(Activity change, String old, String password, String confirm) {
        ((EditText) change.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) change.findViewById(R.id.et_password)).setText(password);
        ((EditText) change.findViewById(R.id.et_password_confirm)).setText(confirm);
        change.findViewById(R.id.btn_submit).performClick();
    }

    /** The password kept with the phone among the saved accounts, or null. */
    private static String savedPassword(String phone) {
        // Scans every saved account and returns the password of the first whose account equals the
        // phone; with no match it falls through to null, which the deletion test relies on.
        for (MAccount a : new AccountHelper(App.getContext()).queryAll()) {
            if (phone.equals(a.account)) {
                return a.password;
            }
        }
        return null;
    }
}
