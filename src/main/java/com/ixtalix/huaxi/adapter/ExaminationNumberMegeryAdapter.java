/*
 * A generic ArrayAdapter that lists ExaminationNumber entries. Each row shows the patient id and
 * the registration date followed by a fixed suffix. Entries of any other type get a row with
 * nothing bound into it. Views are looked up once per inflated row and stored in a Holder in the
 * row's tag.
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

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.ExaminationNumber;

import java.util.List;

public class ExaminationNumberMegeryAdapter<E> extends ArrayAdapter<E> {

    Context context;
    private List<E> dataList;
    class Holder {
        ImageView logo;
        TextView tvIdPatient;
        TextView tvDateRegister;
    }
    /**
     * The holder is reassigned on every getView call and only refers to the row being bound during
     * that call.
     */
    Holder holder;

    public ExaminationNumberMegeryAdapter(Context context, List<E> objects) {
        super(context, 0, objects);
        this.context = context;
        this.dataList = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rootView = convertView;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Rows are inflated only when there is no recycled row. Otherwise the cached Holder is
        // read back from the tag.
        if (null == rootView) {
            holder = new Holder();
            rootView = inflater.inflate(R.layout.list_item_examination_megery, null);
            holder.logo = rootView.findViewById(R.id.hospital_item_logo);
            holder.tvIdPatient = rootView.findViewById(R.id.tv_idPatient);
            holder.tvDateRegister = rootView.findViewById(R.id.tv_dateRegister);
            rootView.setTag(holder);
        } else {
            holder = (Holder) rootView.getTag();
        }

        E obj = dataList.get(position);
        if (obj instanceof ExaminationNumber) {
            ExaminationNumber hospital = (ExaminationNumber) obj;
            holder.tvIdPatient.setText(String.valueOf(hospital.idPatient));
            // Plain string concatenation, so a null dateRegister shows as "null" before the
            // suffix.
            holder.tvDateRegister.setText(hospital.dateRegister + " 影像");
        }
        return rootView;
    }
}
