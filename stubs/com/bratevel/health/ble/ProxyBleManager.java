/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. No cuff (and no Bluetooth radio) can be had here, so the manager plays the
 * link to one: it binds the app's BluetoothLeService, "finds" the cuff that StandInCuff plays,
 * connects to it through the service (whose analyzer then reports to the IAnalysisData), hands
 * each command to the cuff, and delivers the cuff's answers as notifications of the control
 * characteristic through the service's GATT callback, so they are parsed by BleDataAnalyzer as a
 * real cuff's would be (the bytes are described there).
 *
 * Link states reported through getConnetState: 0 no cuff found, 1 disconnected, 2 searching,
 * 3 connected, 4 services found (commands can be written). 3, 4 and 1 are reported, as the SDK
 * reports link changes, only while registerReceiver() is in effect.
 *
 * The service is the app's own class, which this stand-in cannot name at compile time, so it is
 * bound by class name, taken from its binder's getService(), and its methods and GATT callback are
 * reached by reflection.
 */
package com.bratevel.health.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.UUID;

public class ProxyBleManager {

    /** What the cuff and the link report. */
    public interface IAnalysisData {
        void getStartOk(boolean bool);

        void getStopOk(boolean b);

        void getBatteryInfo(BatteryInfo info);

        void getDeviceInfo(DeviceInfo info);

        void getPressValue(int value);

        void getResult(ResultInfo info);

        void getErrorCode(String msg);

        void getConnetState(int status);

        void checkCmdOk(boolean bool);

        void getCmdTime(int t);
    }

    private static final String TAG = "ProxyBleManager";
    private static final String SERVICE_CLASS = "com.bratevel.health.bp.manager.service.BluetoothLeService";
    private static final UUID CONTROL_CHARACTERISTIC = UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb");
    /** The address the stand-in cuff is found at. */
    private static final String CUFF_ADDRESS = "02:00:00:00:18:10";
    /** How long the search takes before the cuff is found, and how long it may take at most. */
    private static final long FIND_DELAY = 500;
    private static final long SCAN_PERIOD = 10000;
    // SIM operator codes (MCC + MNC) of China Telecom.
    private static final String[] CHINA_TELECOM = {"46003", "46005", "46011"};

    private final Context context;
    private final IAnalysisData analysisData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StandInCuff cuff = new StandInCuff();
    private Object service;
    private boolean bound;
    private boolean registered;
    private String pendingAddress;
    private boolean connected;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder == null) {
                return;
            }
            try {
                Method getService = binder.getClass().getDeclaredMethod("getService");
                getService.setAccessible(true);
                service = getService.invoke(binder);
            } catch (Exception e) {
                Log.w(TAG, "no service behind the binder", e);
                return;
            }
            call("initialize", new Class<?>[0]);
            if (pendingAddress != null) {
                String address = pendingAddress;
                pendingAddress = null;
                connect(address);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final Runnable found = new Runnable() {
        @Override
        public void run() {
            connect(CUFF_ADDRESS);
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            pendingAddress = null;
            analysisData.getConnetState(0);
        }
    };

    public ProxyBleManager(Context context, IAnalysisData analysisData) {
        this.context = context;
        this.analysisData = analysisData;
        bound = context.bindService(new Intent().setClassName(context, SERVICE_CLASS), connection,
                Context.BIND_AUTO_CREATE);
    }

    public void registerReceiver() {
        registered = true;
    }

    public void unRegisterReceiver() {
        registered = false;
    }

    /**
     * true: reports 2 and looks for the cuff, which is found and connected after a moment; 0 is
     * reported if it is not connected within 10 s (the service never bound). false: stops looking.
     */
    public void scanLeDevice(boolean enable) {
        stopScan();
        if (!enable || connected) {
            return;
        }
        analysisData.getConnetState(2);
        handler.postDelayed(found, FIND_DELAY);
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    private void stopScan() {
        handler.removeCallbacks(found);
        handler.removeCallbacks(scanTimeout);
    }

    private void connect(String address) {
        if (service == null) {
            // The service is not bound yet; it connects as soon as it is.
            pendingAddress = address;
            return;
        }
        handler.removeCallbacks(scanTimeout);
        Object started = call("connect", new Class<?>[]{String.class, IAnalysisData.class}, address, analysisData);
        if (!Boolean.TRUE.equals(started)) {
            linkState(1);
            return;
        }
        connected = true;
        BluetoothGattCallback callback = gattCallback();
        if (callback != null) {
            callback.onConnectionStateChange(gatt(), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        }
        linkState(3);
        linkState(4);
    }

    /** Stops looking for a cuff and drops the link to it. */
    public void stopConnet() {
        stopScan();
        pendingAddress = null;
        if (!connected) {
            return;
        }
        connected = false;
        cuff.disconnected();
        call("disconnect", new Class<?>[0]);
        BluetoothGattCallback callback = gattCallback();
        if (callback != null) {
            callback.onConnectionStateChange(gatt(), BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        }
        linkState(1);
    }

    /** Stops looking for a cuff; the screen is closing. */
    public void finish() {
        stopScan();
        pendingAddress = null;
    }

    public void unBind() {
        if (bound) {
            bound = false;
            context.unbindService(connection);
            service = null;
        }
    }

    private void linkState(int status) {
        if (registered) {
            analysisData.getConnetState(status);
        }
    }

    /** Whether the phone's SIM belongs to China Telecom. */
    public boolean isChinaTelecom() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && Arrays.asList(CHINA_TELECOM).contains(tm.getSimOperator());
    }

    public boolean sendDeviceCmd() {
        return send(new byte[]{0x01});
    }

    public boolean sendBatteryCmd() {
        return send(new byte[]{0x02});
    }

    public boolean sendStartMeasure() {
        return send(new byte[]{0x03});
    }

    public boolean sendStopMeasure() {
        return send(new byte[]{0x04});
    }

    public boolean sendResultCmd() {
        return send(new byte[]{0x05});
    }

    public boolean sendSystemTimeCmd() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return send(new byte[]{0x06, (byte) year, (byte) (year >> 8), (byte) (now.get(Calendar.MONTH) + 1),
                (byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
                (byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)});
    }

    public boolean sendUnlockCmd(int t) {
        return send(new byte[]{0x07, (byte) t, (byte) (t >> 8), (byte) (t >> 16), (byte) (t >> 24)});
    }

    /**
     * Hands a command to the cuff; false when there is no link. The cuff's answer arrives a moment
     * later as a notification through the service's GATT callback.
     */
    private boolean send(final byte[] command) {
        if (!connected) {
            return false;
        }
        final byte[] answer = cuff.answer(command);
        if (answer != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyControl(answer);
                }
            });
        }
        return true;
    }

    private void notifyControl(byte[] value) {
        BluetoothGattCallback callback = gattCallback();
        if (!connected || callback == null) {
            return;
        }
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(CONTROL_CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        control.setValue(value);
        callback.onCharacteristicChanged(gatt(), control);
    }

    private BluetoothGattCallback gattCallback() {
        return (BluetoothGattCallback) field("gattCallback");
    }

    private BluetoothGatt gatt() {
        return (BluetoothGatt) field("bluetoothGatt");
    }

    private Object field(String name) {
        if (service == null) {
            return null;
        }
        try {
            Field field = service.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(service);
        } catch (Exception e) {
            Log.w(TAG, "no " + name + " in the service", e);
            return null;
        }
    }

    private Object call(String method, Class<?>[] types, Object... args) {
        if (service == null) {
            return null;
        }
        try {
            return service.getClass().getMethod(method, types).invoke(service, args);
        } catch (Exception e) {
            Log.w(TAG, method + " failed", e);
            return null;
        }
    }
}
