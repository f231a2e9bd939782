/*
 * Holder of three strings for one payment record; all start null.
 */
package com.ixtalix.huaxi.model;

public class MPayRecord {

    public String length;
    public String money;
    public String paidTime;

}
