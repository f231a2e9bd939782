/*
 * Shows feedback suggestions in a ListView row (id, type, time, reply status) and reuses recycled
 * views through a Holder kept in the view tag. The adapter is generic, but only MSuggestion items
 * are written into the row. For any other type the row keeps whatever a recycled view already
 * showed.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MSuggestion;

import java.util.List;

public class SuggestionAdapter<E> extends ArrayAdapter<E>{
    Context context;
    private List<E> dataList;
    /**
     * A single field shared by every getView call, reassigned for each row before it is used.
     */
    Holder holder;

    public SuggestionAdapter(Context context, List<E> dataList){
        super(context, 0, dataList);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (view == null){
            holder = new Holder();
            // Inflated with a null parent, so the layout's root layout parameters are not applied
            // from a parent.
            view = inflater.inflate(R.layout.list_item_suggestion,null);
            holder.tvId = (TextView) view.findViewById(R.id.item_id);
            holder.tvTitle = (TextView) view.findViewById(R.id.item_name);
            holder.tvDate = (TextView) view.findViewById(R.id.item_date);
            holder.tvStatus = (TextView) view.findViewById(R.id.item_status);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }
        E model = dataList.get(position);
        if (model instanceof MSuggestion){
            MSuggestion suggestion = (MSuggestion)model;
            holder.tvId.setText(String.valueOf(suggestion.id));
            // A null type is written as an empty string so that a recycled row does not show an
            // earlier title.
            if (suggestion.type!=null){
                holder.tvTitle.setText(suggestion.type);
            }else {
                holder.tvTitle.setText("");
            }
            holder.tvDate.setText(suggestion.time);
            // dealFlag chooses the status text: "已回复" (replied) when true, "未回复" (not replied)
            // when false.
            if (suggestion.dealFlag){
                holder.tvStatus.setText("已回复");
            }else {
                holder.tvStatus.setText("未回复");
            }
        }
        return view;
    }

    class Holder{
        TextView
                tvId,
                tvTitle,
                tvDate,
                tvStatus;
    }
}
