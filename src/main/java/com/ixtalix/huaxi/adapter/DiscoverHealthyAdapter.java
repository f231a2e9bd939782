/*
 * Binds a list of MNews items to news rows that show id, title, content, type and write time. The
 * inflater is built from App.getContext() rather than from a context passed in. getView inflates a
 * row once, keeps its five TextViews in a ViewHolder stored as the row's tag, and rebinds all five
 * fields on every call.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MNews;

import java.util.List;

/**
 * 发现新闻列表适配器
 */
public class DiscoverHealthyAdapter extends BaseAdapter {
    private List<MNews> mNewsList;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself; a null list makes getCount throw NullPointerException.
     */
    public DiscoverHealthyAdapter(List<MNews> newsList) {
        this.mNewsList = newsList;
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNewsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell news items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent. A recycled row gets its holder back from the
        // tag, so each field has to be set below or it would keep stale text.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_discover_news, null);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tvNewsType = (TextView) convertView.findViewById(R.id.tv_news_type);
            holder.tvWriteTime = (TextView) convertView.findViewById(R.id.tv_write_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MNews item = (MNews) getItem(position);
        holder.tvId.setText(item.newsId);
        holder.tvTitle.setText(item.title);
        holder.tvContent.setText(item.content);
        holder.tvNewsType.setText(item.newsType);
        holder.tvWriteTime.setText(item.writeTime);
        return convertView;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvTitle;
        TextView tvContent;
        TextView tvNewsType;
        TextView tvWriteTime;
    }
}
