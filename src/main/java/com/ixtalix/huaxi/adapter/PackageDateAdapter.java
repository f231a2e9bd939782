/*
 * Shows a RecyclerView list of MDate rows (weekday, short date, full time) and highlights at most
 * one selected row. A click updates currentPosition and the shared isPressed toggle, calls the
 * registered listener with the clicked view, then redraws every row. onBindViewHolder chooses each
 * row's style from currentPosition and isPressed. The click handler is attached only if a listener
 * was set before the view holders were created.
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

public class PackageDateAdapter extends RecyclerView.Adapter<PackageDateAdapter.ViewHolder> {
    private List<MDate> mDates;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * -1 matches no bound position, so no row is highlighted until the first click.
     */
    private int currentPosition = -1;
    /**
     * One flag shared by all rows. It records whether the selected row has been toggled off by
     * clicking it again; only a click changes it.
     */
    private boolean isPressed = false;

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat
     * findViewById.
     */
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

    /**
     * Must be called before the list creates its rows, because ItemClickEvent attaches the click
     * handler only when this listener is already non-null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public PackageDateAdapter(List<MDate> dates) {
        this.mDates = dates;
    }

    @Override
    public PackageDateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_date, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // Kept for the colour lookups in onBindViewHolder; a row is always created before it is
        // bound, so the field is set by then.
        mContext = parent.getContext();
        ItemClickEvent(holder);
        return holder;
    }

    private void ItemClickEvent(final ViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on a new row clears the toggle, and a repeat click on the selected
                    // row flips it. Example: row 1 is selected and row 3 is clicked, so isPressed
                    // is false and row 3 is highlighted; clicking row 3 again sets it true and row
                    // 3 is drawn as unselected; a third click highlights it again.
                    if (holder.getAdapterPosition() != getCurrentPosition()) {
                        isPressed = false;
                    } else {
                        isPressed = !isPressed;
                    }
                    // The position is stored before the listener runs, so the listener can read
                    // the new selection through getCurrentPosition.
                    setCurrentPosition(holder.getAdapterPosition());
                    mOnItemClickListener.onItemClick(v);
                    // Every row is redrawn because the previously highlighted row also has to lose
                    // its style.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(PackageDateAdapter.ViewHolder holder, int position) {
        MDate date = mDates.get(position);
        holder.name.setText(date.dayOfWeek);
        holder.date.setText(date.time);
        holder.fullTime.setText(date.fullTime);
        // The second and third branches apply the same style, so a row that was toggled off looks
        // like any unselected row.
        if (getCurrentPosition() == position && !isPressed) {
            holder.llDate.setBackgroundResource(R.drawable.book_medical_check_item_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (getCurrentPosition() == position && isPressed) {
            holder.llDate.setBackgroundResource(R.drawable.book_medical_check_calendar_gradient);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.dateTextNoChoice));
            holder.date.setTextColor(mContext.getResources().getColor(R.color.dateTextNoChoice));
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
     * Does not clear isPressed or call notifyDataSetChanged, so rows already on screen keep their
     * style until they are bound again.
     */
    public void resetDate() {
        currentPosition = -1;
    }
}
