/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. Told when a tap on the chart selects a point, or clears the selection.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
