/*
 * Draws a small badge, either placed in a layout like any TextView or wrapped around an existing
 * view at runtime. When wrapping, the badge becomes a FrameLayout sibling of the target. show sets
 * the chosen corner and margins through FrameLayout gravity and then makes the badge visible. The
 * position constants are private, so callers pass the raw numbers 1 to 5.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 角标（红点）：可在布局中直接使用，或用 BadgeView(context, target) 贴在 target 的一角，
 * show()/hide() 显示或隐藏
 */
public class BadgeView extends TextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    /**
     * Any value outside 1 to 5 falls to the default branch of show, which places the badge top
     * right.
     */
    private int mBadgePosition = POSITION_TOP_RIGHT;
    private int mHorizontalMargin;
    private int mVerticalMargin;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The target is put into a FrameLayout in its place, with the badge over it, hidden until
     * show().
     */
    public BadgeView(Context context, View target) {
        super(context);
        setMinWidth(DensityUtil.dip2px(8));
        setMinHeight(DensityUtil.dip2px(8));
        setVisibility(View.GONE);
        // The target must already sit in a parent ViewGroup; with none, parent is null and the
        // next call throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        FrameLayout container = new FrameLayout(context);
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        // The target's index and layout params are read first, so the container takes the target's
        // exact slot in the parent; only then can the detached target be added to the container.
        parent.removeView(target);
        parent.addView(container, index, targetParams);
        container.addView(target);
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setBadgePosition(int layoutPosition) {
        this.mBadgePosition = layoutPosition;
    }

    public void setBadgeMargin(int horizontal, int vertical) {
        this.mHorizontalMargin = horizontal;
        this.mVerticalMargin = vertical;
    }

    public void show() {
        // A badge declared in XML under another parent type skips positioning and only becomes
        // visible.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            switch (mBadgePosition) {
                case POSITION_TOP_LEFT:
                    lp.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case POSITION_BOTTOM_LEFT:
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case POSITION_BOTTOM_RIGHT:
                    lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case POSITION_CENTER:
                    lp.gravity = Gravity.CENTER;
                    break;
                default:
                    lp.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
            }
            lp.setMargins(mHorizontalMargin, mVerticalMargin, mHorizontalMargin, mVerticalMargin);
            setLayoutParams(lp);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
