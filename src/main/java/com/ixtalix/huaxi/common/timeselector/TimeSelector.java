/*
 * Builds a dialog docked at the bottom with five wheels for year, month, day, hour and minute,
 * bounded by a start and an end time parsed at construction. Wheel indexes map to values by
 * offset: year index 0 is the start year, month index 0 is January, day index 0 is day 1, and hour
 * and minute indexes equal their values. A change of year or month rebuilds the day wheel for that
 * month's length. OK reads the five indexes, clamps the time into start..end and hands it to
 * ResultHandler in the text form of FORMAT. setSelectedCalender goes the other way.
 */
package com.ixtalix.huaxi.common.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.commontools.ui.wheelview.OnWheelChangedListener;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期时间选择框：年、月、日、时、分五个滚轮，确定后把所选时间（yyyy-MM-dd HH:mm，
 * 限定在起止时间之内）交给 ResultHandler
 */
public class TimeSelector {

    /**
     * Used both to parse the bounds and to format the result, so input and output share one text
     * form at minute precision.
     */
    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final Context mContext;
    private final ResultHandler mHandler;
    /**
     * Both bounds keep their full time of day; only their years shape the wheels, and clamp
     * enforces the rest.
     */
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();

    private Dialog mDialog;
    private WheelView mYear, mMonth, mDay, mHour, mMinute;

    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.mContext = context;
        this.mHandler = resultHandler;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
        try {
            mStart.setTime(format.parse(startDate));
            mEnd.setTime(format.parse(endDate));
        } catch (ParseException e) {
            // A bound in another form, e.g. a date without its time part, fails here before any
            // dialog is built.
            throw new IllegalArgumentException("time must be " + FORMAT, e);
        }
        // Runs last, because the year wheel is built from the already parsed mStart and mEnd.
        initDialog();
    }

    public void show() {
        mDialog.show();
    }

    /**
     * 选中给定时间（超出范围时取最近的起止时间）
     */
    public void setSelectedCalender(Calendar calendar) {
        Calendar c = clamp(calendar);
        // The clamped time is turned into wheel indexes: year as an offset from the start year,
        // month 0-based as in Calendar, day 0-based from day 1.
        mYear.setCurrentItem(c.get(Calendar.YEAR) - mStart.get(Calendar.YEAR));
        mMonth.setCurrentItem(c.get(Calendar.MONTH));
        mDay.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        mHour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        mMinute.setCurrentItem(c.get(Calendar.MINUTE));
    }

    private void initDialog() {
        mYear = createWheel(numbers(mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR)));
        mMonth = createWheel(numbers(1, 12));
        // Starts with 31 entries until a year or month change trims it to that month's length.
        mDay = createWheel(numbers(1, 31));
        mHour = createWheel(numbers(0, 23));
        mMinute = createWheel(numbers(0, 59));
        // The day wheel follows the length of the chosen month.
        OnWheelChangedListener monthChanged = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Calendar c = Calendar.getInstance();
                // clear() drops the current time's fields, so only the year, the month and day 1
                // decide the month length.
                c.clear();
                c.set(mStart.get(Calendar.YEAR) + mYear.getCurrentItem(), mMonth.getCurrentItem(), 1);
                // E.g. February in a leap year gives 29, so the day wheel shows 01..29.
                int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                mDay.setViewAdapter(new ArrayWheelAdapter<String>(mContext, numbers(1, days)));
                // A day past the new month's end falls back to its last day; e.g. index 30 (day
                // 31) becomes 29 (day 30) when April is chosen.
                mDay.setCurrentItem(Math.min(mDay.getCurrentItem(), days - 1));
            }
        };
        mYear.addChangingListener(monthChanged);
        mMonth.addChangingListener(monthChanged);

        LinearLayout wheels = new LinearLayout(mContext);
        for (WheelView wheel : new WheelView[]{mYear, mMonth, mDay, mHour, mMinute}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        Button cancel = new Button(mContext);
        cancel.setText("取消");
        Button ok = new Button(mContext);
        ok.setText("确定");
        LinearLayout buttons = new LinearLayout(mContext);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The button row sits above the wheels.
        root.addView(buttons);
        root.addView(wheels);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // A transparent window background lets only the white root show, docked at the bottom and
        // stretched to full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes seconds and milliseconds, so the result compares with the bounds
                // at minute precision.
                c.clear();
                c.set(mStart.get(Calendar.YEAR) + mYear.getCurrentItem(), mMonth.getCurrentItem(),
                        mDay.getCurrentItem() + 1, mHour.getCurrentItem(), mMinute.getCurrentItem());
                // Clamped again because the wheels can express a time outside the bounds, such as
                // a late month in the end year; that gives the nearer bound itself.
                mHandler.handle(new SimpleDateFormat(FORMAT, Locale.CHINA).format(clamp(c).getTime()));
                mDialog.dismiss();
            }
        });
    }

    /**
     * Out of range it returns a copy of the bound, so callers never get mStart or mEnd themselves;
     * an in-range calendar comes back as the same object.
     */
    private Calendar clamp(Calendar calendar) {
        if (calendar.before(mStart)) {
            return (Calendar) mStart.clone();
        }
        if (calendar.after(mEnd)) {
            return (Calendar) mEnd.clone();
        }
        return calendar;
    }

    private WheelView createWheel(String[] items) {
        WheelView wheel = new WheelView(mContext);
        wheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, items));
        return wheel;
    }

    /**
     * from..to as two-digit texts, e.g. 1..3 gives "01", "02", "03"
     */
    private static String[] numbers(int from, int to) {
        // Holds to - from + 1 entries, e.g. 0..59 gives 60 minute texts.
        String[] items = new String[to - from + 1];
        for (int i = 0; i < items.length; i++) {
            // %02d only pads up to two digits, so 5 becomes "05" while a four-digit year stays as
            // it is.
            items[i] = String.format(Locale.CHINA, "%02d", from + i);
        }
        return items;
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
