/*
 * A base WheelViewAdapter that shows each item as a centered single-line text view. Subclasses
 * supply the count and getItemText; this class builds or reuses the TextView, fills in the text
 * and keeps the data-set observers that callers register.
 */
package com.ixtalix.huaxi.commontools.ui.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;

/**
 * Wheel adapter showing each item as one line of text; subclasses give the count and the text.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;

    private final DataSetObservable mObservable = new DataSetObservable();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the text of the item at index, or null for none.
     */
    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is dropped and a freshly styled TextView is built
        // in its place.
        TextView view = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // A null text from getItemText leaves the view empty.
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Any non-null convertView is returned as it is, with whatever text it already holds.
        return convertView != null ? convertView : createTextView();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Every new item view gets the same style: centered, 18 sp, textBlack, one line.
     */
    private TextView createTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(context.getResources().getColor(R.color.textBlack));
        view.setSingleLine(true);
        return view;
    }
}
