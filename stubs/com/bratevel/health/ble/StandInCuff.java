/*
 * Stand-in for the blood-pressure cuff itself (a device, which cannot be had here); part of the
 * stand-in of the cuff's BLE SDK. It answers each command ProxyBleManager writes with the bytes a
 * cuff would notify, in the protocol described in BleDataAnalyzer: its id, its battery level, and
 * after "start measuring" the rising cuff pressure (one reading per result command) and then the
 * result.
 *
 * The result's values come from setResult(systolic, diastolic, pulse) (a test's own call), else
 * from the system property bratevel.cuff.result ("systolic/diastolic/pulse", e.g. 135/85/70),
 * else 120/80/72.
 */
package com.bratevel.health.ble;

import java.io.ByteArrayOutputStream;

public class StandInCuff {

    static final String DEVICE_ID = "0301000001";
    static final int BATTERY_LEVEL = 85;
    /** Cuff pressure readings sent before the result. */
    private static final int PRESSURE_STEPS = 3;
    /** An IEEE-11073 16-bit float that is not a number (a field the record leaves unused). */
    private static final int NAN = 0x07FF;

    private static int[] result;

    private boolean measuring;
    private int step;
    private int time;

    /** Makes the next measurements end with these values. */
    public static void setResult(int systolic, int diastolic, int pulse) {
        result = new int[]{systolic, diastolic, pulse};
    }

    private static int[] result() {
        if (result != null) {
            return result;
        }
        String[] set = System.getProperty("bratevel.cuff.result", "120/80/72").split("/");
        return new int[]{Integer.parseInt(set[0].trim()), Integer.parseInt(set[1].trim()), Integer.parseInt(set[2].trim())};
    }

    /** The link is dropped: a measurement under way ends. */
    void disconnected() {
        measuring = false;
    }

    /** The bytes the cuff notifies in answer to the command, or null when it does not answer. */
    byte[] answer(byte[] command) {
        switch (command[0]) {
            case 0x01:
                return frame(0x81, DEVICE_ID.getBytes());
            case 0x02:
                return frame(0x82, new byte[]{BATTERY_LEVEL});
            case 0x03:
                measuring = true;
                step = 0;
                return frame(0x83, new byte[]{1});
            case 0x04:
                measuring = false;
                return frame(0x84, new byte[]{1});
            case 0x05:
                return measuring ? measure() : null;
            case 0x06:
                time = (int) (System.currentTimeMillis() / 1000);
                return frame(0x89, new byte[]{(byte) time, (byte) (time >> 8), (byte) (time >> 16), (byte) (time >> 24)});
            case 0x07:
                int t = (command[1] & 0xFF) | (command[2] & 0xFF) << 8 | (command[3] & 0xFF) << 16 | (command[4] & 0xFF) << 24;
                return frame(0x88, new byte[]{(byte) (t == time ? 1 : 0)});
            default:
                return null;
        }
    }

    /** The cuff pressure while it inflates to 30 mmHg above the systolic value, then the result. */
    private byte[] measure() {
        int[] r = result();
        step++;
        if (step <= PRESSURE_STEPS) {
            int pressure = (r[0] + 30) * step / PRESSURE_STEPS;
            // Intermediate Cuff Pressure record: flags (mmHg), cuff pressure, two unused fields.
            return frame(0x85, record(0x00, pressure, NAN, NAN));
        }
        measuring = false;
        // Blood Pressure Measurement record: flags (mmHg, pulse rate present), systolic,
        // diastolic, mean arterial pressure, pulse rate.
        return frame(0x86, record(0x04, r[0], r[1], (r[0] + 2 * r[1]) / 3, r[2]));
    }

    private static byte[] record(int flags, int... values) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(flags);
        for (int v : values) {
            // Whole mmHg (or beats per minute): power of ten 0, the value as mantissa.
            out.write(v & 0xFF);
            out.write((v >> 8) & 0x0F);
        }
        return out.toByteArray();
    }

    private static byte[] frame(int opcode, byte[] payload) {
        byte[] frame = new byte[2 + payload.length];
        frame[0] = (byte) opcode;
        frame[1] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        return frame;
    }
}
