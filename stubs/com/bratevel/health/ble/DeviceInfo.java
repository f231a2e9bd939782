/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. The cuff's answer to the device command: its id.
 */
package com.bratevel.health.ble;

public class DeviceInfo {

    private final String deviceId;

    public DeviceInfo(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
