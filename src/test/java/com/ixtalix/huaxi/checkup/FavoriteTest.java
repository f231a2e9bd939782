/*
 * Follows one package through favouriting. The detail screen toggles its collect label, and the
 * Favorites list shows the package with its campus. Opening the package from that list shows it
 * still favourited, and a second tap removes it from the list. Each step waits on the label text
 * because the toggle only finishes after the request returns.
 */
package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.Favorites;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite a package on its detail screen; 我的收藏 lists it until the favourite is cancelled. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    private static final String PACKAGE = "心脑血管专项体检套餐";

    @Before
    public void setUp() {
        TestSession.reset();
        TestSession.loginDemo();
    }

    @Test
    public void favouritePackageIsListedUntilCancelled() {
        Activity detail = Steps.openPackage(2, PACKAGE);
        // A fixed half-second pause lets the initial favourite state load before the test asserts
        // it is not yet favourited.
        AppDriver.waitFor(() -> false, 500);
        assertEquals("收藏", Steps.text(detail, R.id.tv_collect));
        detail.findViewById(R.id.ll_collect).performClick();
        AppDriver.waitFor(() -> "已收藏".equals(Steps.text(detail, R.id.tv_collect)), 10_000);
        assertEquals("已收藏", Steps.text(detail, R.id.tv_collect));

        Activity favorites = AppDriver.start(Favorites.class);
        AppDriver.waitFor(() -> Steps.rowWithText(favorites, R.id.lv_plan, PACKAGE) >= 0, 10_000);
        int row = Steps.rowWithText(favorites, R.id.lv_plan, PACKAGE);
        assertTrue(Steps.rowReads(favorites, R.id.lv_plan, row, "健康管理中心（天府院区）"));
        Steps.clickRow(favorites, R.id.lv_plan, row);
        // The Favorites row starts the detail screen through an intent, which is captured and
        // started here.
        Intent again = AppDriver.nextStarted(3000);
        Activity reopened = AppDriver.start(again);
        AppDriver.waitFor(() -> "已收藏".equals(Steps.text(reopened, R.id.tv_collect)), 10_000);
        assertEquals(PACKAGE, Steps.text(reopened, R.id.tv_package_name));

        reopened.findViewById(R.id.ll_collect).performClick();
        AppDriver.waitFor(() -> "收藏".equals(Steps.text(reopened, R.id.tv_collect)), 10_000);
        Activity after = AppDriver.start(Favorites.class);
        // Waits for the list's dialog to close so that the absence check does not run before the
        // list has loaded.
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        // rowWithText returns -1 when no row holds the package name.
        assertEquals(-1, Steps.rowWithText(after, R.id.lv_plan, PACKAGE));
    }
}
