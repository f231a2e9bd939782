/*
 * Drives a left-hand category list where each row shows the belong value of its map and one row is
 * marked as selected. setCurrent records the new selection and the one before it; when rows are
 * next built, the selected row gets a white background, a visible left marker, blue text and a
 * one-second slide of 30 pixels to the right, while the previous row, if its marker is showing,
 * gets the marker hidden and its text slid back. Every getView call inflates a fresh row.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;

import java.util.List;
import java.util.Map;

/**
 * The adapter of knowledge list.
 */
public class KnowledgeLeftAdapter extends BaseAdapter{

    /**
     * Both positions start at 0, so before any setCurrent call row 0 matches both and the current
     * branch, checked first, wins.
     */
    private int lastPosition;
    private int current;
    private List<Map<String, String>> mList;
    private LayoutInflater mInflater;

    public KnowledgeLeftAdapter(List<Map<String, String>> mList) {
        this.mList = mList;
        mInflater = LayoutInflater.from(App.getContext());
        current = 0;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * For example, current 0 then setCurrent(3) gives lastPosition 0 and current 3; calling it
     * again with 3 makes both 3, so only the current branch runs for that row.
     */
    public void setCurrent(int position){
        lastPosition = current;
        current = position;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    class ViewHolder{
        TextView tvName;
        ImageView ivLeft;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 每次都重新创建列表项视图
        ViewHolder holder = new ViewHolder();
        // The convertView passed in is discarded, so no styling from another position can carry
        // over into this row.
        convertView = mInflater.inflate(R.layout.list_item_knowledge_left, parent, false);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
        convertView.setTag(holder);

        Map<String, String> m = (Map<String, String>) getItem(position);
        String name = m.get("belong");
        holder.tvName.setText(name);

        //设置当前选择的列表背景和动画
        if(current == position){
            currentAnimation(position, holder.tvName, convertView);
        }
        else if(lastPosition == position){
            clearBackgroud(position, holder.tvName, convertView);
        }
        return convertView;
    }

    private void currentAnimation(int position, final TextView tvName, View convertView) {
        if(convertView != null){
            convertView.setBackground(App.getContext().getResources().getDrawable(R.color.white));
            convertView.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(0,30,0,0);
            animation.setDuration(1000);
            animation.setFillAfter(true);
            tvName.setAnimation(animation);
            tvName.setTextColor(App.getContext().getResources().getColor(R.color.buttonBlue));
        }
    }

    private void clearBackgroud(int position, final TextView tvName, View convertView) {
        if(convertView != null ){
            // In a fresh row the marker's visibility is the layout default, so this reset runs
            // only if that default is visible.
            ImageView ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
            if(ivLeft.getVisibility() == View.VISIBLE){
                convertView.setBackground(App.getContext().getResources().getDrawable(R.color.white));
                ivLeft.setVisibility(View.INVISIBLE);
                TranslateAnimation animation = new TranslateAnimation(30,-30,0,0);
                animation.setDuration(1000);
                animation.setFillAfter(true);
                tvName.setAnimation(animation);
            }
        }
    }

}
