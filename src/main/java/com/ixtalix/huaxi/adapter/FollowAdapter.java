/*
 * Shows follow-up records (MFollow) as rows with id, name, next date and department name. It
 * extends ArrayAdapter with resource id 0, so rows are only created in the overridden getView.
 * That method inflates list_item_follow once per new row and reuses the FollowViewHolder kept in
 * the row's tag.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MFollow;

import java.util.List;

public class FollowAdapter extends ArrayAdapter<MFollow> {

    private Context context;
    private ListView listView;
    private FollowViewHolder holder;

    public FollowAdapter(Context context, List<MFollow> newsList,
                         ListView listView) {
        // Resource 0 is passed because getView never falls back to the superclass's inflation.
        super(context, 0, newsList);
        this.context = context;
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new FollowViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_follow, null);
            holder.mId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.mFollowName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mNextDate = (TextView) convertView.findViewById(R.id.tv_next_time);
            holder.mDepartName = (TextView) convertView.findViewById(R.id.tv_depart_name);
            convertView.setTag(holder);
        } else {
            holder = (FollowViewHolder) convertView.getTag();
        }
        MFollow item = getItem(position);
        // String.valueOf turns the id into text, so setText never gets a bare int, which it would
        // read as a string resource id.
        holder.mId.setText(String.valueOf(item.id));
        holder.mFollowName.setText(item.name);
        holder.mNextDate.setText(item.nextDate);
        holder.mDepartName.setText(item.deptName);

        return convertView;
    }

    static class FollowViewHolder {
        TextView mId;
        TextView mFollowName;
        TextView mNextDate;
        TextView mDepartName;
    }
}
