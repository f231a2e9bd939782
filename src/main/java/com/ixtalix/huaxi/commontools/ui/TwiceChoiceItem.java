/*
 * Provides a two-segment switch made of two equally weighted text views side by side. Tapping
 * either one gives it its pressed background and text color, gives the other its normal style, and
 * then notifies the optional listener. Texts, drawables and colors come from styled XML
 * attributes, and only the two-argument constructor builds the children and selects the left
 * segment. Measuring uses the parent's exact size, or else falls back to 200 by 40 dp.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

/**
 * 包含两個按鈕，支援選項切換
 */
public class TwiceChoiceItem extends LinearLayout {

    TextView tvLeft;
    TextView tvRight;

    private String mLeftTextString;
    private String mRightTextString;

    private Drawable mLeftBackgroudNormal;
    private Drawable mLeftBackgroudPress;

    private Drawable mRightBackgroudNormal;
    private Drawable mRightBackgroudPress;

    private int mLeftTextColorNormal;
    private int mLeftTextColorPress;

    private int mRightTextColorNormal;
    private int mRightTextColorPress;

    /**
     * This is set after construction, so the initial left selection made in the constructor never
     * reaches it.
     */
    private TwiceChoiceItem.OnItemButtonClickListener buttonClickListener;

    public void setButtonClickListener(TwiceChoiceItem.OnItemButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures the two children first, and the view's own size is then replaced by the
        // results below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSize = measureHeight(heightMeasureSpec);
        int widthSize = measureWidth(widthMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY, as with a fixed size or match_parent under an exact parent, uses the given
        // size; AT_MOST and UNSPECIFIED both fall back to 40 dp, so wrap_content ignores the
        // content height.
        int result = DensityUtil.dip2px(40);
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                //没有测量模式，默认是一个固定值
                result = DensityUtil.dip2px(40); //自己根据实际情况设置
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Uses the same rule as measureHeight with a 200 dp fallback; for example, wrap_content
        // inside a 360 dp wide parent arrives as AT_MOST 360 dp and still yields 200 dp.
        int result = DensityUtil.dip2px(200); //自己根据实际情况设置
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                //没有测量模式，默认是一个固定值
                result = DensityUtil.dip2px(200); //自己根据实际情况设置
        }
        return result;
    }


    public TwiceChoiceItem(Context context) {
        super(context);
    }

    public TwiceChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Values are read by index position within the TwiceChoiceItem styleable array. Missing
        // strings and drawables come back null, and missing colors default to white for normal and
        // titleblue for pressed.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TwiceChoiceItem);

        mLeftTextString = ta.getString(9);
        mRightTextString = ta.getString(14);

        mLeftBackgroudNormal = ta.getDrawable(5);
        mLeftBackgroudPress = ta.getDrawable(6);

        mRightBackgroudNormal = ta.getDrawable(10);
        mRightBackgroudPress = ta.getDrawable(11);

        mLeftTextColorNormal = ta.getColor(7, getResources().getColor(R.color.white));
        mLeftTextColorPress = ta.getColor(8, getResources().getColor(R.color.titleblue));

        mRightTextColorNormal = ta.getColor(12, getResources().getColor(R.color.white));
        mRightTextColorPress = ta.getColor(13, getResources().getColor(R.color.titleblue));

        tvLeft = new TextView(context);
        tvLeft.setText(mLeftTextString);
        tvLeft.setGravity(Gravity.CENTER);

        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setText(mRightTextString);

        tvLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                leftTextViewClick();
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                rightTextViewClick();
            }
        });

        // Selects the left segment before the children are added; the listener is still null here,
        // so no callback fires.
        leftTextViewClick();

        // Both segments use MATCH_PARENT with weight 1, which in the default horizontal
        // orientation splits the width into equal halves.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        // The 3-pixel outer margins, with none between the two segments, leave a strip of the
        // corner background visible around the outside as a border.
        layoutParams1.setMargins(3, 3, 0, 3);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        layoutParams2.setMargins(0, 3, 3, 3);

        addView(tvLeft, layoutParams1);
        addView(tvRight, layoutParams2);

        setBackgroundResource(R.drawable.corner);
    }

    public TwiceChoiceItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs on every tap, even when left is already selected, so the listener can receive repeated
     * leftButtonClick calls.
     */
    private void leftTextViewClick() {
        tvLeft.setBackgroundDrawable(mLeftBackgroudPress);
        tvLeft.setTextColor(mLeftTextColorPress);
        tvRight.setBackgroundDrawable(mRightBackgroudNormal);
        tvRight.setTextColor(mRightTextColorNormal);

        if (buttonClickListener != null) {
            buttonClickListener.leftButtonClick();
        }
    }

    /**
     * Mirrors leftTextViewClick for the right segment, and likewise fires on repeated taps.
     */
    private void rightTextViewClick() {
        tvLeft.setBackgroundDrawable(mLeftBackgroudNormal);
        tvLeft.setTextColor(mLeftTextColorNormal);
        tvRight.setBackgroundDrawable(mRightBackgroudPress);
        tvRight.setTextColor(mRightTextColorPress);

        if (buttonClickListener != null) {
            buttonClickListener.rightButtonClick();
        }
    }

    /**
     * 按鈕點擊事件
     */
    public interface OnItemButtonClickListener {
        public void leftButtonClick();

        public void rightButtonClick();
    }
}
