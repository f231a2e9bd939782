package com.ixtalix.huaxi.commontools.ui.wheelview;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/**
	 * Gets the maximum length of the wheel items, as a plain int.
	 */
	public int getMaximumLength();
	
	/**
	 * Gets count of items
	 * @return the count of wheel items
	 */
	 public int getItemsCount();
	
	/**
	 * Gets a wheel item by index.
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	 public String getItem(int index);
}
