/*
 * Wraps a list of available exam dates so the list can pass through an Android Parcel or Java
 * serialization.
 */
package com.ixtalix.huaxi.model.resultModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class ExamDateList implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private List<ExamAvailDateItem> ExamAvailDate;

    public List<ExamAvailDateItem> getExamAvailDate() {
        return ExamAvailDate;
    }

    public void setExamAvailDate(List<ExamAvailDateItem> examAvailDate) {
        this.ExamAvailDate = examAvailDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the count and then each item's own fields, without class names; a
        // null list is written as -1.
        dest.writeTypedList(this.ExamAvailDate);
    }

    public ExamDateList() {
    }

    protected ExamDateList(Parcel in) {
        // createTypedArrayList rebuilds each item with ExamAvailDateItem.CREATOR and returns null
        // when the written count is -1, so a null list stays null.
        this.ExamAvailDate = in.createTypedArrayList(ExamAvailDateItem.CREATOR);
    }

    public static final Parcelable.Creator<ExamDateList> CREATOR = new Parcelable.Creator<ExamDateList>() {
        @Override
        public ExamDateList createFromParcel(Parcel source) {
            return new ExamDateList(source);
        }

        @Override
        public ExamDateList[] newArray(int size) {
            return new ExamDateList[size];
        }
    };
}
