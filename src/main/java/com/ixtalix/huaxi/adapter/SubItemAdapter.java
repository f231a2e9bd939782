/*
 * Lists sub-items with a description, a price and a check box that mirrors SubItem.isSelected().
 * The adapter never changes the selection; it reads the state on every bind. After the selection
 * changes elsewhere, the list must be redrawn with notifyDataSetChanged for the boxes to match.
 * Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ixtalix.huaxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.SubItem;

import java.util.List;

/**
 * 套餐加项页右侧项目列表，勾选状态取自SubItem.isSelected()
 */
public class SubItemAdapter extends BaseAdapter {
    private Activity mActivity;
    /**
     * Held by reference, so the caller can change its contents and redraw.
     */
    private List<SubItem> mList;

    public SubItemAdapter(Activity activity, List<SubItem> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and the three view lookups happen only for new rows; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_sub_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SubItem item = mList.get(position);
        holder.tvName.setText(item.getArcimDesc());
        // The price already carries its "¥" prefix.
        holder.tvPrice.setText(item.getPrice());
        // The check box only shows the state; MedicaAddMenuDH toggles it on the row click.
        holder.checkBox.setChecked(item.isSelected());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        CheckBox checkBox;
    }
}
