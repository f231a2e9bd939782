/*
 * Declares a broadcast receiver whose onReceive is empty, so each broadcast delivered to it is
 * ignored.
 */
package com.ixtalix.huaxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppRegister extends BroadcastReceiver {

    public AppRegister() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
