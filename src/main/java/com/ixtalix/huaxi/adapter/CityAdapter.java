/*
 * A generic ArrayAdapter for simple pick lists of cities, countries, hospitals, departments and
 * sub-departments. Each row shows the item's id and name. setCurrent stores the selected position,
 * and getView highlights the row at that position. MCity and MDepartment rows get a visible tag
 * view and the background_normal colour. Rows of the other types get red text. Since setCurrent
 * redraws nothing itself, the caller has to refresh the list afterwards for the highlight to move.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.Country;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MCity;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;

import java.util.List;

public class CityAdapter<E> extends ArrayAdapter<E> {

    Context context;
    private List<E> dataList;
    class Holder {
        TextView tvId;
        TextView tvText1;
        TextView tvText2;
        View vTag;
    }
    Holder holder;
    /**
     * The selected position starts at 0, so the first row is highlighted until setCurrent is
     * called.
     */
    private int current;

    public CityAdapter(Context context, List<E> objects) {
        super(context, 0, objects);
        this.context = context;
        this.dataList = objects;
        this.current = 0;
    }

    /**
     * Only stores the index. The list must be redrawn for the change to show.
     */
    public void setCurrent(int _current) {
        this.current = _current;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View rootView = convertView;
        LayoutInflater inflater = LayoutInflater.from(context);

        if (null == rootView) {
            holder = new Holder();
            rootView = inflater.inflate(R.layout.list_item_simple, null);
            holder.tvId = rootView.findViewById(R.id.item_id);
            holder.tvText1 = rootView.findViewById(R.id.item_name);
            holder.vTag = rootView.findViewById(R.id.v_simple_tag);
            rootView.setTag(holder);
        } else {
            holder = (Holder) rootView.getTag();
        }

        // Rows are recycled, so the tag is hidden on every bind. Only the selected city or
        // department row turns it back on below.
        holder.vTag.setVisibility(View.INVISIBLE);
        E obj = dataList.get(position);
        // Recorded because the highlight style below depends on whether the item is an MCity.
        boolean isCity = false;
        if (obj instanceof MCity) {
            isCity = true;
            holder.tvId.setText(String.valueOf(((MCity) obj).id));
            holder.tvText1.setText(String.valueOf(((MCity) obj).name));
            // City and department rows start white. The selected one is repainted with
            // background_normal further down.
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (obj instanceof Country) {
            holder.tvId.setText(String.valueOf(((Country) obj).id));
            holder.tvText1.setText(String.valueOf(((Country) obj).name));
        } else if (obj instanceof Hospital) {
            holder.tvId.setText(String.valueOf(((Hospital) obj).id));
            holder.tvText1.setText(String.valueOf(((Hospital) obj).name));
        } else if (obj instanceof MDepartment) {
            holder.tvId.setText(String.valueOf(((MDepartment) obj).deptId));
            holder.tvText1.setText(String.valueOf(((MDepartment) obj).deptName));
            rootView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else if (obj instanceof MDepartmentSub) {
            holder.tvId.setText(String.valueOf(((MDepartmentSub) obj).subId));
            holder.tvText1.setText(String.valueOf(((MDepartmentSub) obj).subName));
        }

        // With current = 2, row 2 holding an MCity shows the tag on a background_normal
        // background, while row 2 holding a Hospital turns its name red. Every other row gets
        // black text.
        if(current == position) {
            if (isCity || (obj instanceof MDepartment)) {
                holder.vTag.setVisibility(View.VISIBLE);
                rootView.setBackgroundColor(context.getResources().getColor(R.color.background_normal));
            } else {
                holder.tvText1.setTextColor(context.getResources().getColor(R.color.red));
            }
        } else {
            // Restores black text, because a recycled row may still carry the red of an earlier
            // selection.
            holder.tvText1.setTextColor(context.getResources().getColor(R.color.textBlack));
        }

        return rootView;
    }
}
