/*
 * Shows one row per map entry, each entry grouping the ExaminationPackage variants of a single
 * package. A row has a title, a male section and a female section, each with a price and a set id,
 * plus a level id. getView finds the entry by its position in the map's iteration order. It hides
 * both sections, then walks the entry's packages and opens the section that matches each package's
 * sex. adjustLayout then resets the layout params of the visible sections.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.resultModel.PackageListData;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 主页套餐Adapter
 */
public class HomePlanAdapterDH extends BaseAdapter {

    /**
     * Row positions come from this map's iteration order, so the map must keep a stable order
     * between getCount, getItem and getView calls.
     */
    private Map<String, List<PackageListData.ExaminationPackage>> packageMap;
    private LayoutInflater layoutInflater;

    public HomePlanAdapterDH(Context context, Map<String, List<PackageListData.ExaminationPackage>> packageMap) {
        this.packageMap = packageMap;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packageMap.size();
    }

    @Override
    public Object getItem(int position) {
        // The entry set is copied into a new list on each call to reach the given position. The
        // cost grows with the map size on every call.
        return packageMap.entrySet().stream().collect(Collectors.toList()).get(position).getValue();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_item_package_dh, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.subject_item_title);
            holder.priceMale = (TextView) convertView.findViewById(R.id.tv_price_male);
            holder.priceFemale = (TextView) convertView.findViewById(R.id.tv_price_female);
            holder.llForMale = convertView.findViewById(R.id.ll_male);
            holder.llForFemale = convertView.findViewById(R.id.ll_female);
            holder.rightView = convertView.findViewById(R.id.right_view);
            holder.ordSetsIdMale = (TextView) convertView.findViewById(R.id.tv_ordSetsId_male);
            holder.ordSetsIdFemale = (TextView) convertView.findViewById(R.id.tv_ordSetsId_female);
            holder.levelId = convertView.findViewById(R.id.tv_level_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Uses the same position lookup as getItem, so a row and getItem agree as long as the map
        // has not changed between the calls.
        List<PackageListData.ExaminationPackage> list = packageMap.entrySet().stream().collect(Collectors.toList()).get(position).getValue();

        // 初始化默认状态
        holder.llForMale.setVisibility(View.GONE);
        // Both sections start hidden on every call because the row may be recycled; the loop
        // reopens only the ones this group has.
        holder.llForFemale.setVisibility(View.GONE);
        boolean hasMale = false;
        boolean hasFemale = false;

        // Title and level id are overwritten on each pass, so the last package in the list wins.
        // Two packages of the same sex also leave only the last one's id and price.
        for (PackageListData.ExaminationPackage pak : list) {
            holder.text.setText(pak.getOrdSetsDesc());

            // Only a sex description equal to "男" fills the male section. Any other value, null
            // included, fills the female section.
            if ("男".equals(pak.getSexDesc())) {
                holder.ordSetsIdMale.setText(String.valueOf(pak.getOrdSetsId()));
                holder.priceMale.setText(String.valueOf(pak.getPrice()));
                holder.llForMale.setVisibility(View.VISIBLE);
                hasMale = true;
            } else {
                holder.ordSetsIdFemale.setText(String.valueOf(pak.getOrdSetsId()));
                holder.priceFemale.setText(String.valueOf(pak.getPrice()));
                holder.llForFemale.setVisibility(View.VISIBLE);
                hasFemale = true;
            }

            holder.levelId.setText(pak.getLevelId());
        }

        // 根据显示的部分调整布局
        adjustLayout(holder, hasMale, hasFemale);

        return convertView;
    }


    /**
     * Puts the right-hand container's contents in the vertical center, then gives each visible
     * section new params of full width and content height. Nothing changes when neither section is
     * visible. The new params carry no weight or margins, so any set in the layout XML for these
     * sections are replaced.
     */
    private void adjustLayout(ViewHolder holder, boolean hasMale, boolean hasFemale) {
        // 确保垂直居中
        holder.rightView.setGravity(Gravity.CENTER_VERTICAL);

        // 根据显示状态调整布局参数
        if (hasMale && hasFemale) {
            // 两个都显示
            LinearLayout.LayoutParams maleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams femaleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Both branches give the same params, so the two sections stack at full width when the
            // container lays them out vertically.
            holder.llForMale.setLayoutParams(maleParams);
            holder.llForFemale.setLayoutParams(femaleParams);
        } else if (hasMale) {
            // 只显示男性，占满整个宽度
            LinearLayout.LayoutParams maleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.llForMale.setLayoutParams(maleParams);
        } else if (hasFemale) {
            // 只显示女性，占满整个宽度
            LinearLayout.LayoutParams femaleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.llForFemale.setLayoutParams(femaleParams);
        }
    }

    class ViewHolder {
        TextView text;
        TextView priceMale;
        TextView priceFemale;
        LinearLayout llForMale;
        LinearLayout llForFemale;
        LinearLayout rightView;
        TextView ordSetsIdMale;
        TextView ordSetsIdFemale;
        TextView levelId;
    }
}
