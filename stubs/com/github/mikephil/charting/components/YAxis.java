/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. A y axis (left or right of the data) with evenly spaced value labels.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mStartAtZero = true;

    /**
     * Number of labels, 2 to 25. With force the range is split into exactly that many steps;
     * without it the steps are rounded to 1, 2 or 5 times a power of ten, so there may be fewer.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** When true the axis starts at 0 (or ends there, for negative data) instead of at the lowest value. */
    public void setStartAtZero(boolean enabled) {
        mStartAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return mStartAtZero;
    }
}
