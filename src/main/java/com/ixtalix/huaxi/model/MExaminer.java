/*
 * Examinee record with contact details, identity card, marital and pregnancy flags, and education,
 * nation and profession.
 */
package com.ixtalix.huaxi.model;

public class MExaminer {
    public String id;
    public String mobile;
    public String realname;
    public String sex;
    public String idCard;
    public boolean isMarried;
    public String education;
    public String nation;
    public String profession;
    public boolean isPregnancy;
}
