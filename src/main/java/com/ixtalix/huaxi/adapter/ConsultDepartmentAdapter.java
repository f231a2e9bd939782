/*
 * Shows department names taken from maps keyed "departName", drawing the current row grey with its
 * left marker visible. ArrayAdapter manages the data list; this class only inflates and colors
 * rows. The highlighted index is a static field, so every instance shares it and a new instance
 * starts from whatever value was last set.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;

import java.util.List;
import java.util.Map;

/**
 * 科室左侧列表，显示"departName"，当前选中项高亮
 */
public class ConsultDepartmentAdapter extends ArrayAdapter<Map<String, String>> {

    /**
     * Index of the highlighted row. ConsultDepartment sets it when a row is chosen and reads it to
     * reset the previous row.
     */
    public static int currentPosition = 0;

    private LayoutInflater mInflater;

    /**
     * Rows are inflated in getView, so resource is not used for them.
     */
    public ConsultDepartmentAdapter(Context context, int resource, List<Map<String, String>> objects) {
        super(context, resource, objects);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates list_item_knowledge_left directly, so the resource passed to the
            // constructor plays no part in the row layout.
            convertView = mInflater.inflate(R.layout.list_item_knowledge_left, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.ivLeft = (ImageView) convertView.findViewById(R.id.iv_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(getItem(position).get("departName"));
        // Both branches set the background and the marker, so recycled rows don't keep an old
        // highlight; INVISIBLE rather than GONE keeps the marker's space, so the names stay
        // aligned.
        if (position == currentPosition) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
            holder.ivLeft.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            holder.ivLeft.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        ImageView ivLeft;
    }
}
