/*
 * Hospital record with status, appointment counts (one rough string and one int), district,
 * coordinates, images, address, phone and code.
 */
package com.ixtalix.huaxi.model;

public class MHospital {
    public int id;
    public String name;
    public boolean status;
    public String roughAppointmentNumber;
    public int appointmentNumber;
    public int district;
    public String coordinate;//经纬度
    public String icon;
    public String homePic;
    public String address;
    public String phone;
    public String hospitalCode;
}
