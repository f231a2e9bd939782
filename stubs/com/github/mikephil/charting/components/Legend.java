/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. The legend below a chart: the line's colour and label.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
