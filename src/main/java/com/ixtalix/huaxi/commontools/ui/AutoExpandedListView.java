/*
 * Adds a RefreshHeader as the first, non-selectable header row and routes each touch to it before
 * the list. The paging calls are accepted but ignored, so code written for AutoListView can drive
 * this view through the same method names.
 */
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

    public AutoExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        // Added in the constructor, before any adapter is set, so the header sits above the
        // groups.
        addHeaderView(mHeader, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mHeader.setOnRefreshListener(onRefreshListener);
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
        if (!mHeader.onTouch(this, ev)) {
            return super.onTouchEvent(ev);
        }
        // The pull is the header's: the list drops its own scroll or click for this touch.
        int action = ev.getAction();
        // Sending ACTION_CANCEL resets the list's pressed and scroll state. The real action is put
        // back afterwards because the caller still holds the same event object.
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(ev);
        ev.setAction(action);
        return true;
    }

    public interface OnRefreshListener extends AutoListView.OnRefreshListener {
    }
}
