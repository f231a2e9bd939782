/*
 * Draws its own stars instead of RatingBar's drawables. The width inside the padding is split into
 * getNumStars equal cells, and each cell gets a star centred in it whose tips and inner corners
 * alternate around the centre. Stars whose index is below the rating are filled and outlined, and
 * the rest are only outlined. One shared paint carries the colour, round joins and width set at
 * construction, and the two setters change the number of tips or the stroke width and then redraw.
 */
package com.ixtalix.huaxi.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.RatingBar;

import com.ixtalix.huaxi.R;

/**
 * 评分条：每颗星画成 polygonVertices 个角的星形，已评的填色，其余只画边框
 */
public class FlexibleRatingBar extends RatingBar {

    private int mPolygonVertices = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.priceYellow));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(2);
    }

    public void setPolygonVertices(int polygonVertices) {
        this.mPolygonVertices = polygonVertices;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        mPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Fewer than two corners make no star, so nothing is drawn.
        if (mPolygonVertices < 2) {
            return;
        }
        int stars = getNumStars();
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / stars;
        // The radius is half the smaller of cell width and inner height, less the stroke width so
        // the outline stays inside; e.g. a 40 px cell, 30 px height and 2 px stroke give 13.
        float outer = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2 - mPaint.getStrokeWidth();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < stars; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            mPath.reset();
            // Corners alternate between the outer radius and 40% of it.
            for (int k = 0; k < mPolygonVertices * 2; k++) {
                // Steps of π/n starting straight up, so 2n points go once round the centre; for n
                // = 5 that is a point every 36°.
                double angle = Math.PI * k / mPolygonVertices - Math.PI / 2;
                float r = k % 2 == 0 ? outer : outer * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (k == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            // Compared with the float rating, so a rating of 2.5 fills stars 0, 1 and 2; no star
            // is ever drawn partly filled.
            mPaint.setStyle(i < getRating() ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
        }
    }
}
