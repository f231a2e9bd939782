/*
 * Carries a list of examination records between Android components as a Parcelable and through
 * Java serialization. The outer type parcels its list with writeList. Each record writes its
 * seventeen fields, sixteen strings and one int, as a flat fixed-order sequence that its CREATOR
 * reads back in the same order. Both levels are plain data with getters and setters and no
 * validation, so any string field may be null and the int may be 0.
 */
package com.ixtalix.huaxi.model.resultModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportListData implements Parcelable,Serializable {

    /**
     * Fixed serialization version id, which Java serialization checks on read; changing it makes
     * instances serialized before the change unreadable.
     */
    private static final long serialVersionUID = 1L;

    private List<PeRecord> peRecords;

    public List<PeRecord> getPeRecord() {
        return peRecords;
    }

    public void setPeRecord(List<PeRecord> peRecords) {
        this.peRecords = peRecords;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each record is written with its class name, so the CREATOR below can find PeRecord's own
        // CREATOR through the class loader it passes.
        dest.writeList(peRecords);
    }

    public static final Creator<ReportListData> CREATOR = new Creator<ReportListData>() {
        public ReportListData createFromParcel(Parcel source) {
            ReportListData peRecord = new ReportListData();
            // readList appends into this fresh list, so an unparcelled instance has an empty list
            // rather than null when no records were written.
            peRecord.peRecords =new ArrayList<>();
            source.readList(peRecord.peRecords,PeRecord.class.getClassLoader());
            return peRecord;
        }

        public ReportListData[] newArray(int size) {
            return new ReportListData[size];
        }
    };

    /**
     * One record; every field is a string except HaveDXResult, so dates, ages and ids are carried
     * as the server's text and are not parsed or checked here.
     */
    public static class PeRecord implements Parcelable,Serializable {
        private static final long serialVersionUID = 1L;

        private String Status;
        private String AdmType;
        private String AdmId;
        /**
         * The only int field; it stays at 0 when never set, which a reader cannot tell apart from
         * an explicit 0.
         */
        private int HaveDXResult;
        private String RegNo;
        private String Sex;
        private String OrdEnt;
        private String PatientName;
        private String ExamDate;
        private String PatientAge;
        private String HepatitisB;
        private String NoExecuteItem;
        private String ExpressNumber;
        private String PreDate;
        private String ReportStatus;
        private String NoAllowReason;
        private String HospitalDesc;

        public String getStatus() {
            return Status;
        }

        /**
         * Setters take lowercase parameters and assign the capitalized field without a this
         * qualifier; renaming a parameter to the field's exact name would turn this into a
         * self-assignment that leaves the field unchanged.
         */
        public void setStatus(String status) {
            Status = status;
        }

        public String getAdmType() {
            return AdmType;
        }

        public void setAdmType(String admType) {
            AdmType = admType;
        }

        public String getAdmId() {
            return AdmId;
        }

        public void setAdmId(String admId) {
            AdmId = admId;
        }

        public int getHaveDXResult() {
            return HaveDXResult;
        }

        public void setHaveDXResult(int haveDXResult) {
            HaveDXResult = haveDXResult;
        }

        public String getRegNo() {
            return RegNo;
        }

        public void setRegNo(String regNo) {
            RegNo = regNo;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String sex) {
            Sex = sex;
        }

        public String getOrdEnt() {
            return OrdEnt;
        }

        public void setOrdEnt(String ordEnt) {
            OrdEnt = ordEnt;
        }

        public String getPatientName() {
            return PatientName;
        }

        public void setPatientName(String patientName) {
            PatientName = patientName;
        }

        public String getExamDate() {
            return ExamDate;
        }

        public void setExamDate(String examDate) {
            ExamDate = examDate;
        }

        public String getPatientAge() {
            return PatientAge;
        }

        public void setPatientAge(String patientAge) {
            PatientAge = patientAge;
        }

        public String getHepatitisB() {
            return HepatitisB;
        }

        public void setHepatitisB(String hepatitisB) {
            HepatitisB = hepatitisB;
        }

        public String getNoExecuteItem() {
            return NoExecuteItem;
        }

        public void setNoExecuteItem(String noExecuteItem) {
            NoExecuteItem = noExecuteItem;
        }

        public String getExpressNumber() {
            return ExpressNumber;
        }

        public void setExpressNumber(String expressNumber) {
            ExpressNumber = expressNumber;
        }

        public String getPreDate() {
            return PreDate;
        }

        public void setPreDate(String preDate) {
            PreDate = preDate;
        }

        public String getReportStatus() {
            return ReportStatus;
        }

        public void setReportStatus(String reportStatus) {
            ReportStatus = reportStatus;
        }

        public String getNoAllowReason() {
            return NoAllowReason;
        }

        public void setNoAllowReason(String noAllowReason) {
            NoAllowReason = noAllowReason;
        }

        public String getHospitalDesc() {
            return HospitalDesc;
        }

        public void setHospitalDesc(String hospitalDesc) {
            HospitalDesc = hospitalDesc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A Parcel stores these values with no names, so these seventeen writes and the reads
            // in the CREATOR must stay in matching order; swapping two strings on one side swaps
            // their values silently, while moving the int out of the fourth slot misaligns every
            // later read.
            dest.writeString(Status);
            dest.writeString(AdmType);
            dest.writeString(AdmId);
            dest.writeInt(HaveDXResult);
            dest.writeString(RegNo);
            dest.writeString(Sex);
            dest.writeString(OrdEnt);
            dest.writeString(PatientName);
            dest.writeString(ExamDate);
            dest.writeString(PatientAge);
            dest.writeString(HepatitisB);
            dest.writeString(NoExecuteItem);
            dest.writeString(ExpressNumber);
            dest.writeString(PreDate);
            dest.writeString(ReportStatus);
            dest.writeString(NoAllowReason);
            dest.writeString(HospitalDesc);
        }
        public static final Creator<PeRecord> CREATOR = new Creator<PeRecord>() {
            public PeRecord createFromParcel(Parcel source) {
                PeRecord peRecord = new PeRecord();
                // Fields are assigned directly rather than through the setters, so any logic later
                // added to a setter is skipped when a record is unparcelled.
                peRecord.Status = source.readString();
                peRecord.AdmType = source.readString();
                peRecord.AdmId = source.readString();
                peRecord.HaveDXResult = source.readInt();
                peRecord.RegNo = source.readString();
                peRecord.Sex = source.readString();
                peRecord.OrdEnt = source.readString();
                peRecord.PatientName = source.readString();
                peRecord.ExamDate = source.readString();
                peRecord.PatientAge = source.readString();
                peRecord.HepatitisB = source.readString();
                peRecord.NoExecuteItem = source.readString();
                peRecord.ExpressNumber = source.readString();
                peRecord.PreDate = source.readString();
                peRecord.ReportStatus = source.readString();
                peRecord.NoAllowReason = source.readString();
                // A new field needs a write at the end of writeToParcel and a read at the same
                // point here, and both ends of a Parcel must use the same field list.
                peRecord.HospitalDesc = source.readString();
                return peRecord;
            }

            public PeRecord[] newArray(int size) {
                return new PeRecord[size];
            }
        };
    }
}
