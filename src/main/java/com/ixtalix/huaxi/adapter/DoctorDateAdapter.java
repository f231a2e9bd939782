package com.ixtalix.huaxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.model.MWorkDay;

import java.util.List;

/**
 * A RecyclerView adapter for a strip of work days that tracks one selected position. The first
 * bind selects position 0. Tapping a row stores its position, calls the registered listener with
 * the tapped view, and then redraws every row so only the selected one is painted with the
 * gradient background and white text. resetDate sets the selection to -1, which matches no row.
 */
public class DoctorDateAdapter extends RecyclerView.Adapter<DoctorDateAdapter.ViewHolder>{

    private Context mContext;
    private int currentPosition;
    /**
     * Makes the first onBindViewHolder call select position 0. Once cleared it is never set again,
     * so a later resetDate is not undone by rebinding.
     */
    private boolean firstLoad = true;

    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llDate;
        TextView name;
        TextView workDay;

        public ViewHolder(View view){
            super(view);
            llDate = view.findViewById(R.id.ll_item_date);
            name = view.findViewById(R.id.tv_name);
            workDay = view.findViewById(R.id.tv_work_day);
        }
    }

    private List<MWorkDay> mDates;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(View view);
    }

    /**
     * Must be called before rows are created, because the click handler is attached only in
     * onCreateViewHolder.
     */
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.mOnItemClickListener = mListener;
    }

    public DoctorDateAdapter(List<MWorkDay> mDates){
        this.mDates = mDates;
    }

    @Override
    public DoctorDateAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_work_day, viewGroup, false);
        DoctorDateAdapter.ViewHolder holder = new DoctorDateAdapter.ViewHolder(v);

        // Captured here because onBindViewHolder needs it for colours, and RecyclerView always
        // creates a holder before binding it.
        mContext = viewGroup.getContext();

        ItemClickEvent(holder);
        return holder;
    }

    private void ItemClickEvent(final DoctorDateAdapter.ViewHolder holder) {
        // When no listener exists at creation time, the row gets no click handler at all and can
        // never change the selection.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition reads the row's position at click time, not the position
                    // captured when the holder was created.
                    setCurrentPosition(holder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(v);
                    // A full redraw is needed so the previously selected row also loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(DoctorDateAdapter.ViewHolder viewHolder, int i) {

        MWorkDay date = mDates.get(i);
        viewHolder.name.setText(date.name);
        viewHolder.workDay.setText(String.valueOf(date.workDay));

        if (firstLoad){
            setCurrentPosition(0);
            firstLoad = false;
        }

        // For example, with currentPosition 2, only row 2 gets the item gradient and white text,
        // and every other row gets the calendar gradient and the dateTextNoChoice colour.
        if (getCurrentPosition() == i){
            viewHolder.llDate.setBackgroundResource(R.drawable.book_medical_check_item_gradient);
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.white));
        }else{
            viewHolder.llDate.setBackgroundResource(R.drawable.book_medical_check_calendar_gradient);
            viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.dateTextNoChoice));
        }
    }

    @Override
    public int getItemCount() {
        return mDates.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * -1 is never a valid index, so no row is highlighted. The caller still has to trigger a
     * redraw.
     */
    public void resetDate(){
        this.currentPosition = -1;
    }
}
