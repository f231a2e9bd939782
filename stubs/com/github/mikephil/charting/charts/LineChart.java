/*
 * Stand-in for MPAndroidChart (2.x API), which no registry serves; written for this app from its
 * callers. A view that holds its LineData and draws it plainly: y labels and axis lines, x labels,
 * the line (straight or cubic) with its circles, the selected point's highlight line and marker,
 * the description and the legend. A tap selects the point nearest to it (a tap outside the data
 * area clears the selection) and tells the OnChartValueSelectedListener. Dragging, scaling and
 * pinch zoom are only remembered, not done.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends View implements LineDataProvider {

    private LineData mData;
    private String mDescription = "";
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private MarkerView mMarkerView;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawGridBackground = true;
    // Share of the entries (x) and of their height (y) drawn so far; animateXY runs them from 0 to 1.
    private float mPhaseX = 1f;
    private float mPhaseY = 1f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    // The data area, and the y range and y labels of the last drawing.
    private final RectF mContent = new RectF();
    private float mYMin;
    private float mYMax;
    private final List<Float> mYLabels = new ArrayList<Float>();
    private int mYDecimals;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
    }

    /** New data clears the selection. */
    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    /** The left axis; its label count and start-at-zero setting decide the y range of both axes. */
    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Lets the line grow from left to right over durationMillisX and up from the bottom over durationMillisY. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        runPhase(durationMillisX, true);
        runPhase(durationMillisY, false);
    }

    private void runPhase(int duration, final boolean xPhase) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (xPhase) {
                    mPhaseX = phase;
                } else {
                    mPhaseY = phase;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX(), event.getY());
        }
        return true;
    }

    /** Selects the entry whose x is nearest to the tap, or clears the selection for a tap beside the data area. */
    private void selectAt(float x, float y) {
        List<Entry> entries = mData.getDataSet() == null ? null : mData.getDataSet().getEntries();
        Entry nearest = null;
        if (entries != null && mContent.contains(x, y)) {
            float best = Float.MAX_VALUE;
            for (Entry e : entries) {
                float distance = Math.abs(xPos(e.getXIndex()) - x);
                if (distance < best) {
                    best = distance;
                    nearest = e;
                }
            }
        }
        if (nearest == null) {
            mHighlight = null;
            invalidate();
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
            return;
        }
        mHighlight = new Highlight(nearest.getXIndex(), 0);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(nearest, mHighlight);
        }
        invalidate();
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(nearest, mHighlight.getDataSetIndex(), mHighlight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSet() == null || mData.getDataSet().getEntries() == null
                || mData.getDataSet().getEntries().isEmpty()) {
            // Without data or entries nothing is drawn, while MPAndroidChart writes its no-data
            // text in the middle of the view.
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getEntries();
        computeYRange(entries);

        float pad = 10f * mDensity;
        mPaint.setTextSize(10f * mDensity);
        float textHeight = mPaint.getFontSpacing();
        float left = pad;
        float right = getWidth() - pad;
        float bottom = getHeight() - pad;
        if (mAxisLeft.isEnabled()) {
            left += widestYLabel(mAxisLeft) + pad / 2;
        }
        if (mAxisRight.isEnabled()) {
            right -= widestYLabel(mAxisRight) + pad / 2;
        }
        if (mLegend.isEnabled() || mDescription.length() > 0) {
            bottom -= textHeight;
        }
        if (mXAxis.isEnabled()) {
            bottom -= textHeight + pad / 2;
        }
        mContent.set(left, pad, right, bottom);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawXAxis(canvas, pad);
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -pad / 2);
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, pad / 2);
        drawLine(canvas, set, entries);
        drawHighlight(canvas, set);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(null);
        mPaint.setTextSize(10f * mDensity);
        if (mDescription.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - pad, getHeight() - pad, mPaint);
        }
        if (mLegend.isEnabled() && set.getLabel() != null) {
            float box = 8f * mDensity;
            mPaint.setColor(set.getColor());
            canvas.drawRect(pad, getHeight() - pad - box, pad + box, getHeight() - pad, mPaint);
            mPaint.setTypeface(mLegend.getTypeface());
            mPaint.setColor(mLegend.getTextColor());
            mPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), pad + box + pad / 2, getHeight() - pad, mPaint);
        }
    }

    /**
     * Y range from the values (taking in 0 when the left axis starts at zero) with a tenth of
     * room above and below, and the label values within it.
     */
    private void computeYRange(List<Entry> entries) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        boolean fromZero = mAxisLeft.isStartAtZeroEnabled();
        if (fromZero) {
            min = Math.min(min, 0f);
            max = Math.max(max, 0f);
        }
        if (max == min) {
            max += 1f;
            min -= 1f;
        }
        float space = (max - min) * 0.1f;
        if (!fromZero || min < 0f) {
            min -= space;
        }
        if (!fromZero || max > 0f) {
            max += space;
        }
        mYMin = min;
        mYMax = max;

        mYLabels.clear();
        int count = mAxisLeft.getLabelCount();
        double step;
        double first;
        if (mAxisLeft.isForceLabelsEnabled()) {
            step = (max - min) / (double) (count - 1);
            first = min;
        } else {
            double raw = (max - min) / (double) count;
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            double norm = raw / magnitude;
            step = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
            first = Math.ceil(min / step) * step;
        }
        for (int i = 0; i < count && first + i * step <= max + step / 1000; i++) {
            mYLabels.add((float) (first + i * step));
        }
        mYDecimals = step >= 1 ? 0 : (int) Math.ceil(-Math.log10(step));
    }

    private float widestYLabel(YAxis axis) {
        mPaint.setTypeface(axis.getTypeface());
        float widest = 0f;
        for (float v : mYLabels) {
            widest = Math.max(widest, mPaint.measureText(format(v, mYDecimals)));
        }
        return widest;
    }

    private void drawXAxis(Canvas canvas, float pad) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        List<String> xVals = mData.getXVals();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setTypeface(mXAxis.getTypeface());
        mPaint.setColor(mXAxis.getTextColor());
        mPaint.setTextAlign(Paint.Align.CENTER);
        float widest = 0f;
        for (String s : xVals) {
            widest = Math.max(widest, mPaint.measureText(s));
        }
        // Labels that would overlap are left out evenly.
        float spacing = xVals.size() > 1 ? mContent.width() / (xVals.size() - 1) : mContent.width();
        int every = Math.max(1, (int) Math.ceil((widest + pad / 2) / spacing));
        float baseline = mContent.bottom + pad / 2 - mPaint.ascent();
        for (int i = 0; i < xVals.size(); i += every) {
            float half = mPaint.measureText(xVals.get(i)) / 2;
            float x = Math.max(half, Math.min(getWidth() - half, xPos(i)));
            canvas.drawText(xVals.get(i), x, baseline, mPaint);
            if (mXAxis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(xPos(i), mContent.top, xPos(i), mContent.bottom, mPaint);
                mPaint.setColor(mXAxis.getTextColor());
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float textShift) {
        if (!axis.isEnabled()) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setTypeface(axis.getTypeface());
        mPaint.setTextAlign(align);
        for (float v : mYLabels) {
            float y = mContent.bottom - (v - mYMin) / (mYMax - mYMin) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            mPaint.setColor(axis.getTextColor());
            canvas.drawText(format(v, mYDecimals), x + textShift, y - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, List<Entry> entries) {
        int count = Math.max(1, Math.round(entries.size() * mPhaseX));
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = xPos(entries.get(i).getXIndex());
            ys[i] = yPos(entries.get(i).getVal());
        }
        Path path = new Path();
        path.moveTo(xs[0], ys[0]);
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < count; i++) {
            if (set.isDrawCubic()) {
                // Control points follow the direction from the point before to the point after.
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, count - 1);
                path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * intensity,
                        ys[i - 1] + (ys[i] - ys[before]) * intensity,
                        xs[i] - (xs[after] - xs[i - 1]) * intensity,
                        ys[i] - (ys[after] - ys[i - 1]) * intensity,
                        xs[i], ys[i]);
            } else {
                path.lineTo(xs[i], ys[i]);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
        mPaint.setColor(set.getColor());
        canvas.drawPath(path, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        if (set.isDrawCircles()) {
            mPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(xs[i], ys[i], set.getCircleSize() * mDensity, mPaint);
            }
        }
        if (mData.isDrawValues()) {
            mPaint.setTypeface(mData.getValueTypeface());
            mPaint.setTextSize(mData.getValueTextSize() * mDensity);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(set.getColor());
            float above = set.getCircleSize() * mDensity + 2f * mDensity;
            for (int i = 0; i < count; i++) {
                float v = entries.get(i).getVal();
                canvas.drawText(format(v, v == Math.rint(v) ? 0 : 1), xs[i], ys[i] - above, mPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas, LineDataSet set) {
        if (mHighlight == null) {
            return;
        }
        Entry selected = null;
        for (Entry e : set.getEntries()) {
            if (e.getXIndex() == mHighlight.getXIndex()) {
                selected = e;
            }
        }
        if (selected == null) {
            return;
        }
        float px = xPos(selected.getXIndex());
        float py = yPos(selected.getVal());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(set.getHighLightColor());
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        if (set.isDrawHorizontalHighlightIndicator()) {
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
        if (mMarkerView != null) {
            mMarkerView.draw(canvas, px, py);
        }
    }

    private float xPos(int xIndex) {
        int n = mData.getXVals() == null ? 0 : mData.getXVals().size();
        if (n <= 1) {
            return mContent.centerX();
        }
        return mContent.left + xIndex * mContent.width() / (n - 1);
    }

    private float yPos(float val) {
        float shown = mYMin + (val - mYMin) * mPhaseY;
        return mContent.bottom - (shown - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private static String format(float v, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", v);
    }
}
