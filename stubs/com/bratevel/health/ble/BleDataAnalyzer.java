/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. No such cuff can be had here (StandInCuff plays one), so the stand-in defines a
 * plain protocol of its own for the control characteristic (00002a50, in the Blood Pressure service
 * 00001810):
 *
 * Commands (ProxyBleManager writes them): one opcode byte and its payload.
 *   0x01 device id, 0x02 battery, 0x03 start measuring, 0x04 stop measuring, 0x05 result,
 *   0x06 system time (year as 2 bytes little-endian, month, day, hours, minutes, seconds),
 *   0x07 unlock (the time value the cuff sent, 4 bytes little-endian).
 * Answers (the cuff notifies them on the same characteristic; BluetoothLeService's GATT callback
 * hands their bytes to analyze): opcode, payload length, payload.
 *   0x81 device id (ASCII)            -> getDeviceInfo
 *   0x82 battery level in percent     -> getBatteryInfo
 *   0x83 start accepted (1) or not    -> getStartOk
 *   0x84 stop accepted (1) or not     -> getStopOk
 *   0x85 cuff pressure while measuring, as a Bluetooth SIG Intermediate Cuff Pressure record
 *                                     -> getPressValue (mmHg)
 *   0x86 result, as a Bluetooth SIG Blood Pressure Measurement record
 *                                     -> getResult (systolic, diastolic, pulse rate)
 *   0x87 error text (ASCII)           -> getErrorCode
 *   0x88 command accepted (1) or not  -> checkCmdOk
 *   0x89 time value, 4 bytes little-endian, to be sent back with the unlock command -> getCmdTime
 *
 * analyze is given the notified bytes one at a time (0..255), in the order they arrive, and
 * reports each answer once its last byte is in.
 */
package com.bratevel.health.ble;

import com.bratevel.health.ble.ProxyBleManager.IAnalysisData;

import java.nio.charset.Charset;

public class BleDataAnalyzer {

    private static final Charset ASCII = Charset.forName("US-ASCII");
    private static final float MMHG_PER_KPA = 7.50062f;

    private IAnalysisData analysisData;
    // The answer being put together: opcode, length and payload.
    private final byte[] frame = new byte[2 + 255];
    private int received = 0;

    public void setAnalysisData(IAnalysisData analysisData) {
        this.analysisData = analysisData;
    }

    public void analyze(int value) {
        frame[received++] = (byte) value;
        if (received < 2 || received < 2 + (frame[1] & 0xFF)) {
            return;
        }
        received = 0;
        if (analysisData != null) {
            report(frame[0] & 0xFF, frame[1] & 0xFF);
        }
    }

    private void report(int opcode, int length) {
        switch (opcode) {
            case 0x81:
                analysisData.getDeviceInfo(new DeviceInfo(new String(frame, 2, length, ASCII)));
                break;
            case 0x82:
                analysisData.getBatteryInfo(new BatteryInfo(frame[2] & 0xFF));
                break;
            case 0x83:
                analysisData.getStartOk(frame[2] == 1);
                break;
            case 0x84:
                analysisData.getStopOk(frame[2] == 1);
                break;
            case 0x85:
                analysisData.getPressValue(Math.round(pressure(3)));
                break;
            case 0x86:
                analysisData.getResult(result());
                break;
            case 0x87:
                analysisData.getErrorCode(new String(frame, 2, length, ASCII));
                break;
            case 0x88:
                analysisData.checkCmdOk(frame[2] == 1);
                break;
            case 0x89:
                analysisData.getCmdTime((frame[2] & 0xFF) | (frame[3] & 0xFF) << 8
                        | (frame[4] & 0xFF) << 16 | (frame[5] & 0xFF) << 24);
                break;
            default:
                break;
        }
    }

    /**
     * A Blood Pressure Measurement record: flags, then systolic, diastolic and mean pressure;
     * after them, as the flags say, a time stamp (7 bytes) and the pulse rate.
     */
    private ResultInfo result() {
        int flags = frame[2] & 0xFF;
        int sbp = Math.round(pressure(3));
        int dbp = Math.round(pressure(5));
        int hh = 0;
        if ((flags & 0x04) != 0) {
            int pulseAt = 9 + ((flags & 0x02) != 0 ? 7 : 0);
            hh = Math.round(sfloat(pulseAt));
        }
        return new ResultInfo(sbp, dbp, hh);
    }

    /** The pressure at offset in mmHg; flag bit 0 says the record is in kPa. */
    private float pressure(int offset) {
        float value = sfloat(offset);
        return (frame[2] & 0x01) != 0 ? value * MMHG_PER_KPA : value;
    }

    /** An IEEE-11073 16-bit float (little-endian): 12-bit signed mantissa, 4-bit signed power of ten. */
    private float sfloat(int offset) {
        int raw = (frame[offset] & 0xFF) | (frame[offset + 1] & 0xFF) << 8;
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        int exponent = raw >> 12;
        if (exponent >= 0x8) {
            exponent -= 0x10;
        }
        return (float) (mantissa * Math.pow(10, exponent));
    }
}
