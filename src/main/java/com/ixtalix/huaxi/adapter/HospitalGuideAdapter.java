/*
 * Shows a list of hospitals, each bound to a row of the list_item_hospital_guide layout with logo,
 * name, address, phone, id and coordinate. getView inflates a row only when the list hands in no
 * view to recycle, caches its child views in a Holder set as the row's tag, and on recycled rows
 * reads that Holder back instead of searching again. Items that are not MHospital are skipped, so
 * their row keeps whatever a recycled view last showed.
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
 * 医院引导
 */
public class HospitalGuideAdapter<E> extends ArrayAdapter<E> {

    Context context;
    // 数据集合
    private List<E> dataList;
    /**
     * Holder of the row being bound; every getView call reassigns it before any view is touched.
     */
    HospitalGuideAdapter.Holder holder;

    /**
     * The same list backs ArrayAdapter's count and item lookup and dataList, so both see the same
     * entries; resource id 0 is never used because getView inflates its own layout.
     */
    public HospitalGuideAdapter(Context context, List<E> datas) {
        super(context, 0, datas);
        this.context = context;
        this.dataList = datas;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        if (convertView == null) {
            holder = new HospitalGuideAdapter.Holder();//自定义一个内部类 Holder 不能复用别的hoder
            convertView = mInflater.inflate(
                    R.layout.list_item_hospital_guide, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.hospital_item_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tvMobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            holder.tvAddrId = (TextView) convertView.findViewById(R.id.tv_addr);
            holder.tvCoordinate = (TextView) convertView.findViewById(R.id.tv_coordinate);
            convertView.setTag(holder);
        } else {//有直接获得holder
            holder = (HospitalGuideAdapter.Holder) convertView.getTag();
        }
        E data = dataList.get(position);
        if (data instanceof MHospital){
            MHospital rd = (MHospital) data;

            Glide.with(getContext()).load(rd.icon).into(holder.logo);
            holder.tvName.setText(rd.name);
            holder.tvAddress.setText(rd.address);
            // A null phone shows a fixed placeholder after the label rather than the text null.
            holder.tvMobile.setText("电话："+(rd.phone== null? "暂无" : rd.phone));
            holder.tvAddrId.setText(String.valueOf(rd.id));
            holder.tvCoordinate.setText(String.valueOf(rd.coordinate));
        }

        return convertView;
    }

    class Holder {
        ImageView logo;
        TextView tvName;
        TextView tvAddress;
        TextView tvMobile;
        TextView tvAddrId;
        TextView tvCoordinate;
    }
}
