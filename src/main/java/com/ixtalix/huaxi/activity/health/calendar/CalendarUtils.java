/*
 * Returns how many days a month written as "yyyy年MM月" has. It parses the string into a Calendar,
 * then picks 31, 30, or a February count that depends on whether the year is a leap year.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**日历类工具类
 */
public class CalendarUtils {

	/**获取当月日数
	 * @param pareDate 形如"yyyy年MM月"的月份
	 * @return 该月天数，解析失败时为0
	 */
	public static int curMonthDays(String pareDate){
		SimpleDateFormat monthFormate=new SimpleDateFormat("yyyy年MM月");
		Calendar cal = Calendar.getInstance();
		int days=0;
		try {
			// A string that does not match the pattern throws ParseException, which is caught
			// below, so days keeps its initial 0.
			cal.setTime(monthFormate.parse(pareDate));
			int year=cal.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for
			// December, the values the branches below test.
			int month=cal.get(Calendar.MONTH) + 1;

			if (month == 1 || month == 3 || month == 5 || month == 7
					|| month == 8 || month == 10|| month == 12) {
				days = 31;
			}
			if (month == 4 || month == 6 || month == 9 || month == 11) {
				days = 30;
			}
			// 计算是否是润年情况
			if (month == 2) {
				// && binds tighter than ||: a year divisible by 4 but not by 100, or divisible by
				// 400, gives 29. A century year not divisible by 400 gets 28.
				if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0))
					days = 29;
				else
					days = 28;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;
	}
}
