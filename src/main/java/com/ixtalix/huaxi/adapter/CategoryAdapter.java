/*
 * Lists categories by name and highlights one of them. selectedPosition starts at 0, so the first
 * row is highlighted before any choice is made. setSelectedPosition moves the highlight by
 * redrawing every row. getView colors each row from that single index, so exactly one row is
 * highlighted while the index is in range.
 */
package com.ixtalix.huaxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.Category;

import java.util.List;

/**
 * 套餐加项页左侧大分类列表，选中项高亮
 */
public class CategoryAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<Category> mList;
    /**
     * Not checked against the list size; an index past the end leaves every row unhighlighted.
     */
    private int selectedPosition = 0;

    public CategoryAdapter(Activity activity, List<Category> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Marks the row and redraws the list so only that row is highlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_category, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(mList.get(position).getName());
        // Both branches set the background and the text color, so a recycled row drops the
        // highlight of the row it showed before.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
            holder.tvName.setTextColor(mActivity.getResources().getColor(R.color.buttonBlue));
        } else {
            convertView.setBackgroundColor(mActivity.getResources().getColor(R.color.background));
            holder.tvName.setTextColor(mActivity.getResources().getColor(R.color.textBlack));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
    }
}
