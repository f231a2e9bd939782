/*
 * A pull-to-refresh header for a list. The owning list forwards its touch events to onTouch, which
 * tracks a pull that starts at the list's top through the states NONE, PULL, RELEASE and
 * REFRESHING. The header stays hidden behind a top padding of minus its height, and the pull
 * distance shrinks that padding to reveal it. A release past the full height switches to
 * REFRESHING, shows the progress bar and calls the listener once; touches are then ignored until
 * complete() resets the state to NONE.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 下拉刷新的列表头，AutoListView 和 AutoExpandedListView 共用
 */
class RefreshHeader extends LinearLayout {

    private static final int NONE = 0;
    private static final int PULL = 1;
    private static final int RELEASE = 2;
    private static final int REFRESHING = 3;

    private final ProgressBar mProgress;
    private final TextView mTip;
    private final int mHeight;
    private int mState = NONE;
    /**
     * Y where the pull began, or -1 when the current touch did not start at the list top.
     */
    private float mStartY = -1;
    private boolean mEnable = true;
    private AutoListView.OnRefreshListener mOnRefreshListener;

    RefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The header's height, and also the pull distance needed to reach RELEASE.
        mHeight = DensityUtil.dip2px(50);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);
        mTip = new TextView(context);
        mTip.setTextColor(getResources().getColor(R.color.deepGrey));
        mTip.setGravity(Gravity.CENTER_VERTICAL);
        mTip.setPadding(DensityUtil.dip2px(8), 0, 0, 0);
        // The text row is as high as the header; a top padding of minus that height hides it.
        addView(mTip, new LayoutParams(LayoutParams.WRAP_CONTENT, mHeight));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Starts hidden, with the NONE padding and text.
        setState(NONE);
    }

    void setOnRefreshListener(AutoListView.OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Follows a touch on the list. Returns true while the touch is pulling the header down, so
     * the list does not scroll or click with it; a pull released past the header's height
     * starts the refresh.
     */
    boolean onTouch(ListView list, MotionEvent ev) {
        if (!mEnable || mState == REFRESHING) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull only counts if it starts while the first row is fully shown; otherwise -1
                // marks the touch as no pull.
                mStartY = atTop(list) ? ev.getY() : -1;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mStartY < 0) {
                    // A touch that began mid-list can still start a pull once the list has
                    // scrolled back to its top.
                    mStartY = atTop(list) ? ev.getY() : -1;
                    return false;
                }
                // Halving the finger distance makes the header trail the finger. Example with
                // mHeight 150: a 200 px drag gives space 100, so the state is PULL and the top
                // padding is -50.
                int space = (int) (ev.getY() - mStartY) / 2;
                if (space <= 0) {
                    // Moving back above the start point hides the header; true is returned only if
                    // it had been showing, so that one move is kept from the list.
                    boolean wasPulling = mState != NONE;
                    setState(NONE);
                    return wasPulling;
                }
                setState(space >= mHeight ? RELEASE : PULL);
                setPadding(0, space - mHeight, 0, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                // A release in RELEASE starts the refresh and leaves the header fully shown until
                // complete() is called.
                if (mState == RELEASE) {
                    setState(REFRESHING);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onRefresh();
                    }
                    return true;
                }
                if (mState == PULL) {
                    setState(NONE);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * 刷新完成，收起列表头
     */
    void complete() {
        setState(NONE);
    }

    private boolean atTop(ListView list) {
        // True when the first adapter row is visible and its top is not above the list's edge; an
        // empty list counts as at the top.
        return list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
    }

    /**
     * Only NONE and REFRESHING set the padding; PULL and RELEASE leave it to onTouch, which sets
     * it right after this call.
     */
    private void setState(int state) {
        mState = state;
        switch (state) {
            case NONE:
                setPadding(0, -mHeight, 0, 0);
                mProgress.setVisibility(View.GONE);
                mTip.setText("下拉刷新");
                break;
            case PULL:
                mTip.setText("下拉刷新");
                break;
            case RELEASE:
                mTip.setText("松开刷新");
                break;
            case REFRESHING:
                setPadding(0, 0, 0, 0);
                mProgress.setVisibility(View.VISIBLE);
                mTip.setText("正在刷新...");
                break;
        }
    }
}
