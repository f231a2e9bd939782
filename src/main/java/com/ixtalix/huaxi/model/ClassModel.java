/*
 * Holds one list entry's name, readable only through getName.
 */
package com.ixtalix.huaxi.model;

/**
 * 分类列表项
 */
public class ClassModel {
    private String name;

    public String getName() {
        return name;
    }
}
