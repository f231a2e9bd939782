/*
 * Feeds an expandable list of exam stations from PackageItemData: each StationItem is a group row
 * with its station name, and each PeOrdItem in its item list is a child row with its description.
 * Rows are inflated once and their views cached in a ViewHolder stored as the tag. The child paths
 * check every level, so a null list, missing station, null item list or out-of-range position
 * gives a count of 0 or a null child instead of an exception. Ids are positions and declared
 * stable.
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
import com.ixtalix.huaxi.model.resultModel.PackageItemData;

import java.util.List;

public class MediacPlanDetailAdapterDH extends BaseExpandableListAdapter {

    private List<PackageItemData.StationItem> mList;
    private LayoutInflater mInflater;

    public MediacPlanDetailAdapterDH(List<PackageItemData.StationItem> list) {
        mList = list;
        mInflater = LayoutInflater.from(App.getContext());
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Position ids stay valid only while the list's order and length do not change between
        // refreshes.
        return groupPosition;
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
        // Group binding expects a non-null station at every position, as its name is read without
        // a check.
        PackageItemData.StationItem stationItem = (PackageItemData.StationItem) getGroup(groupPosition);
        holder.tvName.setText(stationItem.getStationName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with two stations group 2 gives 0, as does a station whose item list or its
        // PeOrdItem list is null.
        if (mList != null && groupPosition < mList.size()) {
            PackageItemData.StationItem stationItem = mList.get(groupPosition);
            if (stationItem != null && stationItem.getPeOrdItemList() != null
                    && stationItem.getPeOrdItemList().getPeOrdItem() != null) {
                return stationItem.getPeOrdItemList().getPeOrdItem().size();
            }
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (mList != null && groupPosition < mList.size()) {
            PackageItemData.StationItem stationItem = mList.get(groupPosition);
            // With three items, childPosition 3 fails the last check and yields null.
            if (stationItem != null && stationItem.getPeOrdItemList() != null
                    && stationItem.getPeOrdItemList().getPeOrdItem() != null
                    && childPosition < stationItem.getPeOrdItemList().getPeOrdItem().size()) {
                return stationItem.getPeOrdItemList().getPeOrdItem().get(childPosition);
            }
        }
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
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
        PackageItemData.PeOrdItem peOrdItem = (PackageItemData.PeOrdItem) getChild(groupPosition, childPosition);
        // A null child leaves the name as the recycled row last showed it.
        if (peOrdItem != null) {
            holder.tvName.setText(peOrdItem.getArcimDesc());
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // true tells the widget that an id always names the same item, which here holds while
        // entries keep their positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children can be selected, so child click callbacks reach the list's listener.
        return true;
    }


    class ViewHolder {
        ImageView ivTag;
        TextView tvName;
        TextView tvId;
        TextView tvPrice;
    }
}
