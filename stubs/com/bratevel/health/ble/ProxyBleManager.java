/*
 * Stand-in for the blood-pressure cuff's BLE SDK, which no registry serves; written for this app
 * from its callers. The manager binds the app's BluetoothLeService, scans for a cuff offering the
 * Blood Pressure service, lets the service connect to the first one found, and writes the cuff's
 * commands through it (the command and answer bytes are described in BleDataAnalyzer; the
 * service's analyzer reports the answers to the IAnalysisData).
 *
 * Link states reported through getConnetState: 0 no cuff found (or no Bluetooth), 1 disconnected,
 * 2 searching, 3 connected, 4 services found (commands can be written). 3, 4 and 1 come from the
 * broadcasts ACTION_GATT_CONNECTED, ACTION_GATT_SERVICES_DISCOVERED and ACTION_GATT_DISCONNECTED,
 * which the service's GATT callback sends within the app while registerReceiver() is in effect.
 *
 * The service is the app's own class, which this stand-in cannot name at compile time, so it is
 * bound by class name, taken from its binder's getService(), and its public methods are called by
 * reflection.
 */
package com.bratevel.health.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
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

    public static final String ACTION_GATT_CONNECTED = "com.bratevel.health.ble.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.bratevel.health.ble.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.bratevel.health.ble.ACTION_GATT_SERVICES_DISCOVERED";

    private static final String TAG = "ProxyBleManager";
    private static final String SERVICE_CLASS = "com.bratevel.health.bp.manager.service.BluetoothLeService";
    private static final UUID BLOOD_PRESSURE_SERVICE = UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_PERIOD = 10000;
    // SIM operator codes (MCC + MNC) of China Telecom.
    private static final String[] CHINA_TELECOM = {"46003", "46005", "46011"};

    private final Context context;
    private final IAnalysisData analysisData;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object service;
    private boolean bound;
    private String pendingAddress;
    private boolean scanning;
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
                connect(pendingAddress);
                pendingAddress = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (!scanning) {
                return;
            }
            stopScan();
            connect(result.getDevice().getAddress());
        }
    };

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            stopScan();
            analysisData.getConnetState(0);
        }
    };

    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (ACTION_GATT_CONNECTED.equals(action)) {
                connected = true;
                analysisData.getConnetState(3);
            } else if (ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                analysisData.getConnetState(4);
            } else if (ACTION_GATT_DISCONNECTED.equals(action)) {
                connected = false;
                analysisData.getConnetState(1);
            }
        }
    };

    public ProxyBleManager(Context context, IAnalysisData analysisData) {
        this.context = context;
        this.analysisData = analysisData;
        bound = context.bindService(new Intent().setClassName(context, SERVICE_CLASS), connection,
                Context.BIND_AUTO_CREATE);
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_GATT_CONNECTED);
        filter.addAction(ACTION_GATT_DISCONNECTED);
        filter.addAction(ACTION_GATT_SERVICES_DISCOVERED);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(gattReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(gattReceiver, filter);
        }
    }

    public void unRegisterReceiver() {
        context.unregisterReceiver(gattReceiver);
    }

    /**
     * true: reports 2 and looks for a cuff for up to 10 s; the first one found is connected, and
     * if none is found (or Bluetooth is off or missing) 0 is reported. false: stops looking.
     */
    public void scanLeDevice(boolean enable) {
        if (!enable) {
            stopScan();
            return;
        }
        BluetoothLeScanner scanner = scanner();
        if (scanner == null) {
            analysisData.getConnetState(0);
            return;
        }
        analysisData.getConnetState(2);
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(BLOOD_PRESSURE_SERVICE)).build();
        scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
        scanning = true;
        handler.postDelayed(scanTimeout, SCAN_PERIOD);
    }

    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    private void stopScan() {
        handler.removeCallbacks(scanTimeout);
        if (scanning) {
            scanning = false;
            BluetoothLeScanner scanner = scanner();
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        }
    }

    private void connect(String address) {
        if (service == null) {
            // The service is not bound yet; it connects as soon as it is.
            pendingAddress = address;
            return;
        }
        Object started = call("connect", new Class<?>[]{String.class, IAnalysisData.class}, address, analysisData);
        if (!Boolean.TRUE.equals(started)) {
            analysisData.getConnetState(1);
        }
    }

    /** Stops looking for a cuff and drops the link to it. */
    public void stopConnet() {
        stopScan();
        pendingAddress = null;
        connected = false;
        call("disconnect", new Class<?>[0]);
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

    /** Writes a command to the cuff; false when there is no link or the write was not queued. */
    private boolean send(byte[] command) {
        return connected && Boolean.TRUE.equals(call("writeData", new Class<?>[]{byte[].class}, (Object) command));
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
