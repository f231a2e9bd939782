/*
 * Target type for fastjson parsing of a hospital location response. The JSONField names map
 * capitalized JSON keys onto lowercase fields, and the nested type holds the hospital and location
 * ids and descriptions. Both types override toString to print their fields.
 */
package com.ixtalix.huaxi.model.resultModel;

import com.alibaba.fastjson.annotation.JSONField;

public class HospitalDetailData {

    /**
     * Binds the JSON key ExaminationLoc to this field. fastjson matches on this name, so renaming
     * the Java field does not change parsing.
     */
    @JSONField(name = "ExaminationLoc")
    private ExaminationLoc examinationLoc;

    public ExaminationLoc getExaminationLoc() {
        return examinationLoc;
    }

    public void setExaminationLoc(ExaminationLoc examinationLoc) {
        this.examinationLoc = examinationLoc;
    }

    @Override
    public String toString() {
        // The printed label is ExaminationLocResponse, not the class name.
        return "ExaminationLocResponse{" +
                "examinationLoc=" + examinationLoc +
                '}';
    }

    /**
     * The ids are ints, so ones missing from the JSON stay 0, while missing descriptions stay
     * null.
     */
    public static class ExaminationLoc {
        @JSONField(name = "HospID")
        private int hospID;

        @JSONField(name = "HospDesc")
        private String hospDesc;

        @JSONField(name = "LocDesc")
        private String locDesc;

        @JSONField(name = "LocID")
        private int locID;

        public int getHospID() {
            return hospID;
        }

        public void setHospID(int hospID) {
            this.hospID = hospID;
        }

        public String getHospDesc() {
            return hospDesc;
        }

        public void setHospDesc(String hospDesc) {
            this.hospDesc = hospDesc;
        }

        public String getLocDesc() {
            return locDesc;
        }

        public void setLocDesc(String locDesc) {
            this.locDesc = locDesc;
        }

        public int getLocID() {
            return locID;
        }

        public void setLocID(int locID) {
            this.locID = locID;
        }

        @Override
        public String toString() {
            return "ExaminationLoc{" +
                    "hospID=" + hospID +
                    ", hospDesc='" + hospDesc + '\'' +
                    ", locDesc='" + locDesc + '\'' +
                    ", locID=" + locID +
                    '}';
        }
    }


}
