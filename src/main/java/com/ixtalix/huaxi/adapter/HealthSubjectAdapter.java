/*
 * Fills grid cells with MSubject entries, each showing a type name, a hidden type id and a picture
 * loaded by Glide. getView inflates a cell only when none is recycled, caching its three views in
 * a ViewHolder tag. It then rewrites all three from the subject at that position. getItem returns
 * the raw list entry, and getItemId is always 0.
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
import com.ixtalix.huaxi.model.MSubject;

import java.util.List;

/**
 * 根据疾病检查部位区分的Adapter
 */
public class HealthSubjectAdapter extends BaseAdapter {

    private List<MSubject> subjectList;
    private LayoutInflater layoutInflater;

    public HealthSubjectAdapter(Context context, List<MSubject> list) {
        this.subjectList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return subjectList.size();
    }

    @Override
    public Object getItem(int position) {
        return subjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.grid_item_subject, null);
            holder = new ViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.subject_item_title);
            holder.img = (ImageView) convertView.findViewById(R.id.subject_item_logo);
            // The id view is filled but is probably hidden in the layout, so a click handler can
            // read the type id back from the cell.
            holder.id = (TextView)convertView.findViewById(R.id.subject_item_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MSubject subject = subjectList.get(position);
        if (subject != null) {
            holder.text.setText(subject.typeName);
            // typeId goes through String.valueOf so its text form is shown, whatever its type.
            holder.id.setText(String.valueOf(subject.typeId));
            // The image loads through Glide with the application context. Loading into the same
            // ImageView replaces the picture a recycled cell showed before.
            Glide.with(App.getContext()).load(subject.pic).into(holder.img);
        }
        return convertView;
    }

    class ViewHolder {
        TextView text;
        TextView id;
        ImageView img;
    }
}
