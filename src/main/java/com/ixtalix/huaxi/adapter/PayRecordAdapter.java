/*
 * Lists past payments, one MPayRecord per row, showing when each was paid plus a summary of how
 * many months it covered and the total amount. Rows are inflated from item_pay_record, and
 * recycled views are rebound through their ViewHolder tag.
 */
package com.ixtalix.huaxi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.model.MPayRecord;
import com.ixtalix.huaxi.model.MemberGrade;

import java.util.List;

public class PayRecordAdapter extends ArrayAdapter<Object> {
    LayoutInflater inflater;
    private List<Object> mList;

    public PayRecordAdapter(List<Object> objects) {
        super(App.getContext(), 0, objects);
        this.mList = objects;
        inflater = LayoutInflater.from(App.getContext());
    }

    private SubmitClickListener clickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each element must be an MPayRecord, or this cast fails.
        final MPayRecord record = (MPayRecord) mList.get(position);
        ViewHolder holder;
        View rowView;
        if (convertView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.item_pay_record, parent, false);
            holder.tvDate = (TextView) rowView
                    .findViewById(R.id.tv_date);
            holder.tvMonth = (TextView) rowView
                    .findViewById(R.id.tv_month);
            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvDate.setText(record.paidTime);
        // For example, length 3 and money 90 produce 缴纳3个月费用,共：90元, meaning three months paid, 90
        // yuan in total.
        holder.tvMonth.setText( "缴纳" + record.length+"个月费用," + "共：" +record.money+"元");
        return rowView;
    }

    class ViewHolder {
        private TextView tvDate;
        private TextView tvMonth;
    }

    /**
     * Callback type that receives a MemberGrade; the class also declares a private field of this
     * type.
     */
    public interface SubmitClickListener {
        public void click(MemberGrade grade);
    }
}
