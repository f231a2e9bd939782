/*
 * Health-archive record for one exam report, built either by the constructors or by the static
 * fromJson helpers. fromJson for a single object always returns an object, even after a read
 * error. The array form collects every element it can read as an object.
 */
package com.ixtalix.huaxi.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MArchive {

    /**
     * Boxed, so it stays null until it is set.
     */
    public Integer idRow;// 档案ID
    public boolean isPaid; // 缴费情况(true 已缴费;false 未缴费)
    public String hospitalName; // 医院名称
    public String dateFinalExamed; // 体检时间
    public String thumbnailPath;
    public String sex;
    public String age;
    /**
     * Defaults to 1. fromJson overwrites it only when the "examType" key is present and not null.
     */
    public Integer examType = 1;  //0好，1普通已缴费，2普通未缴费
    public int abnormalNum; //异常项数
    public int exceptionNum;//异常项数
    public String year;//年龄
    public int idPatient;//报告id
    public String admType;//报告类型
    public String admId;//报告id



    public MArchive() {
    }

    /**
     * Sets only the id, hospital name, exam date and thumbnail path; examType still starts at 1
     * and every other field keeps its default.
     */
    public MArchive(Integer mIdRow, String hospitalName, String dateFinalExamed, String mThumbnailPath) {
        idRow = mIdRow;
        this.hospitalName = hospitalName;
        this.dateFinalExamed = dateFinalExamed;
        this.thumbnailPath = mThumbnailPath;
    }

    /**
     * Keys are read in a fixed order inside one try block. The first failing read stops the
     * copying and is logged, and the partly filled object is still returned, never null. Example:
     * if "examType" cannot be read as an int, idRow through age are set, examType stays 1, and
     * abnormalNum and every field after it keep their defaults.
     */
    public static MArchive fromJson(JSONObject jsonObject) {
        MArchive mArchive = new MArchive();
        try {
            if (!jsonObject.isNull("idRow")) {
                mArchive.idRow = jsonObject.getInt("idRow");
            }
            if (!jsonObject.isNull("hospitalName")) {
                mArchive.hospitalName = jsonObject.getString("hospitalName");
            }
            if (!jsonObject.isNull("dateFinalExamed")) {
                mArchive.dateFinalExamed = jsonObject.getString("dateFinalExamed");
            }
            if (!jsonObject.isNull("thumbnailPath")) {
                mArchive.thumbnailPath = jsonObject.getString("thumbnailPath");
            }
            if (!jsonObject.isNull("sex")) {
                mArchive.sex = jsonObject.getString("sex");
            }
            if (!jsonObject.isNull("age")) {
                mArchive.age = jsonObject.getString("age");
            }
            if (!jsonObject.isNull("examType")) {
                mArchive.examType = jsonObject.getInt("examType");
            }
            if (!jsonObject.isNull("abnormalNum")) {
                mArchive.abnormalNum = jsonObject.getInt("abnormalNum");
            }
            if (!jsonObject.isNull("isPaid")) {
                mArchive.isPaid = jsonObject.getBoolean("isPaid");
            }
            if (!jsonObject.isNull("exceptionNum")) {
                mArchive.exceptionNum = jsonObject.getInt("exceptionNum");
            }
            if (!jsonObject.isNull("year")) {
                mArchive.year = jsonObject.getString("year");
            }
            if (!jsonObject.isNull("idPatient")) {
                mArchive.idPatient = jsonObject.getInt("idPatient");
            }
            if (!jsonObject.isNull("admId")) {
                mArchive.admId = jsonObject.getString("admId");
            }
            if (!jsonObject.isNull("admType")) {
                mArchive.admType = jsonObject.getString("admType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mArchive;
    }

    /**
     * Order is kept. An element that is not a JSON object makes getJSONObject throw, and that
     * element is skipped. Example: [{...}, 5, {...}] gives a list of two archives.
     */
    public static List<MArchive> fromJson(JSONArray jsonArray) {
        List<MArchive> rows = new ArrayList<>();
        for (int j = 0; j < jsonArray.length(); j++) {
            try {
                JSONObject object = jsonArray.getJSONObject(j);
                rows.add(MArchive.fromJson(object));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rows;
    }
}
