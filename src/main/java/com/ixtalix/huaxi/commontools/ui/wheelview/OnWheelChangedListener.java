/*
 * Callback a wheel calls with its old and new value.
 */
package com.ixtalix.huaxi.commontools.ui.wheelview;

public interface OnWheelChangedListener {
	 void onChanged(WheelView wheel, int oldValue, int newValue);
}
