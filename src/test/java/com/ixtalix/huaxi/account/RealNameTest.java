/*
 * Exercises real-name binding of the health archive, from the archive tab and directly on
 * CompletePersonalInfo, checking the stored profile, the saved account, toasts and the session
 * after an unknown token. Each test resets through TestSession, and submit only types the name and
 * ID number and taps submit, leaving all waiting to the caller.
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

/** Real-name binding of the health archive. */
@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Before
    public void setUp() {
        TestSession.reset();
    }

    @Test
    public void bindingFromTheArchiveTabStoresTheNameAndShowsItOnThePersonalTab() {
        String phone = TestSession.registerNew("secret1");
        Activity index = AppDriver.start(ActIndex.class);
        // Opens the archive tab; the bind entry is awaited because it may appear only after the
        // tab loads.
        index.findViewById(R.id.first).performClick();
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "完善信息", 5000));
        AppDriver.clickText(AppDriver.root(index), "完善信息");
        Activity form = AppDriver.follow(2000);
        assertTrue(form instanceof CompletePersonalInfo);
        String idCard = TestSession.newIdCard();
        submit(form, "周宁", idCard);
        assertTrue(AppDriver.waitFor(form::isFinishing, 10_000));
        assertTrue(AppDriver.noCallbackParked());
        // The success toast may come after the form has finished, so it is polled for up to 2 s.
        assertTrue(AppDriver.waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast()), 2000));

        PreferenceUtils session = PreferenceUtils.getInstance("user_info");
        assertEquals(1, session.getPrefInt("authenticationFlag", 0));
        assertEquals("周宁", session.getPrefString("realName", null));
        assertEquals("SCHX", session.getPrefString("hospitalCode", null));
        // The 17th character of the 18-character ID number decides the stored sex: an odd digit
        // gives 1 and an even one 2, so a 7 expects 1 and a 4 expects 2.
        int sexDigit = idCard.charAt(16) - '0';
        assertEquals(sexDigit % 2 == 1 ? 1 : 2, session.getPrefInt("sex", 0));
        // Any saved account whose phone and name both match is enough; |= keeps a match found
        // earlier in the loop.
        boolean saved = false;
        for (MAccount a : new AccountHelper(App.getContext()).queryAll()) {
            saved |= phone.equals(a.account) && "周宁".equals(a.realname);
        }
        assertTrue("saved account has the name", saved);

        AppDriver.returnTo(index);
        // Read after the index screen is paused, stopped, restarted and resumed, as when the form
        // closes over it.
        assertNull("bind prompt gone", AppDriver.findByText(AppDriver.root(index), "完善信息"));
        index.findViewById(R.id.four).performClick();
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "周宁", 5000));
    }

    @Test
    public void emptyNameIsRefusedAndABadIdNumberGetsTheServersMessage() {
        TestSession.registerNew("secret1");
        Activity form = AppDriver.start(CompletePersonalInfo.class);
        submit(form, "", TestSession.newIdCard());
        // No looper work runs after submit, so the empty-name refusal must be shown inside the
        // click itself.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        String id = TestSession.newIdCard();
        // Keeps the first 17 characters and swaps the last for '0', or for '1' when it already is
        // '0', so the check character no longer fits: an ID ending in X ends in 0, one ending in 0
        // ends in 1.
        String wrongCheck = id.substring(0, 17) + (id.charAt(17) == '0' ? '1' : '0');
        submit(form, "周宁", wrongCheck);
        assertTrue(AppDriver.waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertFalse(form.isFinishing());
        assertTrue(AppDriver.noCallbackParked());
        // A refused binding must leave Consts.authenticationFlag at 0.
        assertEquals(0, Consts.authenticationFlag);
    }

    @Test
    public void unknownTokenSendsTheFormToLogin() {
        PreferenceUtils session = PreferenceUtils.getInstance("user_info");
        session.setPrefString("userId", "10001");
        session.setPrefString("token", "0123456789abcdef");
        com.ixtalix.huaxi.service.UserService.replace();
        Activity form = AppDriver.start(CompletePersonalInfo.class);
        submit(form, "周宁", TestSession.newIdCard());
        Intent next = AppDriver.nextStarted(10_000);
        assertNotNull(next);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Waits 500 ms more so the session clearing and toast that go with the Login start have
        // run before they are checked.
        AppDriver.waitFor(() -> false, 500);
        assertNull(Consts.userId);
        assertEquals("登录失效请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static void submit(Activity form, String name, String idCard) {
        ((EditText) form.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_idcard)).setText(idCard);
        form.findViewById(R.id.btn_submit).performClick();
    }
}
