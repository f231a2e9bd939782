/*
 * Lists MNews2 news items as rounded cards. Rows are inflated through the application context from
 * App. Each row shows the item's id, title, author, write time and newsId, and Glide loads its
 * picture. Rows are recycled through a ViewHolder kept in the view's tag, so each layout lookup
 * happens once per inflated row.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ui.RoundRadiusLayout;
import com.ixtalix.huaxi.model.MNews2;

import java.util.List;

public class DiscoverNewsAdapter2 extends BaseAdapter {
    private List<MNews2> mNewsList;
    private LayoutInflater mInflater;
    /**
     * Points at the RoundRadiusLayout of the most recently inflated row and is overwritten on each
     * inflation.
     */
    private RoundRadiusLayout roundRadiusLayout;

    public DiscoverNewsAdapter2(List<MNews2> newsList) {
        mNewsList = newsList;
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public int getCount() {
        return mNewsList.size();
    }

    @Override
    public Object getItem(int pos) {
        return mNewsList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every item reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.list_item_discover_news2, null);
            // 设置圆角矩形的弧度
            roundRadiusLayout = view.findViewById(R.id.rrl_main);
            // The corner radius is set only when a row is inflated. Recycled rows keep the radius
            // they already have.
            roundRadiusLayout.setRadius(15);

            holder.tvId = (TextView) view.findViewById(R.id.tv_id);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.tvAuthor = (TextView) view.findViewById(R.id.tv_author);
            holder.tvWriteTime = (TextView) view.findViewById(R.id.tv_write_time);
            holder.pic = (ImageView) view.findViewById(R.id.img_pic);
            holder.tvNewsId = (TextView) view.findViewById(R.id.tv_news_id);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getItem returns Object, so the cast back to MNews2 relies on the list holding only
        // MNews2 items.
        MNews2 model = (MNews2) getItem(pos);
        holder.tvId.setText(String.valueOf(model.id));
        holder.tvTitle.setText(model.title);
        holder.tvAuthor.setText(model.author);
        holder.tvWriteTime.setText(model.writeTime);
        // Because the Glide request is tied to the application context, it is not bound to the
        // lifecycle of the screen showing the list.
        Glide.with(App.getContext()).load(model.pic).into(holder.pic);
        holder.tvNewsId.setText(model.newsId);
        return view;
    }

    static class ViewHolder {
        TextView tvId;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvWriteTime;
        ImageView pic;
        TextView tvNewsId;
    }
}
