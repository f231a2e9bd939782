/*
 * Configures a PopupWindow for the caller's content view. The short constructor passes animation
 * 0, which the long one treats as no style, so the platform default animation stays.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口：显示传入的布局，点外面或按返回键关闭
 */
public class BasePopupWindow extends PopupWindow {

    /**
     * As wide as the screen and as high as its content, without an animation.
     */
    public BasePopupWindow(Context context, View contentView) {
        this(context, contentView, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupWindow(Context context, View contentView, int animationStyle, int width, int height) {
        super(context);
        setContentView(contentView);
        setWidth(width);
        setHeight(height);
        // 0 is reserved to mean none, so only a real style resource id changes the animation.
        if (animationStyle != 0) {
            setAnimationStyle(animationStyle);
        }
        // Focus lets the popup receive the back key instead of the activity beneath it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A background is what lets a tap outside the window close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
