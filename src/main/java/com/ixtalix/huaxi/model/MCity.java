/*
 * City record: an int id, a name, and an untyped list that starts empty.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

public class MCity {
    public int id;
    public String name;
    public List<Object> list = new ArrayList<Object>();
}
