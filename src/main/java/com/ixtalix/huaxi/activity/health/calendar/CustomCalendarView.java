/*
 * Builds a calendar screen from a row of seven weekday headers starting on Sunday, above a
 * vertical stack of month views. The stack holds the current month and each following month up to
 * showMonths. Every month view gets the same appointment list. This view registers itself as
 * CalendarMonthView.monthobserver, so a month's change is relayed to the static observer's
 * onDataCustomChanged.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MAppointNumCull;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 星期标题加多个月份视图组成的日历
 */

public class CustomCalendarView extends RelativeLayout implements CellClickObserver{
	
	private Context context;
	protected LinearLayout weekStrLl;
	protected LinearLayout monthViewLl;

    private static int showMonths = 6; // 展示的日历月份数目
    public static CellClickObserver observer;

	private List<Object> appointList;

	/**
	 * 星期标题，以星期日为起始天
	 **/
	private String[] weekString = { "日", "一", "二", "三", "四", "五", "六" };

	public CustomCalendarView(Context context,List<Object> data) {
		super(context);
		this.context = context;
		this.appointList = data;
		init();
	}
	
	/**
	 * 加载layout布局，并且设置日期。
	 */
	private void init() {
		View v = LayoutInflater.from(context).inflate(R.layout.calendar_custom_view, this);
		weekStrLl = (LinearLayout) v.findViewById(R.id.calendar_view_week_ll);
		monthViewLl = (LinearLayout) v.findViewById(R.id.calendar_view_month_ll);
		/**
		 * 设置星期
		 */
		for(String dayOfWeek : weekString) {
			TextView day = new TextView(context);
			day.setTextSize(18);
			if (dayOfWeek.equals("日") || dayOfWeek.equals("六")){
				day.setTextColor(Color.parseColor("#ffffff"));
			}else {
				day.setTextColor(Color.parseColor("#ffffff"));
			}
			day.setText(dayOfWeek);
			// Each header is one seventh of CalcendarCheckedActivity.screenWidth, so that static
			// width must be set before this view is built; while it is 0 the headers get zero
			// width.
			day.setLayoutParams(new LayoutParams(CalcendarCheckedActivity.screenWidth / 7, LayoutParams.MATCH_PARENT));
			day.setGravity(Gravity.CENTER);
			weekStrLl.addView(day);
		}

		Calendar mCalendar = Calendar.getInstance();
		CalendarMonthView mMonthviewlayout;
		SimpleDateFormat formDate = new SimpleDateFormat("yyyy年MM月");
		String stringDate;
		// With showMonths at 6, the first pass adds 0 months and each later pass adds 1. The
		// labels therefore cover the current month and the five after it, each formatted as
		// "yyyy年MM月" for CalendarMonthView.
		for (int i = 0; i < showMonths; i++) {
			if (i == 0) {
				mCalendar.add(Calendar.MONTH, 0);
			} else {
				mCalendar.add(Calendar.MONTH, +1);
			}
			stringDate = formDate.format(mCalendar.getTime());
			mMonthviewlayout = new CalendarMonthView(context, stringDate, appointList);
			// 将月份的布局放入总的布局中
			monthViewLl.addView(mMonthviewlayout);
			// monthobserver is static and is set to this same instance on every pass, so the last
			// CustomCalendarView built receives the changes from all month views.
			CalendarMonthView.monthobserver = this;
		}
	}

	/**
	 * Relays a month view's change to the static observer, which must be assigned before any month
	 * reports, or this call throws a NullPointerException.
	 */
	public void onDataMonthChanged(String datetime, List<MAppointNumCull> list, int num) {
		observer.onDataCustomChanged(datetime, list, num);
	}

	@Override
	public void onDataChanged(String datetime, List<MAppointNumCull> list, int num) {

	}

	@Override
	public void onDataCustomChanged(String datetime, List<MAppointNumCull> list, int num) {

	}

	@Override
	public void onDataRowChanged(String datetime, List<MAppointNumCull> list, int num) {

	}
}
