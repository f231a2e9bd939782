/*
 * Checks the settings screen: its four push switches, which are saved on the server, the
 * image-cache size and clearing, and the update check. Switch states are read as a four-character
 * string of 1s and 0s in SWITCHES order. toggle flips one switch and waits for the save toast, so
 * the screen opened afterwards shows what the server kept. Opening Setup again after a toggle is
 * how each test shows that the state was stored rather than only drawn.
 */
package com.ixtalix.huaxi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.personal.Setup;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: push switches kept by the server, cache size and clearing, update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This order sets the position of each switch in the string states builds: messages, steps,
     * health tips, medication.
     */
    private static final int[] SWITCHES = {R.id.switch_msg_push, R.id.switch_step_push, R.id.switch_healthy_push,
            R.id.switch_medication_push};

    @Before
    public void setUp() {
        TestSession.reset();
    }

    @Test
    public void pushSwitchesAreSavedOnTheServerAndShownNextTime() {
        TestSession.registerNew("secret1");
        Activity setup = AppDriver.start(Setup.class);
        // A new account starts with every switch on.
        assertTrue("server's settings shown", AppDriver.waitFor(() -> states(setup).equals("1111"), 10_000));
        // Turning medication off leaves "1110" for the next Setup screen to load.
        toggle(setup, R.id.switch_medication_push);
        Activity again = AppDriver.start(Setup.class);
        assertTrue(AppDriver.waitFor(() -> states(again).equals("1110"), 10_000));

        // the master switch turns every reminder off; a reminder turned on turns it back on
        toggle(again, R.id.switch_msg_push);
        assertEquals("0000", states(again));
        // Turning steps back on also turns the master on, giving "1100".
        toggle(again, R.id.switch_step_push);
        assertEquals("1100", states(again));
        Activity last = AppDriver.start(Setup.class);
        assertTrue(AppDriver.waitFor(() -> states(last).equals("1100"), 10_000));
    }

    @Test
    public void loggedOutShowsEverySwitchOff() {
        Activity setup = AppDriver.start(Setup.class);
        // The condition never holds, so this waits the full 500 ms before the states are read.
        AppDriver.waitFor(() -> false, 500);
        assertEquals("0000", states(setup));
    }

    @Test
    public void cacheSizeIsShownAndClearedOnConfirmation() throws IOException {
        // Writes a 3 MiB file of zero bytes into the image loader's disk cache so there is a known
        // size for the screen to report.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "picture"))) {
            out.write(new byte[3 * 1024 * 1024]);
        }
        Activity setup = AppDriver.start(Setup.class);
        TextView size = setup.findViewById(R.id.tv_cache_size);
        String shown = size.getText().toString();
        // The size is shown in megabytes with an "M" suffix, and it must count at least the 3 MiB
        // just written.
        assertTrue(shown, shown.endsWith("M") && Double.parseDouble(shown.replace("M", "")) >= 3.0);
        AppDriver.clickText(AppDriver.root(setup), "清除缓存");
        AppDriver.clickText(AppDriver.dialog().getWindow().getDecorView(), "确定");
        // After the dialog is confirmed the label is reset to "0.00M" at once, with no wait.
        assertEquals("0.00M", size.getText().toString());
    }

    @Test
    public void newerVersionIsMarkedAndOffered() {
        Activity setup = AppDriver.start(Setup.class);
        assertNotNull(AppDriver.findByText(AppDriver.root(setup), "当前版本号v1.0"));
        View mark = setup.findViewById(R.id.iv_update);
        // The update mark appears only after the version check returns, so it is polled for.
        assertTrue("update mark", AppDriver.waitFor(mark::isShown, 10_000));
        AppDriver.clickText(AppDriver.root(setup), "检查更新");
        Dialog upgrade = AppDriver.dialog();
        assertNotNull(AppDriver.findByText(upgrade.getWindow().getDecorView(), "版本有更新了"));
        // Dismissing with the later button must close the upgrade dialog.
        AppDriver.clickText(upgrade.getWindow().getDecorView(), "以后再说");
        assertFalse(upgrade.isShowing());
    }

    /** Flips a switch and waits until the server has taken the four states. */
    private static void toggle(Activity setup, int id) {
        // Counts the toasts before the click, so only a toast shown after this click can satisfy
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        setup.findViewById(id).performClick();
        assertTrue(AppDriver.waitFor(() -> ShadowToast.shownToastCount() > toasts, 10_000));
        // Only a success toast counts as the server having saved the change.
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }

    /** The four switches as 1 (on) and 0 (off): messages, steps, health tips, medication. */
    private static String states(Activity setup) {
        // Builds one character per switch in SWITCHES order, '1' when checked and '0' when not.
        StringBuilder out = new StringBuilder();
        for (int id : SWITCHES) {
            out.append(((CompoundButton) setup.findViewById(id)).isChecked() ? '1' : '0');
        }
        return out.toString();
    }
}
