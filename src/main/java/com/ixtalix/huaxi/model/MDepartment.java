/*
 * Department with an int id, a name and an untyped sub-list that starts null.
 */
package com.ixtalix.huaxi.model;

import java.util.List;

public class MDepartment {
    public int deptId;
    public String deptName;
    public List<Object> subList;
}
