/*
 * Shows recommended hospitals, one row per entry in the list_item_hospital_locate layout, with
 * logo, name, address, id and a rough appointment number. Rows are inflated once and their child
 * views cached in a Holder kept as the row's tag, so recycled rows skip the lookups. Only
 * MHospital items are bound; others leave a recycled row's old content in place.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MHospital;

import java.util.List;

/**
 * 医院推荐
 */
public class HospitalLocateAdapter<E> extends ArrayAdapter<E> {

    Context context;
    // 数据集合
    private List<E> dataList;
    HospitalLocateAdapter.Holder holder;

    /**
     * datas is shared with ArrayAdapter, which uses it for getCount and getItem, and kept as
     * dataList for getView.
     */
    public HospitalLocateAdapter(Context context, List<E> datas) {
        super(context, 0, datas);
        this.context = context;
        this.dataList = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new HospitalLocateAdapter.Holder();//自定义一个内部类 Holder 不能复用别的hoder
            convertView = mInflater.inflate(
                    R.layout.list_item_hospital_locate, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvAddrId = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.roughAppointmentNumber = (TextView) convertView.findViewById(R.id.tv_appointment_number);
            convertView.setTag(holder);
        } else {//有直接获得holder
            holder = (HospitalLocateAdapter.Holder) convertView.getTag();
        }
        E data = dataList.get(position);
        if (data instanceof MHospital){
            MHospital rd = (MHospital) data;

            // Glide replaces any earlier load on this ImageView, so a recycled row does not keep
            // loading the previous hospital's icon.
            Glide.with(getContext()).load(rd.icon).into(holder.logo);
            holder.tvName.setText(rd.name);
            holder.tvAddress.setText(rd.address);
            // String.valueOf renders the numeric id as text; an int passed to setText would be
            // read as a string resource id.
            holder.tvAddrId.setText(String.valueOf(rd.id));
            holder.roughAppointmentNumber.setText(rd.roughAppointmentNumber);
        }

        return convertView;
    }

    class Holder {
        ImageView logo;
        TextView tvName;
        TextView tvAddress;
        TextView tvAddrId;
        TextView roughAppointmentNumber;
    }
}
