/*
 * Fee item with two ids, a name and an int price. Serializable, so Java serialization can write
 * it.
 */
package com.ixtalix.huaxi.model;

import java.io.Serializable;

public class MAppointNumCull implements Serializable {
    public String basExamFeeItemId;
    public String idExamFeeItem;
    public String itemName;
    public int price;
}
