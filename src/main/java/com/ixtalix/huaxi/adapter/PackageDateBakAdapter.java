/*
 * Same date list as the toggling adapter, but a click always selects the clicked row and there is
 * no toggle-off. On the first bind the selection is forced to position 0, so the first date is
 * highlighted before any click. A click stores the position, calls the listener, and redraws every
 * row so that only the selected one is highlighted.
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
import com.ixtalix.huaxi.model.MDate;

import java.util.List;

public class PackageDateBakAdapter extends RecyclerView.Adapter<PackageDateBakAdapter.ViewHolder> {
    private List<MDate> mDates;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Starts at the int default of 0 and is overwritten with 0 on the first bind anyway.
     */
    private int currentPosition;
    /**
     * Cleared after the first bind, so the forced selection of position 0 happens only once for
     * this adapter.
     */
    private boolean firstLoad = true;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView date;
        TextView fullTime;
        LinearLayout llDate;
        public ViewHolder(View view) {
            super(view);
            llDate = (LinearLayout) view.findViewById(R.id.ll_item_date);
            name = (TextView) view.findViewById(R.id.tv_name);
            date = (TextView) view.findViewById(R.id.tv_date);
            fullTime = (TextView) view.findViewById(R.id.tv_full_time);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public PackageDateBakAdapter(List<MDate> dates) {
        this.mDates = dates;
    }

    @Override
    public PackageDateBakAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_date, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        mContext = parent.getContext();
        ItemClickEvent(holder);
        return holder;
    }

    /**
     * Nothing is attached when no listener was set before row creation, so rows created then can
     * never be selected by clicking.
     */
    private void ItemClickEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the listener runs, so the listener sees the
                    // new selection.
                    setCurrentPosition(holder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(v);
                    // A full refresh is needed to redraw the row that was highlighted before.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PackageDateBakAdapter.ViewHolder holder, int position) {
        MDate date = mDates.get(position);
        holder.name.setText(date.dayOfWeek);
        holder.date.setText(date.time);
        holder.fullTime.setText(date.fullTime);
        // The first bind forces selection 0 whichever position is being bound. For example, if row
        // 0 is bound first it is highlighted, and later rows compare against 0.
        if (firstLoad) {
            setCurrentPosition(0);
            firstLoad = false;
        }
        // Exactly one row matches while currentPosition is in range; after resetDate (-1) no row
        // matches.
        if (getCurrentPosition() == position) {
            holder.llDate.setBackgroundResource(R.drawable.book_medical_check_item_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.llDate.setBackgroundResource(R.drawable.book_medical_check_calendar_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.dateTextNoChoice));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.dateTextNoChoice));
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
     * Because firstLoad is already false after the first bind, -1 persists and no row is
     * highlighted until the next click.
     */
    public void resetDate() {
        currentPosition = -1;
    }
}
