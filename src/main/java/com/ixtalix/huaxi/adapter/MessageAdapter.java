/*
 * Shows messages as rows with a title, time, content and an unread marker. Rows are recycled
 * through a ViewHolder kept in the tag. Every field, including the marker's visibility, is set on
 * each bind, so a recycled row shows only its new message. The list is held by reference: callers
 * change it and then call notifyDataSetChanged.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MMessage;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter {
    private List<MMessage> mList;
    private LayoutInflater mInflater;

    public MessageAdapter(List<MMessage> list) {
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
        // Inflation and the five view lookups happen only for new rows; recycled rows reuse the
        // holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_message, parent, false);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ivReadable = (ImageView) convertView.findViewById(R.id.iv_readable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MMessage item = mList.get(position);
        // tv_id is hidden; it carries the local message id used to mark it read or delete it.
        holder.tvId.setText(item.messageId);
        holder.tvTitle.setText(item.title);
        holder.tvTime.setText(item.time);
        holder.tvContent.setText(item.content);
        // The dot marks an unread message.
        holder.ivReadable.setVisibility(item.isRead == 0 ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        ImageView ivReadable;
    }
}
