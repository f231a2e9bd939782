/*
 * Helpers shared by the consultation tests. They drive list rows and popups that are bound but not
 * laid out, either by building rows straight from the adapter or by searching view trees for exact
 * trimmed text. They also call HealthyService and AskService directly, with a listener that parks
 * its result in a one-slot array that AppDriver.waitFor polls. Lists opened through startList stay
 * in the static LISTS until closeLists destroys them, so any test using startList must call
 * closeLists at its end. Picture picking needs photo first, which writes the file and installs
 * MediaImages as the media store, and then pickFromAlbum walks the two album screens.
 */
package com.ixtalix.huaxi.health;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.health.AskList;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.utils.DirectoryUtil;
import com.ixtalix.huaxi.model.MAsk;
import com.ixtalix.huaxi.model.MConsult;
import com.ixtalix.huaxi.model.MConsultResult;
import com.ixtalix.huaxi.service.AskService;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the consultation tests share: popups and list rows, consults made through HealthyService, push, pictures. */
final class Consults {
    /**
     * Static, so it outlives a single test; only closeLists empties it.
     */
    private static final List<ActivityController<? extends Activity>> LISTS = new ArrayList<>();

    private Consults() {
    }

    /**
     * Starts the consultation list from the intent, as AppDriver.start does, and keeps it to be destroyed after the
     * test: its fragment runs a timer thread that reloads the session from the preferences every 30 s.
     */
    static Activity startList(Intent intent) {
        ActivityController<AskList> list = Robolectric.buildActivity(AskList.class, intent).setup();
        LISTS.add(list);
        // Lets the work posted during setup run before the caller looks at the screen.
        AppDriver.idle();
        return list.get();
    }

    /** Destroys the lists the test opened, which stops their timers. */
    static void closeLists() {
        for (ActivityController<? extends Activity> list : LISTS) {
            list.destroy();
        }
        LISTS.clear();
    }

    /**
     * Robolectric records every popup shown in the application; this is the most recent one, or
     * null if none has been shown yet.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view and waits for the popup that answers it. */
    static PopupWindow openPopup(View view) {
        // Compared by identity, so a popup that was already showing before the tap never counts as
        // the answer, even if it is still open.
        final PopupWindow before = popup();
        view.performClick();
        if (!AppDriver.waitFor(() -> popup() != before && popup().isShowing(), 10_000)) {
            throw new AssertionError("no popup opened");
        }
        return popup();
    }

    /** Every text under the view, shown or not (list rows and popups that are not laid out). */
    static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // EditText and Button are TextViews too, so their texts are collected; String.valueOf
            // turns a null text into "null" rather than failing.
            out.add(String.valueOf(((TextView) view).getText()).trim());
        }
        // Depth-first, with a parent's own text before its children's, so the list follows the
        // order of the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the text view reading the text under a view the list bound but did not lay out. */
    static void clickBound(View root, String text) {
        // Matches exactly after trimming, so a partial text or one differing only inside the
        // string finds nothing.
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no view reads \"" + text + "\" in " + allTexts(root));
        }
        found.performClick();
        // Runs whatever the click posted before the caller asserts.
        AppDriver.idle();
    }

    /**
     * Returns the first match in depth-first order, so when two views read the same text, the
     * earlier one in the tree wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list item whose row reads the text, as the list's own item click does. */
    static void clickItem(ListView list, String text) {
        ListAdapter adapter = list.getAdapter();
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds a fresh row from the adapter instead of reading the list's children, which
            // also works when the list has no laid-out children. Index i counts any header rows,
            // matching the positions that performItemClick and the list's listener use.
            View row = adapter.getView(i, null, list);
            List<String> texts = allTexts(row);
            if (texts.contains(text)) {
                // Passes the adapter's id for the row, so listeners that read the id get the same
                // value as a real tap.
                list.performItemClick(row, i, adapter.getItemId(i));
                AppDriver.idle();
                return;
            }
            // Gathered only to name every row's texts in the failure message.
            seen.addAll(texts);
        }
        throw new AssertionError("no row reads \"" + text + "\" in " + seen);
    }

    /** The texts of the list's rows (headers and footers left out). */
    static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Skips header rows at the start and footer rows at the end. For example, with one header,
        // one footer and a count of 5, rows 1 to 3 are read.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Joins a row's texts with single spaces, so a row reading "a" and "b" becomes "a b".
            out.add(String.join(" ", allTexts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** A consult with the doctor, made through HealthyService as AskBegin makes it; returns its id. */
    static String newConsult(String doctorId, String title) {
        // The callback may arrive on another thread or a later loop pass, so the result is handed
        // back through this array and polled.
        final Object[] out = new Object[1];
        new HealthyService().addConsult(doctorId, null, 1, title, "头痛三天，夜里加重", null, null, null, "", "[]", listener(out));
        // The wait's result is ignored; on timeout out[0] stays null, and the instanceof check
        // below then fails with "addConsult: null".
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        if (!(out[0] instanceof MConsultResult)) {
            throw new AssertionError("addConsult: " + out[0]);
        }
        // String.valueOf keeps the id as text whatever numeric type consultId has, which is the
        // form info and records take.
        return String.valueOf(((MConsultResult) out[0]).consultId);
    }

    /** The user's ongoing consult with the title, or the newest one for null (AskService.getAskList, as the list reads it). */
    @SuppressWarnings("unchecked")
    static MAsk ongoing(String title) {
        final Object[] out = new Object[1];
        AskService service = new AskService();
        service.setResultListener(listener(out));
        service.getAskList(1, 1);
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        // Returns the first consult in the order the service lists them, so for a null title that
        // is the first entry of the list.
        for (MAsk ask : (List<MAsk>) out[0]) {
            if (title == null || title.equals(ask.title)) {
                return ask;
            }
        }
        throw new AssertionError("no ongoing consult " + title);
    }

    /**
     * The id as text, ready for info, records and waitForAnswer.
     */
    static String newestConsultId(String title) {
        return String.valueOf(ongoing(title).id);
    }

    /** The consult's newest records as the server keeps them (getConsultInfo, as AskDetail reads them). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> info(String consultId) {
        final Object[] out = new Object[1];
        new HealthyService().getConsultInfo(consultId, -1, listener(out));
        AppDriver.waitFor(() -> out[0] != null, 10_000);
        // An onError result arrives here as an "error: ..." string and is reported as it stands.
        if (!(out[0] instanceof Map)) {
            throw new AssertionError("getConsultInfo: " + out[0]);
        }
        return (Map<String, Object>) out[0];
    }

    @SuppressWarnings("unchecked")
    static List<MConsult> records(String consultId) {
        // Yields null if the response map has no "consultList" entry.
        return (List<MConsult>) info(consultId).get("consultList");
    }

    /** Waits until the doctor has taken the consult and answered it (the stand-in's doctor does so within seconds). */
    static void waitForAnswer(String consultId, int records) {
        // Each poll calls info again, which itself waits up to 10 s, so one slow poll uses up much
        // of the 20 s budget. The count is a minimum, so extra records also pass.
        if (!AppDriver.waitFor(() -> records(consultId).size() >= records, 20_000)) {
            throw new AssertionError("the doctor did not answer consult " + consultId);
        }
    }

    static OnResultListener listener(final Object[] out) {
        return new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                // A null success becomes the string "null", so callers polling for out[0] != null
                // still see the call as finished.
                out[0] = result == null ? "null" : result;
            }

            @Override
            public void onError(String error) {
                // The prefix keeps an error apart from a string that onSuccess might deliver.
                out[0] = "error: " + error;
            }
        };
    }

    /** Starts the push service as Login does after a login; the test destroys it at its end. */
    static ServiceController<PushService> push() {
        // Only create() is run, with no start command or binding; the returned controller is what
        // the test destroys.
        return Robolectric.buildService(PushService.class).create();
    }

    /** A small JPEG in the app's picture directory, the only picture in the media store the album screen reads. */
    static String photo(String name) throws IOException {
        // Overwrites any file of the same name left in the picture directory.
        File file = new File(DirectoryUtil.getPicDirectory(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 90; try-with-resources closes the stream before the path
            // is published to the provider.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clearing first makes this file the only image any later query returns, even if an
        // earlier test added others.
        MediaImages.paths.clear();
        MediaImages.paths.add(file.getAbsolutePath());
        // Registers MediaImages under the media store's authority, so queries the app makes
        // against MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        return file.getAbsolutePath();
    }

    /** Hands the finished child's result to the parent that started it with the intent. */
    static void returnResult(Activity child, Activity parent, Intent started) {
        // Robolectric finds the request code by matching the intent the parent started, so the
        // intent passed must be the one the child was launched with.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.idle();
    }

    /**
     * Picks the test's photo through the album screens the app opens (ImageGroup, then ShowImageActivity) and
     * hands the choice back to the caller, as tapping the folder, the picture and 完成 does.
     */
    static void pickFromAlbum(Activity caller) {
        // The caller must already have triggered the album launch; this takes the next started
        // intent within 5 s.
        Intent groupIntent = AppDriver.nextStarted(5_000);
        Activity group = AppDriver.start(groupIntent);
        ListView folders = (ListView) group.findViewById(R.id.group_list);
        // The folder list fills in after start, so it is polled before a row is searched for.
        AppDriver.waitFor(() -> folders.getAdapter().getCount() > 0, 5_000);
        // The folder row has to read "picture"; it comes from the image that photo placed in the
        // media store.
        clickItem(folders, "picture");
        Intent showIntent = AppDriver.nextStarted(5_000);
        Activity show = AppDriver.start(showIntent);
        GridView grid = (GridView) show.findViewById(R.id.child_grid);
        // Ticks the first grid cell, which is the one image photo put in the store.
        grid.getChildAt(0).findViewById(R.id.child_checkbox).performClick();
        // The button label carries the count of ticked pictures, here one.
        AppDriver.clickText(AppDriver.root(show), "完成(1/4)");
        // Results go back innermost first: the grid's choice reaches the folder screen, which then
        // finishes toward the caller.
        returnResult(show, group, showIntent);
        returnResult(group, caller, groupIntent);
    }

    /** The phone's picture store: the images the test has put there. */
    public static class MediaImages extends ContentProvider {
        /**
         * Shared with photo, which replaces its content; the provider reads it on every query.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection, arguments and sort order are all ignored. Every query returns
            // one DATA column, with one row per stored path in insertion order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG, matching the only kind of file photo writes.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null and delete and update change nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
