/*
 * Turns a list of MExaminer records into list rows, with ten text fields per row. The constructor
 * gives the list to ArrayAdapter, and the overridden getView builds and fills each row itself. A
 * row is inflated only when no recycled view is passed in. Its child views are looked up once and
 * cached in a ViewHolder kept as the row's tag, and every later call reuses that holder.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MExaminer;

import java.util.List;

/**
 * 导入体检人的时候用的adapter
 */
public class ExaminerImportAdapter extends ArrayAdapter<MExaminer> {

    public ExaminerImportAdapter(List<MExaminer> objects) {
        // Layout id 0 is passed because getView below inflates its own layout and never calls the
        // superclass getView, so ArrayAdapter never uses that id.
        super(App.getContext(), 0, objects);
    }

    @Override
    public MExaminer getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;// view的容器,handler
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it, since the list adds the row itself.
            view = LayoutInflater.from(App.getContext()).inflate(R.layout.list_item_examiner_import, parent, false);
            viewHolder.tvRealName = (TextView) view.findViewById(R.id.tv_real_name);
            viewHolder.tvSex = (TextView) view.findViewById(R.id.tv_sex);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.tvIdCard = (TextView) view.findViewById(R.id.tv_id_card);
            viewHolder.tvId = (TextView) view.findViewById(R.id.tv_id);
            viewHolder.tvNation = (TextView) view.findViewById(R.id.tv_nation);
            viewHolder.tvEducation = (TextView) view.findViewById(R.id.tv_education);
            viewHolder.tvProfession = (TextView) view.findViewById(R.id.tv_profession);
            viewHolder.tvMarried = (TextView) view.findViewById(R.id.tv_isMarried);
            viewHolder.tvPregmency = (TextView) view.findViewById(R.id.tv_isPregmency);
            // The holder is stored as the tag so that, when this view comes back as convertView,
            // the else branch can skip every findViewById lookup.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();// 取出缓存的对象
        }
        // All ten fields are rewritten on every call, so a recycled row never keeps text from the
        // examiner it showed before.
        MExaminer item = getItem(position);
        viewHolder.tvRealName.setText(item.realname);
        viewHolder.tvSex.setText(item.sex);
        viewHolder.tvPhone.setText(item.mobile);
        viewHolder.tvIdCard.setText(item.idCard);
        viewHolder.tvId.setText(item.id);
        viewHolder.tvNation.setText(item.nation);
        viewHolder.tvEducation.setText(item.education);
        viewHolder.tvProfession.setText(item.profession);
        // The booleans are shown as digits, so a married examiner shows "1" and an unmarried one
        // "0"; the pregnancy flag uses the same rule.
        viewHolder.tvMarried.setText(item.isMarried?"1":"0");
        viewHolder.tvPregmency.setText(item.isPregnancy?"1":"0");
        return view;
    }

    /**
     * Caches the ten TextViews found in one inflated row, so each recycled row is searched only
     * once.
     */
    class ViewHolder {
        private TextView tvRealName;
        private TextView tvSex;
        private TextView tvPhone;
        private TextView tvIdCard;
        private TextView tvId;
        private TextView tvNation;
        private TextView tvEducation;
        private TextView tvProfession;
        private TextView tvMarried;
        private TextView tvPregmency;
    }
}
