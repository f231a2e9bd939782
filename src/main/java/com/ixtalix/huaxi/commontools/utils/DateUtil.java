/*
 * Date helpers built on SimpleDateFormat and Calendar in the default locale and time zone; each
 * call makes its own formatter or calendar, so no state is kept between calls.
 */
package com.ixtalix.huaxi.commontools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 按格式获取当前时间
     */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * 字符串转日期，解析失败时返回 null
     */
    public static Date strToDate(String str, String format) {
        try {
            // Text that does not match the format logs the ParseException and returns null;
            // parsing is lenient, so an out-of-range field such as month 13 rolls into the next
            // year.
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 日期转字符串
     */
    public static String dateToStr(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 日期加减天数
     */
    public static Date addDate(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Negative days go back in time; month and year boundaries roll over.
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTime();
    }

    /**
     * 获取日期是星期几，如"星期一"
     */
    public static String getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes WEEK_DAYS from 星期日.
        return WEEK_DAYS[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 获取某年某月的天数，month 为1~12
     */
    public static int getNumberOfDay(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current date, so the day of month is 1 and cannot push the month
        // forward when MONTH is set; a leap year with month 2 gives 29.
        cal.clear();
        cal.set(Calendar.YEAR, year);
        // Calendar months start at 0.
        cal.set(Calendar.MONTH, month - 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
