/*
 * Stand-in for the ShareSDK framework, which no registry serves; written for this app from its
 * callers. There are no share platforms or app keys to set up here: sharing goes through the
 * system's share chooser (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; ShareSDK's initialises the SDK.
     */
    public static void initSDK(Context context) {
    }
}
