/*
 * Fills a ListView row for each appointment: address, price, exam date, id, package name, examinee
 * name, an optional label line, a logo and a picture. Recycled rows reuse the ViewHolder stored as
 * the view tag. Every item must be an MAppointment, because getView casts each one. Images are
 * loaded through Glide, and a missing picture falls back to a drawable.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MAppointment;

import java.util.List;

public class ReservationAdapter extends ArrayAdapter<Object> {
    class ViewHolder {
        private TextView tvAddr, tvPrice, tvDate, tvId, tvName, label, tvRealName;
        private ImageView logo, pic;
    }

    public ReservationAdapter(List<Object> objects) {
        // Takes the context from App rather than from the caller, and the resource argument of 0
        // is unused because getView inflates its own layout.
        super(App.getContext(), 0, objects);
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder holder = null;
        // A new row is inflated and its views are cached in the tag; a recycled row takes its
        // holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(App.getContext())
                    .inflate(R.layout.list_item_reservation_new, parent, false);
            holder.tvAddr = (TextView) v.findViewById(R.id.tv_addr);
            holder.tvPrice = (TextView) v.findViewById(R.id.tv_price);
            holder.tvDate = (TextView) v.findViewById(R.id.tv_date);
            holder.tvId = (TextView) v.findViewById(R.id.tv_id);
            holder.tvName = (TextView) v.findViewById(R.id.tv_name);
            holder.label = (TextView) v.findViewById(R.id.tv_label);
            holder.tvRealName = (TextView) v.findViewById(R.id.tv_realName);
            holder.logo = (ImageView) v.findViewById(R.id.img_logo);
            holder.pic = (ImageView) v.findViewById(R.id.img_pic);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        // A ClassCastException is thrown if the list holds anything other than MAppointment.
        MAppointment ma = (MAppointment) getItem(position);
        holder.tvAddr.setText(ma.addr);
        holder.tvPrice.setText("￥" + ma.totalPrice);
        holder.tvDate.setText("体检时间：" + ma.examDate);
        holder.tvId.setText(String.valueOf(ma.id));
        holder.tvName.setText(ma.name);
        holder.tvRealName.setText("受检人：" + ma.realname);
        if (ma.label != null && !"".equals(ma.label)) {
            holder.label.setVisibility(View.VISIBLE);
            // The comma-separated labels are joined with " | ". Example: "A,B" becomes "A | B | ",
            // and removing the last three characters gives "A | B". With "," split returns no
            // parts, so the label view is shown empty.
            String[] str = ma.label.split(",");
            String label = "";
            for (int i = 0; i < str.length; i++) {
                label += str[i];
                label += " | ";
            }
            //去掉最后一个 |
            if (label.length() >= 3)
                label = label.substring(0, label.length() - 3);

            holder.label.setText(label);
        } else {
            // Hidden explicitly so that a recycled row does not keep the previous appointment's
            // label.
            holder.label.setVisibility(View.GONE);
        }
        Glide.with(getContext())
                .load(ma.icon)
                .into(holder.logo);
        if (ma.pic != null && !"".equals(ma.pic)) {
            Glide.with(getContext())
                    .load(ma.pic)
                    .into(holder.pic);
        } else {
            // Setting the fallback here also replaces any picture left on a recycled row.
            holder.pic.setImageResource(R.drawable.package_logo);
        }
        return v;
    }
}
