/*
 * Hospital record with id, name, code and status. It can be created empty or from JSON.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Hospital {
    public int id;
    public String name;
    public String code;
    public boolean status;

    /**
     * Each field is copied only when its key is present and not JSON null; otherwise the field
     * keeps its Java default (0, null or false). A value that cannot be converted throws
     * JSONException to the caller.
     */
    public Hospital(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.isNull("id")) {
            this.id = jsonObject.getInt("id");
        }
        if (!jsonObject.isNull("name")) {
            this.name = jsonObject.getString("name");
        }
        if (!jsonObject.isNull("code")) {
            this.code = jsonObject.getString("code");
        }
        if (!jsonObject.isNull("status")) {
            this.status = jsonObject.getBoolean("status");
        }
    }

    public Hospital() {

    }

}
