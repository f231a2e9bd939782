/*
 * Holds one second-level feedback category in public fields. The getters return those fields
 * unchanged, so direct access and getters always agree.
 */
package com.ixtalix.huaxi.model;

/**
 * 意见反馈二级分类；fatherId 为所属一级分类的 id，response 为该类的自动回复（可为空）
 */
public class MFeedbackTypeChild {
    public int id;
    public int typeId;
    public int fatherId;
    public String type;
    public String response;

    public int getTypeId() {
        return typeId;
    }

    public int getFatherId() {
        return fatherId;
    }

    public String getType() {
        return type;
    }

    public String getResponse() {
        return response;
    }
}
