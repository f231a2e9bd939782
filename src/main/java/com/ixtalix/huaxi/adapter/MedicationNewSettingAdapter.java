/*
 * Fills each row of a medication-settings list from an MMedicationNew: the medicine name, how long
 * it is taken and a reminder line. The duration reads 长期服用 (taken long-term) when type is "1";
 * otherwise it is the start and end dates joined by 至. The reminder line lists the chosen times in
 * the order breakfast, lunch, dinner, sleep, separated by 、.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MMedicationNew;

import java.util.List;

/**
 * 人工服药ListView的Adapter
 */
public class MedicationNewSettingAdapter extends BaseAdapter {

    /**
     * A shared holder field that getView reassigns at the start of every call before reading it.
     */
    ViewHolder holder;
    private List<Object> list;
    private LayoutInflater mInflater;
    private Context context;

    public MedicationNewSettingAdapter(Context context, List<Object> list) {
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, so the root layout params from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.listview_item_medication_setting, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_medication_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_medication_time);
            holder.tvRemind = (TextView) convertView.findViewById(R.id.tv_medication_remind);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every list element must be an MMedicationNew, or this cast throws ClassCastException.
        MMedicationNew bean = (MMedicationNew) getItem(position);
        holder.tvName.setText(bean.medicine);
        if ("1".equals(bean.type)) {
            holder.tvTime.setText("长期服用");
        } else {
            holder.tvTime.setText(bean.startDate + " 至 " + bean.endDate);
        }
        String result = "";
        // A meal counts as chosen unless its field is null, empty or "0". Testing null last does
        // no harm, because both equals calls already return false for null.
        if (!"".equals(bean.breakfast) && !"0".equals(bean.breakfast) && bean.breakfast != null) {
            // A before/after flag of "0" means before the meal; any other value, null included,
            // means after.
            if ("0".equals(bean.beforeAfterBreakfast)) {
                result = result + "早餐前";
            } else {
                result = result + "早餐后";
            }
        }
        if (!"".equals(bean.lunch) && !"0".equals(bean.lunch) && bean.lunch != null) {
            if ("0".equals(bean.beforeAfterLunch)) {
                // The separator is added only when result already holds text, so the line never
                // starts with 、. For example, breakfast before, lunch unset and dinner after give
                // "早餐前、晚餐后".
                if ("".equals(result)) {
                    result = result + "午餐前";
                } else {
                    result = result + "、" + "午餐前";
                }
            } else {
                if ("".equals(result)) {
                    result = result + "午餐后";
                } else {
                    result = result + "、" + "午餐后";
                }
            }
        }
        if (!"".equals(bean.dinner) && !"0".equals(bean.dinner) && bean.dinner != null) {
            if ("0".equals(bean.beforeAfterDinner)) {
                if ("".equals(result)) {
                    result = result + "晚餐前";
                } else {
                    result = result + "、" + "晚餐前";
                }
            } else {
                if ("".equals(result)) {
                    result = result + "晚餐后";
                } else {
                    result = result + "、" + "晚餐后";
                }
            }
        }
        // Bedtime has no before/after choice, so only the 睡前 label is appended.
        if (!"".equals(bean.sleep) && !"0".equals(bean.sleep) && bean.sleep != null) {
            if ("".equals(result)) {
                result = result + "睡前";
            } else {
                result = result + "、" + "睡前";
            }
        }
        holder.tvRemind.setText(result);
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvRemind;
    }
}
