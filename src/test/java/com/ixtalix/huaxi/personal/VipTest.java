/*
 * Exercises buying a VIP membership from the "me" screen fragment and the pages it opens. setUp
 * registers a fresh account and binds an identity, so every test starts with the membership
 * unbought. openMembership hosts the fragment in a bare activity and taps its membership row. The
 * screen it lands on tells the state: the pay page while unpaid, the detail page once paid. Paying
 * never completes through the app; the last test marks the order paid with a direct test call to
 * the backend, then checks the end day and the record.
 */
package com.ixtalix.huaxi.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.VipDetail;
import com.ixtalix.huaxi.activity.personal.VipPayMember;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.fragment.Persoanal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** VIP membership: state in the "me" screen (Persoanal), purchase by Alipay or WeChat Pay (unpaid), records. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.registerNew("abc12345");
        // bindIdentity returns null when binding succeeds, so any message it returns fails the
        // setup.
        assertNull(TestSession.bindIdentity("韩梅梅", TestSession.newIdCard()));
    }

    /**
     * The fragment hosted by the last openMembership call; tests read its deadline text
     * afterwards.
     */
    private Persoanal me;

    /**
     * Persoanal, hosted as a tab of the main screen hosts it, tapped on its membership row. (Its rows sit in a
     * hidden part of the layout it shares with Personal, the tab that ActIndex hosts, so the row is tapped by id.)
     */
    private Activity openMembership() {
        // setup drives the activity through create, start and resume, so the fragment is added to
        // a live host.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        me = new Persoanal();
        // commitNow attaches the fragment synchronously, so getView is not null on the following
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        AppDriver.idle();
        me.getView().findViewById(R.id.ll_vip).performClick();
        return AppDriver.follow(10_000);
    }

    private static Activity submitted(Activity pay) {
        // The pay button is pressed only after the price has loaded on the page.
        assertNotNull(AppDriver.waitForText(AppDriver.root(pay), "￥298元/年", 10_000));
        pay.findViewById(R.id.btn_submit).performClick();
        return pay;
    }

    @Test
    public void membershipBoughtByAlipayStaysUnpaid() {
        Activity pay = openMembership();
        assertEquals(VipPayMember.class, pay.getClass());
        assertNotNull(AppDriver.waitForText(AppDriver.root(pay), "￥600元/年", 10_000));
        pay.findViewById(R.id.pay_aliy).performClick();
        submitted(pay);
        // The app shows a failure toast when the payment cannot complete, and reopening the
        // membership still lands on the pay page.
        assertTrue(AppDriver.waitFor(() -> ShadowToast.showedToast("支付失败"), 30_000));
        assertEquals(VipPayMember.class, openMembership().getClass());
    }

    @Test
    public void weChatPayLeavesTheOrderUnpaidAndTheChosenMethodIsKept() {
        Activity pay = submitted(AppDriver.start(VipDetail.class));
        // The condition is never true, so this is a fixed one-second pause that lets pending work
        // run before the membership row is tapped.
        AppDriver.waitFor(() -> false, 1_000);
        assertEquals(VipPayMember.class, openMembership().getClass());

        pay = AppDriver.start(VipDetail.class);
        pay.findViewById(R.id.pay_aliy).performClick();
        submitted(pay);
        pay = AppDriver.start(VipDetail.class);
        // Reopening the page restores the payment choice made before the last submit, not the
        // default one.
        assertTrue(((CheckBox) pay.findViewById(R.id.pay_aliy)).isChecked());
        assertTrue(!((CheckBox) pay.findViewById(R.id.pay_weixin)).isChecked());
    }

    @Test
    public void paidMembershipShowsItsEndDayAndRecord() throws Exception {
        submitted(AppDriver.start(VipDetail.class));
        AppDriver.waitFor(() -> false, 1_000);
        payLatestMemberOrder();
        Calendar end = Calendar.getInstance();
        // Twelve months from now, the length the order buys; Calendar rolls the year over and
        // clamps the day when the target month is shorter.
        end.add(Calendar.MONTH, 12);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(end.getTime());

        Activity detail = openMembership();
        assertEquals(VipDetail.class, detail.getClass());
        // The fragment's own row shows the same end day, read from the instance hosted by the last
        // openMembership call.
        assertEquals("（会员截至：" + day + "）", ((TextView) me.getView().findViewById(R.id.tv_dealine)).getText().toString());
        View root = AppDriver.root(detail);
        assertNotNull(AppDriver.findByText(root, "亲爱的健康会员，您的会员有效期至：" + day + "，您还可以提前续费，以免到期后影响您查看体检报告。"));
        ((TopBar) detail.findViewById(R.id.titlebar)).getRightButton().performClick();
        View records = AppDriver.root(AppDriver.follow(5_000));
        assertNotNull(AppDriver.waitForText(records, "缴纳12个月费用,共：298元", 10_000));
    }

    /** The stand-in's test-only call that marks this account's latest member order paid (it takes no payment). */
    private static void payLatestMemberOrder() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://health-api.example/test/orders/payLatestMemberOrder").openConnection();
        // Enabling output makes the request a POST; the body carries the current session's user id
        // and token, form-encoded.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("userId=" + Consts.userId + "&token=" + Consts.token).getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The reply is passed as the assertion message, so a failure shows what the backend
        // answered.
        assertTrue(reply, reply.contains("\"success\":true"));
    }
}
