/*
 * Town record: an int id, a name, and an untyped list that starts empty.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡镇
 */
public class Country {
    public int id;
    public String name;
    public List<Object> list = new ArrayList<Object>();
}
