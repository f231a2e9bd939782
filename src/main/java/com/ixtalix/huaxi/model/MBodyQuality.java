/*
 * Defines type codes 1 to 3 for heart rate, blood pressure and blood sugar. Readings are stored as
 * strings alongside the int fields type and type1.
 */
package com.ixtalix.huaxi.model;

public class MBodyQuality {
    public final static int TYPE_HEART_RATE = 1;
    public final static int TYPE_BLOOD_PRESSURE = 2;
    public final static int TYPE_BLOOD_SUGAR = 3;

    public int id;
    public String heartRate;
    public String name;
    public String lowBloodPressure;
    public String bloodGlucose;
    public String highBloodPressure;
    public String measureTime;
    public int type1;
    public int type;
}
