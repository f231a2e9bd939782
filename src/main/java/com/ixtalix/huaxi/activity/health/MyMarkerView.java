/*
 * Chart marker that, when a point is highlighted, shows that entry's value as a whole number in
 * the layout's tv_content view.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixtalix.huaxi.R;

/**
 * 折线图选中点上方显示该点步数的标记，布局中的 tv_content 显示数值
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float is cast to int, which truncates toward zero: 1234.9 shows as 1234.
        tvContent.setText(String.valueOf((int) e.getVal()));
    }
}
