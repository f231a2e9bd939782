/*
 * Draws a circular step-count gauge: a filled inner disc, a grey background ring, a thin inner
 * border ring, a blue progress arc, and centred text for the step count, a label and the goal.
 * initStep stores the goal and the target angle and count, then plays a one-second BarAnimation.
 * Each frame of that animation scales the displayed values mProgressAni and mWalkStepAni from zero
 * toward the targets and requests a redraw. setWalkStep instead writes the displayed values at
 * once. onDraw only ever reads the displayed values.
 */
package com.ixtalix.huaxi.commontools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.DensityUtil;

public class CircleBar extends View {

    /** 当前进度 */
    private float mProgress = 0;
    /** 当前运动步数 */
    private int mWalkStep;
    /** 边框线宽 */
    private int mStokeWidth; 
    /** View里面的范围 */
    private RectF mProgressRecf  = new RectF();
    /** 默认的画笔 */
    private Paint mDefaultCirclePaint;
    /** 进度条画笔 */
    private Paint mProgresssPaint;  
    /** 划线左右位置的画笔 */
    private Paint mInsideCirclePaint; 
    /** 圆 */
    private Paint mInnerCirclePaint;
    /** 各值文字画笔 */
    private Paint textPaint;
    private TextPaint textPaint1; 
    /** 文字大小*/
    private int mTextSize, mTextSize1; 
    /** 距离*/
    private int mDistance;
    /** 最大值 */
	private int max;
	
	/**
	 * What onDraw actually paints: an arc sweep in degrees and the number shown in the middle.
	 */
	private float mProgressAni;
	private int mWalkStepAni;
	
	private BarAnimation anim;

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
    	//文字设置
    	mTextSize = DensityUtil.dip2px(22);
    	mTextSize1 = DensityUtil.dip2px(20);
    	mDistance = DensityUtil.dip2px(30);
        //默认进度条 实体
        mDefaultCirclePaint = new Paint();
        mStokeWidth = DensityUtil.dip2px(20);
        mDefaultCirclePaint.setColor(getResources().getColor(android.R.color.background_light));
        mDefaultCirclePaint.setStrokeWidth(mStokeWidth);
        mDefaultCirclePaint.setStyle(Paint.Style.STROKE);
        mDefaultCirclePaint.setAntiAlias(true);
        mDefaultCirclePaint.setShadowLayer(20, 1, 1, 0xFFCCCCCC);
        //进度条 实体
        mProgresssPaint = new Paint();
        mProgresssPaint.setColor(Color.rgb(89,199,250));
        mProgresssPaint.setStrokeWidth(mStokeWidth);
        mProgresssPaint.setStyle(Paint.Style.STROKE);
        mProgresssPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgresssPaint.setAntiAlias(true);
        //线左右位置画笔
        mInsideCirclePaint = new Paint();
        mInsideCirclePaint.setStrokeWidth(mStokeWidth / 2);
        mInsideCirclePaint.setStyle(Paint.Style.STROKE);
        mInsideCirclePaint.setColor(getResources().getColor(R.color.background));
        mInsideCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mInsideCirclePaint.setAntiAlias(true);
        mInsideCirclePaint.setShadowLayer(2, 1, 1, Color.DKGRAY);
        //里面填充颜色画笔
        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(getResources().getColor(R.color.white));
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setAntiAlias(true);
        mInnerCirclePaint.setStrokeWidth(DensityUtil.dip2px(5));
        mInnerCirclePaint.setShadowLayer(5, 1, 1, Color.BLACK);
        // Shadow layers on shapes are not rendered on a hardware-accelerated canvas, so this view
        // draws in software to keep the ring shadows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //步数数值字体
        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#6DCAEC"));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(mTextSize);
        //说明文字字体
        textPaint1 = new TextPaint(Paint.LINEAR_TEXT_FLAG);
        textPaint1.setAntiAlias(true);
        textPaint1.setColor(Color.parseColor("#a1a3a6"));
        textPaint1.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint1.setTextAlign(Paint.Align.LEFT);
        textPaint1.setTextSize(mTextSize1);
        
        anim = new BarAnimation();
        anim.setDuration(1000);
    }

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    	// Half of each side gives the centre, and the smaller half is the radius. For example, a
    	// 400x300 view has centre (200,150) and radius 150.
    	final int  height = getHeight() / 2;
        final int  width = getWidth() / 2;
        //获取半径
        int radius = height < width ? height : width;
        // 定义绘制圆心 x 坐标
        int centreX = width;
        // 定义绘制圆心 y 坐标
        int centreY = height;       
        // Each layer's radius is set back from the edge in multiples of the stroke width. The
        // background ring sits centred one stroke inside the edge, and the border ring sits just
        // outside the filled disc.
        canvas.drawCircle(centreX, centreY, radius - mStokeWidth * 2, mInnerCirclePaint);
        //绘制默认的进度圆圈 实体
        canvas.drawCircle(centreX, centreY, radius - mStokeWidth, mDefaultCirclePaint);
        //绘制边 实体
        canvas.drawCircle(centreX,centreY,radius - 2 * mStokeWidth  + DensityUtil.dip2px(5), mInsideCirclePaint);

        //绘制圆弧 实体
        mProgressRecf.top = centreY - radius + mStokeWidth;// 上边
        mProgressRecf.bottom = centreY + radius - mStokeWidth;// 下边
        mProgressRecf.left = centreX - radius + mStokeWidth; // 左边
        mProgressRecf.right = centreX + radius - mStokeWidth; // 右边
        // Starting at -90 puts the arc's origin at twelve o'clock, and it sweeps clockwise by
        // mProgressAni degrees.
        canvas.drawArc(mProgressRecf, -90, mProgressAni, false, mProgresssPaint);  // 根据进度画圆弧
   
        //获取文字宽
        final Rect bounds = new Rect();  
        String text = mWalkStepAni+"";
        textPaint.getTextBounds(text, 0, text.length(), bounds); 
        //根据进度画文字,最后一句是传坐标
        float xCenter = mProgressRecf.centerX();
        float yCenter = mProgressRecf.centerY();
        // With left alignment, half the measured width is subtracted to centre the text
        // horizontally; adding half the glyph height centres the digits vertically on the middle.
        float xCenterText = xCenter - textPaint.measureText(text) / 2;
        canvas.drawText(text, xCenterText, yCenter + bounds.height()/2, textPaint);
        
        text = "步数";
        textPaint1.getTextBounds(text, 0, 2, bounds); 
        xCenterText = xCenter - textPaint1.measureText(text) / 2;
        canvas.drawText(text, xCenterText, yCenter - mDistance, textPaint1);
        
        text = "目标："+max;
        textPaint1.getTextBounds(text, 0, text.length(), bounds); 
        xCenterText = xCenter - textPaint1.measureText(text) / 2;
        // The goal line sits below the number by its own height plus mDistance, mirroring the
        // label placed mDistance above the centre.
        canvas.drawText(text, xCenterText, yCenter + bounds.height()+ mDistance, textPaint1);
        super.onDraw(canvas);
    }
        
    /**
     * 设置实时步数
     * @param step
     */
    public void setWalkStep(int step){
        // No animation here, and mProgress/mWalkStep stay as initStep left them. A running
        // BarAnimation therefore overwrites these values on its next frame, and a later
        // startAnimation replays the initStep targets. Example: 2500 steps of 10000 gives a 90
        // degree arc.
        mWalkStepAni = step;
        if (max == 0) {
            mProgressAni = 0;
        } else {
            mProgressAni = (Float.valueOf(step)/ Float.valueOf(max)) * 360;
        }
        postInvalidate();
    }
    /**
     * 设置当前步数和目标步数
     * @param step 步数 
     * @param maxStep 目标步数
     */
    public void initStep(int step,int maxStep){
        max = maxStep;
        mWalkStep = (int) step;
        // A goal of zero gives no arc instead of a division by zero. A step count above the goal
        // yields more than 360 degrees, which drawArc renders as a full circle.
        if (maxStep == 0) {
        	mProgress = 0;
		}else{
			mProgress = (Float.valueOf(step)/ Float.valueOf(max)) * 360;
		}
        startAnimation();
    }

    public void startAnimation() {
        startAnimation(anim);
    }
    
    public class BarAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Values grow linearly with interpolated time; e.g. halfway through with a target of
            // 8000 steps shows 4000. The final frame assigns the exact targets so truncation
            // cannot leave the number one short.
            if (interpolatedTime < 1.0f) {
                mProgressAni = mProgress * interpolatedTime;
                mWalkStepAni = (int) (mWalkStep * interpolatedTime);
            } else {
                mProgressAni = mProgress;
                mWalkStepAni = mWalkStep;
            }
            postInvalidate();
        }
    }
   
}
