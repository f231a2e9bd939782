/*
 * Holds one news item, built either from five strings given in order or from a JSONObject whose
 * keys match the field names.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONObject;

public class MNews {

    public String newsId;
    public String newsType;
    public String title;
    public String writeTime;
    public String content;

    /**
     * Stores the arguments as given, without checks, so nulls pass straight through.
     */
    public MNews(String newsId, String newsType, String title, String writeTime, String content) {
        this.newsId = newsId;
        this.newsType = newsType;
        this.title = title;
        this.writeTime = writeTime;
        this.content = content;
    }

    /**
     * Keys that are absent or JSON null are skipped and leave their field null. A present value is
     * read with getString, so only an unreadable value throws.
     */
    public MNews(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("newsId")) {
            this.newsId = jsonObject.getString("newsId");
        }

        if (!jsonObject.isNull("newsType")) {
            this.newsType = jsonObject.getString("newsType");
        }

        if (!jsonObject.isNull("title")) {
            this.title = jsonObject.getString("title");
        }

        if (!jsonObject.isNull("writeTime")) {
            this.writeTime = jsonObject.getString("writeTime");
        }

        if (!jsonObject.isNull("content")) {
            this.content = jsonObject.getString("content");
        }
    }

}
