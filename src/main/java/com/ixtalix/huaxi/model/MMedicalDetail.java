/*
 * Plain holder for one medical package's details, with public fields and no behavior. The class
 * never fills them itself, so they start at 0 or null.
 */
package com.ixtalix.huaxi.model;

public class MMedicalDetail {

    public String name;
    public String label;
    public double comboPriceTotal;
    public String numberForMale;
    public String numberForFemale;
    public String priceForMale;
    public String priceForFemale;
    public String hospitalName;
    public String hospitalAddr;
    public int appointmentNumber;
    public int addrId;
    public int sort;
    public String pic;
    public String roughAppointmentNumber;
}
