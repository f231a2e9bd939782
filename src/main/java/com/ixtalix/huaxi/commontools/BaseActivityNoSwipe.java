package com.ixtalix.huaxi.commontools;

/**
 * Base of the screens kept apart from BaseActivity for swipe-back; BaseActivity has no swipe
 * gesture, so this one carries the same helpers unchanged.
 */
public abstract class BaseActivityNoSwipe extends BaseActivity {
}
