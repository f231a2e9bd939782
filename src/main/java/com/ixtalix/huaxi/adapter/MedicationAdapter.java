/*
 * Displays MMedication items as rows of course of treatment, medicine name, type name and time,
 * read through the model's getters. It passes resource 0 to ArrayAdapter and inflates
 * list_item_medication itself in getView. The four TextViews are cached in a holder kept as the
 * row's tag.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MMedication;

import java.util.List;

public class MedicationAdapter extends ArrayAdapter<MMedication> {

    private Context context;
    private ListView listView;
    private MedicationViewHolder holder;

    public MedicationAdapter(Context context, List<MMedication> newsList,
                             ListView listView) {
        super(context, 0, newsList);
        this.context = context;
        this.listView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MedicationViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_medication, null);
            // The course-of-treatment text is shown in the view with id tv_id.
            holder.mCourseTreatment = (TextView) convertView.findViewById(R.id.tv_id);
            holder.mMedicationName = (TextView) convertView.findViewById(R.id.tv_medication_name);
            holder.mTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (MedicationViewHolder) convertView.getTag();
        }
        MMedication item = getItem(position);
        // The first three values go through String.valueOf, so if a getter returns a null object
        // the row shows the text null; the time is set exactly as returned.
        holder.mCourseTreatment.setText(String.valueOf(item.getCourseTreatment()));
        holder.mMedicationName.setText(String.valueOf(item.getMedicationName()));
        holder.mTypeName.setText(String.valueOf(item.getTypeName()));
        holder.mTime.setText(item.getTime());
        return convertView;
    }

    static class MedicationViewHolder {
        TextView mCourseTreatment;
        TextView mMedicationName;
        TextView mTypeName;
        TextView mTime;
    }
}
