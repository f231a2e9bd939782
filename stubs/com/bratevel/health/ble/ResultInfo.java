/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. One finished measurement: systolic and diastolic pressure (mmHg) and pulse
 * rate (beats per minute, 0 when the cuff sent none).
 */
package com.bratevel.health.ble;

public class ResultInfo {

    public int sbpValue;
    public int dbpValue;
    public int hhValue;

    public ResultInfo(int sbpValue, int dbpValue, int hhValue) {
        this.sbpValue = sbpValue;
        this.dbpValue = dbpValue;
        this.hhValue = hhValue;
    }
}
