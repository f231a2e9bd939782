/*
 * Lays out nine point images in a 3×3 grid of square cells and pairs them with a GestureDrawline
 * that handles touches and lines. The constructor computes each point's rectangle once. The same
 * rectangles place the images in onLayout and serve as hit areas in GestureDrawline, so both views
 * need the same origin and size, which setParentView gives them.
 */
package com.ixtalix.huaxi.gesture.weiget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtalix.huaxi.gesture.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器：屏幕宽的正方形内排列九个点，连线由 GestureDrawline 绘制和校验
 */
public class GestureContentView extends ViewGroup {

    private final int blockWidth;
    private final List<GestureDrawline.GesturePoint> list = new ArrayList<GestureDrawline.GesturePoint>();
    private final GestureDrawline gestureDrawline;

    /**
     * @param isVerify true 校验 passWord，false 设置新密码（结果在 onGestureCodeInput）
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        // Example: a value of 1080 gives 360-pixel cells and a 90-pixel margin, so point 1 spans
        // 90-270 and point 5 spans 450-630 on both axes.
        blockWidth = Utils.getScreenDispaly(context)[0] / 3;
        // Points are numbered 1-9 row by row; each circle fills the middle half of its cell.
        int margin = blockWidth / 4;
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            addView(image);
            int left = (i % 3) * blockWidth + margin;
            int top = (i / 3) * blockWidth + margin;
            list.add(new GestureDrawline.GesturePoint(left, top, left + blockWidth - 2 * margin,
                    top + blockWidth - 2 * margin, image, i + 1));
        }
        gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
    }

    /**
     * 把连线层和九个点放进 parent
     */
    public void setParentView(ViewGroup parent) {
        int width = blockWidth * 3;
        LayoutParams layoutParams = new LayoutParams(width, width);
        // The line layer is added first, so the dots are drawn over the lines.
        parent.addView(gestureDrawline, layoutParams);
        parent.addView(this, new LayoutParams(width, width));
    }

    /**
     * 延时 delayTime 毫秒后清除连线和点的状态
     */
    public void clearDrawlineState(long delayTime) {
        gestureDrawline.clearDrawlineState(delayTime);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (GestureDrawline.GesturePoint point : list) {
            // Each image is measured to exactly its precomputed size, whatever the parent offers.
            point.image.measure(MeasureSpec.makeMeasureSpec(point.right - point.left, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(point.bottom - point.top, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (GestureDrawline.GesturePoint point : list) {
            // Positions come from the stored rectangles, so the l, t, r and b arguments are not
            // used.
            point.image.layout(point.left, point.top, point.right, point.bottom);
        }
    }
}
