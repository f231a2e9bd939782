/*
 * Lists patient cards, each row showing real name, ID card number and id, plus an action label
 * chosen by a flag fixed at construction. Rows are inflated once and their views kept in a static
 * ViewHolder set as the tag. A null card list gives a count of 0 and a null item.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MadicalCard;

import java.util.List;

/**
 * 就诊人列表adapter
 */
public class MedicalCardAdapter extends BaseAdapter {
    private Context context;
    private List<MadicalCard> cardList;
    /**
     * 2 selects the long-press-delete label; any other value selects the choose-this-card label.
     */
    private int mFlag;

    public MedicalCardAdapter(Context context, List<MadicalCard> cardList,int flag) {
        this.context = context;
        this.cardList = cardList;
        mFlag = flag;
    }

    @Override
    public int getCount() {
        return cardList != null ? cardList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cardList != null ? cardList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_healthy_medical_card_item, parent, false);
            holder = new ViewHolder();
            holder.tvRealName = (TextView) convertView.findViewById(R.id.tv_real_name);
            holder.tvIdCard = (TextView) convertView.findViewById(R.id.tv_id_card);
            holder.btnSelect = (TextView) convertView.findViewById(R.id.btn_select);
            holder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the label, so a recycled row always shows the one for this adapter's
        // flag.
        if(mFlag ==2){
            holder.btnSelect.setText("长按删除");
        }else {
            holder.btnSelect.setText("选择此卡");
        }

        // Read without a null check; with a null list getCount is 0, so the list asks for no rows.
        MadicalCard data = cardList.get(position);
        holder.tvRealName.setText(data.getRealname());
        holder.tvIdCard.setText(data.getIdCard());
        // String.valueOf renders the id as text instead of passing a number to setText.
        holder.tvId.setText(String.valueOf(data.getId()));
        return convertView;
    }

    static class ViewHolder {
        TextView tvRealName;
        TextView tvIdCard;
        TextView btnSelect;
        TextView tvId;
    }
}
