/*
 * Two-segment toggle built in code from two side-by-side TextViews, each 50dp wide. setChecked
 * swaps their fill and text colours. Clicking a segment selects it, and mChecked records whether
 * the left one is selected. The constructor selects the left one, so the state is defined before
 * first use. Only isChecked is public, so callers can read the choice but cannot set it.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 饭前/饭后两段选择，选中“饭前”时 isChecked() 为 true
 */
public class SegmentView extends LinearLayout {

    private final TextView mLeft;
    private final TextView mRight;
    private boolean mChecked;

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = createSegment("饭前");
        mRight = createSegment("饭后");
        // Both segments have the same size; the right one gets a copy of the params rather than
        // the same instance.
        LayoutParams lp = new LayoutParams(DensityUtil.dip2px(50), LayoutParams.MATCH_PARENT);
        addView(mLeft, lp);
        addView(mRight, new LayoutParams(lp));
        mLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
            }
        });
        mRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(false);
            }
        });
        setChecked(true);
    }

    public boolean isChecked() {
        return mChecked;
    }

    /**
     * The selected segment gets a blue fill with white text and the other a white fill with blue
     * text; both keep a blue border. For example, checked=false gives the left segment white on
     * blue text and the right segment blue with white text.
     */
    private void setChecked(boolean checked) {
        mChecked = checked;
        int blue = getResources().getColor(R.color.titleblue);
        mLeft.setBackgroundDrawable(segmentBackground(checked ? blue : Color.WHITE, blue));
        mLeft.setTextColor(checked ? Color.WHITE : blue);
        mRight.setBackgroundDrawable(segmentBackground(checked ? Color.WHITE : blue, blue));
        mRight.setTextColor(checked ? blue : Color.WHITE);
    }

    private TextView createSegment(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static GradientDrawable segmentBackground(int fill, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fill);
        // The border is 2 pixels wide, with no dp conversion.
        drawable.setStroke(2, stroke);
        return drawable;
    }
}
