/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. The chart that draws a line data set (LineChart), as handed to a FillFormatter.
 */
package com.github.mikephil.charting.interfaces;

/**
 * Empty in this stub; MPAndroidChart's declares getLineData().
 */
public interface LineDataProvider {
}
