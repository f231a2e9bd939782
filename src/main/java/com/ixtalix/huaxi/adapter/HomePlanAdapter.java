/*
 * Shows MMedicalDetail packages as rows with name, hospital, joined label text, male and female
 * prices, address id, a logo and three count fields. getView inflates a row only when none is
 * recycled and caches its twelve views in a ViewHolder tag. It then fills the row from the package
 * at that position. Each price and its heading are shown only when that price is non-null. The
 * logo comes from Glide when a picture URL is present, or from a bundled drawable when it is not.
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
import com.ixtalix.huaxi.model.MMedicalDetail;

import java.util.List;

/**
 * 评估报告主页对应套餐
 */
public class HomePlanAdapter extends BaseAdapter {

    /**
     * Held by reference, so the rows follow the caller's list once the adapter is told to refresh.
     */
    private List<MMedicalDetail> packageList;
    private LayoutInflater layoutInflater;

    public HomePlanAdapter(Context context, List<MMedicalDetail> list) {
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
        // Every row reports id 0, so callers must read the package from getItem or from the row's
        // text fields.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null root drops the layout params declared on the XML root.
            convertView = layoutInflater.inflate(R.layout.list_item_package, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.subject_item_title);
            holder.hospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.label = (TextView) convertView.findViewById(R.id.tv_label);
            holder.priceMale = (TextView) convertView.findViewById(R.id.tv_price_male);
            holder.priceFemale = (TextView) convertView.findViewById(R.id.tv_price_female);
            holder.titleMale = (TextView) convertView.findViewById(R.id.tv_title_male);
            holder.titleFemale = (TextView) convertView.findViewById(R.id.tv_title_female);
            holder.addr = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.numberForMale = (TextView) convertView.findViewById(R.id.tv_number_for_male);
            holder.numberForFemale = (TextView) convertView.findViewById(R.id.tv_number_for_female);
            holder.roughAppointmentNumber = (TextView) convertView.findViewById(R.id.tv_appointment_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MMedicalDetail pack = packageList.get(position);
        if (pack != null) {
            holder.text.setText(pack.name);
            holder.hospitalName.setText(pack.hospitalName);
            if (pack.label != null && !"".equals(pack.label)) {
                holder.label.setVisibility(View.VISIBLE);
                // Example: label "a,b,c" becomes "a | b | c | " in the loop and "a | b | c" after
                // trimming. A label of "," yields no pieces, so the text stays empty.
                String[] array = pack.label.split(",");
                String strings = "";
                for (int i = 0; i < array.length; i++) {
                    strings += array[i];
                    strings += " | ";
                }
                // The check keeps substring from getting a negative end when the split returned no
                // pieces.
                if (strings.length() >= 3) {//截取掉最后一个 | 符号
                    strings = strings.substring(0, strings.length() - 3);
                }
                holder.label.setText(strings);
            } else {
                holder.label.setVisibility(View.GONE);
            }
            // A null male price hides both the price and its heading. An empty string is still
            // shown, along with the heading.
            if (pack.priceForMale == null) {
                holder.priceMale.setVisibility(View.GONE);
                holder.titleMale.setVisibility(View.GONE);
            } else {
                holder.priceMale.setVisibility(View.VISIBLE);
                holder.titleMale.setVisibility(View.VISIBLE);
                // Visibility is set in both branches, so a recycled row whose previous package
                // lacked this price reappears correctly.
                holder.priceMale.setText(pack.priceForMale);
            }
            if (pack.priceForFemale == null) {
                holder.priceFemale.setVisibility(View.GONE);
                holder.titleFemale.setVisibility(View.GONE);
            } else {
                holder.priceFemale.setVisibility(View.VISIBLE);
                holder.titleFemale.setVisibility(View.VISIBLE);
                holder.priceFemale.setText(pack.priceForFemale);
            }
            // addrId goes through String.valueOf so its text form is shown, whatever its type.
            holder.addr.setText(String.valueOf(pack.addrId));
            // A null or empty picture falls back to the bundled drawable. Setting that drawable
            // also replaces any Glide image left from the row's earlier use.
            if (pack.pic != null && !"".equals(pack.pic)) {
                Glide.with(App.getContext()).load(pack.pic).into(holder.logo);
            } else {
                holder.logo.setImageResource(R.drawable.package_logo);
            }
            // These count fields are set as they are, with no null check or visibility change.
            holder.numberForMale.setText(pack.numberForMale);
            holder.numberForFemale.setText(pack.numberForFemale);
            holder.roughAppointmentNumber.setText(pack.roughAppointmentNumber);
        }
        return convertView;
    }


    class ViewHolder {
        TextView text;
        TextView hospitalName;
        TextView label;
        TextView priceMale;
        TextView priceFemale;
        TextView titleMale;
        TextView titleFemale;
        TextView addr;
        ImageView logo;
        TextView numberForMale;
        TextView numberForFemale;
        TextView roughAppointmentNumber;
    }
}
