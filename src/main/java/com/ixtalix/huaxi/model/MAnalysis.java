/*
 * Analysis entry with descriptive string fields and a list of child entries.
 */
package com.ixtalix.huaxi.model;

import com.ixtalix.huaxi.commontools.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MAnalysis {

    public String description;
    public String icon;
    public String id;
    public String name;
    public List<Object> items = new ArrayList<Object>();
    public String type;

    public MAnalysis(){

    }

    /**
     * Throws if "items" is missing. The whole object goes through JSONUtils.toObject, but only its
     * type is kept. The items array is converted by JSONUtils.toJSONArray with MAnalysis as the
     * element class. Here description, icon, id and name stay null.
     */
    public MAnalysis(JSONObject jsonObject) throws Exception {
        JSONArray jsonArray = jsonObject.getJSONArray("items");
        MAnalysis mAnalysis = (MAnalysis) JSONUtils.toObject(jsonObject, MAnalysis.class);
        this.items = JSONUtils.toJSONArray(jsonArray, MAnalysis.class);
        this.type =  mAnalysis.type;
    }

}
