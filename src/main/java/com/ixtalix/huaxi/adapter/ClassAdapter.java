/*
 * Lists class names and colours the selected row purple and all others dark grey. setSelection
 * stores the chosen row and redraws the list. The selection starts at 0, so the first row is
 * highlighted until set otherwise.
 */
package com.ixtalix.huaxi.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.ClassModel;

import java.util.List;

public class ClassAdapter extends BaseQuickAdapter<ClassModel, BaseViewHolder> {


    //选中的位置
    private int position;

    public ClassAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ClassModel item) {
        // Compared with the row's layout position, so any header offset counts in the comparison.
        helper.setTextColor(R.id.tv_class_name,
                Color.parseColor(helper.getLayoutPosition() == position ? "#8470FF" : "#363636"));

        helper.setText(R.id.tv_class_name, item.getName());

    }

    //设置选中的位置
    public void setSelection(int pos) {
        // Every row is redrawn so the old selection loses its colour and the new one gains it.
        position = pos;
        notifyDataSetChanged();
    }
}
