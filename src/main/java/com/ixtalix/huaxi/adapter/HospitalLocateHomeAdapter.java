/*
 * Shows hospitals on the home screen, one row per entry in list_item_hospital_locate_home with
 * logo, name, address, id and telephone. Child views are found once per inflated row and kept in a
 * Holder as its tag, so recycled rows read them back without searching. Only MHospital entries are
 * bound.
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
 * 首页医院推荐
 */
public class HospitalLocateHomeAdapter<E> extends ArrayAdapter<E> {

    Context context;
    // 数据集合
    private List<E> dataList;
    /**
     * Shared holder field; getView always assigns it, either new or taken from the row's tag,
     * before touching any view.
     */
    HospitalLocateHomeAdapter.Holder holder;

    /**
     * ArrayAdapter and getView both read datas, so changes to the list show through getCount and
     * getView alike.
     */
    public HospitalLocateHomeAdapter(Context context, List<E> datas) {
        super(context, 0, datas);
        this.context = context;
        this.dataList = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new HospitalLocateHomeAdapter.Holder();//自定义一个内部类 Holder 不能复用别的hoder
            // With a null parent the layout root's layout_ attributes are not applied; the list
            // gives the row default layout params instead.
            convertView = mInflater.inflate(
                    R.layout.list_item_hospital_locate_home, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvAddrId = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.telNumber = (TextView) convertView.findViewById(R.id.tv_tel);
            convertView.setTag(holder);
        } else {//有直接获得holder
            holder = (HospitalLocateHomeAdapter.Holder) convertView.getTag();
        }
        E data = dataList.get(position);
        if (data instanceof MHospital){
            MHospital rd = (MHospital) data;

            Glide.with(getContext()).load(rd.icon).into(holder.logo);
            holder.tvName.setText(rd.name);
            holder.tvAddress.setText(rd.address);
            // The numeric id goes through String.valueOf so setText receives text rather than a
            // resource id.
            holder.tvAddrId.setText(String.valueOf(rd.id));
            // A null or empty phone clears the tel view, so a recycled row shows no earlier number.
            if(rd.phone != null && !"".equals(rd.phone)){
                holder.telNumber.setText(rd.phone);
            } else {
                holder.telNumber.setText("");
            }
        }

        return convertView;
    }

    class Holder {
        ImageView logo;
        TextView tvName;
        TextView tvAddress;
        TextView tvAddrId;
        TextView telNumber;
    }
}
