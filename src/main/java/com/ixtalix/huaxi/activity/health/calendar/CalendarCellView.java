/*
 * Draws one day cell of the booking calendar and reports taps on it. init either hides the cell as
 * a blank, or shows the day number and scans the appointment list for an entry whose scheduleDay
 * matches this cell's yyyy-MM-dd string. A bookable match sets the badge text and attaches a click
 * handler. That handler clears highlighting across the calendar through clearAllCheck, then
 * reports the date, unavailable items and vip count to the static observer. Days without a
 * bookable entry, or cells built with a null list, get no click handler.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MAppointNum;
import com.ixtalix.huaxi.model.MAppointNumCull;

import java.util.List;

public class CalendarCellView extends RelativeLayout{

	private LinearLayout calendar_cell_lunar_bg;
	private TextView lunarTv;
	private TextView gregorianTv;
	private TextView gregorianTv2;
	private LinearLayout gregorianRl;
	private CalendarCellView curCellView;
	/**
	 * Shared by every cell; each CalendarRowView sets it to itself while building, so all cells
	 * report to the most recently built row.
	 */
	public static CellClickObserver observer;
	private Context context;
	/**
	 * Day of month; blank cells receive 0 from the month view.
	 */
	private int date;
	private String curYearMonthStr;
	private boolean isNull;
	private 	boolean notBeChoosen;
	private boolean isSelected;	// 是否被选中的标志
	private List<Object> appointList;
	
	public CalendarCellView(Context context,int date,
			String curYearMonthStr, List<Object> appointList) {
		super(context);
		this.context = context;
		this.date = date;
		this.curYearMonthStr = curYearMonthStr;
		curCellView = this;
		this.appointList = appointList;
		init();
	}
	
	public CalendarCellView(Context context, int date,
			String curYearMonthStr,boolean isNull, List<Object> appointList) {
		super(context);
		this.context = context;
		this.date = date;
		this.curYearMonthStr = curYearMonthStr;
		this.isNull = isNull;
		curCellView = this;
		this.appointList = appointList;
		init();
	}
	
	/**
	 * Runs no init, so the text views stay null and the setters below cannot be used on such a
	 * cell.
	 */
	public CalendarCellView(Context context) {
		super(context);
		curCellView = this;
	}
	
	private void init(){
		View cellView = LayoutInflater.from(context).inflate(R.layout.calendar_cell_view, this);
		gregorianTv = (TextView) cellView.findViewById(R.id.calendar_cell_gregorian_tv);		
		gregorianTv2 = (TextView) cellView.findViewById(R.id.calendar_cell_gregorian_tv2);		
		lunarTv = (TextView) cellView.findViewById(R.id.calendar_cell_lunar_tv);		
		gregorianRl = (LinearLayout) cellView.findViewById(R.id.calendar_cell_gregorian_rl);	
		calendar_cell_lunar_bg = (LinearLayout) cellView.findViewById(R.id.calendar_cell_lunar_bg);	
		
		// 设置不显示为null的格子
		if(isNull){
			// Blank padding cells keep their space in the row but show nothing and get no click
			// handler.
			cellView.setVisibility(View.INVISIBLE);
			gregorianRl.setVisibility(View.GONE);
			lunarTv.setVisibility(View.GONE);
			notBeChoosen = true;
		}else{
			// 设置日历格子显示内容
			gregorianTv.setText(String.valueOf(date));
			final String curDate;
			if(date < 10){
				// curYearMonthStr must hold the year at positions 0-3 and the month at 5-6. Days
				// below 10 get a leading zero, so day 5 becomes -05 to match yyyy-MM-dd schedule
				// strings.
				curDate = curYearMonthStr.substring(0, 4)+"-"+curYearMonthStr.substring(5, 7)+"-0"+date;
			}else{
				curDate = curYearMonthStr.substring(0, 4)+"-"+curYearMonthStr.substring(5, 7)+"-"+date;
			}

			// Without data the cell shows only its day number and cannot be tapped.
			if(appointList==null) {
				return;
			}
			list:for(int i=0;i<appointList.size();i++){
				MAppointNum mAppointNum = (MAppointNum)appointList.get(i);
				if(mAppointNum.scheduleDay.equals(curDate)){
					// Bookable when slots remain or able is 1, 2 or 3. able 2 shows a triangle
					// with a can-book label, able 3 a small optional label without the triangle,
					// and anything else the remaining count in large text.
					if(mAppointNum.rest > 0 || mAppointNum.able == 1 || mAppointNum.able == 2
							|| mAppointNum.able == 3){// 如果为可约状态
						// 设置其中的号源
						if (mAppointNum.able == 2) {
							calendar_cell_lunar_bg.setBackgroundResource(R.drawable.calendar_checked_right_triangle);
							lunarTv.setText("可\n预约");
							lunarTv.setTextSize(8);
						} else if (mAppointNum.able == 3) {
							lunarTv.setText("可选");
							lunarTv.setTextSize(10);
						} else {
							calendar_cell_lunar_bg.setBackgroundResource(R.drawable.calendar_checked_right_triangle);
							lunarTv.setText(String.valueOf(mAppointNum.rest));
							lunarTv.setTextSize(16);
						}
						gregorianTv.setTextColor(context.getResources().getColor(R.color.black));
						gregorianTv2.setTextColor(context.getResources().getColor(R.color.black));
						final List<MAppointNumCull> noNumber = mAppointNum.noNumber;
						final int vipNum = mAppointNum.vip;
						final int showWeekendPrompt = mAppointNum.showWeekendPrompt;
						curCellView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clearing before highlighting leaves the tapped cell as the only
								// highlighted one.
								clearAllCheck();
								// A weekend-prompt day reports a null date and the cell is not
								// highlighted.
								if(showWeekendPrompt == 1){// 提示选择周末套餐
									Toast.makeText(getContext(), "该周末时段，请选择\"周末套餐\"进行预约", Toast.LENGTH_SHORT).show();
									observer.onDataChanged(null,noNumber,vipNum);
								}else {
									observer.onDataChanged(curDate,noNumber,vipNum);
									curCellView.setBackgroundResource(R.drawable.calender_checked_bg);
									gregorianTv.setTextColor(context.getResources().getColor(R.color.btn_blue));
									gregorianTv2.setTextColor(context.getResources().getColor(R.color.btn_blue));
								}
							}
						});
						// Stops at the first bookable match so later entries cannot blank its
						// badge.
						break list;
					}else{// 如果不是可约状态
						lunarTv.setText("");
					}
				}else{
					// Non-matching entries clear the badge text; an empty badge is what
					// clearAllCheck uses to skip cells without bookings.
					lunarTv.setText("");
				}
			}
		}
	}
	public void clearAllCheck(){
		// Climbs exactly eight parents from the cell, then walks six nested ViewGroup levels and
		// treats each view at the last level as a cell holding these text views. Any change to the
		// layout nesting breaks this reset.
		ViewGroup viewGroup = (ViewGroup) curCellView.getParent().getParent().getParent().getParent()
				.getParent().getParent().getParent().getParent();
		for(int x = 0;x<viewGroup.getChildCount();x++){
			if(viewGroup.getChildAt(x) instanceof ViewGroup){
				ViewGroup vgroup = (ViewGroup) viewGroup.getChildAt(x);
				for (int i = 0; i < vgroup.getChildCount(); i++) {
					if(vgroup.getChildAt(i) instanceof ViewGroup){
						ViewGroup vgroup2 = (ViewGroup) vgroup.getChildAt(i);
						for (int j = 0; j < vgroup2.getChildCount(); j++) {
							if(vgroup2.getChildAt(j) instanceof ViewGroup){
								ViewGroup vgroup3 = (ViewGroup) vgroup2.getChildAt(j);
								for (int k = 0; k < vgroup3.getChildCount(); k++) {
									if(vgroup3.getChildAt(k) instanceof ViewGroup){
										ViewGroup vgroup4 = (ViewGroup) vgroup3.getChildAt(k);
										for (int l = 0; l < vgroup4.getChildCount(); l++) {
											if(vgroup4.getChildAt(l) instanceof ViewGroup){
												ViewGroup vgroup5 = (ViewGroup) vgroup4.getChildAt(l);
												for (int m = 0; m < vgroup5.getChildCount(); m++) {
													if(vgroup5.getChildAt(m) instanceof ViewGroup){
														ViewGroup vgroup6 = (ViewGroup) vgroup5.getChildAt(m);
														for (int n = 0; n < vgroup6.getChildCount(); n++) {
															vgroup6.getChildAt(n).setBackground(null);

															//清除每个view中的选中文字颜色
															View childView = vgroup6.getChildAt(n);
															// Only cells with badge text get black day text
															// back; the others keep the text colour they were
															// inflated with.
															if (!"".equals(((TextView)childView.findViewById(R.id.calendar_cell_lunar_tv)).getText().toString())) {
																((TextView) childView.findViewById(R.id.calendar_cell_gregorian_tv)).setTextColor(context.getResources().getColor(R.color.black));
																((TextView) childView.findViewById(R.id.calendar_cell_gregorian_tv2)).setTextColor(context.getResources().getColor(R.color.black));
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

	}
	
	/**
	 * 设置为选中状态
	 */
	public void setChecked(){
	}
	/**
	 * 设置为未选中状态
	 */
	public void setUnChecked(){
		// Restores the #333333 day text and a transparent background only when the selected flag
		// is set, then clears the flag.
		if(isSelected){
			gregorianTv.setTextColor(Color.parseColor("#333333"));
			gregorianRl.setBackgroundColor(Color.TRANSPARENT);
			isSelected =false;
		}
	}
	
	/**
	 * 设置公历
	 * @param gregorianStr
	 */
	public void setGregorianStr(String gregorianStr){
		gregorianTv.setText(gregorianStr);
	}
	
	/**
	 * 设置农历
	 * @param lunarStr
	 */
	public void setLunarStr(String lunarStr){
		lunarTv.setText(lunarStr);
	}
}
