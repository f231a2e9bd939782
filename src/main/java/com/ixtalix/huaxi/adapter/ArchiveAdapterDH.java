/*
 * Shows physical-exam report records as list rows. Each row is inflated once, and its views are
 * cached in a ViewHolder stored in the row's tag. A row shows the package name (or a fixed
 * fallback label when the record has none), the hospital, the exam date and the two admission
 * fields. Its button opens ConclutionDH, passing those same two admission values as extras.
 * getCount and getView read the list handed to the constructor directly, so they see changes made
 * to that list object.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.archive.ConclutionDH;
import com.ixtalix.huaxi.model.resultModel.ReportListData;

import java.util.List;

public class ArchiveAdapterDH extends BaseAdapter {
    private Context context;
    private List<ReportListData.PeRecord> reportList;

    public ArchiveAdapterDH(Context context, List<ReportListData.PeRecord> reportList) {
        this.context = context;
        this.reportList = reportList;
    }

    @Override
    public int getCount() {
        return reportList.size();
    }

    @Override
    public Object getItem(int position) {
        return reportList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id belongs to a slot in the list, not to a
        // particular record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // views are looked up once. Recycled rows reuse the holder saved in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_archive_dh, parent, false);
            holder = new ViewHolder();
            holder.tvPackageName = convertView.findViewById(R.id.tv_package_name);
            holder.tvHospital = convertView.findViewById(R.id.tv_hospital);
            holder.tvExamTime = convertView.findViewById(R.id.tv_exam_time);
            holder.btnViewReport = convertView.findViewById(R.id.btn_view_report);
            holder.tvAdmId = convertView.findViewById(R.id.tv_adm_id);
            holder.tvAdmiType = convertView.findViewById(R.id.tv_adm_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReportListData.PeRecord record = reportList.get(position);
        // A null package name and an empty one both fall back to the fixed label.
        if (record.getOrdEnt() != null && !record.getOrdEnt().isEmpty()) {
            holder.tvPackageName.setText(record.getOrdEnt());
        } else {
            holder.tvPackageName.setText("自定义体检");
        }
        holder.tvHospital.setText(record.getHospitalDesc());
        holder.tvExamTime.setText(record.getExamDate());

        // String.valueOf turns whatever the admission getters return into display text.
        holder.tvAdmId.setText(String.valueOf(record.getAdmId()));
        holder.tvAdmiType.setText(String.valueOf(record.getAdmType()));

        // The listener is set again on every bind. The lambda captures this position's record, so
        // a recycled button always opens the report for the row it now shows.
        holder.btnViewReport.setOnClickListener(v -> {
            Intent intent = new Intent(context, ConclutionDH.class);
            intent.putExtra("admId", record.getAdmId());
            intent.putExtra("admType", record.getAdmType());
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without FLAG_ACTIVITY_NEW_TASK throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });

        return convertView;
    }

    /**
     * Holds the row's looked-up views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvPackageName;
        TextView tvHospital;
        TextView tvExamTime;
        Button btnViewReport;

        TextView tvAdmId;
        TextView tvAdmiType;
    }
}
