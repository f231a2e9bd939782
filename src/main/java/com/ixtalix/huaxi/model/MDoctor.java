/*
 * Doctor profile held as public fields. It declares type constants 1 to 3 (specialist, general,
 * team) and status constants OFFLINE 0 and ONLINE 1, next to the int fields type and online.
 * Counts, fees and expert level are stored as strings or ints exactly as received.
 */
package com.ixtalix.huaxi.model;

public class MDoctor {
    public static final int TYPE_SPECIALIST = 1;
    public static final int TYPE_GENERAL = 2;
    public static final int TYPE_TEAM = 3;
    public String id;
    public String icon;
    public String realname;
    public String depart;
    public String position;
    public int online;
    public int waitNum;
    public int type;
    public String academic;// 学术任职
    public String assignment;// 学术兼职
    public String searchAchievements;// 研究课题
    public String expertLevel;// 专家等级 1亚专家 2专家 3特批专家
    public String intro;// 医生简介
    public String userId;
    public String skilled;// 特长
    public String tel;
    public String consultFee;

    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
}
