/*
 * Date record with a day of week, a full time and a short time string. It can be built from the
 * three strings or from JSON.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MDate {
    public MDate(String dayOfWeek, String fullTime, String time){
        this.dayOfWeek = dayOfWeek;
        this.fullTime = fullTime;
        this.time = time;
    }

    /**
     * Copies a key only when it is present and not JSON null; otherwise the field stays null. Read
     * failures throw JSONException to the caller.
     */
    public MDate(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("dayOfWeek")) {
            this.dayOfWeek = jsonObject.getString("dayOfWeek");
        }
        if (!jsonObject.isNull("fullTime")) {
            this.fullTime = jsonObject.getString("fullTime");
        }
        if (!jsonObject.isNull("time")) {
            this.time = jsonObject.getString("time");
        }
    }
    public String dayOfWeek;
    public String fullTime;
    public String time;

}
