/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. A view inflated from a layout that the chart draws at the selected point; subclasses
 * fill it in refreshContent. By default it sits centred above the point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    /** Called with the selected entry each time a point is selected, before the marker is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift from the point, in pixels. */
    public int getXOffset(float xpos) {
        // getXOffset and getYOffset have default bodies in this stub, while in MPAndroidChart 2.x
        // both are abstract, so a subclass there must supply them.
        return -(getWidth() / 2);
    }

    /** Vertical shift from the point, in pixels. */
    public int getYOffset(float ypos) {
        return -getHeight();
    }

    /** Draws the marker for the point at (posx, posy) of the chart. */
    public void draw(Canvas canvas, float posx, float posy) {
        // refreshContent may have changed the texts, so the size is taken again.
        measureAndLayout();
        posx += getXOffset(posx);
        posy += getYOffset(posy);
        canvas.save();
        canvas.translate(posx, posy);
        draw(canvas);
        canvas.restore();
    }

    private void measureAndLayout() {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
