/*
 * Plain holder for one follow-up plan, with its dates and frequency kept as strings.
 */
package com.ixtalix.huaxi.model;

public class MFollow {
	
	public Integer id;
	public String name;
	public Integer deptId;
	public String deptName;
	public String disease;
	public String freq;
	public String freqUnit;
	public String startDate;
	public String endDate;
	public String doctor;
	public String nextDate;
}
