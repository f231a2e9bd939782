/*
 * Displays membership packages, one MemberGrade per row, as a checkbox beside the duration, the
 * price in orange and 元 (yuan). Rows are inflated from item_package and cached through a
 * ViewHolder tag. SubmitClickListener is a callback type for passing a chosen grade back to the
 * caller, and setClickListener stores it.
 */
package com.ixtalix.huaxi.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MemberGrade;

import java.util.List;

public class PackageAdapter extends ArrayAdapter<Object> {
    LayoutInflater inflater;
    private List<Object> mList;
    private boolean isDetail;

    public void setClickListener(SubmitClickListener listener) {
        this.clickListener = listener;
    }

    private SubmitClickListener clickListener;

    public PackageAdapter(List<Object> objects, boolean isDetail) {
        // Uses the application context, so the adapter can be created without an activity
        // reference.
        super(App.getContext(), 0, objects);
        this.mList = objects;
        inflater = LayoutInflater.from(App.getContext());
        this.isDetail = isDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every element of objects must be a MemberGrade, or this cast fails.
        final MemberGrade grade = (MemberGrade) mList.get(position);
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_package, parent, false);
            holder.tvName = (TextView) rowView
                    .findViewById(R.id.name);
            holder.rb = (CheckBox) rowView
                    .findViewById(R.id.rb);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The price is wrapped in HTML font markup and rendered by Html.fromHtml, so only the
        // price turns orange while the duration and 元 keep the default color.
        String content = grade.duration + "<span><font color=\"#FF7F00\">" + grade.price + "</span>元";
        // Every row's checkbox is set to checked on each bind, whatever state a recycled view had
        // before.
        holder.rb.setChecked(true);
        holder.tvName.setText(Html.fromHtml(content));
        return rowView;
    }

    class ViewHolder {
        private TextView tvName;
        private CheckBox rb;
    }

    public interface SubmitClickListener {
        public void click(MemberGrade grade);
    }
}
