/*
 * Fills a grid with attachment thumbnails, loading each image from the server base plus the item's
 * relative path and labelling it with its type name. Each item must be an MPicture.
 * AskDetailAdapter builds one per bound row and listens for item taps on the grid itself.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.ImageManager;
import com.ixtalix.huaxi.model.MPicture;

import java.util.List;

public class AskDetailPicGrideViewAdapter extends BaseAdapter {

    /**
     * Shared with the caller, which passes the same list to its item click listener.
     */
    private List<Object> mList;
    private LayoutInflater mInflater;

    public AskDetailPicGrideViewAdapter(List<Object> consults) {
        mList = consults;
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gride_item_ask_detail, null);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
            // Both children are made non-clickable and disabled once, at inflation, so they do not
            // take touches the grid needs to fire its item click.
            holder.tvType.setPressed(false);
            holder.tvType.setEnabled(false);
            holder.tvType.setClickable(false);
            holder.ivPic.setPressed(false);
            holder.ivPic.setEnabled(false);
            holder.ivPic.setClickable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MPicture m = (MPicture) getItem(position);
        // The image is loaded from the base address plus the relative path; the label shows the
        // type name.
        ImageManager.load("https://api.clinic.example" + m.path, holder.ivPic);
        holder.tvType.setText(m.typeName);

        return convertView;
    }

    static class ViewHolder {
        public ImageView ivPic;
        public TextView tvType;
    }
}
