/*
 * Runs the app's launch flow under Robolectric and prints the visible texts of each screen, using
 * AppDriver to start, wait and read. It starts the launcher activity, accepts a consent dialog if
 * one shows, follows the next started activity and, unless that is ActIndex, presses its start
 * button to reach it. After a pause to let the screen settle, it clicks the five tab views in turn
 * and prints the screen after each one.
 */
package com.ixtalix.huaxi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.ixtalix.huaxi.activity.ActWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Java app's start (not a test; README runs it with -Dtest=JavaAppStart): launches ActWelcome the way the
 * launcher does, lets the app run its own navigation (consent, intro guide, ActIndex) and prints what each
 * screen shows, then switches through ActIndex's five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaAppStart {

    @Test
    public void run() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ActWelcome.class));
        Activity screen = AppDriver.start(launcher);
        print(screen);
        // The consent dialog is optional: when none is showing, the app has to move on by itself,
        // and follow waits up to five seconds for that.
        Dialog consent = AppDriver.dialog();
        if (consent != null) {
            System.out.println("[dialog] " + AppDriver.texts(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.btn_ok).performClick();
        }
        screen = AppDriver.follow(5000);
        print(screen);
        if (!screen.getClass().getSimpleName().equals("ActIndex")) {
            screen.findViewById(R.id.startButton).performClick();
            screen = AppDriver.follow(5000);
        }
        // A fixed pause, not a condition: waitFor with a condition that is never true lets the
        // looper and background threads run for 1.5 s so loaded content can appear.
        AppDriver.waitFor(() -> false, 1500);
        print(screen);
        // Tab ids in the order they are clicked; after each click one second of looper time passes
        // before the screen is printed.
        int[] tabs = {R.id.first, R.id.second, R.id.third, R.id.four, R.id.zero};
        for (int tab : tabs) {
            screen.findViewById(tab).performClick();
            AppDriver.waitFor(() -> false, 1000);
            print(screen);
        }
    }

    /**
     * Prints the activity's texts, then those of any dialog still showing on top of it.
     */
    private static void print(Activity screen) {
        View root = AppDriver.root(screen);
        System.out.println("[" + screen.getClass().getSimpleName() + "] " + AppDriver.texts(root));
        Dialog dialog = AppDriver.dialog();
        if (dialog != null) {
            System.out.println("[dialog] " + AppDriver.texts(dialog.getWindow().getDecorView()));
        }
    }
}
