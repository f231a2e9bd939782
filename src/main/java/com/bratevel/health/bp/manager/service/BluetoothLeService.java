/*
 * A bound Android service that keeps one Bluetooth LE GATT connection and feeds every byte the
 * device reports into a BleDataAnalyzer. A client binds, gets the instance through LocalBinder,
 * calls initialize, then calls connect with an address and the IAnalysisData sink. GattCallback
 * starts service discovery once connected, fills the cached service and characteristics through
 * findService, and turns on notifications for the control characteristic. writeData and
 * readFeature go through those cached fields. connect and onUnbind reset the fields, so each new
 * link looks them up again, and unbinding also closes the GATT handle.
 */
package com.bratevel.health.bp.manager.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.bratevel.health.ble.BleDataAnalyzer;
import com.bratevel.health.ble.ProxyBleManager.IAnalysisData;

import java.util.UUID;

public class BluetoothLeService extends Service {

    static final String TAG = BluetoothLeService.class.getSimpleName();

    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private String deviceAddress;
    BluetoothGatt bluetoothGatt;
    /**
     * connect and a connected event set this to 2, and a disconnected event sets it to 0; no other
     * value is written in this class.
     */
    int connectionState = 0;
    /**
     * One analyzer serves the whole service life and is reused across connections; connect only
     * swaps the sink it reports to.
     */
    BleDataAnalyzer dataAnalyzer = new BleDataAnalyzer();
	/**
	 * Cached by findService and null until a lookup finds the service. connect and onUnbind set it
	 * back to null so the next link is searched afresh.
	 */
	private BluetoothGattService gattService;
	private BluetoothGattCharacteristic featureCharacteristic;
	private BluetoothGattCharacteristic controlCharacteristic;

    /**
     * Synchronized on the service, so bytes arriving from GATT callbacks reach the analyzer one at
     * a time. Each call carries one unsigned byte value from 0 to 255.
     */
    private synchronized void analyzeValue(int controlCode) {
		dataAnalyzer.analyze(controlCode);
    }

    private final BluetoothGattCallback gattCallback = new GattCallback(this);

    private final IBinder binder = new LocalBinder(this);


    /**
     * The BluetoothManager is fetched once and kept, but the adapter is read again on every call.
     * A false result means one of them is missing, and connect refuses to run while the adapter is
     * null.
     */
    public final boolean initialize() {
        String tag;
        String error;
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
            	tag = TAG;
            	error = "Unable to initialize BluetoothManager.";
                Log.e(tag, error);
                return false;
            }
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
        	tag = TAG;
        	error = "Unable to obtain a BluetoothAdapter.";
            Log.e(tag, error);
            return false;
        }
        return true;
    }

    /**
     * Returns true once the connect request is issued, not when the link is up; the real outcome
     * arrives later in GattCallback.onConnectionStateChange.
     */
    public final boolean connect(String address,IAnalysisData ad) {
        String tag;
        String msg;
        if (bluetoothAdapter == null || address == null) {
        	msg = "BluetoothAdapter not initialized or unspecified address.";
            Log.w(TAG, msg);
            return false;
        }
        
        dataAnalyzer.setAnalysisData(null);
        dataAnalyzer.setAnalysisData(ad);
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
        	String error = "Device not found.  Unable to connect.";
            Log.w(TAG, error);
            return false;
        }
        // Only one GATT handle is kept: an earlier one is closed before the new connection
        // replaces it. The cached service and characteristics are cleared so that findService's
        // early return does not keep objects from the old link.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        gattService = null;
        featureCharacteristic = null;
        controlCharacteristic = null;
        // autoConnect is false, so this is a direct connection attempt; all events for it go to
        // gattCallback.
        bluetoothGatt = device.connectGatt(this, false, gattCallback);
        tag = TAG;
        msg = "Trying to create a new connection.";
        Log.d(tag, msg);
        deviceAddress = address;
        connectionState = 2;
        return true;
    }
    
  
    /**
     * Looks the service up lazily, so this works only after discovery has finished. Returns false
     * if the service or the control characteristic is absent; otherwise returns whether the write
     * was queued.
     */
    public final boolean writeData(byte[] b) {
        findService();
        if (gattService != null && controlCharacteristic != null) {
        	controlCharacteristic.setValue(b);
            return bluetoothGatt.writeCharacteristic(controlCharacteristic);
        }
        return false;
    }
    

    /**
     * Asks the stack to drop the link but keeps the handle; the handle is closed later, in connect
     * or onUnbind.
     */
    public final void disconnect() {
        String tag;
        String error;
        if (bluetoothAdapter == null || bluetoothGatt == null) {
        	tag = TAG;
        	error = "BluetoothAdapter not initialized";
            Log.w(tag, error);
            return;
        }
        bluetoothGatt.disconnect();
    }
    

	/**
	 * Returns at once if the service is already cached or there is no GATT handle, so repeated
	 * calls cost little. A miss leaves gattService null, and the next call retries. Either
	 * characteristic stays null if the service lacks it.
	 */
	public final void findService() {
		if (gattService != null || bluetoothGatt == null) {
			return;
		}
		gattService = bluetoothGatt.getService(UUID.fromString("00001810-0000-1000-8000-00805f9b34fb"));
		Log.e("mg", "service:  " + gattService);
		if(gattService!=null){
			featureCharacteristic = gattService.getCharacteristic(UUID.fromString("00002a51-0000-1000-8000-00805f9b34fb"));
			controlCharacteristic = gattService.getCharacteristic(UUID.fromString("00002a50-0000-1000-8000-00805f9b34fb"));
		}
	}
		
	/**
	 * Needs findService to have filled the cache first, through writeData or service discovery;
	 * otherwise returns false. The value read comes back in onCharacteristicRead and is fed to the
	 * analyzer byte by byte.
	 */
	public final boolean readFeature() {
		if (gattService == null || featureCharacteristic == null) {
			return false;
		}
		return bluetoothGatt.readCharacteristic(featureCharacteristic);
	}

    public IBinder onBind(Intent arg0) {
        return binder;
    }
    
    /**
     * Closes the GATT connection when clients unbind and clears the caches, so a later connect
     * starts from a fresh handle.
     */
    public boolean onUnbind(Intent intent) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        gattService = null;
        featureCharacteristic = null;
        controlCharacteristic = null;
        return super.onUnbind(intent);
    }

    /**
     * GATT events of the one connection. Once the services are found, notifications of the control
     * characteristic are switched on; every byte the device sends is passed to analyzeValue.
     */
    static final class GattCallback extends BluetoothGattCallback {
        private final BluetoothLeService service;

        GattCallback(BluetoothLeService service) {
            this.service = service;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery starts here, and its result arrives in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.d(TAG, "Connected to GATT server.");
                service.connectionState = 2;
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d(TAG, "Disconnected from GATT server.");
                service.connectionState = 0;
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.w(TAG, "onServicesDiscovered received: " + status);
                return;
            }
            // findService fills the cached fields from the services just discovered; without a
            // control characteristic no notifications are requested.
            service.findService();
            BluetoothGattCharacteristic control = service.controlCharacteristic;
            if (control == null) {
                return;
            }
            // Two steps are needed for updates: the local notification switch enables delivery on
            // this side, and the descriptor write below asks the device to send them.
            gatt.setCharacteristicNotification(control, true);
            // Client characteristic configuration descriptor (0x2902).
            BluetoothGattDescriptor descriptor = control.getDescriptor(
                    UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (descriptor != null) {
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(descriptor);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                analyze(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            analyze(characteristic.getValue());
        }

        /**
         * Masks each byte to unsigned, so byte -1 (0xFF) becomes 255 and 0x7F stays 127. A null
         * value is skipped.
         */
        private void analyze(byte[] value) {
            if (value == null) {
                return;
            }
            for (byte b : value) {
                service.analyzeValue(b & 0xFF);
            }
        }
    }

    /**
     * Binder handed to bound clients; it gives them this service.
     */
    public static final class LocalBinder extends Binder {
        private final BluetoothLeService service;

        LocalBinder(BluetoothLeService service) {
            this.service = service;
        }

        public BluetoothLeService getService() {
            return service;
        }
    }
}
