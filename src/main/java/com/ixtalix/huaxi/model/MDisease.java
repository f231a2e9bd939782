/*
 * Disease with an int id, a name and an untyped department list that starts null.
 */
package com.ixtalix.huaxi.model;

import java.util.List;

public class MDisease {
    public int disId;
    public String disName;
    public List<Object> departmentList;
}
