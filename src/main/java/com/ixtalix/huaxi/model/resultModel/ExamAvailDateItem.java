/*
 * Holds one available exam date for a location, with its status, remaining count, location,
 * manager and period type. It can pass through an Android Parcel or Java serialization. The
 * getters and setters only copy values. writeToParcel and the Parcel constructor move the seven
 * fields in one fixed order, and CREATOR hands the parcel to that constructor.
 */
package com.ixtalix.huaxi.model.resultModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ExamAvailDateItem implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String Status;

    private int AvailRegCount;

    private int ExamLocID;

    private String ExamLocDesc;

    private String ExamDate;

    private String ManagerId;

    private String PMType;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public int getAvailRegCount() {
        return AvailRegCount;
    }

    public void setAvailRegCount(int availRegCount) {
        this.AvailRegCount = availRegCount;
    }

    public int getExamLocID() {
        return ExamLocID;
    }

    public void setExamLocID(int examLocID) {
        this.ExamLocID = examLocID;
    }

    public String getExamLocDesc() {
        return ExamLocDesc;
    }

    public void setExamLocDesc(String examLocDesc) {
        this.ExamLocDesc = examLocDesc;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public void setExamDate(String examDate) {
        this.ExamDate = examDate;
    }

    public String getManagerId() {
        return ManagerId;
    }

    public void setManagerId(String managerId) {
        this.ManagerId = managerId;
    }

    public String getPMType() {
        return PMType;
    }

    public void setPMType(String PMType) {
        this.PMType = PMType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is Status, AvailRegCount, ExamLocID, ExamLocDesc, ExamDate, ManagerId, PMType.
        // The Parcel constructor reads exactly this order, so any field added or moved here must
        // be changed there as well.
        dest.writeString(this.Status);
        dest.writeInt(this.AvailRegCount);
        dest.writeInt(this.ExamLocID);
        dest.writeString(this.ExamLocDesc);
        dest.writeString(this.ExamDate);
        dest.writeString(this.ManagerId);
        dest.writeString(this.PMType);
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument constructor, so this
     * one restores it for creating an empty item.
     */
    public ExamAvailDateItem() {
    }

    protected ExamAvailDateItem(Parcel in) {
        this.Status = in.readString();
        this.AvailRegCount = in.readInt();
        this.ExamLocID = in.readInt();
        this.ExamLocDesc = in.readString();
        this.ExamDate = in.readString();
        this.ManagerId = in.readString();
        this.PMType = in.readString();
    }

    /**
     * Both methods only delegate: createFromParcel to the protected constructor, and newArray to a
     * sized array of nulls.
     */
    public static final Parcelable.Creator<ExamAvailDateItem> CREATOR = new Parcelable.Creator<ExamAvailDateItem>() {
        @Override
        public ExamAvailDateItem createFromParcel(Parcel source) {
            return new ExamAvailDateItem(source);
        }

        @Override
        public ExamAvailDateItem[] newArray(int size) {
            return new ExamAvailDateItem[size];
        }
    };
}
