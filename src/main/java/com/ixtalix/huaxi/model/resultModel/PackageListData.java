/*
 * Maps a fastjson response onto a list of examination packages, each a flat set of descriptive
 * strings, numeric prices and integer flags and ids. The @JSONField names bind the capitalized
 * keys in the payload to camel-case Java fields. The toString methods render the whole list as one
 * string. Unlike the other result models it has no Parcelable or Serializable support, so
 * instances cannot be put into an Intent or Bundle as they are.
 */
package com.ixtalix.huaxi.model.resultModel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class PackageListData {
    /**
     * Stays null when the payload has no ExaminationPackages key, so callers must check it before
     * iterating.
     */
    @JSONField(name = "ExaminationPackages")
    private List<ExaminationPackage> examinationPackages;

    public List<ExaminationPackage> getExaminationPackages() {
        return examinationPackages;
    }

    public void setExaminationPackages(List<ExaminationPackage> examinationPackages) {
        this.examinationPackages = examinationPackages;
    }

    @Override
    public String toString() {
        // List.toString calls each element's toString, so this prints every field of every package
        // in a single string.
        return "ExaminationPackagesList{" +
                "examinationPackages=" + examinationPackages +
                '}';
    }

    /**
     * One package; the annotation names, not the Java field names, are the keys read and written,
     * so a Java field can be renamed freely as long as its annotation stays.
     */
    public static class ExaminationPackage {
        @JSONField(name = "GIFlag")
        private String giFlag;
        @JSONField(name = "OrdSetsDesc")
        private String ordSetsDesc;
        @JSONField(name = "ForTheCrowdList")
        private String forTheCrowdList;
        /**
         * canDel and canAdd are ints, so a key absent from the payload leaves them at 0, the same
         * as an explicit 0.
         */
        @JSONField(name = "CanDel")
        private int canDel;
        @JSONField(name = "LocDesc")
        private String locDesc;
        @JSONField(name = "Amount")
        private double amount;
        @JSONField(name = "LevelDesc")
        private String levelDesc;
        @JSONField(name = "SexDesc")
        private String sexDesc;
        /**
         * This field and forTheCrowdList are single strings, kept as the server's text and not
         * split into items here.
         */
        @JSONField(name = "OrdSetsTypeList")
        private String ordSetsTypeList;
        @JSONField(name = "Remark")
        private String remark;
        @JSONField(name = "CanAdd")
        private int canAdd;
        @JSONField(name = "Introduce")
        private String introduce;
        /**
         * price and amount are mapped independently; nothing in this class computes one from the
         * other.
         */
        @JSONField(name = "Price")
        private double price;
        @JSONField(name = "OrdSetsId")
        private int ordSetsId;
        @JSONField(name = "LocID")
        private int locID;
        /**
         * levelId is a String while ordSetsId and locID are ints, so a non-numeric level id is
         * kept as is.
         */
        @JSONField(name = "LevelId")
        private String levelId;

        public String getGiFlag() {
            return giFlag;
        }

        public void setGiFlag(String giFlag) {
            this.giFlag = giFlag;
        }

        public String getOrdSetsDesc() {
            return ordSetsDesc;
        }

        public void setOrdSetsDesc(String ordSetsDesc) {
            this.ordSetsDesc = ordSetsDesc;
        }

        public String getForTheCrowdList() {
            return forTheCrowdList;
        }

        public void setForTheCrowdList(String forTheCrowdList) {
            this.forTheCrowdList = forTheCrowdList;
        }

        public int getCanDel() {
            return canDel;
        }

        public void setCanDel(int canDel) {
            this.canDel = canDel;
        }

        public String getLocDesc() {
            return locDesc;
        }

        public void setLocDesc(String locDesc) {
            this.locDesc = locDesc;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getLevelDesc() {
            return levelDesc;
        }

        public void setLevelDesc(String levelDesc) {
            this.levelDesc = levelDesc;
        }

        public String getSexDesc() {
            return sexDesc;
        }

        public void setSexDesc(String sexDesc) {
            this.sexDesc = sexDesc;
        }

        public String getOrdSetsTypeList() {
            return ordSetsTypeList;
        }

        public void setOrdSetsTypeList(String ordSetsTypeList) {
            this.ordSetsTypeList = ordSetsTypeList;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCanAdd() {
            return canAdd;
        }

        public void setCanAdd(int canAdd) {
            this.canAdd = canAdd;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getOrdSetsId() {
            return ordSetsId;
        }

        public void setOrdSetsId(int ordSetsId) {
            this.ordSetsId = ordSetsId;
        }

        public int getLocID() {
            return locID;
        }

        public void setLocID(int locID) {
            this.locID = locID;
        }

        public String getLevelId() {
            return levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }

        @Override
        public String toString() {
            // Strings are wrapped in single quotes and numbers are not, so a null string prints as
            // 'null' in quotes while an unset number prints as 0 or 0.0.
            return "ExaminationPackage{" +
                    "giFlag='" + giFlag + '\'' +
                    ", ordSetsDesc='" + ordSetsDesc + '\'' +
                    ", forTheCrowdList='" + forTheCrowdList + '\'' +
                    ", canDel=" + canDel +
                    ", locDesc='" + locDesc + '\'' +
                    ", amount=" + amount +
                    ", levelDesc='" + levelDesc + '\'' +
                    ", sexDesc='" + sexDesc + '\'' +
                    ", ordSetsTypeList='" + ordSetsTypeList + '\'' +
                    ", remark='" + remark + '\'' +
                    ", canAdd=" + canAdd +
                    ", introduce='" + introduce + '\'' +
                    ", price=" + price +
                    ", ordSetsId=" + ordSetsId +
                    ", locID=" + locID +
                    ", levelId='" + levelId + '\'' +
                    '}';
        }
    }
}
