/*
 * An ArrayAdapter over MExaminer built on the application context from App. Each row shows an
 * examiner's name, sex, phone, ID card, id, nation, education and profession. The married and
 * pregnancy flags are shown as "1" or "0". Views are looked up once per inflated row and cached in
 * a ViewHolder in the row's tag. Items come from the list passed to ArrayAdapter, read through
 * getItem.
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

public class ExaminerAdapter extends ArrayAdapter<MExaminer> {

    class ViewHolder{
        private TextView tvId;
        private TextView tvRealName;
        private TextView tvSex;
        private TextView tvNation;
        private TextView tvMarried;
        private TextView tvPregmency;
        private TextView tvEducation;
        private TextView tvProfession;
        private TextView tvPhone;
        private TextView tvIdCard;
    }

    public ExaminerAdapter(List<MExaminer> list) {
        super(App.getContext(), 0, list);
    }

    @Override
    public MExaminer getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the row's layout parameters apply
            // without adding the row to the parent here.
            view = LayoutInflater.from(App.getContext()).inflate(R.layout.list_item_examiner, parent, false);
            holder.tvRealName = view.findViewById(R.id.tv_real_name);
            holder.tvSex = view.findViewById(R.id.tv_sex);
            holder.tvPhone = view.findViewById(R.id.tv_phone);
            holder.tvIdCard = view.findViewById(R.id.tv_id_card);
            holder.tvId = view.findViewById(R.id.tv_id);
            holder.tvNation = view.findViewById(R.id.tv_nation);
            holder.tvEducation = view.findViewById(R.id.tv_education);
            holder.tvProfession = view.findViewById(R.id.tv_profession);
            holder.tvMarried = view.findViewById(R.id.tv_isMarried);
            holder.tvPregmency = view.findViewById(R.id.tv_isPregmency);
            view.setTag(holder);
        }else{
            // A recycled row keeps its view, and only its cached holder is read back.
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        MExaminer examiner = getItem(position);
        holder.tvRealName.setText(examiner.realname);
        holder.tvSex.setText(examiner.sex);
        holder.tvPhone.setText(examiner.mobile);
        holder.tvIdCard.setText(examiner.idCard);
        holder.tvId.setText(examiner.id);
        holder.tvNation.setText(examiner.nation);
        holder.tvEducation.setText(examiner.education);
        holder.tvProfession.setText(examiner.profession);
        // The two booleans are encoded as "1" for true and "0" for false rather than as words.
        holder.tvMarried.setText(examiner.isMarried ? "1" : "0");
        holder.tvPregmency.setText(examiner.isPregnancy ? "1" : "0");

        return view;
    }
}
