/*
 * Fills grid cells with MNews2 articles, each showing a title, an author, a hidden id and a
 * picture loaded by Glide. getView inflates a cell only when no recycled view is passed in. On
 * inflation it rounds the cell's corners and caches the child views in a ViewHolder tag. It then
 * rewrites the cell from the article at that position.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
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

/**
 * 体检百科Adapter
 */
public class HealthBaikeAdapter extends BaseAdapter {

    private List<MNews2> newsList;
    private LayoutInflater layoutInflater;
    /**
     * Holds only the layout of the most recently inflated cell. It is used just to set the radius
     * once per new cell, and recycled cells keep their rounded corners.
     */
    private RoundRadiusLayout roundRadiusLayout;//添加圆角

    public HealthBaikeAdapter(Context context, List<MNews2> list) {
        this.newsList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_item_baike, null);
            roundRadiusLayout = convertView.findViewById(R.id.rrl_main);
            // A radius of 15 is applied only on inflation, because the setting stays on the view
            // when it is reused.
            roundRadiusLayout.setRadius(15);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.subject_item_title);
            holder.pic = (ImageView) convertView.findViewById(R.id.subject_item_logo);
            holder.id = (TextView) convertView.findViewById(R.id.subject_item_id);
            holder.author = convertView.findViewById(R.id.tv_author);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MNews2 subject = newsList.get(position);
        if (subject != null) {
            holder.text.setText(subject.title);
            // Glide is given the application context, so the request is not tied to an activity's
            // lifecycle. Loading into the same ImageView replaces any image from the cell's
            // earlier use.
            Glide.with(App.getContext()).load(subject.pic).into(holder.pic);
            // The id is converted with String.valueOf so that its text form is shown, whatever its
            // type.
            holder.id.setText(String.valueOf(subject.id));
            holder.author.setText(subject.author);
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView id;
        TextView author;
        ImageView pic;
    }
}
