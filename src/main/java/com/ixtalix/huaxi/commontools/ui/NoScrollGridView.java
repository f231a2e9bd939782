/*
 * A GridView whose height spec is replaced during measuring, so it reports the full height of all
 * its rows instead of scrolling inside its parent.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：按全部条目的高度显示，用于嵌在 ScrollView 或列表项中
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 drops two bits so the size fits beside the mode bits in the spec,
        // and AT_MOST with it lets the grid grow to hold every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
