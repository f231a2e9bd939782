/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. One point of a data set: its value and the index of its x label.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
