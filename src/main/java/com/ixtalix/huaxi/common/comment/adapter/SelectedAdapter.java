/*
 * Feeds a grid with the picked pictures, followed by one add cell while fewer than
 * NativeImageLoader.allPicNum are picked. Cells reuse their views through a holder; picture cells
 * load their file through ImageManager and the add cell shows the platform's add icon. Count and
 * cells are read from the list on every call, so after the list changes the owner only needs
 * notifyDataSetChanged.
 */
package com.ixtalix.huaxi.common.comment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.comment.other.NativeImageLoader;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.commontools.ui.NoScrollGridView;

import java.util.List;

/**
 * 已选图片的九宫格适配器，末尾多一格"添加"
 */
public class SelectedAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<String> list;// 已选图片路径
    private NoScrollGridView mGridView;

    /**
     * The list is the shared NativeImageLoader.mSelectList, so pictures the picker or camera adds
     * show here after notifyDataSetChanged.
     */
    public SelectedAdapter(Activity activity, List<String> list, NoScrollGridView gridView) {
        this.list = list;
        this.mGridView = gridView;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * One cell more than the pictures while the limit allows another, so the cell at
     * list.size() is the add button the callers test for.
     */
    @Override
    public int getCount() {
        // E.g. with a limit of 4, three pictures give 4 cells with the add cell at index 3, while
        // four pictures give 4 cells and no add cell.
        if (list.size() < NativeImageLoader.allPicNum) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and yields null, so callers must not cast it to a path.
        return position < list.size() ? list.get(position) : null;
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
            convertView = mInflater.inflate(R.layout.common_grid_selected_item, parent, false);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Checked before reading the list, since index list.size() would be out of range there.
        if (position == list.size()) {
            holder.mImageView.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageManager.load("file://" + list.get(position), holder.mImageView);
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageView mImageView;
    }
}
