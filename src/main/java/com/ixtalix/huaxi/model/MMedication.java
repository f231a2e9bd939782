/*
 * Holds one medication record as four public strings. Each getter returns its field unchanged, and
 * nothing here checks or parses the time value.
 */
package com.ixtalix.huaxi.model;

/**
 * 用药记录
 */
public class MMedication {
    public String courseTreatment; // 疗程
    public String medicationName;  // 药品名称
    public String typeName;        // 类型
    public String time;            // 用药时间

    public String getCourseTreatment() {
        return courseTreatment;
    }

    public String getMedicationName() {
        return medicationName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTime() {
        return time;
    }
}
