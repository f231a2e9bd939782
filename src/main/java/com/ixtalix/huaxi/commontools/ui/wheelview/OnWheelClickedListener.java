/*
 * Callback a wheel calls with the index of a clicked item.
 */
package com.ixtalix.huaxi.commontools.ui.wheelview;

public interface OnWheelClickedListener {
	 void onItemClicked(WheelView wheel, int itemIndex);
}
