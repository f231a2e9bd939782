/*
 * Feeds an expandable list with analysis groups, one group per MAnalysis in the list and one child
 * per entry in that group's items. Group rows are inflated fresh on every call and coloured by the
 * group's type text. Child rows reuse views through a ViewHolder and load a thumbnail from a fixed
 * host plus the item's icon path.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.model.MAnalysis;

import java.util.List;

public class ReportAnalysisAdapter extends BaseExpandableListAdapter {
    /**
     * Held by reference, so the caller must notify the adapter after changing this list.
     */
    private List<MAnalysis> mList;
    private Context mContext;
    private LayoutInflater inflater;

    private int current;

    public ReportAnalysisAdapter(Context context, List<MAnalysis> list) {
        mList = list;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups; the other methods index mList directly and rely on that
        // count.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Requires each group's items list to be non-null.
        return mList.get(i).items.size();
    }

    @Override
    public Object getGroup(int i) {
        return mList.get(i);
    }

    @Override
    public long getGroupId(int i) {
        // Every id is 0 and hasStableIds is false, so the list cannot track rows by id.
        return 0L;
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0L;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean isExpand, View view, ViewGroup viewGroup) {
        // The recycled view is ignored and a new group row is inflated on every call.
        view = inflater.inflate(R.layout.list_item_group, viewGroup, false);
        TextView mTextView = (TextView) view.findViewById(R.id.item_name);
        ImageView mImageView = (ImageView) view.findViewById(R.id.img_icon);
        LinearLayout llGroup = (LinearLayout) view.findViewById(R.id.ll_group);
        MAnalysis item = (MAnalysis) getGroup(i);
        mTextView.setText(item.type);
        // Only these three type labels get their own text colour, icon and background; any other
        // type keeps the layout defaults.
        if ("临床生化".equals(item.type)) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.homeblue));
            mImageView.setImageResource(R.drawable.icon_biochemistry);
            llGroup.setBackgroundColor(mContext.getResources().getColor(R.color.homeblueGroup));
        } else if ("临床免疫".equals(item.type)) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.purple));
            mImageView.setImageResource(R.drawable.icon_immunity);
            llGroup.setBackgroundColor(mContext.getResources().getColor(R.color.purpleGroup));
        } else if ("常规".equals(item.type)) {
            mTextView.setTextColor(mContext.getResources().getColor(R.color.cyan));
            mImageView.setImageResource(R.drawable.icon_routine);
            llGroup.setBackgroundColor(mContext.getResources().getColor(R.color.cyanGroup));
        }
        return view;
    }

    @Override
    public Object getChild(int i, int i1) {
        // Always null; getChildView reads children straight from the group's items instead.
        return null;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // Child rows are inflated once and later reused; the holder saves repeated findViewById
        // lookups.
        if (view == null) {// 当前行视图没有被创建
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_item_simple_thumb, viewGroup, false);
            holder.itemId = (TextView) view.findViewById(R.id.item_id);
            holder.itemName = (TextView) view.findViewById(R.id.item_name);
            holder.ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            holder.itemType = (TextView) view.findViewById(R.id.item_type);
            view.setTag(holder);
        } else {// 当前行视图已经被创建（存在）
            holder = (ViewHolder) view.getTag();
        }

        // Each child entry is cast to MAnalysis, so the items list must hold MAnalysis objects.
        MAnalysis item = (MAnalysis) mList.get(groupPosition).items.get(childPosition);
        holder.itemId.setText(String.valueOf(item.id));
        holder.itemName.setText(item.description);
        holder.itemType.setText(item.name);
        // The item's icon path is appended to a fixed host to form the image URL.
        ImageManager.load("https://healthapi.example" + item.icon, holder.ivThumb);
        return view;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    class ViewHolder {
        TextView itemId;
        TextView itemName;
        TextView itemType;
        ImageView ivThumb;
    }
}
