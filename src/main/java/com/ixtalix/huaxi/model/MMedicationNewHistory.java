/*
 * Holder that pairs a date string with an untyped record list; the list is null until assigned.
 */
package com.ixtalix.huaxi.model;

import java.util.List;

public class MMedicationNewHistory {

    public String date;

    public List<Object> record ;

}
