/*
 * Exclusive exam plan record: package, price, picture, use date, hospital, and an int isExpired
 * flag.
 */
package com.ixtalix.huaxi.model;

public class MExclusiveMedical {
    public String id;
    public String name;
    public String sex;
    public String price;
    public String pic;
    public String label;
    public String useDate;
    public String hospitalName;
    public String addrId;
    public int isExpired;
}
