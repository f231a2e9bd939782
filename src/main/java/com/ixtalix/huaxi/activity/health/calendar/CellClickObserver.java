/*
 * Callback interface through which calendar views pass a date string, a list of MAppointNumCull
 * entries and an int on to the next listener.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import com.ixtalix.huaxi.model.MAppointNumCull;

import java.util.List;

public  interface CellClickObserver {
	public abstract void onDataChanged(String datetime, List<MAppointNumCull> list, int num);
	public abstract void onDataMonthChanged(String datetime, List<MAppointNumCull> list, int num);
	public abstract void onDataCustomChanged(String datetime, List<MAppointNumCull> list, int num);
	public abstract void onDataRowChanged(String datetime, List<MAppointNumCull> list, int num);
}
