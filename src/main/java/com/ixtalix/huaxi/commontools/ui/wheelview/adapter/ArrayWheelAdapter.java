/*
 * Wheel adapter backed by an array that turns each element into the text the wheel shows, leaving
 * the rest of the item handling to the superclass.
 */
package com.ixtalix.huaxi.commontools.ui.wheelview.adapter;

import android.content.Context;

import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items 
     */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
        // Keeps the given array itself, not a copy, so later writes to it change what the wheel
        // shows.
        this.items = items;
	}

    @Override
    public CharSequence getItemText(int index) {
        CharSequence charSequence = null;
    	// An index outside 0..length-1, or an element of none of the listed types, yields null;
    	// for a three-element array, index 3 and index -1 both return null.
    	if (index >= 0 && index < items.length) {
            T item = items[index];
            // The checks run in order, and the first type that matches picks the text field.
            if (item instanceof CharSequence) {
                charSequence = (CharSequence) item;
            } else if(item instanceof MDisease){
            	charSequence = ((MDisease)item).disName;
            }else if(item instanceof MDepartmentSub){
            	charSequence = ((MDepartmentSub)item).subName;
            }else if (item instanceof MDepartment) {
            	charSequence = ((MDepartment)item).deptName;
            }else if (item instanceof MSimpleModel) {
            	charSequence = ((MSimpleModel)item).name;
            }else if(item instanceof Hospital){
            	charSequence = ((Hospital)item).name;
            }
        }
        return charSequence;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
