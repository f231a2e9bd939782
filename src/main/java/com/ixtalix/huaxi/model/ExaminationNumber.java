/*
 * Plain pair of an appointment id and its date string.
 */
package com.ixtalix.huaxi.model;

public class ExaminationNumber {
    /**
     *预约Id
     */
    public int idPatient;
    /**
     *	预约日期
     */
    public String dateRegister;
}
