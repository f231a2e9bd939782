/*
 * Measurement record with date, user id, measure and equipment type codes, and two nullable Double
 * values. The full constructor copies all seven arguments as given.
 */
package com.ixtalix.huaxi.model;

public class MBody {
    public int id;
    public String date;
    public String userid;
    public Integer typeMeasure;
    public Integer typeEquipment;
    public Double value;
    public Double value1;

    public MBody(){

    }

    public MBody(int id, String date, String userid, Integer typeMeasure, Integer typeEquipment, Double value, Double value1) {
        super();
        this.id = id;
        this.date = date;
        this.userid = userid;
        this.typeMeasure = typeMeasure;
        this.typeEquipment = typeEquipment;
        this.value = value;
        this.value1 = value1;
    }



}
