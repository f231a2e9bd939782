/*
 * Couples a pull-to-refresh header with a footer that reports the paging state. The view listens
 * to its own scroll events: when scrolling stops with the footer row visible, it calls
 * OnLoadListener once and blocks further loads until onLoadComplete. Callers pass each page's row
 * count to setResultSize, which decides whether more pages exist and what the footer says.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 下拉刷新、滚动到底部自动加载下一页的 ListView
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 每页条数，与各页面请求的条数一致
     */
    private static final int PAGE_SIZE = 10;

    private RefreshHeader mHeader;
    private LinearLayout mFooter;
    private ProgressBar mFooterProgress;
    private TextView mFooterText;

    private OnLoadListener mOnLoadListener;

    private boolean mLoadEnable = true;
    /**
     * True from the moment onLoad fires until onLoadComplete; this stops a second load of the same
     * page.
     */
    private boolean mLoading;
    /**
     * Set by setResultSize. Once true, reaching the bottom never loads again until a later result
     * fills a whole page.
     */
    private boolean mLoadFull;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeader = new RefreshHeader(context);
        addHeaderView(mHeader, null, false);

        mFooter = new LinearLayout(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setMinimumHeight(DensityUtil.dip2px(40));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooter.addView(mFooterProgress);
        mFooterText = new TextView(context);
        mFooterText.setTextColor(getResources().getColor(R.color.deepGrey));
        mFooterText.setPadding(DensityUtil.dip2px(8), 0, 0, 0);
        mFooterText.setText("加载更多");
        mFooter.addView(mFooterText);
        // The footer counts as a row, so getCount() includes it, and the bottom check in
        // onScrollStateChanged looks for the footer.
        addFooterView(mFooter, null, false);

        // Registered through super. A later setOnScrollListener call would replace this listener
        // and stop the automatic loading.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mHeader.setOnRefreshListener(onRefreshListener);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.mOnLoadListener = onLoadListener;
    }

    public void setRefreshEnable(boolean enable) {
        mHeader.setEnable(enable);
    }

    /**
     * 关闭时去掉列表底部，不再加载下一页
     */
    public void setLoadEnable(boolean enable) {
        mLoadEnable = enable;
        if (enable) {
            // Checked so that turning loading back on does not add the footer twice.
            if (getFooterViewsCount() == 0) {
                addFooterView(mFooter, null, false);
            }
        } else {
            removeFooterView(mFooter);
        }
    }

    public void removeFooter() {
        removeFooterView(mFooter);
    }

    public void onRefreshComplete() {
        mHeader.complete();
    }

    public void onLoadComplete() {
        mLoading = false;
        mFooterProgress.setVisibility(View.GONE);
        // Keeps the end-of-list or empty text that setResultSize put in place.
        if (!mLoadFull) {
            mFooterText.setText("加载更多");
        }
    }

    /**
     * 本次请求返回的条数：不足一页说明已加载全部，不再触发加载
     */
    public void setResultSize(int resultSize) {
        // Example with PAGE_SIZE 10: a page of 10 rows leaves loading on, and 7 rows marks the
        // end. 0 rows with no data rows in the adapter shows the empty message instead.
        mLoadFull = resultSize < PAGE_SIZE;
        if (!mLoadFull) {
            mFooterText.setText("加载更多");
        } else if (resultSize == 0 && isEmpty(getAdapter())) {
            mFooterText.setText("暂无数据");
        } else {
            mFooterText.setText("已加载全部");
        }
    }

    private boolean isEmpty(ListAdapter adapter) {
        // With headers or footers present, getAdapter() returns a wrapper that counts them as
        // rows, so they are subtracted to leave only the data rows.
        return adapter == null || adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount() <= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mHeader.onTouch(this, ev)) {
            return super.onTouchEvent(ev);
        }
        // The pull is the header's: the list drops its own scroll or click for this touch.
        int action = ev.getAction();
        ev.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(ev);
        ev.setAction(action);
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the last row while idle loads the next page, unless a load is running or the
        // last page has come.
        if (scrollState == SCROLL_STATE_IDLE && mLoadEnable && !mLoading && !mLoadFull
                && mOnLoadListener != null && getLastVisiblePosition() == getCount() - 1) {
            mLoading = true;
            mFooterProgress.setVisibility(View.VISIBLE);
            mFooterText.setText("正在加载...");
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
