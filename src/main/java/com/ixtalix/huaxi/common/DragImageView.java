/*
 * Lets a picture be pinch-zoomed between 1x and 4x and, while zoomed, dragged, using only the
 * view's own scale and translation and never its image matrix. onTouchEvent follows one gesture
 * from down to up in the fields below. It reads raw screen coordinates so the view's own scaling
 * and movement never feed back into the deltas, and distance supplies the finger spread for the
 * pinch. A touch that never leaves the touch slop and never uses a second finger ends in
 * performClick. setImage loads the picture with Glide, apart from the gesture handling.
 */
package com.ixtalix.huaxi.common;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;

/**
 * 可双指缩放、放大后可拖动的图片；轻点一下触发点击事件
 */
public class DragImageView extends ImageView {

    /**
     * Upper bound of the zoom; the lower bound of 1 is enforced in the move step.
     */
    private static final float MAX_SCALE = 4f;

    private final int mTouchSlop;
    private float mLastX, mLastY;
    private float mDownX, mDownY;
    private float mLastDistance;
    /**
     * Set once the gesture leaves the slop or a second finger lands; an up with it still false
     * performs a click.
     */
    private boolean mMoved;
    private boolean mResetDrag;

    public DragImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 加载网络图片，key 作为缓存标识
     */
    public void setImage(String url, String key) {
        // Glide treats the signature as part of the cache key, so the same url with a different
        // key is fetched again rather than served from cache.
        Glide.with(getContext()).load(url).signature(new StringSignature(key)).into(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getRawX();
                mDownY = mLastY = event.getRawY();
                mMoved = false;
                mResetDrag = false;
                // While zoomed in the pager must not take the drag for a page change.
                getParent().requestDisallowInterceptTouchEvent(getScaleX() > 1f);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mLastDistance = distance(event);
                mMoved = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    if (mLastDistance > 0) {
                        // The new scale is the old one times the change in spread, clamped to
                        // 1..4; e.g. at 2x, a spread growing from 200 to 300 gives 3x, and a
                        // further jump past 4x stops at 4.
                        float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * distance / mLastDistance));
                        setScaleX(scale);
                        setScaleY(scale);
                        // Back at 1x the offset is dropped so the picture returns to the centre
                        // and cannot stay shifted while unzoomed.
                        if (scale == 1f) {
                            setTranslationX(0);
                            setTranslationY(0);
                        }
                    }
                    mLastDistance = distance;
                } else if (mResetDrag) {
                    mResetDrag = false;
                } else if (getScaleX() > 1f) {
                    setTranslationX(getTranslationX() + event.getRawX() - mLastX);
                    setTranslationY(getTranslationY() + event.getRawY() - mLastY);
                }
                // Measured from the down point, not from the last move, so small jitter spread
                // over many events never adds up to a drag.
                if (Math.abs(event.getRawX() - mDownX) > mTouchSlop || Math.abs(event.getRawY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mLastDistance = 0;
                // The finger left on screen drags on from its own position at the next move.
                mResetDrag = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!mMoved) {
                    performClick();
                }
                break;
        }
        // Every event is consumed, so the view keeps getting the rest of each gesture after the
        // down.
        return true;
    }

    /**
     * Distance of the first two fingers on screen (the view's own coordinates are scaled).
     */
    private float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        // E.g. two fingers 100 px apart in local coordinates on a view scaled 2x give 200, so
        // successive spreads compare in one unit.
        return (float) Math.sqrt(dx * dx + dy * dy) * getScaleX();
    }
}
