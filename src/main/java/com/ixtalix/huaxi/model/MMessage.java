/*
 * Holds one message. It is either built empty, with fields assigned directly, or parsed from a
 * JSONObject. When parsed, the message key fills content and type is read from inside extend.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MMessage {

    public MMessage() {
    }

    public MMessage(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("message")) {
            this.content = jsonObject.getString("message");
        }

        if (!jsonObject.isNull("time")) {
            this.time = jsonObject.getString("time");
        }

        if (!jsonObject.isNull("title")) {
            this.title = jsonObject.getString("title");
        }

        // extend is first kept through getString and then read again as an object to get
        // function_type. If its value is not a JSON object, getJSONObject throws JSONException.
        if (!jsonObject.isNull("extend")) {
            this.extend = jsonObject.getString("extend");
            JSONObject object = jsonObject.getJSONObject("extend");
            if (!object.isNull("function_type")) {
                this.type = object.getString("function_type");
            }
        }

    }

    public String type;
    public String title;
    public String time;
    public String content;
    public String messageId;
    public String userId;
    public String extend;
    public int isRead;

}
