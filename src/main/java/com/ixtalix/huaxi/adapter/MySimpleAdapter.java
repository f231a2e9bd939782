/*
 * Shows a list of MSimpleModel items, one row per item with its id and name, and reuses recycled
 * rows through a Holder stored in each view's tag.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MSimpleModel;

import java.util.List;

public class MySimpleAdapter extends ArrayAdapter<Object> {

    private List<Object> dataList;
    Holder holder;
    Context context;
    private int current;

    public MySimpleAdapter(Context context, List<Object> list) {
        // Passing 0 as the resource means the stock ArrayAdapter row creation cannot be used, so
        // getView below builds every row.
        super(context, 0, list);
        this.context = context;
        this.dataList = list;
        current = 0;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = convertView;
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.list_item_simple, null);
            holder.tvId = (TextView) view.findViewById(R.id.item_id);
            holder.tvText1 = (TextView) view.findViewById(R.id.item_name);
            view.setTag(holder);
        } else
            holder = (Holder) view.getTag();

        // Every element must be an MSimpleModel. String.valueOf turns a null name into the text
        // "null".
        MSimpleModel model = (MSimpleModel) dataList.get(position);
        holder.tvId.setText(String.valueOf(model.id));
        holder.tvText1.setText(String.valueOf(model.name));

        return view;
    }

    class Holder {
        TextView tvId;
        TextView tvText1;
        TextView tvText2;
    }

}
