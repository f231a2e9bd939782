/*
 * Counts for one schedule day (able, rest, total, vip) plus a list of MAppointNumCull fee items,
 * empty by default.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

public class MAppointNum {
    public int able;
    public int id;
    public int rest;
    public String scheduleDay;
    public int total;
    public int vip;
    public int showWeekendPrompt;
    public List<MAppointNumCull> noNumber = new ArrayList<MAppointNumCull>();
}
