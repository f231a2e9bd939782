/*
 * Sub-department record holding an int id and a name.
 */
package com.ixtalix.huaxi.model;

public class MDepartmentSub {
    public int subId;
    public String subName;
}
