/*
 * Shows outpatient doctors as list rows with name, job title, sub-speciality, consulting time,
 * expertise, introduction and photo. Views are looked up once per inflated row and cached in a
 * ViewHolder stored in the row's tag. A doctor with no photo URL shows the package_logo drawable
 * instead. Remote photos are loaded with Glide's memory and disk caches turned off.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MDoctorOutpatient;

import java.util.List;

public class DoctorAdapter extends BaseAdapter{
    class ViewHolder{
        TextView name;
        TextView jobTitle;
        TextView subProfessional;
        TextView workDay;
        TextView consultingTime;
        TextView personalIntroduction;
        TextView professionalExcel;
        ImageView pic;
    }

    private List<MDoctorOutpatient> doctorList;
    private LayoutInflater layoutInflater;

    public DoctorAdapter(Context context, List<MDoctorOutpatient> doctorList){
        this.doctorList = doctorList;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return doctorList.size();
    }

    @Override
    public Object getItem(int position) {
        return (Object)doctorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflate and look up views only when there is no row to recycle.
        if (view == null)
        {
            view = layoutInflater.inflate(R.layout.list_item_doctor, null);
            holder = new ViewHolder();
            holder.name = (TextView)view.findViewById(R.id.tv_doctor_name);
            holder.jobTitle = (TextView)view.findViewById(R.id.tv_job_title);
            holder.subProfessional = (TextView)view.findViewById(R.id.tv_sub_professional);
            holder.consultingTime = (TextView)view.findViewById(R.id.tv_consulting_time);
            holder.professionalExcel = (TextView)view.findViewById(R.id.tv_professional_excel);
            holder.personalIntroduction = (TextView)view.findViewById(R.id.tv_professional_introduction);
            holder.pic = (ImageView)view.findViewById(R.id.doctor_pic);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
        }

        // When the list holds a null at this position, nothing is bound, and a recycled row keeps
        // showing the doctor it held before.
        MDoctorOutpatient doctor = doctorList.get(i);
        if (doctor != null){
            holder.name.setText(doctor.name);
            holder.jobTitle.setText(doctor.jobTitle);
            holder.subProfessional.setText(doctor.subProfessional);
            holder.consultingTime.setText(doctor.consultingTime);
            holder.professionalExcel.setText(doctor.professionalExcel);
            holder.personalIntroduction.setText(doctor.personalIntroduction);
            // Both a null URL and an empty string count as "no photo". With caches off, every bind
            // of a row with a URL fetches the image again. For example, scrolling a doctor off
            // screen and back reloads the photo from the network.
            if(doctor.pic != null && !"".equals(doctor.pic)){
                Glide.with(App.getContext()).load(doctor.pic).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.pic);
            }else{
                Glide.with(App.getContext()).load(R.drawable.package_logo).into(holder.pic);
            }
        }

        return view;
    }
}
