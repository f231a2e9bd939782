/*
 * Holds one hospital record read from an org.json JSONObject, with one public field per key. The
 * constructor copies each key it finds into the field of the same name. A key that is absent or
 * JSON null is skipped, so int fields stay 0, the boolean stays false and strings stay null. The
 * object is filled once, at construction, and has no other behavior.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONObject;

public class MHospitalDetail {

    public int id;
    public String examAddr;
    public int hospitalId;
    public String coordinate;
    public boolean isDeleted;
    public String addrDetail;
    public int district;
    public String phone;
    public String hospitalCode;
    public String icon;
    public String pic;
    public String examTime;
    public String examIntroduction;

    /**
     * Every field is guarded by isNull, so only a key that is present but cannot be read as the
     * requested type throws. That exception ends construction before any later keys are read.
     */
    public MHospitalDetail(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getInt("id");
        }

        if (!jsonObject.isNull("examAddr")) {
            this.examAddr = jsonObject.getString("examAddr");
        }

        if (!jsonObject.isNull("hospitalId")) {
            this.hospitalId = jsonObject.getInt("hospitalId");
        }

        if (!jsonObject.isNull("coordinate")) {
            this.coordinate = jsonObject.getString("coordinate");
        }

        if (!jsonObject.isNull("isDeleted")) {
            this.isDeleted = jsonObject.getBoolean("isDeleted");
        }

        if (!jsonObject.isNull("addrDetail")) {
            this.addrDetail = jsonObject.getString("addrDetail");
        }

        if (!jsonObject.isNull("district")) {
            this.district = jsonObject.getInt("district");
        }

        if (!jsonObject.isNull("phone")) {
            this.phone = jsonObject.getString("phone");
        }

        if (!jsonObject.isNull("hospitalCode")) {
            this.hospitalCode = jsonObject.getString("hospitalCode");
        }

        if (!jsonObject.isNull("icon")) {
            this.icon = jsonObject.getString("icon");
        }

        if (!jsonObject.isNull("examTime")) {
            this.examTime = jsonObject.getString("examTime");
        }

        if (!jsonObject.isNull("examIntroduction")) {
            this.examIntroduction = jsonObject.getString("examIntroduction");
        }

        if (!jsonObject.isNull("pic")) {
            this.pic = jsonObject.getString("pic");
        }
    }

}
