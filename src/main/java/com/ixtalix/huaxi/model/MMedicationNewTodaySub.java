/*
 * Plain holder of String fields for one of the day's medication entries; all fields start null and
 * are set directly.
 */
package com.ixtalix.huaxi.model;

public class MMedicationNewTodaySub {

    // 用药的id
    public String id;

    // 时间段
    public String time;

    // 早中晚睡的标志
    public String type;

    public String eat;

    // 药品名
    public String medicine;

    // 剂量
    public String dose;

}
