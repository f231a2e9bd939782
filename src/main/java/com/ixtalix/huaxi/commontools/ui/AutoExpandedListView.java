package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新的 ExpandableListView（分组列表一次取全，不分页加载）
 */
public class AutoExpandedListView extends ExpandableListView {

    private RefreshHeader mHeader;
    private OnRefreshListener mOnRefreshListener;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }
    };

    public AutoExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        addHeaderView(mHeader, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }

    public void setRefreshEnable(boolean enable) {
        mHeader.setEnable(enable);
    }

    /**
     * The groups come in one request, so there is no next page to load; the callers switch
     * loading off and nothing else is needed.
     */
    public void setLoadEnable(boolean enable) {
    }

    public void onRefreshComplete() {
        mHeader.complete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader.onTouch(this, ev, mRefresh)) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
