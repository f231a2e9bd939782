/*
 * Holds one selectable item with its description, price and selected flag, and can be passed
 * through an Android Parcel or Java serialization. writeToParcel and the Parcel constructor move
 * the five fields in the same order. CREATOR is what the platform uses to rebuild the item from a
 * parcel.
 */
package com.ixtalix.huaxi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SubItem implements Parcelable, Serializable {

    private String arcimDesc;
    private String price;
    private boolean selected;

    private String arcimDr;
    private String exclusionItems;

    /**
     * Leaves arcimDr and exclusionItems null; they are set only through their setters.
     */
    public SubItem(String arcimDesc, String price, boolean selected) {
        this.arcimDesc = arcimDesc;
        this.price = price;
        this.selected = selected;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them: arcimDesc, arcimDr,
     * exclusionItems, price, then the flag byte. Swapping two string reads would quietly exchange
     * their values.
     */
    protected SubItem(Parcel in) {
        arcimDesc = in.readString();
        arcimDr = in.readString();
        exclusionItems = in.readString();
        price = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(arcimDesc);
        dest.writeString(arcimDr);
        dest.writeString(exclusionItems);
        dest.writeString(price);
        // The flag is stored as byte 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubItem> CREATOR = new Creator<SubItem>() {
        @Override
        public SubItem createFromParcel(Parcel in) {
            return new SubItem(in);
        }

        @Override
        public SubItem[] newArray(int size) {
            return new SubItem[size];
        }
    };

    public String getArcimDesc() {
        return arcimDesc;
    }

    public void setArcimDesc(String arcimDesc) {
        this.arcimDesc = arcimDesc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getArcimDr() {
        return arcimDr;
    }

    public void setArcimDr(String arcimDr) {
        this.arcimDr = arcimDr;
    }

    public String getExclusionItems() {
        return exclusionItems;
    }

    public void setExclusionItems(String exclusionItems) {
        this.exclusionItems = exclusionItems;
    }

}
