/*
 * Lists checkup items with name, price and a check box bound to each item's isSelection flag. In
 * detail mode the boxes are disabled and only show the flag. Otherwise a tap writes the box's new
 * state straight back into the item. Rows are recycled through a ViewHolder, and the check state
 * and click listener are both reset on each bind, so recycling never mixes up items.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MAppointentDetailItem;

import java.util.List;

/**
 * 可免除/推荐检查项目列表，勾选状态即 isSelection
 */
public class MedicalDeleteAdapter extends BaseAdapter {
    private List<MAppointentDetailItem> mList;
    private LayoutInflater mInflater;
    /**
     * When true the checks are only shown and cannot be changed.
     */
    private boolean isDetail;

    /**
     * The items are changed in place: unchecking a row sets its isSelection to false, which the
     * booking screens read back from their shared static lists.
     */
    public MedicalDeleteAdapter(List<MAppointentDetailItem> list, boolean isDetail) {
        this.mList = list;
        this.isDetail = isDetail;
        mInflater = LayoutInflater.from(App.getContext());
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_medical_delete, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this row's item.
        final MAppointentDetailItem item = mList.get(position);
        holder.tvName.setText(item.itemName);
        holder.tvPrice.setText(item.price + "元");
        // setChecked does not fire an OnClickListener, so binding a row never changes isSelection.
        holder.checkBox.setChecked(item.isSelection);
        // The box is enabled or disabled on every bind, so a recycled row never keeps the state
        // from another mode.
        holder.checkBox.setEnabled(!isDetail);
        // Replaced on every bind, so a recycled check box writes to the item it now shows.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box after the click has toggled it, so the item gets the state the
                // user sees.
                item.isSelection = ((CheckBox) v).isChecked();
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
        CheckBox checkBox;
    }
}
