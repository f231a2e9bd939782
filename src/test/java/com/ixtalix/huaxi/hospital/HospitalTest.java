/*
 * Covers the hospital screens: notices and the guide, hospital detail with its favourite star, and
 * handing a route to an external map app. AppDriver.opens only captures the intent a click would
 * start; the test then starts that intent itself to go one screen further, so each hop checks its
 * extras before using them. Favourite state is kept by the backend, so the detail test first
 * clears it and then checks the star on two fresh detail screens. The navigation tests register or
 * leave out a map app in Robolectric's package manager to choose between a launch and a failure
 * toast.
 */
package com.ixtalix.huaxi.hospital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.ActNavigation;
import com.ixtalix.huaxi.activity.discover.GuideHospitalList;
import com.ixtalix.huaxi.activity.health.HospitalDetail;
import com.ixtalix.huaxi.activity.personal.HospitalList;
import com.ixtalix.huaxi.activity.personal.HospitalLocateList;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.ReservationGuide;
import com.ixtalix.huaxi.activity.plan.HomeHospitalList;
import com.ixtalix.huaxi.activity.plan.MedicaPlanDetail;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.service.ArchiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Hospital notices and guide, hospital detail and favourite hospital, navigation to a hospital. */
@RunWith(RobolectricTestRunner.class)
public class HospitalTest {

    @Test
    public void noticesOpenTheChosenHospitalsTipsAndTheGuideItsTransportPage() {
        TestSession.reset();
        Activity index = AppDriver.start(ActIndex.class);
        // Tapping R.id.four switches the index to the tab that carries the notices entry.
        index.findViewById(R.id.four).performClick();
        assertNotNull(AppDriver.waitForText(AppDriver.root(index), "体检须知", 5_000));
        Intent listIntent = AppDriver.opens(HospitalList.class, () -> AppDriver.clickText(AppDriver.root(index), "体检须知"));
        // The list screen is started from the captured intent, since opens does not keep the
        // activity it observed.
        View list = AppDriver.root(AppDriver.start(listIntent));
        assertNotNull(AppDriver.waitForText(list, "健康管理中心（西区）", 10_000));
        Intent tips = AppDriver.opens(ActWebview.class, () -> AppDriver.clickRow(list, "健康管理中心（西区）"));
        // The tips page is a web view whose url carries id 3 from the tapped row, the same id the
        // home row passes to the hospital detail.
        assertEquals("https://api.health.example/package/tips?id=3", tips.getStringExtra("url"));
        assertEquals("健康检查注意事项", tips.getStringExtra("title"));

        // Logging in here means the guide screens below run with a session, while the notices part
        // above ran without one.
        TestSession.loginDemo();
        View guide = AppDriver.root(AppDriver.start(GuideHospitalList.class));
        assertNotNull(AppDriver.waitForText(guide, "健康管理中心（本部）", 10_000));
        Intent transport = AppDriver.opens(ReservationGuide.class, () -> AppDriver.clickRow(guide, "健康管理中心（本部）"));
        // Earlier toasts are cleared so the null check below sees only toasts raised by the
        // transport page.
        ShadowToast.reset();
        View page = AppDriver.root(AppDriver.start(transport));
        assertNotNull(AppDriver.findByText(page, "交通指南"));
        // Waiting on a condition that is never true just idles for one second, giving any late
        // answer time to raise a toast before the null check.
        AppDriver.waitFor(() -> false, 1000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hospitalDetailShowsTheHospitalAndItsStarKeepsItAsFavourite() {
        TestSession.reset();
        TestSession.loginDemo();
        // Clears the favourite through the service before any screen opens, so the star starts
        // unset whatever earlier runs left on the backend.
        TestSession.result(l -> new ArchiveService().cancelCollectHospital("3", l)); // not a favourite to begin with
        View list = AppDriver.root(AppDriver.start(HomeHospitalList.class));
        assertNotNull(AppDriver.waitForText(list, "健康管理中心（西区）", 10_000));
        Intent detailIntent = AppDriver.opens(HospitalDetail.class, () -> AppDriver.clickRow(list, "健康管理中心（西区）"));
        assertEquals("3", detailIntent.getStringExtra("id"));
        Activity detail = AppDriver.start(detailIntent);
        View root = AppDriver.root(detail);
        assertNotNull(AppDriver.waitForText(root, "成都市青羊区西城路66号综合楼二楼", 10_000));
        assertNotNull(AppDriver.findByText(root, "女性专项体检套餐"));
        // The detail lists only hospital 3's packages, so a package belonging to another hospital
        // must be absent.
        assertNull(AppDriver.findByText(root, "中老年深度体检套餐")); // a package of another hospital

        ImageView star = detail.findViewById(R.id.img_collect);
        // The star's drawable is set once the favourite state arrives, so it is polled rather than
        // read at once.
        assertTrue(AppDriver.waitFor(() -> starIs(star, R.drawable.star_default), 5_000));
        star.performClick();
        assertTrue(AppDriver.waitFor(() -> starIs(star, R.drawable.star_collect), 5_000));
        // A second detail screen from the same intent loads the state afresh, so a set star there
        // shows the favourite was stored and not just drawn. Tapping it again returns the backend
        // to the unset state.
        ImageView again = AppDriver.start(detailIntent).findViewById(R.id.img_collect);
        assertTrue(AppDriver.waitFor(() -> starIs(again, R.drawable.star_collect), 5_000));
        again.performClick();
        assertTrue(AppDriver.waitFor(() -> starIs(again, R.drawable.star_default), 5_000));

        Intent plan = AppDriver.opens(MedicaPlanDetail.class, () -> AppDriver.clickRow(root, "女性专项体检套餐"));
        assertEquals("女性专项体检套餐", plan.getStringExtra("packageName"));
        assertEquals("3", plan.getStringExtra("addrId"));
        // The map row passes the hospital's coordinates as double extras, compared within a 1e-9
        // tolerance.
        Intent map = AppDriver.opens(ActNavigation.class, () -> detail.findViewById(R.id.ll_map).performClick());
        assertEquals(104.0412, map.getDoubleExtra("desLongitude", 0), 1e-9);
        assertEquals(30.6688, map.getDoubleExtra("desLatitude", 0), 1e-9);
    }

    @Test
    public void starSendsAVisitorWhoIsNotLoggedInToLogin() {
        TestSession.reset();
        // Starting the detail directly with the id extra skips the list; with no session the star
        // leads to Login.
        Activity detail = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HospitalDetail.class).putExtra("id", "3"));
        AppDriver.opens(Login.class, () -> detail.findViewById(R.id.img_collect).performClick());
    }

    @Test
    public void navigationHandsTheRouteFromHereToTheHospitalToTheMapApp() {
        TestSession.reset();
        View list = AppDriver.root(AppDriver.start(HospitalLocateList.class));
        assertNotNull(AppDriver.waitForText(list, "健康管理中心（本部）", 10_000));
        Intent navigation = AppDriver.opens(ActNavigation.class, () -> AppDriver.clickRow(list, "健康管理中心（本部）"));
        // Only the name is checked here; the destination coordinates asserted below also travel on
        // this intent.
        assertEquals("健康管理中心（本部）", navigation.getStringExtra("desName"));

        // Registers the map app's package, an activity and a VIEW filter for its URI scheme so the
        // package manager can resolve the navigation intent; without them the screen takes the
        // failure path of the last test.
        ComponentName mapApp = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.NaviActivity");
        PackageInfo info = new PackageInfo();
        info.packageName = mapApp.getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mapApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mapApp, filter);
        // Fixing the shared current location makes the route's origin predictable; finally puts
        // back -1 in both fields.
        Consts.latitude = 30.61;
        Consts.longitude = 104.02;
        try {
            // Clears activities started earlier in the test so nextStarted returns the one the
            // navigation screen launches.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            AppDriver.start(navigation);
            Intent route = AppDriver.nextStarted(2000);
            assertNotNull("the map app was not started", route);
            assertEquals("com.baidu.BaiduMap", route.getPackage());
            Uri uri = route.getData();
            // The origin is built from Consts and the destination from the intent's coordinates,
            // both in latitude,longitude order, for example 30.61,104.02 for the origin.
            assertEquals("latlng:30.61,104.02|name:从这里开始", uri.getQueryParameter("origin"));
            assertEquals("latlng:30.6423,104.0652|name:到这里结束", uri.getQueryParameter("destination"));
        } finally {
            // Restoring in finally keeps a failed assertion from leaving the location set for
            // later tests in the same JVM.
            Consts.latitude = -1;
            Consts.longitude = -1;
        }
    }

    @Test
    public void navigationWithoutTheMapAppOnlyTellsTheUser() {
        TestSession.reset();
        // No map app is registered in this test, so starting the screen can only end in the
        // failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), ActNavigation.class)
                .putExtra("desLongitude", 104.0652).putExtra("desLatitude", 30.6423).putExtra("desName", "健康管理中心（本部）"));
        assertEquals("打开失败，请检查是否安装了百度地图", ShadowToast.getTextOfLatestToast());
        // The short wait confirms that no activity was launched at all.
        assertNull(AppDriver.nextStarted(500));
    }

    /** The star as the page set it from an answer (the layout's own star has no resource id there). */
    private static boolean starIs(ImageView star, int drawable) {
        // Reads ImageView's private mResource field, which setImageResource records, because the
        // view offers no getter for the resource id it was given.
        return (int) ReflectionHelpers.getField(star, "mResource") == drawable;
    }
}
