/*
 * Plain holder for one membership grade's prices and texts; isChecked starts false and is set
 * directly.
 */
package com.ixtalix.huaxi.model;

public class MemberGrade {
    public int id;
    public String name;
    public String duration;
    public String price;
    public String originalPrice;
    public String month;
    public int monthPrice;
    public String discount;
    public String description;
    public boolean isChecked;
}
