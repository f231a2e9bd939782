/*
 * Shows recorded vital signs one per row: a name, a value with its unit, and the measurement time.
 * The list is typed as Object, but getView casts every element to MBodyQuality and picks the row
 * text from its type field. Blood sugar rows add a meal-time label taken from SUGAR_TIMES. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MBodyQuality;

import java.util.List;

/**
 * 体征数据列表适配器（心率、血压、血糖）
 */
public class BodyQulityAdapter extends BaseAdapter {
    /**
     * Blood sugar slot names; type1 is sent 1-based by BodyInsertBloodSugar, so slot 1 is "空腹".
     */
    private static final String[] SUGAR_TIMES = {"空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后"};

    /**
     * Every element must be an MBodyQuality; anything else makes getView throw a
     * ClassCastException.
     */
    private List<Object> mList;
    private LayoutInflater mInflater;

    public BodyQulityAdapter(List<Object> list) {
        this.mList = list;
        mInflater = LayoutInflater.from(App.getContext());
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
            convertView = mInflater.inflate(R.layout.list_item_body_quality, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows come from HealthyService.getSingsData as MBodyQuality.
        MBodyQuality item = (MBodyQuality) mList.get(position);
        switch (item.type) {
            case MBodyQuality.TYPE_HEART_RATE:
                holder.tvName.setText("心率");
                // Example: a heartRate of 72 shows as "72 次/分".
                holder.tvValue.setText(item.heartRate + " 次/分");
                break;
            case MBodyQuality.TYPE_BLOOD_PRESSURE:
                holder.tvName.setText("血压");
                // Example: 120 and 80 show as "120/80 mmHg".
                holder.tvValue.setText(item.highBloodPressure + "/" + item.lowBloodPressure + " mmHg");
                break;
            case MBodyQuality.TYPE_BLOOD_SUGAR:
                // A type1 outside 1 to 6 keeps the plain "血糖" title instead of indexing past the
                // array. Example: type1 3 reads SUGAR_TIMES[2] and gives "血糖（午餐前）".
                if (item.type1 >= 1 && item.type1 <= SUGAR_TIMES.length) {
                    holder.tvName.setText("血糖（" + SUGAR_TIMES[item.type1 - 1] + "）");
                } else {
                    holder.tvName.setText("血糖");
                }
                holder.tvValue.setText(item.bloodGlucose + " mmol/L");
                break;
            // Any other type shows the item's own name and clears the value a recycled row may
            // still hold.
            default:
                holder.tvName.setText(item.name);
                holder.tvValue.setText("");
                break;
        }
        // Set for every type, so the time always belongs to the current item.
        holder.tvTime.setText(item.measureTime);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvValue;
        TextView tvTime;
    }
}
