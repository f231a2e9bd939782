/*
 * Holder for a type string and a medicine name, with no behavior.
 */
package com.ixtalix.huaxi.model;

public class MMedicationNewHistorySub {

    public String type;

    public String medicine;

}
