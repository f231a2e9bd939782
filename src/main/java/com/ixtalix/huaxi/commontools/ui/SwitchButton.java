/*
 * A two-state switch drawn by hand: CompoundButton keeps the checked state and toggles it on
 * click, and onDraw paints a rounded track with a white knob at the end that matches that state.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 开关按钮：点击切换开/关，开时圆钮在右、底色为主题蓝
 */
public class SwitchButton extends CompoundButton {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 50 by 30 dp unless the parent's spec fixes or limits the size.
        setMeasuredDimension(resolveSize(DensityUtil.dip2px(50), widthMeasureSpec),
                resolveSize(DensityUtil.dip2px(30), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height turns the track ends into semicircles and also sizes the knob.
        float radius = height / 2;
        mRect.set(0, 0, getWidth(), height);
        mPaint.setColor(isChecked() ? getResources().getColor(R.color.titleblue) : Color.LTGRAY);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob's center is one radius in from the right edge when checked and from the left
        // edge when not.
        float cx = isChecked() ? getWidth() - radius : radius;
        // The knob is 3 px smaller than the radius, so a ring of track color shows around it.
        canvas.drawCircle(cx, radius, radius - 3, mPaint);
    }
}
