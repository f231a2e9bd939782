/*
 * Converts dp to pixels with the application context's display density, and holds the screen size
 * in pixels in static fields filled by setScreenSize.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.ixtalix.huaxi.commontools.App;

/**
 * dp 与 px 的换算，以及屏幕宽高（由 ActIndex 启动时记录）
 */
public class DensityUtil {

    // 屏幕宽度（像素），未记录时为0
    public static int WITH;
    // 屏幕高度（像素），未记录时为0
    public static int HEIGHT;

    public static void setScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the display size available to the app, which may leave out system bars.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WITH = dm.widthPixels;
        HEIGHT = dm.heightPixels;
    }

    /**
     * 根据手机的分辨率从 dp 的单位转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        final float scale = App.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values; e.g. 50 dp
        // at density 2.75 gives 137.5 + 0.5, so 138.
        return (int) (dpValue * scale + 0.5f);
    }
}
