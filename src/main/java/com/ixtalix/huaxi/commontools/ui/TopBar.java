/*
 * A title bar built in code from layout attributes: a back label on the left, a centered title, an
 * icon button at the right edge and a text label to its left. Both right views share one click
 * listener, and all clicks go to the single ButtonClickListener given to setClickListener; before
 * that call, clicks do nothing. The height is forced to the titlebarHeight dimension unless the
 * layout gives an exact one.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 标题栏：左边返回按钮，中间标题，右边图标按钮和文字（布局里用 android:title、topbarRightText、
 * topbarRightBackground、topbarLeftVisible 设置）
 */
public class TopBar extends RelativeLayout {

    private TextView mLeftButton;
    private TextView mTitleView;
    private Button mRightButton;
    private TextView mRightTextView;

    private ButtonClickListener mClickListener;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All attributes are read and the TypedArray is recycled before any child is built;
        // topbarLeftVisible defaults to true, and the string and drawable come back null when not
        // set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        String title = ta.getString(R.styleable.TopBar_android_title);
        String rightText = ta.getString(R.styleable.TopBar_topbarRightText);
        Drawable rightBackground = ta.getDrawable(R.styleable.TopBar_topbarRightBackground);
        boolean leftVisible = ta.getBoolean(R.styleable.TopBar_topbarLeftVisible, true);
        ta.recycle();

        // A background set in the layout is kept; only without one does the bar take the titleblue
        // color.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.titleblue));
        }
        int white = getResources().getColor(R.color.white);
        int padding = DensityUtil.dip2px(12);

        mLeftButton = new TextView(context);
        mLeftButton.setText("<");
        mLeftButton.setTextColor(white);
        mLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mLeftButton.setGravity(Gravity.CENTER);
        mLeftButton.setPadding(padding, 0, padding, 0);
        mLeftButton.setVisibility(leftVisible ? View.VISIBLE : View.GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftButton, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setText(title);
        mTitleView.setTextColor(white);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitleView, titleParams);

        // The icon button sits at the right edge and the text just left of it; either one
        // reports rightButtonOnClick.
        mRightButton = new Button(context);
        // The text label is placed LEFT_OF this button, so the button needs an id, which
        // generateViewId supplies at runtime.
        mRightButton.setId(View.generateViewId());
        // Without topbarRightBackground the icon button starts gone; setmRightBackground can show
        // it later.
        if (rightBackground == null) {
            mRightButton.setVisibility(View.GONE);
        } else {
            mRightButton.setBackgroundDrawable(rightBackground);
        }
        int iconSize = DensityUtil.dip2px(24);
        LayoutParams rightParams = new LayoutParams(iconSize, iconSize);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = padding;
        addView(mRightButton, rightParams);

        mRightTextView = new TextView(context);
        mRightTextView.setText(rightText);
        mRightTextView.setTextColor(white);
        mRightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mRightTextView.setGravity(Gravity.CENTER);
        mRightTextView.setPadding(padding, 0, padding, 0);
        // The text label shows only when topbarRightText was given.
        mRightTextView.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        textParams.addRule(LEFT_OF, mRightButton.getId());
        // alignWithParent makes the label align to the parent's right edge when the icon button is
        // gone and so cannot serve as the LEFT_OF anchor.
        textParams.alignWithParent = true;
        addView(mRightTextView, textParams);

        // The listeners read mClickListener at click time, so setClickListener may be called at
        // any point after construction.
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.leftButtonOnClick();
                }
            }
        });
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.rightButtonOnClick();
                }
            }
        };
        mRightButton.setOnClickListener(rightClick);
        mRightTextView.setOnClickListener(rightClick);
    }

    /**
     * Without an exact height from the layout the bar takes the titlebarHeight dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // getDimension gives a float in pixels; the cast drops the fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) getResources().getDimension(R.dimen.titlebarHeight), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setClickListener(ButtonClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * 右边图标按钮的显示状态（View.VISIBLE / View.GONE）
     */
    public void setmRightButton(int visibility) {
        mRightButton.setVisibility(visibility);
    }

    /**
     * 更换右边图标按钮的图片（并显示该按钮）
     */
    public void setmRightBackground(int resId) {
        // Setting a resource replaces any background that came from the layout attribute.
        mRightButton.setBackgroundResource(resId);
        mRightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the view itself; giving it a new click listener replaces the one that reports
     * rightButtonOnClick.
     */
    public Button getRightButton() {
        return mRightButton;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    /**
     * 左右按钮点击事件
     */
    public interface ButtonClickListener {
        void leftButtonOnClick();

        void rightButtonOnClick();
    }
}
