/*
 * Holds one medical card: a numeric id plus realname and idCard, read through plain getters.
 */
package com.ixtalix.huaxi.model;

/**
 * 就诊卡
 */
public class MadicalCard {
    public int id;
    public String realname;
    public String idCard;

    public int getId() {
        return id;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdCard() {
        return idCard;
    }
}
