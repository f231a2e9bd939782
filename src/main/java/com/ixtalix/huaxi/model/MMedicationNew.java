/*
 * Plain holder for one medication entry, made of public String fields with no parsing or checks.
 * Every field is null until it is assigned.
 */
package com.ixtalix.huaxi.model;

public class MMedicationNew {

    public String id;

    public String startDate;

    public String endDate;

    public String medicine;

    public String beforeAfterBreakfast;

    public String breakfast;

    public String beforeAfterLunch;

    public String lunch;

    public String beforeAfterDinner;

    public String dinner;

    public String sleep;

    public String type;

}
