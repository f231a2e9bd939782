/*
 * Holder whose detail list starts empty rather than null, next to the type and timetitle strings.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

public class MMedicationNewToday {

    public String type;

    public String timetitle;

    public List<Object> detail = new ArrayList<>();

}
