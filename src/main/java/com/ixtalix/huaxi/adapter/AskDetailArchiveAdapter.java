/*
 * Shows archive records as list rows with id, hospital name and final exam date, reusing row views
 * through a ViewHolder stored as each row's tag. Every item must be an MArchive, since getView
 * casts to it. It also offers a helper that shows a custom-layout toast under the title bar.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MArchive;

import java.util.List;

public class AskDetailArchiveAdapter extends ArrayAdapter<Object> {

    ListView listView;
    /**
     * One holder field is shared across all getView calls; it only points to the row currently
     * being bound.
     */
    ArchiveViewHolder holder;
    Context context;

    public AskDetailArchiveAdapter(Context context, List<Object> newsList, ListView listView) {
        // Resource 0 is passed because getView inflates its own layout and never relies on the
        // base class's.
        super(context, 0, newsList);
        this.context = context;
        // 获取listView
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        // 检查rowView，创建新view
        if (null == rowView) {
            // A new row is inflated and its views cached in the holder; a recycled row gets its
            // holder back from the tag.
            holder = new ArchiveViewHolder();
            rowView = LayoutInflater.from(context).inflate(R.layout.list_item_archive_ask_detail, null);
            holder.mIdRow = (TextView) rowView.findViewById(R.id.archive_item_id);
            holder.mHospitalName = (TextView) rowView.findViewById(R.id.archive_item_title);
            holder.mDateFinalExamed = (TextView) rowView.findViewById(R.id.archive_item_time);
            holder.mThumbnail = (ImageView) rowView.findViewById(R.id.archive_item_thumbnail);
            holder.mCheckBox = (CheckBox) rowView.findViewById(R.id.checkbox);
            rowView.setTag(holder);
        } else {
            holder = (ArchiveViewHolder) rowView.getTag();
        }
        // Fails with ClassCastException if the list holds anything other than MArchive.
        MArchive m = (MArchive) getItem(position);
        holder.mIdRow.setText(String.valueOf(m.idRow));
        holder.mHospitalName.setText(m.hospitalName);
        holder.mDateFinalExamed.setText(m.dateFinalExamed);
        return rowView;
    }

    protected void showShortToast(String msg) {
        // The toast view comes from a layout resource and is sized to match its parent.
        final View toastRoot = LayoutInflater.from(App.getContext()).inflate(R.layout.toast_layout, null);
        Toast toast = new Toast(App.getContext());
        toastRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        toast.setView(toastRoot);
        // Placed at the top, offset down by the title bar height so it sits just below the bar.
        toast.setGravity(Gravity.TOP, 0, (int) App.getContext().getResources().getDimension(R.dimen.titlebarHeight));
        toast.show();
    }

    static class ArchiveViewHolder {
        CheckBox mCheckBox;
        TextView mHospitalName;
        TextView mDateFinalExamed;
        TextView mExamUserId;
        TextView mIdRow;
        ImageView mThumbnail;
    }

}
