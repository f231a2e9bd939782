/*
 * Plain holder for the values returned after a consultation is submitted.
 */
package com.ixtalix.huaxi.model;

public class MConsultResult {
    public int consultId;
    public int isPaid;
    public int isMember;
    public int memberId;
    public int memberGradeId;
    public String message;
}
