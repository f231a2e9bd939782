/*
 * A ViewPager that catches IllegalArgumentException from both touch paths and reports the event as
 * not handled, so such an event is dropped instead of ending the screen. Every other exception
 * still propagates unchanged.
 */
package com.ixtalix.huaxi.common.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片浏览用的 ViewPager：页内图片双指缩放时 ViewPager 可能抛出的
 * IllegalArgumentException（pointerIndex out of range）在此忽略
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
