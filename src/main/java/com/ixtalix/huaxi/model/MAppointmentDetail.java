/*
 * Holds one department's name and its check items, built either empty or from a JSON object.
 */
package com.ixtalix.huaxi.model;

import com.ixtalix.huaxi.commontools.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One department of a package: its name and its check items. Serializable, so lists of it travel
 * in Intents.
 */
public class MAppointmentDetail implements Serializable {

    public String departmentName;
    public List<MAppointentDetailItem> items = new ArrayList<MAppointentDetailItem>();

    public MAppointmentDetail() {
    }

    /**
     * "items" is required; departmentName is taken when present.
     */
    public MAppointmentDetail(JSONObject jsonObject) throws Exception {
        // departmentName stays null when the key is absent or null.
        if (!jsonObject.isNull("departmentName")) {
            this.departmentName = jsonObject.getString("departmentName");
        }
        // getJSONArray throws if "items" is missing, so construction fails instead of giving an
        // empty department; JSONUtils.toObject fills only each item's plain public fields.
        JSONArray array = jsonObject.getJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            items.add((MAppointentDetailItem) JSONUtils.toObject(array.getJSONObject(i), MAppointentDetailItem.class));
        }
    }
}
