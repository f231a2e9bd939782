/*
 * Appointment record covering the package, examinee and payment details, with a list of
 * MAppointmentDetail rows. The JSON constructor fills only part of the fields. All others keep
 * their Java defaults or are set by other code through the public fields.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MAppointment{
    public String id;
    public String name;
    public String icon;
    public String pic;
    public String totalPrice;
    public String price;
    public String priceForFemale;
    public String priceForMale;
    public String orderNumber;
    public String sex;
    public String patientCard;
    public String hospitalAddr;
    public String idPatient;
    public String appointmentId;
    public String examDate;
    public String addr;
    public String realname;
    public String mobile;
    public boolean isPregnancy;
    public String label;
    public String coordinate;
    public String addrId;

    public boolean isMarried;
    public String education;
    public String nation;
    public String profession;
    public boolean isVip;

    public String barCode;
    public String alipayNumber;
    public String paidTime;
    public String idCard;
    public String wh_type;
    public int isAnswered;
    public int isAddedPaid;
    public String is_temp;
    /**
     * Starts empty; the JSON constructor does not fill it.
     */
    public List<MAppointmentDetail> rows = new ArrayList<MAppointmentDetail>();

    /**
     * Leaves every field at its default so callers can set the public fields one by one.
     */
    public MAppointment(){}

    /**
     * Copies 18 keys, and each only when present and not JSON null; otherwise the field keeps its
     * default. Example: {"name":"A","isVip":null} yields name "A" and isVip false, while price,
     * orderNumber, barCode and every other field the constructor does not copy stay null, 0 or
     * false. Any getter failure propagates as an exception.
     */
    public MAppointment(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("coordinate")) {
            this.coordinate = jsonObject.getString("coordinate");
        }
        if (!jsonObject.isNull("examDate")) {
            this.examDate = jsonObject.getString("examDate");
        }
        if (!jsonObject.isNull("totalPrice")) {
            this.totalPrice = jsonObject.getString("totalPrice");
        }
        if (!jsonObject.isNull("sex")) {
            this.sex = jsonObject.getString("sex");
        }
        if (!jsonObject.isNull("icon")) {
            this.icon = jsonObject.getString("icon");
        }
        if (!jsonObject.isNull("name")) {
            this.name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getString("id");
        }
        if (!jsonObject.isNull("pic")) {
            this.pic = jsonObject.getString("pic");
        }
        if (!jsonObject.isNull("label")) {
            this.label = jsonObject.getString("label");
        }
        if (!jsonObject.isNull("addr")) {
            this.addr = jsonObject.getString("addr");
        }
        if (!jsonObject.isNull("realname")) {
            this.realname = jsonObject.getString("realname");
        }
        if (!jsonObject.isNull("mobile")) {
            this.mobile = jsonObject.getString("mobile");
        }
        if (!jsonObject.isNull("isPregnancy")) {
            this.isPregnancy = jsonObject.getBoolean("isPregnancy");
        }
        if (!jsonObject.isNull("isMarried")) {
            this.isMarried = jsonObject.getBoolean("isMarried");
        }
        if (!jsonObject.isNull("education")) {
            this.education = jsonObject.getString("education");
        }
        if (!jsonObject.isNull("nation")) {
            this.nation = jsonObject.getString("nation");
        }
        if (!jsonObject.isNull("profession")) {
            this.profession = jsonObject.getString("profession");
        }
        if (!jsonObject.isNull("isVip")) {
            this.isVip = jsonObject.getBoolean("isVip");
        }
    }
}
