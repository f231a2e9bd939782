package com.ixtalix.huaxi.checkup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.huaxi.AppDriver;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.TestSession;
import com.ixtalix.huaxi.activity.health.calendar.CalendarMonthView;
import com.ixtalix.huaxi.activity.plan.BookMedicalCheck;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/** Steps the check-up booking tests share: examinees, pickers, the calendar, results between screens. */
final class Steps {
    private static final Random RANDOM = new Random();
    private static TimeZone savedZone;

    private Steps() {
    }

    /** A valid 18-digit ID number (Chengdu area) for the birth date yyyyMMdd and sex. */
    static String idCard(String birth, boolean male) {
        String s = "510104" + birth + String.format("%02d", RANDOM.nextInt(100)) + (male ? RANDOM.nextInt(5) * 2 + 1 : RANDOM.nextInt(5) * 2);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        return s + "10X98765432".charAt(sum % 11);
    }

    /** An examinee of that age: born that many years and 40 to 339 days ago (ID numbers rarely repeat in a run). */
    static String idCardAged(int years, boolean male) {
        return idCard(LocalDate.now().minusYears(years).minusDays(40 + RANDOM.nextInt(300)).format(DateTimeFormatter.BASIC_ISO_DATE), male);
    }

    static String uniqueName() {
        return "测试" + "甲乙丙丁戊己庚辛壬癸".charAt(RANDOM.nextInt(10)) + "子丑寅卯辰巳午未申酉".charAt(RANDOM.nextInt(10))
                + "东南西北中".charAt(RANDOM.nextInt(5));
    }

    /**
     * Booking screens refuse 23:00-24:00 on the device clock; a test that books moves the device's zone back an hour
     * when it runs in that hour (same date as the stand-in). Undone by restoreClock.
     */
    static void avoidHour23() {
        if (savedZone == null) {
            savedZone = TimeZone.getDefault();
        }
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 23) {
            TimeZone.setDefault(TimeZone.getTimeZone(java.time.ZoneOffset.ofTotalSeconds(savedZone.getOffset(System.currentTimeMillis()) / 1000 - 3600)));
        }
    }

    /** Puts the device clock in its 23rd hour by its time zone (the date may differ from the stand-in's). */
    static void deviceHour23() {
        if (savedZone == null) {
            savedZone = TimeZone.getDefault();
        }
        long now = System.currentTimeMillis();
        long msOfDay = Math.floorMod(now, 86_400_000L);
        long offset = 23 * 3_600_000L + 1_800_000L - msOfDay; // local time 23:30
        TimeZone.setDefault(new java.util.SimpleTimeZone((int) offset, "device"));
    }

    static void restoreClock() {
        if (savedZone != null) {
            TimeZone.setDefault(savedZone);
            savedZone = null;
        }
    }

    /** The first day from tomorrow on that is a weekday other than those given. */
    static LocalDate nextDayExcept(DayOfWeek... skip) {
        LocalDate d = LocalDate.now().plusDays(1);
        while (java.util.Arrays.asList(skip).contains(d.getDayOfWeek())) {
            d = d.plusDays(1);
        }
        return d;
    }

    static LocalDate nextWeekday() {
        return nextDayExcept(DayOfWeek.SATURDAY, DayOfWeek.SUNDAY);
    }

    static LocalDate nextSaturday() {
        LocalDate d = LocalDate.now().plusDays(1);
        while (d.getDayOfWeek() != DayOfWeek.SATURDAY) {
            d = d.plusDays(1);
        }
        return d;
    }

    /** Taps the list row at position (after headers) through the list's own click handling. */
    static void clickRow(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        int at = position + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(at, null, list);
        list.performItemClick(row, at, list.getAdapter().getItemId(at));
        AppDriver.idle();
    }

    /** Position of the first row (after headers) whose views read the text, or -1. */
    static int rowWithText(Activity activity, int listId, String text) {
        ListView list = activity.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (readsText(row, text)) {
                return i - list.getHeaderViewsCount();
            }
        }
        return -1;
    }

    static boolean rowReads(Activity activity, int listId, int position, String text) {
        ListView list = activity.findViewById(listId);
        return readsText(list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list), text);
    }

    /** Taps the date chip of BookMedicalCheck for the day (the chips run from tomorrow on). */
    static void clickDateChip(Activity book, LocalDate day) {
        clickRecyclerItem(book, R.id.rv_date, (int) (day.toEpochDay() - LocalDate.now().toEpochDay()) - 1);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000); // the list comes again for the day
    }

    static boolean readsText(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (readsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps item position of a RecyclerView through its adapter's own view and click handler. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void clickRecyclerItem(Activity activity, int viewId, int position) {
        RecyclerView rv = activity.findViewById(viewId);
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
        AppDriver.idle();
    }

    /** Fills the examinee form with the name and ID, a mobile number and the pickers' first entries. */
    static void fillExaminee(Activity form, String name, String idCard) {
        type(form, R.id.tv_name, name);
        type(form, R.id.tv_id_card, idCard);
        type(form, R.id.tv_mobile, TestSession.newPhone());
        pickFirst(form, R.id.ll_famous);
        pickFirst(form, R.id.ll_education);
        pickFirst(form, R.id.ll_position);
    }

    /**
     * Books the men's variant of the package at the campus (its place in BookMedicalCheck's campus row) on the day,
     * date first, for a new 30-year-old examinee; returns the order screen the app opens.
     */
    static Activity bookForDay(int campus, LocalDate day, String packageName) {
        Activity form = openForm(campus, day, packageName);
        restoreClock(); // past the hour check: the order's payment window is timed by the stand-in's clock
        fillExaminee(form, uniqueName(), idCardAged(30, true));
        form.findViewById(R.id.btn_submit).performClick();
        Activity order = AppDriver.follow(10_000);
        assertTrue(AppDriver.noCallbackParked());
        return order;
    }

    /** BookMedicalCheck, the campus (its place in the campus row), the package's detail screen. */
    static Activity openPackage(int campus, String packageName) {
        Activity book = AppDriver.start(BookMedicalCheck.class);
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        if (campus > 0) {
            clickRecyclerItem(book, R.id.rv_hospital, campus);
            AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        }
        AppDriver.waitFor(() -> rowWithText(book, R.id.lv_plan, packageName) >= 0, 10_000);
        clickRow(book, R.id.lv_plan, rowWithText(book, R.id.lv_plan, packageName));
        Activity detail = AppDriver.follow(5000);
        AppDriver.waitForText(AppDriver.root(detail), "预约(男)", 10_000);
        return detail;
    }

    /** The examinee form for the men's variant of the package at the campus on the day, reached date first. */
    static Activity openForm(int campus, LocalDate day, String packageName) {
        Activity book = AppDriver.start(BookMedicalCheck.class);
        AppDriver.waitFor(() -> rowWithText(book, R.id.lv_plan, packageName) >= 0, 10_000);
        if (campus > 0) {
            clickRecyclerItem(book, R.id.rv_hospital, campus);
            AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        }
        clickDateChip(book, day);
        clickRow(book, R.id.lv_plan, rowWithText(book, R.id.lv_plan, packageName));
        Activity detail = AppDriver.follow(5000);
        AppDriver.waitForText(AppDriver.root(detail), "预约(男)", 10_000);
        AppDriver.clickText(AppDriver.root(detail), "预约(男)");
        confirmDialog();
        return AppDriver.follow(3000);
    }

    /** Opens the picker behind the row and confirms the wheel's first entry. */
    static void pickFirst(Activity activity, int rowId) {
        activity.findViewById(rowId).performClick();
        AppDriver.waitFor(() -> popup() != null, 5000);
        popup().getContentView().findViewById(R.id.btn_over).performClick();
        AppDriver.idle();
    }

    static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        AppDriver.idle();
    }

    static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** Taps the day in the calendar screen's month view (cells with places answer taps). */
    static void chooseDay(Activity calendar, LocalDate day) {
        String month = day.format(DateTimeFormatter.ofPattern("yyyy年MM月"));
        View title = AppDriver.waitForText(AppDriver.root(calendar), month, 10_000);
        if (title == null) {
            throw new AssertionError("calendar shows no " + month + ": " + AppDriver.texts(AppDriver.root(calendar)));
        }
        View monthView = title;
        while (!(monthView instanceof CalendarMonthView)) {
            monthView = (View) monthView.getParent();
        }
        View cell = dayView(monthView, String.valueOf(day.getDayOfMonth()));
        while (!cell.hasOnClickListeners()) {
            if (cell == monthView) {
                throw new AssertionError("no place to book on " + day);
            }
            cell = (View) cell.getParent();
        }
        cell.performClick();
        AppDriver.idle();
    }

    private static View dayView(View view, String day) {
        if (view.getId() == R.id.calendar_cell_gregorian_tv && day.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Starts the screen the intent names under a controller, for a test that pauses and resumes it. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> controlled(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            AppDriver.idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands what the finished screen set as its result back to the screen that started it. */
    static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.idle();
    }

    /** Waits for a toast reading the text; the latest toast text otherwise. */
    static String toast(String expected, long timeoutMs) {
        AppDriver.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()), timeoutMs);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Confirms the latest dialog with its OK button. */
    static void confirmDialog() {
        AppDriver.waitFor(() -> AppDriver.dialog() != null, 3000);
        AppDriver.dialog().findViewById(R.id.button_ok).performClick();
        AppDriver.idle();
    }

    /** Calls a test-only path of the stand-in (a test's own action, e.g. paying an order); returns its reply. */
    static String standIn(String path, String... params) {
        try {
            StringBuilder q = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                q.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.checkup-center.example" + path + q).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** From the card list: 添加 → BindExistingCard, submit; returns the toast the binding screen shows. */
    static String bind(ActivityController<? extends Activity> cards, String name, String idCard) {
        Activity list = cards.get();
        ShadowToast.reset();
        list.findViewById(R.id.btn_submit).performClick();
        Intent toBind = AppDriver.nextStarted(1000);
        if (toBind == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        cards.pause();
        Activity bind = AppDriver.start(toBind);
        Steps.type(bind, R.id.tv_name, name);
        Steps.type(bind, R.id.tv_id_card, idCard);
        bind.findViewById(R.id.btn_submit).performClick();
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        assertTrue(AppDriver.noCallbackParked());
        String toast = ShadowToast.getTextOfLatestToast();
        bind.finish();
        cards.resume();
        AppDriver.waitFor(() -> AppDriver.dialog() == null, 10_000);
        return toast;
    }

}
