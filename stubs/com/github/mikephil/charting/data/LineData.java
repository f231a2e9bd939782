/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. What a LineChart shows: the x labels and one line, and how values are written beside
 * the points (text size in dp).
 */
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

public class LineData {

    private final List<String> mXVals;
    private final LineDataSet mDataSet;
    private Typeface mValueTypeface;
    private float mValueTextSize = 9f;
    private boolean mDrawValues = true;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        mXVals = xVals;
        mDataSet = dataSet;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public LineDataSet getDataSet() {
        return mDataSet;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValues() {
        return mDrawValues;
    }
}
