/*
 * Shows a list of MExclusiveMedical packages as rows with name, hospital, label text, a single
 * price under a male or female heading, and several text fields for id, use date, expiry and
 * address id. getView inflates a row only when none is recycled and keeps its views in a
 * ViewHolder tag. It then fills the row from the package at that position. The label string is
 * split on commas and joined again with " | ". The sex field decides which of the two price
 * sections is visible.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MExclusiveMedical;

import java.util.List;

/**
 * 我的尊享套餐adapter
 */
public class ExclusivePlanAdapter extends BaseAdapter {

    /**
     * Held by reference, so the count and rows follow the caller's list; a change to it shows once
     * the adapter is told to refresh.
     */
    private List<MExclusiveMedical> packageList;
    private LayoutInflater layoutInflater;

    public ExclusivePlanAdapter(Context context, List<MExclusiveMedical> list) {
        this.packageList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int position) {
        return packageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers that need an id must read it from the row's hidden id
        // text or from getItem.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root means the layout params on the XML root are not applied
            // to the row.
            convertView = layoutInflater.inflate(R.layout.list_item_exclusive_package, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.subject_item_title);
            holder.hospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.priceMale = (TextView) convertView.findViewById(R.id.tv_price_male);
            holder.priceFemale = (TextView) convertView.findViewById(R.id.tv_price_female);
            holder.male = (TextView) convertView.findViewById(R.id.tv_male);
            holder.female = (TextView) convertView.findViewById(R.id.tv_female);
            holder.id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.useDate = (TextView) convertView.findViewById(R.id.tv_use_date);
            holder.isExpired = (TextView) convertView.findViewById(R.id.tv_expired);
            holder.addrId = (TextView) convertView.findViewById(R.id.tv_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MExclusiveMedical pack = packageList.get(position);
        // For a null entry nothing is rewritten, so the view keeps whatever it showed before.
        if (pack != null) {
            holder.text.setText(pack.name);
            holder.hospitalName.setText(pack.hospitalName);
            if (pack.label != null && !"".equals(pack.label)) {
                holder.label.setVisibility(View.VISIBLE);
                // Example: label "A,B" gives "A | B | " after the loop and "A | B" after trimming.
                // A label of only "," splits into an empty array, so the text stays empty.
                String[] array = pack.label.split(",");
                String strings = "";
                for (int i = 0; i < array.length; i++) {
                    strings += array[i];
                    strings += " | ";
                }
                // The length check matters only when no pieces were joined, such as the "," case,
                // where substring(0, -3) would throw.
                if (strings.length() >= 3) {//截取掉最后一个 | 符号
                    strings = strings.substring(0, strings.length() - 3);
                }
                holder.label.setText(strings);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            // Only sex "0" counts as male. Any other value, null included, puts the price in the
            // female section and hides the male one.
            if ("0".equals(pack.sex)) {
                holder.priceMale.setText(pack.price);
                holder.priceMale.setVisibility(View.VISIBLE);
                holder.male.setVisibility(View.VISIBLE);
                holder.priceFemale.setVisibility(View.GONE);
                holder.female.setVisibility(View.GONE);
            } else {
                holder.priceFemale.setText(pack.price);
                holder.priceFemale.setVisibility(View.VISIBLE);
                holder.female.setVisibility(View.VISIBLE);
                holder.priceMale.setVisibility(View.GONE);
                holder.male.setVisibility(View.GONE);
            }
            holder.id.setText(pack.id);
            holder.useDate.setText(pack.useDate);
            // String.valueOf turns each value into its text form, whatever its type, before it is
            // shown.
            holder.isExpired.setText(String.valueOf(pack.isExpired));
            holder.addrId.setText(String.valueOf(pack.addrId));
        }
        return convertView;
    }


    class ViewHolder {
        TextView text;
        TextView hospitalName;
        TextView label;
        TextView priceMale;
        TextView priceFemale;
        TextView male;
        TextView female;
        TextView id;
        TextView useDate;
        TextView isExpired;
        TextView addrId;
    }
}
