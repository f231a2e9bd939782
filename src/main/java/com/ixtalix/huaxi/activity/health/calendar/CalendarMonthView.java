/*
 * Builds one month of the calendar as rows of seven cells and relays row taps upward. init gets
 * the month's day count and the column of its first day. It splits the days into a first row
 * padded at the start, full middle rows, and a last row padded at the end, adding a
 * CalendarRowView for each. It registers itself in the static CalendarRowView.obersver and
 * forwards row events to the static monthobserver as month events.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MAppointNumCull;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonthView extends RelativeLayout implements CellClickObserver{

	private TextView curMonthTv;
	private LinearLayout monthLl;
	private Context context;
	public static CellClickObserver monthobserver;
	protected String curYearMonthStr;
	private List<Object> appointList;

	/**
	 * 当前月的日历
	 * @param context
	 * @param curDateStr
	 */
	public CalendarMonthView(Context context, String curDateStr, List<Object> appointList) {
		super(context);
		this.context = context;
		this.curYearMonthStr = curDateStr;
		this.appointList = appointList;
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		View monthView = LayoutInflater.from(context).inflate(R.layout.calendar_month_view, this);
		monthLl = (LinearLayout) monthView.findViewById(R.id.calendar_month_ll);
		curMonthTv = (TextView) monthView.findViewById(R.id.calendar_month_tv);
		curMonthTv.setText(curYearMonthStr);
		
		// 当前月的天数
		int days = CalendarUtils.curMonthDays(curYearMonthStr);
		// 第一天在首行中的位置（0~6）
		int weekFirst = 0;
		try {
			// Any exception leaves weekFirst at 0, so the month starts in the first column; %7
			// keeps the column in 0..6.
			weekFirst = TimeUtils.dayForWeek(curYearMonthStr)%7;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 最后一行的空位数
		int blankNum = 0;
		// 当前月显示的行数
		int rowNum = (days+weekFirst) / 7;
		// Worked case: 31 days starting in column 3 give 34 slots, that is 4 full rows with
		// remainder 6, so 5 rows and 1 trailing blank. An exact multiple of 7 leaves blankNum at
		// 0.
		int endBlank = (days+weekFirst) % 7;
		// 如果除不尽，行数加一
		if(endBlank > 0){
			rowNum++;
			blankNum = 7-endBlank;
		}
		int currentDay = 1;
		for (int i = 0; i < rowNum; i++) {
			List<Integer> rowDate = new ArrayList<Integer>();
			CalendarRowView calendarRowView;
			if(i==0){// 第一行
				for (int j = 0; j < 7; j++) {
					if(j<weekFirst){// 填充空的位置
						rowDate.add(0);
					}else{
						rowDate.add(currentDay);
						currentDay++;
					}
				}
				calendarRowView = new CalendarRowView(context, rowDate, curYearMonthStr, weekFirst, CalendarRowView.START_TAG, appointList);
			}else if(i<rowNum-1){// 日期排满整周的
				for (int j = 0; j < 7; j++) {
					rowDate.add(currentDay);
					currentDay++;
				}
				calendarRowView = new CalendarRowView(context, rowDate, curYearMonthStr, appointList);
			}else{// 最后一行
				for (int j = 0; j < 7; j++) {
					// A position is blank when it is among the last blankNum. With blankNum 1 only
					// j = 6 is blank, so in the example above this row holds days 26 to 31.
					if(7-j<=blankNum){// 填充空的位置
						rowDate.add(0);
					}else{
						rowDate.add(currentDay);
						currentDay++;
					}
				}
				calendarRowView = new CalendarRowView(context, rowDate, curYearMonthStr, blankNum, CalendarRowView.END_TAG, appointList);
			}
			monthLl.addView(calendarRowView);
			// Static and set on every row, so the most recently built month receives all row
			// events.
			CalendarRowView.obersver = this;
		}
	}


	@Override
	public void onDataRowChanged(String string, List<MAppointNumCull> stringList,
                                 int vipNum) {
		// Forwards to the static monthobserver, which has to be assigned before any cell is
		// tapped.
		monthobserver.onDataMonthChanged(string,stringList,vipNum);
	}
	
	@Override
	public void onDataMonthChanged(String string,
			List<MAppointNumCull> stringList, int vipNum) {}
	
	@Override
	public void onDataCustomChanged(String string,
			List<MAppointNumCull> stringList, int vipNum) {}
	
	@Override
	public void onDataChanged(String string, List<MAppointNumCull> stringList,
			int vipNum) {}
	


}
