/*
 * Checks the "me" tab of the main screen and where each of its entries leads, for a logged-in user
 * and for a visitor. meTab starts the index activity, switches to the fourth tab and waits for its
 * about entry to render. Each test then taps entries through AppDriver.opens, which asserts the
 * expected activity started and returns its Intent. There is no shared setUp, so every test resets
 * the session itself before building the tab.
 */
package com.ixtalix.huaxi.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.personal.ExaminerManage;
import com.ixtalix.huaxi.activity.personal.ExclusivePlan;
import com.ixtalix.huaxi.activity.personal.Favorites;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.PersonalInfo;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.activity.personal.SuggestList;
import com.ixtalix.huaxi.activity.personal.SwitchLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Me tab (fragment Personal) and its links. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    @Test
    public void meTabOpensEachLinkForALoggedInUser() {
        TestSession.reset();
        TestSession.loginDemo();
        View tab = meTab();
        // Once logged in, the header shows the account's name and the login prompt is gone.
        assertNotNull(AppDriver.findByText(tab, "张明"));
        assertNull(AppDriver.findByText(tab, "登录/注册"));
        AppDriver.opens(PersonalInfo.class, () -> AppDriver.clickText(tab, "张明"));
        AppDriver.opens(ReservationList.class, () -> AppDriver.clickText(tab, "我的订单"));
        AppDriver.opens(ExclusivePlan.class, () -> AppDriver.clickText(tab, "我的专属套餐"));
        AppDriver.opens(ExaminerManage.class, () -> AppDriver.clickText(tab, "体检人管理"));
        AppDriver.opens(Favorites.class, () -> AppDriver.clickText(tab, "我的收藏"));
        AppDriver.opens(SuggestList.class, () -> AppDriver.clickText(tab, "意见反馈"));
        AppDriver.opens(SwitchLogin.class, () -> AppDriver.clickText(tab, "切换账号"));
        // The About page is a web view; its address travels in the "url" extra of the Intent that
        // opens returns.
        Intent about = AppDriver.opens(ActWebview.class, () -> AppDriver.clickText(tab, "关于我们"));
        assertEquals("https://health-api.example/hxjk/user/about", about.getStringExtra("url"));
        // Clearing Robolectric's queue of started activities makes nextStarted read the link's
        // Intent rather than one left over from an earlier tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.clickText(tab, "ICP备案信息");
        Intent record = AppDriver.nextStarted(2000);
        // The record link leaves the app: it sends a plain view Intent with the address as its
        // data, not one of the app's activities.
        assertEquals(Intent.ACTION_VIEW, record.getAction());
        assertEquals("https://beian.miit.gov.cn/", record.getDataString());
    }

    @Test
    public void meTabSendsAVisitorWhoIsNotLoggedInToLogin() {
        TestSession.reset();
        View tab = meTab();
        assertNotNull(AppDriver.findByText(tab, "登录/注册"));
        AppDriver.opens(Login.class, () -> AppDriver.clickText(tab, "登录/注册"));
        // Orders, favourites and feedback need a session, so each one sends a visitor to Login
        // instead of its own screen.
        AppDriver.opens(Login.class, () -> AppDriver.clickText(tab, "我的订单"));
        AppDriver.opens(Login.class, () -> AppDriver.clickText(tab, "我的收藏"));
        AppDriver.opens(Login.class, () -> AppDriver.clickText(tab, "意见反馈"));
    }

    private static View meTab() {
        Activity index = AppDriver.start(ActIndex.class);
        // The tab button is tapped by id; waiting for the about text shows the tab's content is
        // loaded before the root is returned.
        index.findViewById(R.id.four).performClick();
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "关于我们", 5_000));
        return AppDriver.root(index);
    }
}
