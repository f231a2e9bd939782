/*
 * Holds a first-level feedback category with its id, type text and second-level children; child
 * starts as an empty list, and getChild returns that same list.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈一级分类，child 为其二级分类
 */
public class MFeedbackType {
    public int id;
    public String type;
    public List<MFeedbackTypeChild> child = new ArrayList<MFeedbackTypeChild>();

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public List<MFeedbackTypeChild> getChild() {
        return child;
    }
}
