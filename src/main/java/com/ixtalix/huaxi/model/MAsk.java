/*
 * Holds one consultation row and reads it from org.json data. fromJson requires id and status and
 * reads every other key only when it is present, leaving primitives at 0 and boxed fields null
 * otherwise. The array overload maps each element in order, and copyMask gives an independent
 * copy.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询列表项
 */
public class MAsk {

    public int id;
    public int status; // 咨询状态
    public int isRead; // 0未读，1已读
    public String title;
    public String content;
    /**
     * Boxed: null when the reply has no ispaid.
     */
    public Boolean ispaid;
    public Integer score; // 评分，未评分时为null
    public String createTime;
    public String latestTime;
    public int waitNum; // 排队人数

    /**
     * A new object with the same values, so a list row can be replaced rather than changed.
     */
    public static MAsk copyMask(MAsk ask) {
        // Every field is a primitive or an immutable String, Boolean or Integer, so copying the
        // references gives a fully independent copy.
        MAsk copy = new MAsk();
        copy.id = ask.id;
        copy.status = ask.status;
        copy.isRead = ask.isRead;
        copy.title = ask.title;
        copy.content = ask.content;
        copy.ispaid = ask.ispaid;
        copy.score = ask.score;
        copy.createTime = ask.createTime;
        copy.latestTime = ask.latestTime;
        copy.waitNum = ask.waitNum;
        return copy;
    }

    public static MAsk fromJson(JSONObject jsonObject) throws JSONException {
        MAsk ask = new MAsk();
        // getInt throws JSONException when id or status is missing, which fails the whole row.
        ask.id = jsonObject.getInt("id");
        ask.status = jsonObject.getInt("status");
        if (!jsonObject.isNull("isRead")) {
            // When isRead is absent the field stays 0, which the field comment defines as unread.
            ask.isRead = jsonObject.getInt("isRead");
        }
        if (!jsonObject.isNull("title")) {
            ask.title = jsonObject.getString("title");
        }
        if (!jsonObject.isNull("content")) {
            ask.content = jsonObject.getString("content");
        }
        if (!jsonObject.isNull("ispaid")) {
            ask.ispaid = jsonObject.getBoolean("ispaid");
        }
        if (!jsonObject.isNull("score")) {
            ask.score = jsonObject.getInt("score");
        }
        if (!jsonObject.isNull("createTime")) {
            ask.createTime = jsonObject.getString("createTime");
        }
        if (!jsonObject.isNull("latestTime")) {
            ask.latestTime = jsonObject.getString("latestTime");
        }
        if (!jsonObject.isNull("waitNum")) {
            ask.waitNum = jsonObject.getInt("waitNum");
        }
        return ask;
    }

    public static List<MAsk> fromJson(JSONArray jsonArray) throws JSONException {
        List<MAsk> rows = new ArrayList<MAsk>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // One bad element throws, and no partial list is returned.
            rows.add(fromJson(jsonArray.getJSONObject(i)));
        }
        return rows;
    }
}
