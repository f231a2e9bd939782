/*
 * Holds one calendar date as separate year, month and day numbers, plus the text shown for it.
 */
package com.ixtalix.huaxi.datePick;

/**
 * 日历中某一天及其显示的余号/价格文字
 */
public class DayAndPrice {
    public String price;
    public int year;
    public int month;
    public int day;

    public DayAndPrice(String price, int year, int month, int day) {
        this.price = price;
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
