/*
 * A PagerAdapter whose page objects are the page views themselves. Subclasses create and add a
 * view, isViewFromObject compares by identity, and destroyItem takes the view back out of the
 * container. The count is fixed at construction, so a changed data set needs a new adapter rather
 * than notifyDataSetChanged.
 */
package com.ixtalix.huaxi.common.comment;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 图片浏览页面适配器基类：固定页数，页面即 instantiateItem 返回的 View
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    private int mCount;

    public BasePagerAdapter(int count) {
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Subclasses add their page view to the container and return it.
     */
    @Override
    public abstract Object instantiateItem(ViewGroup container, int position);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
