/*
 * Drives registration through RegisterPhone, RegisterSecurityCode, RegisterPassword and real-name
 * completion, and the forgotten-password path that runs the same screens with another flag. Each
 * step's screen is started by hand from the intent the previous one asked for, using requestCode,
 * submitCode and submitPassword, which type input, tap the button and return what nextStarted
 * gives. The captcha key is read from each screen's private randomKey field and the SMS code from
 * TestSession, so a test can type the right or a wrong value. Results are checked through toasts,
 * intent extras and flags, Consts, the "user_info" preferences and TestSession.login.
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
import com.ixtalix.huaxi.activity.personal.CompletePersonalInfo;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.RegisterPassword;
import com.ixtalix.huaxi.activity.personal.RegisterPhone;
import com.ixtalix.huaxi.activity.personal.RegisterSecurityCode;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Register (phone, image captcha, SMS code, password, real name) and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        // Called before every test, so each begins from the same TestSession.reset() state.
        TestSession.reset();
    }

    @Test
    public void registerANewPhoneThroughEveryStepThenPersonalTabShowsTheName() {
        String phone = TestSession.newPhone();
        Activity login = AppDriver.start(Login.class);
        // The register link on Login is found by its text, and follow starts the RegisterPhone
        // screen it asks for.
        AppDriver.clickText(AppDriver.root(login), "注册账号");
        Activity phoneScreen = AppDriver.follow(2000);
        // The agreement box starts unticked, and the code button stays disabled until it is
        // ticked.
        phoneScreen.findViewById(R.id.checkbox).performClick();
        Activity codeScreen = AppDriver.start(requestCode(phoneScreen, phone));
        Activity passwordScreen = AppDriver.start(submitCode(codeScreen, TestSession.smsCode(phone)));
        // Equal eight-character passwords pass both checks in submitPassword, so a next screen is
        // awaited for up to 10 s.
        Intent complete = submitPassword(passwordScreen, "abc12345", "abc12345");
        assertEquals(CompletePersonalInfo.class.getName(), complete.getComponent().getClassName());
        assertTrue(complete.getBooleanExtra("isRegisterSuccess", false));
        // The phone and code steps must finish on their own once the password step succeeds.
        assertTrue("earlier steps closed", AppDriver.waitFor(() -> phoneScreen.isFinishing() && codeScreen.isFinishing(), 2000));
        assertEquals(phone, Consts.phone);
        assertEquals("session kept", phone, PreferenceUtils.getInstance("user_info").getPrefString("phone", null));

        Activity realName = AppDriver.start(complete);
        // The form shows the phone masked: the first three digits, four stars, then the digits
        // from index 7 on, so 13800001234 reads 138****1234.
        assertNotNull(AppDriver.findByText(AppDriver.root(realName), phone.substring(0, 3) + "****" + phone.substring(7)));
        ((EditText) realName.findViewById(R.id.et_real_name)).setText("林晓");
        ((EditText) realName.findViewById(R.id.et_idcard)).setText(TestSession.newIdCard());
        realName.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppDriver.waitFor(realName::isFinishing, 10_000));
        assertEquals(1, PreferenceUtils.getInstance("user_info").getPrefInt("authenticationFlag", 0));

        TestSession.reset();
        // A null result is taken as a successful login; a refusal comes back as its text, as the
        // wrong-password check in the next test shows.
        assertNull(TestSession.login(phone, "abc12345"));
        Activity index = AppDriver.start(ActIndex.class);
        index.findViewById(R.id.four).performClick();
        // After a fresh login the Personal tab must show the bound name.
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "林晓", 5000));
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        String phone = TestSession.registerNew("old12345");
        TestSession.reset();
        Activity login = AppDriver.start(Login.class);
        AppDriver.clickText(AppDriver.root(login), "忘记密码");
        Intent forgot = AppDriver.nextStarted(2000);
        // Forgot password starts RegisterPhone with FORGET_PASSWORD_FLAG as its only flag, and
        // that screen then shows the reset title checked next.
        assertEquals(RegisterPhone.FORGET_PASSWORD_FLAG, forgot.getFlags());
        Activity phoneScreen = AppDriver.start(forgot);
        assertNotNull(AppDriver.findByText(AppDriver.root(phoneScreen), "找回密码"));
        Activity codeScreen = AppDriver.start(requestCode(phoneScreen, phone));
        Activity passwordScreen = AppDriver.start(submitCode(codeScreen, TestSession.smsCode(phone)));
        ((EditText) passwordScreen.findViewById(R.id.et_password)).setText("new12345");
        ((EditText) passwordScreen.findViewById(R.id.et_password_confirm)).setText("new12345");
        passwordScreen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppDriver.waitFor(passwordScreen::isFinishing, 10_000));
        assertTrue(AppDriver.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertTrue(AppDriver.noCallbackParked());
        // A reset does not log the user in, so Consts.userId stays null.
        assertNull("not logged in after a reset", Consts.userId);

        // The old password is now refused with the wrong-password text and the new one is
        // accepted.
        assertEquals("密码错误", TestSession.login(phone, "old12345"));
        assertNull(TestSession.login(phone, "new12345"));
    }

    @Test
    public void phoneStepRefusesWithoutAgreementOrPhoneAndShowsTheServersRefusals() {
        Activity phoneScreen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterPhone.class).addFlags(1));
        // Nothing can be requested before the agreement is ticked.
        assertFalse("needs the agreement first", phoneScreen.findViewById(R.id.btn_get_security).isEnabled());
        phoneScreen.findViewById(R.id.checkbox).performClick();
        phoneScreen.findViewById(R.id.btn_get_security).performClick();
        // With no phone typed, the refusal is shown inside the click.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        String phone = TestSession.newPhone();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) phoneScreen.findViewById(R.id.et_security_code)).setText("0000");
        // The current key is kept so the refresh below can be seen to load a new one.
        String used = waitForCaptcha(phoneScreen);
        phoneScreen.findViewById(R.id.btn_get_security).performClick();
        assertTrue(AppDriver.waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // a refused code spends the image: a new one is fetched, and an account that exists is refused
        phoneScreen.findViewById(R.id.btn_refresh).performClick();
        // The result is not checked; if no new key arrives, waitForCaptcha below reads whatever
        // key is there.
        AppDriver.waitFor(() -> !used.equals(ReflectionHelpers.getField(phoneScreen, "randomKey")), 10_000);
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(TestSession.DEMO_PHONE);
        ((EditText) phoneScreen.findViewById(R.id.et_security_code)).setText(TestSession.captchaCode(waitForCaptcha(phoneScreen)));
        // The captcha code is now right, so the only refusal left is that DEMO_PHONE is already
        // registered.
        phoneScreen.findViewById(R.id.btn_get_security).performClick();
        assertTrue(AppDriver.waitFor(() -> "该手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // A zero timeout still idles the looper and checks at least once, so this asserts none of
        // the attempts above started the SMS screen.
        assertNull(AppDriver.nextStarted(0));
    }

    @Test
    public void codeAndPasswordStepsRefuseWrongInput() {
        String phone = TestSession.newPhone();
        Activity phoneScreen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterPhone.class).addFlags(1));
        phoneScreen.findViewById(R.id.checkbox).performClick();
        Activity codeScreen = AppDriver.start(requestCode(phoneScreen, phone));
        String code = TestSession.smsCode(phone);
        ((EditText) codeScreen.findViewById(R.id.tv_security)).setText(code.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // The same code screen then takes the right code, so a refusal does not block a later try.
        Activity passwordScreen = AppDriver.start(submitCode(codeScreen, code));
        // The accepted code reaches the password screen as the "securityCode" extra.
        assertEquals(code, passwordScreen.getIntent().getStringExtra("securityCode"));
        // Mismatched passwords are refused without a network wait, so submitPassword checks with a
        // 0 ms timeout and gets null.
        assertNull(submitPassword(passwordScreen, "abc12345", "abc54321"));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Five characters are too short even when both fields agree.
        assertNull(submitPassword(passwordScreen, "abc12", "abc12"));
        assertEquals("密码长度应为6至16位", ShadowToast.getTextOfLatestToast());
        assertFalse(passwordScreen.isFinishing());
        // Fails if a thread stays parked in a Looper loop started from the app's activity code.
        assertTrue(AppDriver.noCallbackParked());
        assertNull(Consts.userId);
    }

    @Test
    public void aResentCodeCanBeUsedAfterTheCountdown() {
        String phone = TestSession.newPhone();
        Activity phoneScreen = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), RegisterPhone.class).addFlags(1));
        phoneScreen.findViewById(R.id.checkbox).performClick();
        Activity codeScreen = AppDriver.start(requestCode(phoneScreen, phone));
        String first = TestSession.smsCode(phone);
        // Up to 70 s of real time pass here; the looper clock moves with it, so the 60 s countdown
        // can run out and show the resend button.
        assertTrue("resend offered after 60 s",
                AppDriver.waitFor(() -> codeScreen.findViewById(R.id.btn_send_again).isShown(), 70_000));
        codeScreen.findViewById(R.id.btn_send_again).performClick();
        String second = first;
        // Polls the SMS code about every 200 ms for up to 10 s until it differs from the first
        // one.
        for (long end = System.currentTimeMillis() + 10_000; second.equals(first) && System.currentTimeMillis() < end; ) {
            AppDriver.waitFor(() -> false, 200);
            second = TestSession.smsCode(phone);
        }
        // The latest toast goes into the message to show why no new code came.
        assertFalse("a new code was sent (" + ShadowToast.getTextOfLatestToast() + ")", second.equals(first));
        Activity passwordScreen = AppDriver.start(submitCode(codeScreen, second));
        // The resent code must carry the registration through to a next screen and set
        // Consts.phone.
        assertNotNull(submitPassword(passwordScreen, "abc12345", "abc12345"));
        assertEquals(phone, Consts.phone);
    }

    /** Types the phone and the image captcha's code and asks for the SMS code; returns the screen started next. */
    static Intent requestCode(Activity phoneScreen, String phone) {
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        // Waits for the captcha image's key, then types the code TestSession gives for it.
        String code = TestSession.captchaCode(waitForCaptcha(phoneScreen));
        ((EditText) phoneScreen.findViewById(R.id.et_security_code)).setText(code);
        phoneScreen.findViewById(R.id.btn_get_security).performClick();
        Intent next = AppDriver.nextStarted(10_000);
        // A refusal shows as a toast instead of a new screen, so the latest toast goes into the
        // failure message.
        assertNotNull("SMS code screen (" + ShadowToast.getTextOfLatestToast() + ")", next);
        assertEquals(RegisterSecurityCode.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The key of the captcha image the screen shows, once it has loaded. */
    static String waitForCaptcha(Activity screen) {
        // waitFor's result is ignored, so after 10 s without a key this returns null.
        AppDriver.waitFor(() -> ReflectionHelpers.getField(screen, "randomKey") != null, 10_000);
        return ReflectionHelpers.getField(screen, "randomKey");
    }

    /** Types the SMS code and goes on; returns the screen started next. */
    static Intent submitCode(Activity codeScreen, String code) {
        ((EditText) codeScreen.findViewById(R.id.tv_security)).setText(code);
        codeScreen.findViewById(R.id.btn_submit).performClick();
        Intent next = AppDriver.nextStarted(10_000);
        // Every caller expects a screen to follow, so a null result fails here with the latest
        // toast in the message.
        assertNotNull("next step (" + ShadowToast.getTextOfLatestToast() + ")", next);
        return next;
    }

    /** Types the password twice and submits; returns the screen started next, or null when none is. */
    private static Intent submitPassword(Activity passwordScreen, String password, String confirm) {
        ((EditText) passwordScreen.findViewById(R.id.et_password)).setText(password);
        ((EditText) passwordScreen.findViewById(R.id.et_password_confirm)).setText(confirm);
        passwordScreen.findViewById(R.id.btn_submit).performClick();
        // Waits 10 s only when both fields agree and hold at least six characters; otherwise a
        // refusal is expected, so one check with a 0 ms timeout is enough. For "abc12" twice the
        // length test fails and no wait is made.
        return AppDriver.nextStarted(password.equals(confirm) && password.length() >= 6 ? 10_000 : 0);
    }
}
