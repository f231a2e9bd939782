/*
 * Lists tip titles, one per MNews2; each row also carries the tip's id in a second TextView. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MNews2;

import java.util.List;

/**
 * 首页季节性预防提示列表
 */
public class TipsAdapter extends BaseAdapter {

    private List<MNews2> tipsList;
    private LayoutInflater layoutInflater;

    public TipsAdapter(Context context, List<MNews2> list) {
        this.tipsList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tipsList.size();
    }

    @Override
    public Object getItem(int position) {
        return tipsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the id argument of a click listener can't tell rows apart; a
        // handler must use the position or the row's tv_id text instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its two TextViews are looked up once; a recycled row brings
        // its holder back through the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_tips, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MNews2 tip = tipsList.get(position);
        holder.title.setText(tip.title);
        // Home opens the article with this id; String.valueOf keeps setText from taking the int
        // as a resource id.
        holder.id.setText(String.valueOf(tip.id));
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView id;
    }
}
