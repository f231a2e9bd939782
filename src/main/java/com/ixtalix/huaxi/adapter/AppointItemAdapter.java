/*
 * Lists checkup items by name and price on rows of list_item_appoint_item, recycling rows through
 * a ViewHolder kept in the view tag. The type parameter lets callers pass any list, but getView
 * fills a row only for MAppointentDetailItem elements. A row for any other type is returned with
 * the text its recycled view last held, or the layout's own text when it was just inflated.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MAppointentDetailItem;

import java.util.List;

/**
 * 预约信息页中被免除/增加的检查项目列表
 */
public class AppointItemAdapter<T> extends BaseAdapter {
    private List<T> mList;
    private LayoutInflater mInflater;

    /**
     * The list is kept by reference; the booking screens clear and refill it before
     * notifyDataSetChanged.
     */
    public AppointItemAdapter(List<T> list) {
        this.mList = list;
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
        // Inflation and the view lookups happen only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_appoint_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T data = mList.get(position);
        // Only MAppointentDetailItem elements are bound.
        if (data instanceof MAppointentDetailItem) {
            MAppointentDetailItem item = (MAppointentDetailItem) data;
            holder.tvName.setText(item.itemName);
            // Example: a price of 120 shows as "120元".
            holder.tvPrice.setText(item.price + "元");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPrice;
    }
}
