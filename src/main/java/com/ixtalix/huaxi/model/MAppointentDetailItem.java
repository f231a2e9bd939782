/*
 * Serializable exam fee item. It carries its ids, a price stored as a string, a selection flag,
 * optional age bounds and cancellation flags.
 */
package com.ixtalix.huaxi.model;

import java.io.Serializable;

public class MAppointentDetailItem implements Serializable {

    public String baseId;
    public int id;
    public String title;
    public String itemName;
    public String price;
    public String idExamFeeItem;
    public String basExamFeeItemId;
    public boolean abolishable;
    public boolean isSelection;
    /**
     * The age bounds are boxed Integers, so they can be null, unlike the int id. Unboxing a null
     * bound throws NullPointerException.
     */
    public Integer ageLower;
    public Integer ageUpper;
    public boolean isCancelableMenstrual;
    public boolean isCancelableMarried;
    public boolean isCancelablePregnancy;

    /**
     * Only basExamFeeItemId has accessors; the public field can also be read and written directly.
     */
    public String getBasExamFeeItemId() {
        return basExamFeeItemId;
    }

    public void setBasExamFeeItemId(String basExamFeeItemId) {
        this.basExamFeeItemId = basExamFeeItemId;
    }

}
