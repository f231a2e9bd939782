/*
 * Holds one user's profile read from a JSONObject. Several fields are filled from keys with
 * different names, for example verificationCode into securityCode and postalAddress into address.
 * Keys that are absent or JSON null leave their field null.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONObject;

public class MUser {

    /**
     * Only keys that are present and not null are read, each with getString. A failure on one key
     * throws before the later keys are copied. No other constructor is declared, so building an
     * MUser always needs a JSONObject.
     */
    public MUser(JSONObject jsonObject) throws Exception {

        if (!jsonObject.isNull("userId")) {
            this.userId = jsonObject.getString("userId");
        }

        if (!jsonObject.isNull("verificationCode")) {
            this.securityCode = jsonObject.getString("verificationCode");
        }

        if (!jsonObject.isNull("mobile")) {
            this.mobile = jsonObject.getString("mobile");
        }

        if (!jsonObject.isNull("username")) {
            this.userName = jsonObject.getString("username");
        }

        if (!jsonObject.isNull("realname")) {
            this.realName = jsonObject.getString("realname");
        }

        if (!jsonObject.isNull("idPatientArchive")) {
            this.idPatientArchive = jsonObject.getString("idPatientArchive");
        }

        if (!jsonObject.isNull("idCard")) {
            this.idCard = jsonObject.getString("idCard");
        }

        if (!jsonObject.isNull("postalAddress")) {
            this.address = jsonObject.getString("postalAddress");
        }

        if (!jsonObject.isNull("postCode")) {
            this.addressCode = jsonObject.getString("postCode");
        }
    }

    public String userId;
    public String securityCode;
    public String mobile;
    public String userName;
    public String realName;
    public String idPatientArchive;
    public String idCard;
    public String address;
    public String addressCode;

}
