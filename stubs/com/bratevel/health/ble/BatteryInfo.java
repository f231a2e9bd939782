/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. The cuff's answer to the battery command: its charge in percent.
 */
package com.bratevel.health.ble;

public class BatteryInfo {

    private final int level;

    public BatteryInfo(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
