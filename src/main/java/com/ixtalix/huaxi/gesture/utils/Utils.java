/*
 * Reads the default display's metrics through the WindowManager system service and returns a
 * two-element array, width in pixels first and height second.
 */
package com.ixtalix.huaxi.gesture.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Utils {

    public static int[] getScreenDispaly(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int[] dispaly = {dm.widthPixels, dm.heightPixels};
        return dispaly;
    }
}
