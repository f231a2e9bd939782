/*
 * Outpatient doctor record: id, name, picture, title, specialties, introduction and two
 * consulting-time strings.
 */
package com.ixtalix.huaxi.model;

public class MDoctorOutpatient {
    public int id;
    public String name;
    public String pic;
    public String jobTitle;//职称
    public String professionalExcel;//擅长
    public String subProfessional;//兼修
    public String personalIntroduction;//个人介绍
    public String workDay;//坐诊时间
    public String consultingTime;//坐诊时间
}
