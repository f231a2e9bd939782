/*
 * Holds a three-level tree of stations, each with a wrapper around a list of line items, and moves
 * it between Android components as a Parcelable and through Java serialization. Each level writes
 * itself to a Parcel in a fixed field order and is rebuilt by its CREATOR. The outer list and each
 * station pass down to the level below through writeList or writeParcelable. The wrapper can also
 * be filled from fastjson values, turning one JSON object or an array of them into line items.
 */
package com.ixtalix.huaxi.model.resultModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PackageItemData implements Parcelable,Serializable {

    /**
     * Fixed serialization version id, which Java serialization checks on read; changing it makes
     * instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private List<StationItem> stationItems;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object and in what writeToParcel later writes.
     */
    public List<StationItem> getStationItem() {
        return stationItems;
    }

    public void setStationItem(List<StationItem> stationItems) {
        this.stationItems = stationItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each StationItem with its class name plus its own writeToParcel output,
        // which is why the reader below passes StationItem's class loader so the nested CREATOR
        // can be found.
        dest.writeList(stationItems);
    }

    public static final Creator<PackageItemData> CREATOR = new Creator<PackageItemData>() {
        public PackageItemData createFromParcel(Parcel source) {
            PackageItemData stationItem = new PackageItemData();
            // readList appends into this fresh list, so an unparcelled instance never holds a null
            // list, even when the sender's list was null or empty.
            stationItem.stationItems =new ArrayList<>();
            source.readList(stationItem.stationItems,StationItem.class.getClassLoader());
            return stationItem;
        }

        public PackageItemData[] newArray(int size) {
            return new PackageItemData[size];
        }
    };

    /**
     * One station: a name, an integer code and the wrapper of its line items, which may be null
     * and is parcelled as a nested Parcelable.
     */
    public static class StationItem implements Parcelable,Serializable {
        private static final long serialVersionUID = 1L;

        private String StationName;
        private int StationCode;
        private PeOrdItemList PeOrdItemList;

        public String getStationName() {
            return StationName;
        }

        public void setStationName(String StationName) {
            this.StationName = StationName;
        }

        public int getStationCode() {
            return StationCode;
        }

        public void setStationCode(int StationCode) {
            this.StationCode = StationCode;
        }

        public PeOrdItemList getPeOrdItemList() {
            return PeOrdItemList;
        }

        public void setPeOrdItemList(PeOrdItemList PeOrdItemList) {
            this.PeOrdItemList = PeOrdItemList;
        }

        public StationItem() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is string, int, nested Parcelable, and the CREATOR below reads in
            // the same order; a Parcel carries no field tags, so reordering only one side misreads
            // every later field.
            dest.writeString(StationName);
            dest.writeInt(StationCode);
            dest.writeParcelable(PeOrdItemList, flags);
        }
        public static final Creator<StationItem> CREATOR = new Creator<StationItem>() {
            public StationItem createFromParcel(Parcel source) {
                StationItem stationItem = new StationItem();
                stationItem.StationName = source.readString();
                stationItem.StationCode = source.readInt();
                // readParcelable gives back null when null was written, so a station without line
                // items comes back as null rather than as an empty wrapper.
                stationItem.PeOrdItemList = source.readParcelable(PeOrdItemList.class.getClassLoader());
                return stationItem;
            }

            public StationItem[] newArray(int size) {
                return new StationItem[size];
            }
        };
    }

    /**
     * Wrapper around the line item list; the list can be set either as typed objects or from raw
     * fastjson values.
     */
    public static class PeOrdItemList  implements Parcelable,Serializable{
        private static final long serialVersionUID = 1L;

        private List<PeOrdItem> PeOrdItem;

        public List<PeOrdItem> getPeOrdItem() {
            return PeOrdItem;
        }

        public void setPeOrdItem(List<PeOrdItem> PeOrdItem) {
            this.PeOrdItem = PeOrdItem;
        }

        // The server sends either a single object or an array of objects here.
        public void setPeOrdItem(Object peOrdItem) {
            // The list is replaced on every call, so earlier items are dropped; input that is
            // neither a JSONObject nor a JSONArray, null included, leaves it empty rather than
            // null.
            PeOrdItem = new ArrayList<>();
            if(peOrdItem instanceof JSONObject){
                // getString returns null for a missing key, while getDoubleValue and getIntValue
                // return 0, so an object holding only Price 12.5 gives Price 12.5, Qty 0, Amount
                // 0.0 and null strings.
                PeOrdItem item = new PeOrdItem();
                item.setArcimDr(((JSONObject) peOrdItem).getString("ArcimDr"));
                item.setPrice(((JSONObject) peOrdItem).getDoubleValue("Price"));
                item.setAlertMsg(((JSONObject) peOrdItem).getString("AlertMsg"));
                item.setQty(((JSONObject) peOrdItem).getIntValue("Qty"));
                item.setAmount(((JSONObject) peOrdItem).getDoubleValue("Amount"));
                item.setArcimDesc(((JSONObject) peOrdItem).getString("ArcimDesc"));
                PeOrdItem.add(item);
            }else if(peOrdItem instanceof JSONArray){
                // Elements that are not JSON objects are skipped, so an array of an object, a
                // string and another object yields two items; these key reads repeat the
                // single-object branch and must be kept in step with it.
                for(Object object: (JSONArray)peOrdItem){
                    if(object instanceof JSONObject){
                        PeOrdItem item = new PeOrdItem();
                        item.setArcimDr(((JSONObject) object).getString("ArcimDr"));
                        item.setPrice(((JSONObject) object).getDoubleValue("Price"));
                        item.setAlertMsg(((JSONObject) object).getString("AlertMsg"));
                        item.setQty(((JSONObject) object).getIntValue("Qty"));
                        item.setAmount(((JSONObject) object).getDoubleValue("Amount"));
                        item.setArcimDesc(((JSONObject) object).getString("ArcimDesc"));
                        PeOrdItem.add(item);
                    }
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(PeOrdItem);
        }
        public static final Creator<PeOrdItemList> CREATOR = new Creator<PeOrdItemList>() {
            public PeOrdItemList createFromParcel(Parcel source) {
                PeOrdItemList peOrdItemList = new PeOrdItemList();
                peOrdItemList.PeOrdItem =new ArrayList<>();
                // Same append-into-fresh-list pattern as the outer CREATOR, giving an empty list,
                // not null, after unparcelling.
                source.readList(peOrdItemList.PeOrdItem,PeOrdItem.class.getClassLoader());
                return peOrdItemList;
            }

            public PeOrdItemList[] newArray(int size) {
                return new PeOrdItemList[size];
            }
        };
    }

    /**
     * One line item with price, quantity and amount kept as separate values; nothing here derives
     * Amount from Price and Qty.
     */
    public static class PeOrdItem implements Parcelable,Serializable {
        private static final long serialVersionUID = 1L;

        private String ArcimDr;
        private double Price;
        private String AlertMsg;
        private int Qty;
        private double Amount;
        private String ArcimDesc;

        public String getArcimDr() {
            return ArcimDr;
        }

        public void setArcimDr(String ArcimDr) {
            this.ArcimDr = ArcimDr;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public String getAlertMsg() {
            return AlertMsg;
        }

        public void setAlertMsg(String AlertMsg) {
            this.AlertMsg = AlertMsg;
        }

        public int getQty() {
            return Qty;
        }

        public void setQty(int Qty) {
            this.Qty = Qty;
        }

        public double getAmount() {
            return Amount;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }

        public String getArcimDesc() {
            return ArcimDesc;
        }

        public void setArcimDesc(String ArcimDesc) {
            this.ArcimDesc = ArcimDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // String, double, string, int, double, string: the CREATOR must read these six values
            // in exactly this order, or every value after the first mismatch is wrong.
            dest.writeString(ArcimDr);
            dest.writeDouble(Price);
            dest.writeString(AlertMsg);
            dest.writeInt(Qty);
            dest.writeDouble(Amount);
            dest.writeString(ArcimDesc);
        }
        public static final Creator<PeOrdItem> CREATOR = new Creator<PeOrdItem>() {
            public PeOrdItem createFromParcel(Parcel source) {
                PeOrdItem peOrdItem = new PeOrdItem();
                peOrdItem.ArcimDr = source.readString();
                peOrdItem.Price = source.readDouble();
                peOrdItem.AlertMsg = source.readString();
                peOrdItem.Qty = source.readInt();
                peOrdItem.Amount = source.readDouble();
                peOrdItem.ArcimDesc = source.readString();
                return peOrdItem;
            }

            public PeOrdItem[] newArray(int size) {
                return new PeOrdItem[size];
            }
        };
    }
}
