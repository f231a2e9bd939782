/*
 * Turns one touch stroke over the nine points into a code string and reports it through
 * GestureCallBack. Finger down clears the previous stroke, every point the finger enters joins
 * once and in order, and finger up ends the stroke, hands the code on and freezes the view.
 * Touches are ignored until clearDrawlineState runs, so the owner must call it after every
 * finished stroke to allow another attempt.
 */
package com.ixtalix.huaxi.gesture.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixtalix.huaxi.gesture.constant.PointState;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码连线层：手指经过的点依次连成线，抬起时把点的编号串成密码，
 * 校验模式下与已存密码比较，否则交给回调保存
 */
public class GestureDrawline extends View {

    private static final int COLOR_NORMAL = Color.GRAY;
    private static final int COLOR_SELECTED = Color.rgb(0x1e, 0x90, 0xff);
    private static final int COLOR_ERROR = Color.RED;

    private final List<GesturePoint> mList;
    /**
     * The points joined so far, in drawing order; onDraw uses them for the lines, and reset uses
     * them to restore the point states.
     */
    private final List<GesturePoint> mLinedList = new ArrayList<GesturePoint>();
    /**
     * One digit per joined point; points 1, 5 and 9 give "159".
     */
    private final StringBuilder mPassWordSb = new StringBuilder();
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * False from the end of a stroke until the posted clear runs.
     */
    private boolean mDrawEnable = true;
    private boolean mTouching;
    private float mMoveX, mMoveY;

    public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String passWord,
                           GestureCallBack callBack) {
        super(context);
        this.mList = list;
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(8);
        mPaint.setColor(COLOR_SELECTED);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mDrawEnable) {
            // The event is consumed while drawing is disabled, so the finished pattern cannot be
            // changed.
            return true;
        }
        mMoveX = event.getX();
        mMoveY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                reset();
                // A stroke that starts between points adds nothing yet; a point joins once the
                // finger enters it.
                addPoint(getPointAt(mMoveX, mMoveY));
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(getPointAt(mMoveX, mMoveY));
                break;
            case MotionEvent.ACTION_UP:
                mTouching = false;
                // A stroke that never entered a point produces no callback and leaves drawing
                // enabled.
                if (mLinedList.isEmpty()) {
                    break;
                }
                // The drawn pattern stays on screen until clearDrawlineState.
                mDrawEnable = false;
                String code = mPassWordSb.toString();
                if (!isVerify) {
                    callBack.onGestureCodeInput(code);
                } else if (code.equals(passWord)) {
                    // On success the points stay highlighted until the owner calls
                    // clearDrawlineState.
                    callBack.checkedSuccess();
                } else {
                    setLinedState(PointState.ERROR);
                    mPaint.setColor(COLOR_ERROR);
                    callBack.checkedFail();
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 延时 delayTime 毫秒后清除连线，恢复可绘制
     */
    public void clearDrawlineState(long delayTime) {
        // Runs on the UI thread through the view's message queue, so even with a delay of 0 the
        // clear happens only after the current touch handling returns.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
                mDrawEnable = true;
                invalidate();
            }
        }, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 1; i < mLinedList.size(); i++) {
            GesturePoint from = mLinedList.get(i - 1);
            GesturePoint to = mLinedList.get(i);
            canvas.drawLine(from.centerX, from.centerY, to.centerX, to.centerY, mPaint);
        }
        // The segment from the last point to the finger is drawn only while a stroke is in
        // progress.
        if (mTouching && !mLinedList.isEmpty()) {
            GesturePoint last = mLinedList.get(mLinedList.size() - 1);
            canvas.drawLine(last.centerX, last.centerY, mMoveX, mMoveY, mPaint);
        }
    }

    private void reset() {
        // Points must be set back to NORMAL before the list is cleared, or they would keep their
        // highlight.
        setLinedState(PointState.NORMAL);
        mLinedList.clear();
        mPassWordSb.setLength(0);
        mPaint.setColor(COLOR_SELECTED);
    }

    private void addPoint(GesturePoint point) {
        // The contains check lets each point join only once, so a code never repeats a digit and
        // has at most nine characters.
        if (point != null && !mLinedList.contains(point)) {
            point.setState(PointState.SELECTED);
            mLinedList.add(point);
            mPassWordSb.append(point.num);
        }
    }

    private void setLinedState(int state) {
        for (GesturePoint point : mLinedList) {
            point.setState(state);
        }
    }

    private GesturePoint getPointAt(float x, float y) {
        for (GesturePoint point : mList) {
            // The bounds are half-open. Touches in the gaps between circles return null and join
            // nothing, and a fast move that jumps over a circle's area does not join that point.
            if (x >= point.left && x < point.right && y >= point.top && y < point.bottom) {
                return point;
            }
        }
        return null;
    }

    /**
     * 九宫格中的一个点：位置、编号（1-9）和显示它的 ImageView
     */
    static class GesturePoint {
        final int left, top, right, bottom;
        final int centerX, centerY;
        final int num;
        final ImageView image;

        GesturePoint(int left, int top, int right, int bottom, ImageView image, int num) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.centerX = (left + right) / 2;
            this.centerY = (top + bottom) / 2;
            this.image = image;
            this.num = num;
            setState(PointState.NORMAL);
        }

        void setState(int state) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Any state value other than SELECTED or ERROR is drawn gray.
            int color = state == PointState.SELECTED ? COLOR_SELECTED
                    : state == PointState.ERROR ? COLOR_ERROR : COLOR_NORMAL;
            circle.setStroke(6, color);
            if (state != PointState.NORMAL) {
                // An alpha of 0x40 out of 255 fills the circle with a faint tint of the stroke
                // color, while NORMAL points stay unfilled.
                circle.setColor(Color.argb(0x40, Color.red(color), Color.green(color), Color.blue(color)));
            }
            image.setImageDrawable(circle);
        }
    }

    /**
     * Called from onTouchEvent on finger up: onGestureCodeInput only in set mode, the other two
     * only in verify mode.
     */
    public interface GestureCallBack {
        /**
         * 设置手势密码时，返回绘制的密码
         */
        void onGestureCodeInput(String inputCode);

        /**
         * 校验密码成功
         */
        void checkedSuccess();

        /**
         * 校验密码失败
         */
        void checkedFail();
    }
}
