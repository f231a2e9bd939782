/*
 * Cycles through its own child views as slides, showing one and hiding the rest, and marks the
 * selected one in an external row of dot images. Each child added also adds a dot, so
 * setDotsLayout must be called before any children are added. A runnable that posts itself again
 * advances the slide while the view is attached, and a touch pauses it until the finger lifts.
 * Every touch is intercepted, so children only get a click through the tap routing in
 * onTouchEvent.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtalix.huaxi.R;

/**
 * 轮播图：一次显示一张子图，每 3 秒自动换下一张，左右滑动切换，点按回调 OnItemClickListener；
 * 指示点放在 setDotsLayout 给出的布局里
 */
public class BannerLayout extends FrameLayout {

    private static final long INTERVAL = 3000;

    private LinearLayout mDotsLayout;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Index of the visible child, kept in 0 to count-1 by showItem and reset to 0 when all views
     * are removed.
     */
    private int mCurrent;
    private float mDownX;
    private final int mTouchSlop;

    private final Runnable mAutoPlay = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 1) {
                showItem(mCurrent + 1);
            }
            // Posts itself again, so the single post in onAttachedToWindow keeps it running until
            // removeCallbacks.
            postDelayed(this, INTERVAL);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDotsLayout(LinearLayout dotsLayout) {
        this.mDotsLayout = dotsLayout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (mDotsLayout != null) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(5, 0, 5, 0);
            mDotsLayout.addView(dot);
        }
        // Reapplies visibility, so the new child stays hidden unless it is the current one, and
        // the new dot gets its image.
        showItem(mCurrent);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mCurrent = 0;
        if (mDotsLayout != null) {
            mDotsLayout.removeAllViews();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with removeCallbacks in onDetachedFromWindow, so the loop does not outlive the
        // view.
        postDelayed(mAutoPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlay);
        super.onDetachedFromWindow();
    }

    /**
     * All touches come here: a swipe changes the picture, a tap is the current picture's click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                // Pauses autoplay during a touch; both ACTION_UP and ACTION_CANCEL post it again.
                removeCallbacks(mAutoPlay);
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                // Example: if the slop were 16px, a 40px drag to the left gives dx -40 and shows
                // the next slide, while a 5px drift counts as a tap.
                if (Math.abs(dx) > mTouchSlop) {
                    showItem(dx < 0 ? mCurrent + 1 : mCurrent - 1);
                } else if (getChildCount() > 0) {
                    View child = getChildAt(mCurrent);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(mCurrent, child);
                    } else {
                        // With no listener, the tap is passed on so that a click listener set on
                        // the child still fires.
                        child.performClick();
                    }
                }
                postDelayed(mAutoPlay, INTERVAL);
                break;
            case MotionEvent.ACTION_CANCEL:
                postDelayed(mAutoPlay, INTERVAL);
                break;
        }
        return true;
    }

    /**
     * Shows child index (wrapping round at both ends) and marks its dot.
     */
    private void showItem(int index) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The double modulo keeps out-of-range indices in range: with 3 children, -1 gives (-1 % 3
        // + 3) % 3 = 2, and 3 gives 0.
        mCurrent = (index % count + count) % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == mCurrent ? View.VISIBLE : View.GONE);
        }
        if (mDotsLayout != null) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                View dot = mDotsLayout.getChildAt(i);
                if (dot instanceof ImageView) {
                    ((ImageView) dot).setImageResource(i == mCurrent ? R.drawable.dot_selected : R.drawable.dot_unselected);
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(int position, View view);
    }
}
