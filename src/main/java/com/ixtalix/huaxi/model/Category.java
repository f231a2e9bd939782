/*
 * Holds one category's name and its selectable sub-items; stationCode stays 0 until setStationCode
 * is called, because the constructor never sets it.
 */
package com.ixtalix.huaxi.model;

import java.util.List;

/**
 * 加项分类（科室/站点），subItems 为该分类下的可选项目
 */
public class Category {
    private String name;
    private int stationCode;
    private List<SubItem> subItems;

    public Category(String name, List<SubItem> subItems) {
        this.name = name;
        this.subItems = subItems;
    }

    public String getName() {
        return name;
    }

    public List<SubItem> getSubItems() {
        return subItems;
    }

    public void setStationCode(int stationCode) {
        this.stationCode = stationCode;
    }
}
