/*
 * A horizontal segmented control of three equal text buttons (left, centre, right) where exactly
 * one is highlighted. Tapping a segment gives it its "pressed" background and text colour, resets
 * the other two to "normal", and then notifies the optional OnItemButtonClickListener. Texts,
 * drawables and colours come from styled XML attributes read in the two-argument constructor.
 * onMeasure overrides the size to 300x40 dp unless the parent gives an exact size.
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
 * 描述：三个选项的选择器
 */
public class ThreeChoiceItem extends LinearLayout {
	private String mLeftTextString;
	private String mRightTextString;
	private String mCenterTextString;
	private Drawable mLeftBackgroudNormal;
	private Drawable mLeftBackgroudPress;
	private Drawable mRightBackgroudNormal;
	private Drawable mRightBackgroudPress;
	private Drawable mCenterBackgroudNormal;
	private Drawable mCenterBackgroudPress;

	private int mLeftTextColorNormal;
	private int mLeftTextColorPress;
	private int mRightTextColorNormal;
	private int mRightTextColorPress;
	private int mCenterTextColorNormal;
	private int mCenterTextColorPress;

	TextView tvLeft;
	TextView tvRight;
	TextView tvCenter;

	private OnItemButtonClickListener buttonClickListener;

	public void setButtonClickListener(OnItemButtonClickListener buttonClickListener) {
		this.buttonClickListener = buttonClickListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured by the superclass first; only this view's own size is then
		// replaced.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightSize  = measureHeight(heightMeasureSpec) ;
		int widthSize  = measureWidth(widthMeasureSpec) ;
		this.setMeasuredDimension(widthSize , heightSize);
	}
	/**
	 * 测量高度
	 * @param measureSpec
	 * @return
	 */
	private int measureHeight(int measureSpec) {
		int result = 0;
		int defualtSize = DensityUtil.dip2px(40);
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		// Only EXACTLY keeps the parent's size; wrap_content (AT_MOST) and UNSPECIFIED both fall
		// back to the default, so wrap_content yields 40 dp tall even if the parent allows more.
		switch (mode){
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		default:
			//不指定实际尺寸时用计算的默认值
			result = defualtSize;
		}
		return result;
	}
	/**
	 * 测量宽度
	 * @param measureSpec
	 * @return
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int defualtSize = DensityUtil.dip2px(300);
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		switch (mode){
		case MeasureSpec.EXACTLY:
			result = size;
			break;
		default:
			//不指定实际尺寸时用计算的默认值
			result = defualtSize;
		}
		return result;
	}

	/**
	 * This constructor and the three-argument one create an empty layout with no segments, so only
	 * inflation from XML produces a usable control.
	 */
	public ThreeChoiceItem(Context context) {
		super(context);
	}

	public ThreeChoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Strings, drawables and colours are read by position from the styled attribute array; any
		// missing colour falls back to white when normal and titleblue when pressed.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwiceChoiceItem);
		mLeftTextString = a.getString(9);
		mRightTextString = a.getString(14);
		mCenterTextString = a.getString(4);

		mLeftBackgroudNormal = a.getDrawable(5);
		mLeftBackgroudPress = a.getDrawable(6);

		mRightBackgroudNormal = a.getDrawable(10);
		mRightBackgroudPress = a.getDrawable(11);

		mCenterBackgroudNormal = a.getDrawable(0);
		mCenterBackgroudPress = a.getDrawable(1);

		mLeftTextColorNormal = a.getColor(7, getResources().getColor(R.color.white));
		mLeftTextColorPress = a.getColor(8, getResources().getColor(R.color.titleblue));

		mRightTextColorNormal = a.getColor(12, getResources().getColor(R.color.white));
		mRightTextColorPress = a.getColor(13, getResources().getColor(R.color.titleblue));

		mCenterTextColorNormal = a.getColor(2, getResources().getColor(R.color.white));
		mCenterTextColorPress = a.getColor(3, getResources().getColor(R.color.titleblue));

		tvLeft = new TextView(context);
		tvLeft.setText(mLeftTextString);
		tvLeft.setGravity(Gravity.CENTER);

		tvRight = new TextView(context);
		tvRight.setGravity(Gravity.CENTER);
		tvRight.setText(mRightTextString);

		tvCenter = new TextView(context);
		tvCenter.setGravity(Gravity.CENTER);
		tvCenter.setText(mCenterTextString);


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
		tvCenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				centerTextViewClick();
			}
		});

		// Highlights the left segment at start. No listener can be set yet, so this initial
		// selection triggers no callback.
		leftTextViewClick();

		// All three segments use equal weight 1, so they split the width evenly apart from their
		// small pixel margins.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT,1.f);
		lp1.setMargins(3, 3, 0, 3);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT,1.f);
		lp2.setMargins(0, 3, 3, 3);

		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT,1.f);
		lp3.setMargins(2, 3, 3, 2);
		// Children are added left, centre, right, which fixes their on-screen order regardless of
		// the layout-param names.
		addView(tvLeft,lp1);
		addView(tvCenter,lp3);
		addView(tvRight,lp2);
		setBackgroundResource(R.drawable.corner);
	}


	public ThreeChoiceItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each of the three click handlers restyles all three segments, so exactly one stays
	 * highlighted. Each then calls its callback only if a listener has been set.
	 */
	private void leftTextViewClick() {
		tvLeft.setBackgroundDrawable(mLeftBackgroudPress);
		tvLeft.setTextColor(mLeftTextColorPress);
		tvRight.setBackgroundDrawable(mRightBackgroudNormal);
		tvRight.setTextColor(mRightTextColorNormal);
		tvCenter.setBackgroundDrawable(mCenterBackgroudNormal);
		tvCenter.setTextColor(mCenterTextColorNormal);

		if (buttonClickListener != null) {
			buttonClickListener.leftButtonClick();
		}
	}

	private void rightTextViewClick() {
		tvLeft.setBackgroundDrawable(mLeftBackgroudNormal);
		tvLeft.setTextColor(mLeftTextColorNormal);
		tvRight.setBackgroundDrawable(mRightBackgroudPress);
		tvRight.setTextColor(mRightTextColorPress);
		tvCenter.setBackgroundDrawable(mCenterBackgroudNormal);
		tvCenter.setTextColor(mCenterTextColorNormal);

		if (buttonClickListener != null) {
			buttonClickListener.rightButtonClick();
		}
	}

	private void centerTextViewClick() {
		tvCenter.setBackgroundDrawable(mCenterBackgroudPress);
		tvCenter.setTextColor(mCenterTextColorPress);
		tvLeft.setBackgroundDrawable(mLeftBackgroudNormal);
		tvLeft.setTextColor(mLeftTextColorNormal);
		tvRight.setBackgroundDrawable(mRightBackgroudNormal);
		tvRight.setTextColor(mRightTextColorNormal);

		if (buttonClickListener != null) {
			buttonClickListener.centerButtonClick();
		}
	}


	public interface OnItemButtonClickListener {
		/**
		 * 左侧按钮点击回调
		 */
		public  void leftButtonClick();

		/**
		 * 右侧按钮点击回调
		 */
		public void rightButtonClick();

		/**
		 * 中间按钮点击回调
		 */
		public void centerButtonClick();
	}
}
