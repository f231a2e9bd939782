/*
 * Clips everything its children draw to a rounded rectangle covering the whole view. The corner
 * radius, in pixels, comes from setRadius, and 0 gives square corners.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRadiusLayout extends FrameLayout {

    private int mRadius = 0;

    public RoundRadiusLayout(Context context) {
        this(context, null);
    }

    public RoundRadiusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius){
        mRadius = radius;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The path is rebuilt on each draw so it follows the current size, and the clip is set
        // before super draws the children.
        Path path = new Path();
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        path.addRoundRect(rectF, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }
}
