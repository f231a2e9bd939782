package com.ixtalix.huaxi.commontools.ui.wheelview;

/**
 * Receives start and finish notifications for wheel scrolling, each with the wheel itself.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
     void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
     void onScrollingFinished(WheelView wheel);
}
