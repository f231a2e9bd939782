/*
 * A ListView whose height spec is replaced during measuring, so it reports the full height of all
 * its items instead of scrolling inside its parent.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的 ListView：按全部条目的高度显示，用于嵌在 ScrollView 中
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 drops two bits so the size fits beside the mode bits in the spec,
        // and AT_MOST with it lets the list grow to hold every item.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
