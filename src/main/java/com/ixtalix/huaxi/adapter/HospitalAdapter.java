/*
 * Supplies display text for a wheel picker from an array that can hold CharSequence, MCity,
 * Country or Hospital objects. getItemText returns the text itself or the object's name field. For
 * an index out of range or any other element type it returns null. getItemsCount reports zero when
 * no array was given.
 */
package com.ixtalix.huaxi.adapter;

import android.content.Context;

import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.AbstractWheelTextAdapter;
import com.ixtalix.huaxi.model.Country;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MCity;

public class HospitalAdapter<T> extends AbstractWheelTextAdapter {

    private T[] items;

    public HospitalAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }


    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // The instanceof checks run in order, so a CharSequence is returned as is and the
            // other three types give their name field.
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            } else if (item instanceof MCity) {
                return ((MCity) item).name;
            } else if (item instanceof Country) {
                return ((Country) item).name;
            } else if (item instanceof Hospital) {
                return ((Hospital) item).name;
            }
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }
}
