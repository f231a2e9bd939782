/*
 * Exam summary read from JSON into primitive fields: counts, paid flag, ids, exam type, year, date
 * and hospital name.
 */
package com.ixtalix.huaxi.model;

import org.json.JSONObject;

public class MExam {
    public int abnormalNum;
    public boolean isPaid;
    public int exceptionNum;
    public String year;
    public String dateFinalExamed;
    public int idRow;
    public int idPatient;
    public int examType;
    public String hospitalName;

    /**
     * Each key is copied only when present and not JSON null; otherwise the field keeps its Java
     * default. examType therefore defaults to 0, unlike MArchive where it defaults to 1. Read
     * errors are not caught, so one bad value aborts construction. Example: {"idRow":7} gives
     * idRow 7, examType 0, isPaid false and hospitalName null.
     */
    public MExam(JSONObject jsonObject) throws Exception {
        if (!jsonObject.isNull("abnormalNum")) {
            this.abnormalNum = jsonObject.getInt("abnormalNum");
        }
        if (!jsonObject.isNull("isPaid")) {
            this.isPaid = jsonObject.getBoolean("isPaid");
        }
        if (!jsonObject.isNull("exceptionNum")) {
            this.exceptionNum = jsonObject.getInt("exceptionNum");
        }
        if (!jsonObject.isNull("year")) {
            this.year = jsonObject.getString("year");
        }
        if (!jsonObject.isNull("dateFinalExamed")) {
            this.dateFinalExamed = jsonObject.getString("dateFinalExamed");
        }
        if (!jsonObject.isNull("idRow")) {
            this.idRow = jsonObject.getInt("idRow");
        }
        if (!jsonObject.isNull("idPatient")) {
            this.idPatient = jsonObject.getInt("idPatient");
        }
        if (!jsonObject.isNull("examType")) {
            this.examType = jsonObject.getInt("examType");
        }
        if (!jsonObject.isNull("hospitalName")) {
            this.hospitalName = jsonObject.getString("hospitalName");
        }
    }
}
