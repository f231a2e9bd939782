/*
 * Fills grid cells with MHospital entries: name, image, address, coordinate, phone, district, id,
 * hospital code and a branch name taken from the full name. getView inflates a cell only when none
 * is recycled and caches its nine views in a ViewHolder tag. It then fills every view from the
 * hospital at that position. The branch name is cut from the hospital name, everything after its
 * first four characters.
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
import com.ixtalix.huaxi.model.MHospital;

import java.util.List;

/**
 * 主页医院Adapter
 */
public class HomeHospitalAdapter extends BaseAdapter {

    /**
     * Held by reference, so the cells follow later changes to the caller's list once the adapter
     * is refreshed.
     */
    private List<MHospital> hospitalList;
    private LayoutInflater layoutInflater;

    public HomeHospitalAdapter(Context context, List<MHospital> list) {
        this.hospitalList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hospitalList.size();
    }

    @Override
    public Object getItem(int position) {
        return hospitalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so the hidden id and code views are how a cell carries its
        // hospital's identity.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_item_hospital, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.address = (TextView) convertView.findViewById(R.id.item_address);
            holder.coordinate = (TextView) convertView.findViewById(R.id.item_coordinate);
            holder.phone = (TextView) convertView.findViewById(R.id.item_phone);
            holder.district = (TextView) convertView.findViewById(R.id.item_district);
            holder.id = (TextView) convertView.findViewById(R.id.item_id);
            holder.hospitalCode = (TextView) convertView.findViewById(R.id.item_hospitalCode);
            holder.branchName = (TextView) convertView.findViewById(R.id.tv_branch_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MHospital hospital = hospitalList.get(position);
        if (hospital != null) {
            holder.name.setText(hospital.name);
            // Loads the hospital's home picture through Glide with the application context,
            // replacing any image from the cell's earlier use.
            Glide.with(App.getContext()).load(hospital.homePic).into(holder.logo);
            holder.address.setText(hospital.address);
            holder.coordinate.setText(hospital.coordinate);
            holder.phone.setText(hospital.phone);
            // district and id go through String.valueOf so their text form is shown, whatever
            // their type.
            holder.district.setText(String.valueOf(hospital.district));
            holder.id.setText(String.valueOf(hospital.id));
            holder.hospitalCode.setText(hospital.hospitalCode);
            // 院区名为医院名称前4个字之后的部分
            if (hospital.name.length() > 4) {
                // Example: a seven-character name gives the last three characters as the branch.
                // For a name of four characters or fewer the branch view is not written, so a
                // recycled cell keeps its earlier branch text.
                holder.branchName.setText(hospital.name.substring(4, hospital.name.length()));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        ImageView logo;
        TextView address;
        TextView coordinate;
        TextView phone;
        TextView district;
        TextView id;
        TextView hospitalCode;
        TextView branchName;
    }
}
