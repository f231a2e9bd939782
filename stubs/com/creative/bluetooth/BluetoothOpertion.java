/*
 * Stand-in for a vendor Bluetooth SDK class, which no registry serves. The app only declares a
 * field of this type (BodyQuality2) and calls nothing on it.
 */
package com.creative.bluetooth;

public class BluetoothOpertion {
}
