/*
 * Shows a RecyclerView list of MHospital rows (name and id) with one selected row. The first bind
 * selects position 0. A click stores the position, clears isPressed when the row changes, calls
 * the listener and redraws every row. onBindViewHolder flips isPressed each time it binds the
 * selected row, so the highlight of that row depends on how many times it has been bound.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MHospital;

import java.util.List;

public class PackageHospitalAdapter extends RecyclerView.Adapter<PackageHospitalAdapter.ViewHolder> {
    private List<MHospital> mHospitals;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Replaced by 0 on the first bind through firstLoad.
     */
    private int currentPosition = -1;
    /**
     * Changed by both the click handler and onBindViewHolder: a bind of the selected row flips it,
     * and a click on a different row clears it.
     */
    private boolean isPressed = false;
    private boolean firstLoad = true;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView id;
        LinearLayout LlHospital;
        public ViewHolder(View view) {
            super(view);
            LlHospital = (LinearLayout) view.findViewById(R.id.ll_item_hospital);
            name = (TextView) view.findViewById(R.id.tv_name);
            id = (TextView) view.findViewById(R.id.tv_id);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public PackageHospitalAdapter(List<MHospital> hospitals) {
        this.mHospitals = hospitals;
    }

    @Override
    public PackageHospitalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_package_hospital, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        mContext = parent.getContext();
        ItemClickEvent(holder);
        return holder;
    }

    private void ItemClickEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trace: the first bind highlights row 0 and sets isPressed true. Clicking row
                    // 0 leaves it true, so the refresh draws row 0 plain and sets it false.
                    // Clicking row 2 clears it, so row 2 is highlighted and the flag returns to
                    // true.
                    if (holder.getAdapterPosition() != getCurrentPosition()) {
                        isPressed = false;
                    }
                    setCurrentPosition(holder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(v);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PackageHospitalAdapter.ViewHolder holder, int position) {
        MHospital hospital = mHospitals.get(position);
        holder.name.setText(hospital.name);
        // The id is converted to a String because TextView.setText(int) would treat an int as a
        // string resource id.
        holder.id.setText(String.valueOf(hospital.id));
        if (firstLoad) {
            setCurrentPosition(0);
            firstLoad = false;
        }
        // Highlighting the selected row sets isPressed, so the next bind of this same row takes
        // the plain branch below and clears it again.
        if (getCurrentPosition() == position && !isPressed) {
            holder.LlHospital.setBackgroundResource(R.drawable.book_medical_check_item_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            isPressed = true;
        } else if (getCurrentPosition() == position && isPressed) {
            holder.LlHospital.setBackgroundResource(R.drawable.book_medical_check_hospital_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
            isPressed = false;
        } else {
            holder.LlHospital.setBackgroundResource(R.drawable.book_medical_check_hospital_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    }

    @Override
    public int getItemCount() {
        return mHospitals.size();
    }
    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
}
