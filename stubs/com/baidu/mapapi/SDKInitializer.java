/*
 * Stand-in for the Baidu map SDK, which no registry serves; written for this app from its callers.
 * The map SDK needs no start-up here: only navigation by the Baidu map app is used (see navi).
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Does nothing, unlike the Baidu map SDK, whose initialize must set up its map engine before
     * any of its map views is made.
     */
    public static void initialize(Context context) {
    }
}
