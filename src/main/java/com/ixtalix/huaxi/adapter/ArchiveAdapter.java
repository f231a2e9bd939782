/*
 * Shows checkup reports from a caller-owned MArchive list and, in compare mode, lets the user tick
 * reports. mChecked is a parallel list of flags that stays the same size as the data: the
 * constructor and every notifyDataSetChanged rebuild it as all false from mList. In compare mode
 * the constructor installs an item-click listener on the AutoListView. That listener flips one
 * flag, updates the tapped row's check box directly, and reports the new total through
 * OnCheckedListener. getView only reads the flags. A refresh therefore always clears every tick
 * and reports a count of 0.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.model.MArchive;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告列表适配器。报告对比时每行带复选框。
 */
public class ArchiveAdapter extends BaseAdapter {

    /** 普通报告列表 */
    public static final int NORMAL_TYPE = 0;
    /** 报告对比：可勾选 */
    public static final int REPORT_COMPARE_TYPE = 1;

    // 复选框选中状态，与列表数据按位置一一对应
    public List<Boolean> mChecked = new ArrayList<Boolean>();

    private Context mContext;
    private List<MArchive> mList;
    /**
     * Used only in the constructor, to install the compare-mode click listener whose handler
     * subtracts the list's header count.
     */
    private AutoListView mListView;
    /**
     * NORMAL_TYPE or REPORT_COMPARE_TYPE, fixed at construction, so whether the click listener is
     * installed is decided once.
     */
    private int mType;
    /**
     * May be null; each use checks for that first.
     */
    private OnCheckedListener mListener;

    public ArchiveAdapter(Context context, List<MArchive> list, AutoListView listView) {
        this(context, list, listView, NORMAL_TYPE);
    }

    /**
     * In REPORT_COMPARE_TYPE the adapter takes the list's item clicks itself: a tap toggles the
     * row's check and reports the number of checked reports to the OnCheckedListener.
     */
    public ArchiveAdapter(Context context, List<MArchive> list, AutoListView listView, int type) {
        this.mContext = context;
        this.mList = list;
        this.mListView = listView;
        this.mType = type;
        // Must run before any getView, which reads mChecked.get(position) in compare mode; it
        // sizes the flags from mList as it is at this moment.
        resetChecked();
        if (mType == REPORT_COMPARE_TYPE) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List positions include the pull-to-refresh header.
                    int index = position - mListView.getHeaderViewsCount();
                    // Taps on rows outside the data, such as a header or footer, give an index
                    // outside the flags and are ignored. Example: with one header, a tap at
                    // position 3 toggles index 2.
                    if (index < 0 || index >= mChecked.size()) {
                        return;
                    }
                    mChecked.set(index, !mChecked.get(index));
                    // The tapped view is updated in place instead of calling notifyDataSetChanged,
                    // which would clear every flag.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.checkbox);
                    cb.setChecked(mChecked.get(index));
                    if (mListener != null) {
                        // The total is recounted over all flags on each tap rather than kept as a
                        // running number.
                        mListener.onChecked(getCheckedCount());
                    }
                }
            });
        }
    }

    public void setListener(OnCheckedListener listener) {
        this.mListener = listener;
    }

    /**
     * The callers refill the list in place before calling this, so the checks are cleared and
     * sized to the new data.
     */
    @Override
    public void notifyDataSetChanged() {
        // Rebuilding the flags before super.notifyDataSetChanged keeps mChecked sized to the new
        // data when the list redraws, so getView never indexes past the old flags.
        resetChecked();
        if (mListener != null) {
            // Tells the listener that every tick was dropped.
            mListener.onChecked(0);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Example: a list of 3 reports gives [false, false, false].
     */
    private void resetChecked() {
        mChecked.clear();
        for (int i = 0; i < mList.size(); i++) {
            mChecked.add(false);
        }
    }

    private int getCheckedCount() {
        int count = 0;
        for (Boolean checked : mChecked) {
            if (checked) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_archive, parent, false);
            holder.tvHospitalName = (TextView) convertView.findViewById(R.id.tv_hospital_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvAbnormal = (TextView) convertView.findViewById(R.id.tv_abnormal);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tvAdmId = (TextView) convertView.findViewById(R.id.tv_adm_id);
            holder.tvAdmType = (TextView) convertView.findViewById(R.id.tv_adm_type);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MArchive item = mList.get(position);
        holder.tvHospitalName.setText(item.hospitalName);
        holder.tvDate.setText(item.dateFinalExamed);
        holder.tvAbnormal.setText("异常项：" + item.abnormalNum);
        // Hidden values the list's click handlers read back: idRow and examType open Conclution,
        // examType "4" with admId/admType opens ConclutionDH.
        holder.tvId.setText(String.valueOf(item.idRow));
        holder.tvType.setText(String.valueOf(item.examType));
        holder.tvAdmId.setText(item.admId);
        holder.tvAdmType.setText(item.admType);
        if (mType == REPORT_COMPARE_TYPE) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Setting the state on every bind keeps a recycled row from showing the previous row's
            // tick.
            holder.checkBox.setChecked(mChecked.get(position));
        } else {
            // Hidden in normal mode, so recycled rows never show a check box.
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvHospitalName;
        TextView tvDate;
        TextView tvAbnormal;
        TextView tvId;
        TextView tvType;
        TextView tvAdmId;
        TextView tvAdmType;
        CheckBox checkBox;
    }

    /**
     * 勾选变化回调，参数为当前勾选的报告数
     */
    public interface OnCheckedListener {
        /**
         * Called with the total number of ticked reports after each tap, and with 0 after every
         * refresh.
         */
        void onChecked(int count);
    }
}
