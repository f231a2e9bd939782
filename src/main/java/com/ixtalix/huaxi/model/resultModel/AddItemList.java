/*
 * Models a list of exam stations as three nested types, all able to pass through an Android Parcel
 * and Java serialization. Each station holds a wrapper around one orderable item. AddItemList
 * parcels its list with writeList and reads it back into a fresh ArrayList. Each StationItem
 * parcels its name, code and wrapper; the wrapper parcels its single PeOrdItem; and PeOrdItem
 * parcels its seven fields. Every CREATOR reads fields in the same order its writeToParcel writes
 * them, so the two must change together. The wrapper can also be filled from a fastjson
 * JSONObject.
 */
package com.ixtalix.huaxi.model.resultModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddItemList implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * May be null until setStationItem is called, since no constructor fills it.
     */
    private List<StationItem> stationItems;

    public List<StationItem> getStationItem() {
        return stationItems;
    }

    public void setStationItem(List<StationItem> stationItems) {
        this.stationItems = stationItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList writes the size and then each element along with its class name; a null list
        // is written as size -1.
        dest.writeList(stationItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddItemList> CREATOR = new Creator<AddItemList>() {
        @Override
        public AddItemList createFromParcel(Parcel in) {
            AddItemList peOrdItem = new AddItemList();
            // readList adds into an existing list, so a fresh ArrayList is created first. A list
            // written as null therefore comes back empty rather than null.
            peOrdItem.stationItems = new ArrayList<StationItem>();
            // The StationItem class loader lets the parcel find the nested classes by name while
            // rebuilding each element.
            in.readList(peOrdItem.stationItems, StationItem.class.getClassLoader());
            return peOrdItem;
        }

        @Override
        public AddItemList[] newArray(int size) {
            return new AddItemList[size];
        }
    };

    /**
     * One station: a name, an int code that defaults to 0, and a wrapper holding its item.
     */
    public static class StationItem implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private String StationName;
        private int StationCode;
        private PeOrdItemList PeOrdItemList;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(StationName);
            dest.writeInt(StationCode);
            // writeParcelable stores the wrapper's class name before its contents, and a null
            // wrapper is written so that it reads back as null.
            dest.writeParcelable(PeOrdItemList, flags);
        }

        public static final Creator<StationItem> CREATOR = new Creator<StationItem>() {
            @Override
            public StationItem createFromParcel(Parcel in) {
                StationItem stationItem = new StationItem();
                // Reads the name, code and wrapper in the same order writeToParcel writes them.
                stationItem.StationName = in.readString();
                stationItem.StationCode = in.readInt();
                stationItem.PeOrdItemList = in.readParcelable(PeOrdItemList.class.getClassLoader());
                return stationItem;
            }

            @Override
            public StationItem[] newArray(int size) {
                return new StationItem[size];
            }
        };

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
    }

    /**
     * Wraps exactly one PeOrdItem; the field stays null if nothing is set.
     */
    public static class PeOrdItemList implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private PeOrdItem PeOrdItem;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(PeOrdItem, flags);
        }

        public static final Creator<PeOrdItemList> CREATOR = new Creator<PeOrdItemList>() {
            @Override
            public PeOrdItemList createFromParcel(Parcel in) {
                PeOrdItemList peOrdItemList = new PeOrdItemList();
                peOrdItemList.PeOrdItem = in.readParcelable(PeOrdItem.class.getClassLoader());
                return peOrdItemList;
            }

            @Override
            public PeOrdItemList[] newArray(int size) {
                return new PeOrdItemList[size];
            }
        };

        public PeOrdItem getPeOrdItem() {
            return PeOrdItem;
        }

        /**
         * Overload for untyped input. A fastjson JSONObject is converted to a PeOrdItem with
         * toJavaObject and replaces the field. Any other value, or a null passed as Object, is
         * ignored and the current item is kept.
         */
        public void setPeOrdItem(Object peOrdItem) {
            if (peOrdItem instanceof JSONObject) {
                this.PeOrdItem = ((JSONObject) peOrdItem).toJavaObject(PeOrdItem.class);
            }
        }

        /**
         * Typed overload that stores the given item as is, null included.
         */
        public void setPeOrdItem(PeOrdItem PeOrdItem) {
            this.PeOrdItem = PeOrdItem;
        }

    }


    /**
     * One orderable item. Price is a double and MaxPreNum is an int, so both are 0 unless set.
     */
    public static class PeOrdItem implements Parcelable, Serializable {
        private static final long serialVersionUID = 1L;

        private String ArcimDr;
        private double Price;
        private String AlertMsg;
        private String RelateItemList;
        private String ArcimDesc;
        private int MaxPreNum;
        private String ExclusionItems;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Seven fields in a fixed order: ArcimDr, Price, AlertMsg, RelateItemList, ArcimDesc,
            // MaxPreNum, ExclusionItems. The CREATOR below reads the same sequence, so adding a
            // field means changing both.
            dest.writeString(ArcimDr);
            dest.writeDouble(Price);
            dest.writeString(AlertMsg);
            dest.writeString(RelateItemList);
            dest.writeString(ArcimDesc);
            dest.writeInt(MaxPreNum);
            dest.writeString(ExclusionItems);
        }

        public static final Creator<PeOrdItem> CREATOR = new Creator<PeOrdItem>() {
            @Override
            public PeOrdItem createFromParcel(Parcel in) {
                // Uses the implicit no-argument constructor, then fills the private fields
                // directly, which works because the creator is nested inside the class.
                PeOrdItem peOrdItem = new PeOrdItem();
                peOrdItem.ArcimDr = in.readString();
                peOrdItem.Price = in.readDouble();
                peOrdItem.AlertMsg = in.readString();
                peOrdItem.RelateItemList = in.readString();
                peOrdItem.ArcimDesc = in.readString();
                peOrdItem.MaxPreNum = in.readInt();
                peOrdItem.ExclusionItems = in.readString();
                return peOrdItem;
            }

            @Override
            public PeOrdItem[] newArray(int size) {
                return new PeOrdItem[size];
            }
        };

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

        public String getRelateItemList() {
            return RelateItemList;
        }

        public void setRelateItemList(String RelateItemList) {
            this.RelateItemList = RelateItemList;
        }

        public String getArcimDesc() {
            return ArcimDesc;
        }

        public void setArcimDesc(String ArcimDesc) {
            this.ArcimDesc = ArcimDesc;
        }

        public int getMaxPreNum() {
            return MaxPreNum;
        }

        public void setMaxPreNum(int MaxPreNum) {
            this.MaxPreNum = MaxPreNum;
        }

        public String getExclusionItems() {
            return ExclusionItems;
        }

        public void setExclusionItems(String ExclusionItems) {
            this.ExclusionItems = ExclusionItems;
        }
    }
}
