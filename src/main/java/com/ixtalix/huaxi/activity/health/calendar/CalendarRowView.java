/*
 * Lays out one week of seven day cells in a horizontal row and passes cell taps up as row events.
 * Each value in dataList becomes a CalendarCellView, and the blank count and tag decide which
 * positions are hidden padding at the start or end. The row makes itself the static
 * CalendarCellView.observer and forwards onDataChanged to the static obersver as onDataRowChanged.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MAppointNumCull;

import java.util.List;

public class CalendarRowView extends RelativeLayout implements CellClickObserver{

	/**
	 * Tags telling init whether blanks sit at the start or the end of the row; any tag other than
	 * START_TAG is handled as the end.
	 */
	public static int START_TAG = 0x110;
	public static int END_TAG = 0x111;
	private LinearLayout rowLl;
	private Context context;
	private List<Integer> dataList;
	public static CellClickObserver obersver;
	private String curYearMonthStr;
	/**
	 * Number of padding cells; 0, which the first constructor leaves in place, makes all seven
	 * cells real days.
	 */
	private int blankCells;
	private int blankTag;
	private List<Object> appointList;
	
	/**
	 * 一行横向的日历格子
	 * @param context
	 * @param dataList
	 */
	public CalendarRowView(Context context, List<Integer> dataList, String curYearMonthStr, List<Object> appointList) {
		super(context);
		this.context = context;
		this.dataList = dataList;
		this.curYearMonthStr = curYearMonthStr;
		this.appointList = appointList;
		init();
	}
	
	/**
	 * 
	 * @param context
	 * @param dataList
	 * @param curYearMonthStr
	 * @param blankCells  空位数(例如有两个空位，参数填 2)
	 * @param blankTag   首行 设置为START_TAG
	 * 			                           尾行设置为END_TAG
	 */
	public CalendarRowView(Context context, List<Integer> dataList, String curYearMonthStr,int blankCells, int blankTag,List<Object> appointList) {
		super(context);
		this.context = context;
		this.dataList = dataList;
		this.curYearMonthStr = curYearMonthStr;
		this.blankCells = blankCells;
		this.blankTag = blankTag;
		this.appointList = appointList;
		init();
	}
	
	private void init() {
		
		View rowView = LayoutInflater.from(context).inflate(R.layout.calendar_row_view, this);
		rowLl = (LinearLayout) rowView.findViewById(R.id.calendar_row_ll);
		
		for (int i = 0; i < 7; i++) {
			// dataList must hold at least seven entries; blank positions carry 0.
			int index = dataList.get(i);
			CalendarCellView calendarCellView;
			if(blankCells!= 0){// 有空位（填空格子）
				if(blankTag == START_TAG){// 首行
					// Start row: the counter drops with each blank, so the first blankCells
					// positions are hidden, and once it reaches 0 the rest are real days.
					calendarCellView = new CalendarCellView(context, index, curYearMonthStr, true, appointList);
					blankCells--;
				}else{// 尾行
					// End row: position i is blank when 7 - i <= blankCells, so with 2 blanks only
					// i = 5 and 6.
					if(7-i<=blankCells){
						calendarCellView = new CalendarCellView(context, index, curYearMonthStr, true, appointList);
					}else{
						calendarCellView = new CalendarCellView(context, index, curYearMonthStr, appointList);
					}
				}
			}else{// 无空位
				calendarCellView = new CalendarCellView(context, index, curYearMonthStr, appointList);
			}
			
			// 格子宽高均为屏幕宽度的七分之一
			LayoutParams params = new LayoutParams(CalcendarCheckedActivity.screenWidth / 7, CalcendarCheckedActivity.screenWidth / 7);
			calendarCellView.setLayoutParams(params);
			
			rowLl.addView(calendarCellView);
			// Every row overwrites this static field, but each row only forwards, so any row
			// instance relays events the same way.
			CalendarCellView.observer = this;
		}
	}

	@Override
	public void onDataChanged(String string, List<MAppointNumCull> stringList,int vipNum) {
		// Passes the cell's values on unchanged; only the callback moves from cell level to row
		// level.
		obersver.onDataRowChanged(string,  stringList, vipNum);
	}

	@Override
	public void onDataCustomChanged(String string,
			List<MAppointNumCull> stringList, int vipNum) {}

	@Override
	public void onDataMonthChanged(String string,
			List<MAppointNumCull> stringList, int vipNum) {}

	@Override
	public void onDataRowChanged(String string, List<MAppointNumCull> stringList,
			int vipNum) {}
	
	
}
