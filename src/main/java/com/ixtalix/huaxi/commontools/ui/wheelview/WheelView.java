/*
 * A vertical picker that draws adapter items as rows around a fixed middle slot, with the current
 * item between two lines. Dragging shifts the rows by mScrollingOffset; moveBy turns each whole
 * row of offset into a change of mCurrentItem through setCurrentItem, which notifies change
 * listeners, and on release the offset snaps to the nearest row. Scroll listeners hear when a drag
 * passes the touch slop and when it ends. Item views come from the adapter and are kept by index
 * in mItemViews for reuse.
 */
package com.ixtalix.huaxi.commontools.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.WheelViewAdapter;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：显示 WheelViewAdapter 的条目，上下拖动选择，中间一行为当前项
 */
public class WheelView extends View {

    /**
     * 可见行数（当前项上下各两行）
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Height of one row in pixels, set to 40 dp.
     */
    private final int mItemHeight;
    private final int mTouchSlop;
    private final Paint mLinePaint = new Paint();

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem;
    /**
     * Item views by adapter index, handed back to the adapter as convertView; cleared when the
     * adapter changes.
     */
    private final SparseArray<View> mItemViews = new SparseArray<View>();

    private float mLastY;
    private float mDownY;
    /**
     * Pixel shift of every row from its rest position; moveBy keeps it under one row height in
     * either direction.
     */
    private int mScrollingOffset;
    private boolean mIsScrolling;

    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemHeight = DensityUtil.dip2px(40);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLinePaint.setColor(getResources().getColor(R.color.titleblue));
        mLinePaint.setStrokeWidth(DensityUtil.dip2px(1));
    }

    /**
     * Sets the items to show. The current index is kept as it was, also when the new list is
     * shorter.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.mViewAdapter = viewAdapter;
        mItemViews.clear();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        // Does nothing without items; otherwise the index is clamped into range, and listeners
        // fire only when it really changes.
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(DensityUtil.dip2px(80), widthMeasureSpec);
        // By default asks for room for VISIBLE_ITEMS rows.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top of the middle slot; every row is placed relative to it.
        int centerTop = (getHeight() - mItemHeight) / 2;
        if (mViewAdapter != null) {
            int count = mViewAdapter.getItemsCount();
            // One extra row on each side means a row sliding in during a drag is already drawn.
            // Example: current 10 draws indexes 7 to 13, skipping any outside 0 to count - 1.
            int half = VISIBLE_ITEMS / 2 + 1;
            for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
                if (i < 0 || i >= count) {
                    continue;
                }
                View item = mViewAdapter.getItem(i, mItemViews.get(i), null);
                mItemViews.put(i, item);
                // Each item is measured to the wheel's width and one row height and laid out at
                // the origin; the translate below then places it.
                item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
                item.layout(0, 0, getWidth(), mItemHeight);
                canvas.save();
                // Row i sits (i - current) rows below the slot, shifted by the drag offset.
                canvas.translate(0, centerTop + (i - mCurrentItem) * mItemHeight + mScrollingOffset);
                item.draw(canvas);
                canvas.restore();
            }
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + mItemHeight, getWidth(), centerTop + mItemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when nothing can move, so they never reach views underneath.
        if (!isEnabled() || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = event.getY();
                // Keeps the parent, such as a ScrollView, from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement within the touch slop is ignored, so a tap does not start scrolling.
                if (!mIsScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mIsScrolling) {
                    moveBy((int) (event.getY() - mLastY));
                }
                // mLastY is updated on every move, so each moveBy gets only the change since the
                // previous event.
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsScrolling) {
                    // Settles on the row nearest the middle.
                    int offset = mScrollingOffset;
                    // Example with 120 px rows: offset 70 moves 50 more to 120, which moveBy turns
                    // into one row, making the previous item current; offset 40 moves back by 40
                    // to 0.
                    moveBy(Math.abs(offset) * 2 >= mItemHeight
                            ? (offset > 0 ? mItemHeight : -mItemHeight) - offset : -offset);
                    mIsScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Moves the rows by dy pixels (down is positive). Every full row passed changes the current
     * item; the first and last item cannot be pulled past the middle.
     */
    private void moveBy(int dy) {
        mScrollingOffset += dy;
        // Integer division truncates toward zero, so steps counts whole rows in either direction
        // and the remainder keeps its sign. Example: rows of 120 and offset 250 give steps 2 and
        // offset 10, and current item 5 becomes 3.
        int steps = mScrollingOffset / mItemHeight;
        mScrollingOffset -= steps * mItemHeight;
        int target = mCurrentItem - steps;
        int count = mViewAdapter.getItemsCount();
        // At the first item only a negative offset is kept, so the first row cannot be dragged
        // below the slot.
        if (target <= 0) {
            target = 0;
            mScrollingOffset = Math.min(mScrollingOffset, 0);
        }
        // At the last item only a positive offset is kept; with a single item both checks apply
        // and the offset ends at 0.
        if (target >= count - 1) {
            target = count - 1;
            mScrollingOffset = Math.max(mScrollingOffset, 0);
        }
        // setCurrentItem notifies change listeners during the drag whenever the index changes.
        setCurrentItem(target);
        invalidate();
    }
}
