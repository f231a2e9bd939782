/*
 * Lists hospitals in the list_item_hospital_megery layout, each row showing logo, name, id and a
 * tips view that is visible for one hospital id only. Views are inflated once per row and cached
 * in a Holder set as the row's tag. getView binds only MHospital entries.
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
public class HospitalMegeryAdapter<E> extends ArrayAdapter<E> {

    Context context;
    // 数据集合
    private List<E> dataList;
    /**
     * Holder of the row being bound, reassigned on every getView call.
     */
    HospitalMegeryAdapter.Holder holder;

    public HospitalMegeryAdapter(Context context, List<E> datas) {
        super(context, 0, datas);
        this.context = context;
        this.dataList = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (convertView == null) {
            // A new Holder is made only together with a newly inflated row, so each row view owns
            // exactly one Holder.
            holder = new HospitalMegeryAdapter.Holder();//自定义一个内部类 Holder 不能复用别的hoder
            convertView = mInflater.inflate(
                    R.layout.list_item_hospital_megery, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddrId = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
        } else {//有直接获得holder
            holder = (HospitalMegeryAdapter.Holder) convertView.getTag();
        }
        E data = dataList.get(position);
        if (data instanceof MHospital){
            MHospital rd = (MHospital) data;

            Glide.with(getContext()).load(rd.icon).into(holder.logo);
            holder.tvName.setText(rd.name);
            holder.tvAddrId.setText(String.valueOf(rd.id));
            // 只有 id 为 5 的医院显示提示
            if( rd.id == 5){
                holder.tvTips.setVisibility(View.VISIBLE);
            }else {
                // The else branch hides the tips again, so a recycled row that last showed
                // hospital 5 does not keep the tip; GONE also frees its space in the row.
                holder.tvTips.setVisibility(View.GONE);

            }
        }

        return convertView;
    }

    class Holder {
        ImageView logo;
        TextView tvName;
        TextView tvAddrId;
        TextView tvTips;
    }
}
