/*
 * A generic ArrayAdapter whose rows show, for each MNews2 item, its picture loaded by Glide and
 * its numeric id as text. Items of any other type get a row, but nothing is bound into it. The
 * constructor keeps the same list it passes to ArrayAdapter, and getView indexes into that list by
 * position.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MNews2;

import java.util.List;

public class BaikeHomeAdapter<E> extends ArrayAdapter<E> {

    Context context;
    private List<E> dataList;
    class Holder {
        ImageView baikeLogo;
        TextView id;
    }
    /**
     * The holder is reassigned on every getView call, so it only refers to the row being bound
     * during that call.
     */
    Holder holder;

    public BaikeHomeAdapter(Context context, List<E> objects) {
        super(context, 0, objects);
        this.context = context;
        this.dataList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rootView = convertView;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Rows are inflated and their views looked up only when there is no recycled row.
        // Otherwise the cached holder is read back from the tag.
        if (null == rootView) {
            holder = new Holder();
            rootView = inflater.inflate(R.layout.list_item_baike_home, null);
            holder.baikeLogo = rootView.findViewById(R.id.baike_logo);
            holder.id = rootView.findViewById(R.id.tv_id);
            rootView.setTag(holder);
        } else {
            holder = (Holder) rootView.getTag();
        }

        E obj = dataList.get(position);
        if (obj instanceof MNews2) {
            MNews2 medicalKnowledge = (MNews2) obj;
            // getContext() returns the context given to super, which is the same one stored in the
            // context field.
            Glide.with(getContext()).load(medicalKnowledge.pic).into(holder.baikeLogo);
            holder.id.setText(String.valueOf(medicalKnowledge.id));
        }
        return rootView;
    }
}
