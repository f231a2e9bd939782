/*
 * Lists feedback sub-types from MFeedbackTypeChild items and colours the name of the selected one.
 * setSelection stores the index and redraws all rows, and convert compares each row's layout
 * position with it.
 */
package com.ixtalix.huaxi.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MFeedbackTypeChild;

import java.util.List;

public class TypeChildAdapter extends BaseQuickAdapter<MFeedbackTypeChild,BaseViewHolder>{

    /**
     * Defaults to 0, so the first row is coloured as selected until setSelection is called.
     */
    private int position;

    public TypeChildAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MFeedbackTypeChild item) {
        // The row at the stored position gets "#4169E1" and every other row gets "#363636".
        helper.setTextColor(R.id.tv_type_child_name,Color.parseColor(helper.getLayoutPosition()==position?"#4169E1":"#363636"));
        helper.setText(R.id.tv_type_child_name,item.getType());
    }

    /**
     * 设置选中Item的位置
     *
     * @param position item的位置
     */
    public void setSelection(int position){
        this.position = position;
        // Every row is redrawn so the previously selected one returns to the default colour.
        notifyDataSetChanged();
    }
}
