/*
 * Holder that pairs a name with an int workDay, which starts at 0.
 */
package com.ixtalix.huaxi.model;

public class MWorkDay {

    public String name;
    public int workDay;


}
