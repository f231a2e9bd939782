package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.plan.MedicalCardListDH;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J29 medical (ID) cards of the account: list, bind, delete, at most five. */
@RunWith(RobolectricTestRunner.class)
public class MedicalCardTest {

    @Before
    public void setUp() {
        TestSession.reset();
        registerAndLogin();
    }

    /** A new account through UserService (captcha, SMS code, password), logged in: its card list starts empty. */
    private static void registerAndLogin() {
        try {
            register();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void register() throws Exception {
        String phone = TestSession.newPhone();
        UserService service = new UserService();
        Object[] key = call(l -> service.refreshAuthenticode(phone, l));
        String randomKey = (String) ((Map<?, ?>) key[0]).get("randomKey");
        String captcha = TestSession.captchaCode(randomKey);
        String token = RSA.getEncryptToken(captcha + phone.substring(7));
        Object[] sent = call(l -> {
            service.setResultListener(l);
            service.getSecurityCode(phone, 1, token, randomKey);
        });
        String userId = (String) ((Map<?, ?>) sent[0]).get("userId");
        String sms = TestSession.smsCode(phone);
        call(l -> {
            service.setResultListener(l);
            service.userRegister(userId, "hx123456", "hx123456", sms);
        });
        TestSession.reset();
        assertNull(TestSession.login(phone, "hx123456"));
    }

    private interface Call {
        void run(OnResultListener listener);
    }

    private static Object[] call(Call call) {
        Object[] out = new Object[2];
        call.run(new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                out[0] = result;
                out[1] = "ok";
            }

            @Override
            public void onError(String msg) {
                out[1] = msg;
            }
        });
        AppDriver.waitFor(() -> out[1] != null, 10_000);
        assertEquals("ok", out[1]);
        return out;
    }

    /** From the card list: 添加 → BindExistingCard, submit; returns the toast the binding screen shows. */
    private static String bind(ActivityController<? extends Activity> cards, String name, String idCard) {
        Activity list = cards.get();
        ShadowToast.reset();
        list.findViewById(R.id.btn_submit).performClick();
        Intent toBind = AppDriver.nextStarted(1000);
        if (toBind == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        cards.pause();
        Activity bind = AppDriver.start(toBind);
        Steps.type(bind, R.id.tv_name, name);
        Steps.type(bind, R.id.tv_id_card, idCard);
        bind.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        String toast = ShadowToast.getTextOfLatestToast();
        bind.finish();
        cards.resume();
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        return toast;
    }

    private static int count(Activity list) {
        return ((ListView) list.findViewById(R.id.lv_card_list)).getAdapter().getCount();
    }

    @Test
    public void bindUpToFiveCardsAndDeleteOne() {
        ActivityController<? extends Activity> cards = Steps.controlled(new Intent(RuntimeEnvironment.getApplication(), MedicalCardListDH.class));
        Activity list = cards.get();
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        assertEquals(0, count(list));

        String first = Steps.idCardAged(40, true);
        assertEquals("绑定成功", bind(cards, Steps.uniqueName(), first));
        assertEquals(1, count(list));
        assertTrue(Steps.rowWithText(list, R.id.lv_card_list, first) >= 0);
        assertEquals("体检者须年满18岁！", bind(cards, Steps.uniqueName(), Steps.idCardAged(16, false)));
        // the stand-in refuses a card bound already; the binding screen shows its message
        assertEquals("该就诊卡已绑定", bind(cards, Steps.uniqueName(), first));
        for (int i = 2; i <= 5; i++) {
            assertEquals("绑定成功", bind(cards, Steps.uniqueName(), Steps.idCardAged(20 + i, i % 2 == 0)));
        }
        assertEquals(5, count(list));
        assertEquals("最多只能绑定5张身份证", bind(cards, Steps.uniqueName(), Steps.idCardAged(30, true)));

        ListView view = list.findViewById(R.id.lv_card_list);
        int at = Steps.rowWithText(list, R.id.lv_card_list, first);
        view.getOnItemLongClickListener().onItemLongClick(view, view.getAdapter().getView(at, null, view), at, 0);
        Steps.confirmDialog();
        AppDriver.waitFor(() -> count(list) == 4, 10_000);
        assertEquals(4, count(list));
        assertFalse(Steps.rowWithText(list, R.id.lv_card_list, first) >= 0);
    }
}
