/*
 * Finds the weekday of the first day of a month given as text, converting Calendar's Sunday-first
 * numbering to a Monday-first one.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**时间工具类
 */
public class TimeUtils {

	/**某月第一天是星期几
	 * @param pTime 形如"yyyy年MM月"的月份
	 * @return 1~7，星期一为1，星期日为7
	 */
	public static int dayForWeek(String pTime) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		Calendar cal = Calendar.getInstance();
		cal.setTime(format.parse(pTime));
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		// Calendar numbers Sunday 1 through Saturday 7, so Sunday maps to 7 and the other days
		// shift down by one; Monday's 2 becomes 1.
		if (dayOfWeek == Calendar.SUNDAY) {
			return 7;
		}
		return dayOfWeek - 1;
	}
}
