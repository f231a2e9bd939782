/*
 * Binds a list of doctors to rows that show name, department, fee, an optional expert level, an
 * online and waiting status, a type label and an avatar loaded through Universal Image Loader with
 * the shared display options. getView inflates a row once, keeps its child views in a ViewHolder
 * stored as the row's tag, and on reuse rebinds the fields from the MDoctor at that position. The
 * list is typed as Object, so every element must be an MDoctor or the cast in getView throws
 * ClassCastException.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ui.roundedImageView.RoundedImageView;
import com.ixtalix.huaxi.model.MDoctor;

import java.util.List;

/**
 * 接诊医生列表的适配器
 */
public class ConsultDoctorAdapter extends BaseAdapter{

    private Context context;
    /**
     * Holds the row currently being bound; it is reassigned on every getView call, so it only
     * means something during that call.
     */
    ViewHolder holder;
    private LayoutInflater mInflater;
    private List<Object> list;
    // 先显示默认图片，用完后缓存在本地
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.doctor_default)
            .showImageForEmptyUri(R.drawable.doctor_default)
            .showImageOnFail(R.drawable.doctor_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    // 默认使用ARGB_8888，图片质量很高
            .bitmapConfig(Bitmap.Config.RGB_565)
                    // 开始显示加载图片前，重置imageView的状态
            .resetViewBeforeLoading(true)
            .displayer(new FadeInBitmapDisplayer(100)) // 渐渐读入视图
            .build();

    /**
     * Keeps the caller's list itself rather than a copy, so later changes show after
     * notifyDataSetChanged; a null list makes getCount throw NullPointerException.
     */
    public ConsultDoctorAdapter(Context context, List<Object> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    /**
     * Every row reports id 0, so row ids cannot tell doctors apart.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Child views are looked up only when a row is first inflated; a recycled row gets them
        // back from its tag, which keeps findViewById off the scroll path.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.listview_item_consult_doctor, null);
            holder.tvName = (TextView) view.findViewById(R.id.tv_name);
            holder.tvDepart = (TextView) view.findViewById(R.id.tv_depart);
            holder.tvExpertLevel = (TextView) view.findViewById(R.id.tv_expertLevel);
            holder.tvConsultfee = (TextView) view.findViewById(R.id.tv_consultfee);
            holder.ivTumb = (RoundedImageView) view.findViewById(R.id.iv_thumb);
            holder.tvId = (TextView) view.findViewById(R.id.tv_id);
            holder.tvSkilled = (TextView) view.findViewById(R.id.tv_skilled);
            holder.isOnline = (View) view.findViewById(R.id.is_online);
            holder.tvWatingNum = (TextView) view.findViewById(R.id.tv_waiting_num);
            holder.tvOnline = (TextView) view.findViewById(R.id.tv_onlie);
            holder.tvTypestr = (TextView) view.findViewById(R.id.tv_typestr);
            holder.tvType = (TextView) view.findViewById(R.id.tv_type);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MDoctor doctor = (MDoctor) getItem(i);
        holder.tvName.setText(doctor.realname);
        holder.tvDepart.setText(doctor.depart);
        // The fee is prefixed with the yuan sign, so a consultFee of 30 shows as ￥30.
        holder.tvConsultfee.setText("￥" + doctor.consultFee);
        // Only an empty expert level hides its view; any other value, null included, makes it
        // visible with that text.
        if (!"".equals(doctor.expertLevel)) {
            holder.tvExpertLevel.setVisibility(View.VISIBLE);
            holder.tvExpertLevel.setText(doctor.expertLevel);
        } else {
            holder.tvExpertLevel.setVisibility(View.GONE);
        }
        holder.ivTumb.setTag(doctor.icon);
        holder.tvOnline.setText(String.valueOf(doctor.online));
        // An online value of 0 counts as offline and shows 离线 in lightTextBlack; any other value
        // counts as online and uses priceYellow, showing 空闲 when waitNum is 0, else the queue
        // size, so waitNum 3 gives 接诊中，3人正在等待.
        if (doctor.online == 0) { //离线
            holder.isOnline.setBackgroundResource(R.drawable.circle_offine);
            holder.tvWatingNum.setTextColor(App.getContext().getResources()
                    .getColor(R.color.lightTextBlack));
            holder.tvWatingNum.setText("离线");
        } else {  //在线
            holder.isOnline.setBackgroundResource(R.drawable.circle_online);
            holder.tvWatingNum.setTextColor(App.getContext().getResources()
                    .getColor(R.color.priceYellow));
            if (doctor.waitNum == 0) {
                holder.tvWatingNum.setText("空闲");
            } else {
                holder.tvWatingNum.setText("接诊中，" + doctor.waitNum + "人正在等待");
            }
        }

        // Types 2 and 1 show the type label (全科 or 专科), the fee, the wait status and the online
        // dot, and type 3 hides all four. Any other type sets none of these visibilities, so a
        // recycled row keeps what an earlier doctor left.
        holder.tvType.setText(String.valueOf(doctor.type));
        if (doctor.type == 2) {
            holder.tvTypestr.setVisibility(View.VISIBLE);
            holder.tvTypestr.setText("全科");
            holder.tvConsultfee.setVisibility(View.VISIBLE);
            holder.tvWatingNum.setVisibility(View.VISIBLE);
            holder.isOnline.setVisibility(View.VISIBLE);
        } else if (doctor.type == 1) {
            holder.tvTypestr.setVisibility(View.VISIBLE);
            holder.tvTypestr.setText("专科");
            holder.tvWatingNum.setVisibility(View.VISIBLE);
            holder.tvConsultfee.setVisibility(View.VISIBLE);
            holder.isOnline.setVisibility(View.VISIBLE);
        }else if (doctor.type == 3){
            holder.tvConsultfee.setVisibility(View.GONE);
            holder.tvWatingNum.setVisibility(View.GONE);
            holder.tvTypestr.setVisibility(View.GONE);
            holder.isOnline.setVisibility(View.GONE);
        }

        // The avatar is loaded with the shared options. The default doctor drawable shows while
        // loading, for an empty URI and on failure. The view is reset before loading, so a
        // recycled row does not briefly show the previous avatar.
        holder.ivTumb.setTag(doctor.icon);
        // 设置缓存图片
        ImageLoader.getInstance().displayImage(doctor.icon, holder.ivTumb, options);

        holder.tvId.setText(doctor.id);
        holder.tvSkilled.setText(doctor.skilled);
        return view;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvDepart;
        TextView tvExpertLevel;
        TextView tvConsultfee;
        RoundedImageView ivTumb;
        TextView tvId;
        TextView tvSkilled;
        View isOnline;
        TextView tvWatingNum;
        TextView tvOnline;
        TextView tvTypestr;
        TextView tvType;
    }
}
