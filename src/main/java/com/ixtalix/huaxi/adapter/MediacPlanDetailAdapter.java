/*
 * Feeds an expandable list of examination items: each MAppointmentDetail is a group row showing
 * its departmentName, and each entry of its items list is a child row showing itemName. Group and
 * child rows are inflated once, their views cached in a ViewHolder kept as the row's tag and read
 * back for recycled rows. getGroupCount reports 0 for a null list, which keeps the widget from
 * asking for any group or child.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;

import java.util.List;

/**
 * 体检检查项目二级列表
 */
public class MediacPlanDetailAdapter extends BaseExpandableListAdapter {

    private List<MAppointmentDetail> mList;
    private LayoutInflater mInflater;

    public MediacPlanDetailAdapter(List<MAppointmentDetail> list) {
        mList = list;
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw entry of the group's items list; the index must be below
        // getChildrenCount for that group.
        return mList.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are always 0; hasStableIds returns false, so the widget does not rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_plan_item_child, parent, false);

            holder.tvId = (TextView) convertView.findViewById(R.id.item_id);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.ivTag = (ImageView) convertView.findViewById(R.id.iv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each entry of items must be an MAppointentDetailItem, or this cast throws.
        MAppointentDetailItem data = (MAppointentDetailItem) mList.get(groupPosition).items.get(childPosition);
        holder.tvName.setText(data.itemName);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // items must be non-null for every group, as its size is read directly.
        return mList.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list_plan_item_group, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_name);
            holder.tvId = (TextView) convertView.findViewById(R.id.item_id);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getGroup returns the list entry unchanged, so this cast holds for every group.
        MAppointmentDetail mad = (MAppointmentDetail) getGroup(groupPosition);
        holder.tvName.setText(mad.departmentName);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Returning false makes child rows unselectable, so child click callbacks are not delivered.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    class ViewHolder {
        ImageView ivTag;
        TextView tvName;
        TextView tvId;
        TextView tvPrice;
    }

}
