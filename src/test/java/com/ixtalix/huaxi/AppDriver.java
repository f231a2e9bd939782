package com.ixtalix.huaxi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Drives the real activities under Robolectric the way Android would: starts them from intents, follows the
 * activities they start, lets the main looper run while requests to the backend stand-in come back, and reads
 * or clicks views by their texts.
 */
public final class AppDriver {
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private AppDriver() {
    }

    /** Creates, starts, resumes and shows the activity the intent names. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity activity = controller.get();
            CONTROLLERS.put(activity, controller);
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Activity start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The user comes back to a screen that another one covered: it is paused, stopped, restarted and resumed. */
    public static void returnTo(Activity activity) {
        returnTo(activity, 0);
    }

    /** As returnTo, with the user away for the given time (real time passes while the screen is stopped). */
    public static void returnTo(Activity activity, long awayMs) {
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity);
        controller.pause().stop();
        if (awayMs > 0) {
            waitFor(() -> false, awayMs);
        }
        // restart() starts the activity again as Android does
        controller.restart().resume();
        idle();
    }

    /** The next activity started by the app, or null if none is started within the timeout. */
    public static Intent nextStarted(long timeoutMs) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMs);
        return next[0];
    }

    /** Starts the next activity the app asked for (fails when there is none). */
    public static Activity follow(long timeoutMs) {
        Intent intent = nextStarted(timeoutMs);
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return start(intent);
    }

    /**
     * Forgets the activities started so far, runs the action (a click) and returns the intent of the activity it
     * started, failing unless that is the given screen.
     */
    public static Intent opens(Class<? extends Activity> screen, Runnable action) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        action.run();
        Intent intent = nextStarted(5000);
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and background threads run until the condition holds; false on timeout. The looper's
     * clock moves on with real time, so delayed posts and animations run too.
     */
    public static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** True once no thread is held in a message loop that the app's own code started (a callback that never returns). */
    public static boolean noCallbackParked() {
        return waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> {
            boolean loop = false;
            for (StackTraceElement frame : stack) {
                loop |= frame.getClassName().equals("android.os.Looper") && frame.getMethodName().contains("loop");
                if (loop && frame.getClassName().startsWith("com.ixtalix.huaxi.activity")) {
                    return true;
                }
            }
            return false;
        }), 2_000);
    }

    /** Waits until some shown view under the root reads the text. */
    public static View waitForText(View root, String text, long timeoutMs) {
        final View[] found = new View[1];
        waitFor(() -> (found[0] = findByText(root, text)) != null, timeoutMs);
        return found[0];
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The latest dialog still showing, or null. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts of the shown text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!offPage(group, group.getChildAt(i))) {
                    collect(group.getChildAt(i), out);
                }
            }
        }
    }

    /** A page of a ViewPager that is laid out beside the current one, not shown. */
    private static boolean offPage(ViewGroup group, View child) {
        if (!(group instanceof ViewPager)) {
            return false;
        }
        ViewPager pager = (ViewPager) group;
        return child.getLeft() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
    }

    /** The first shown text view under the root whose text equals the given one. */
    public static View findByText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()).trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (offPage(group, group.getChildAt(i))) {
                    continue;
                }
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of a list or grid that shows the text (the list's item click, as a tap on the row gives). */
    public static void clickRow(View root, String text) {
        View view = findByText(root, text);
        if (view == null) {
            throw new AssertionError("no row reads \"" + text + "\" in " + texts(root));
        }
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Clicks the shown view reading the text (or its nearest clickable parent). */
    public static void clickText(View root, String text) {
        View view = findByText(root, text);
        if (view == null) {
            throw new AssertionError("no view reads \"" + text + "\" in " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }
}
