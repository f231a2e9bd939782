/*
 * Runs the two-step setup of a gesture code: the first valid drawing is held in mFirstPassword,
 * and a second identical drawing stores the code and closes the screen. GestureContentView is
 * built in set mode, so every finished stroke arrives in onGestureCodeInput. Rejected strokes show
 * a shaking tip and are cleared after a short delay, while the reset link drops the first drawing
 * so that setup starts over.
 */
package com.ixtalix.huaxi.gesture;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.weiget.GestureContentView;
import com.ixtalix.huaxi.gesture.weiget.GestureDrawline;

/**
 * 设置手势密码：绘制两次一致后保存到 "gesture" 中的 gesturePsw，并打开手势锁（isOpen）。
 */
public class GestureLockActivity extends BaseActivity {

	/** 手势最少连接的点数 */
	private static final int MIN_POINTS = 4;

	/** 触摸控件的容器 */
	private FrameLayout mGestureContainer;
	/** 手势密码触摸控件 */
	private GestureContentView mGestureContentView;
	private TextView mTextTip;
	private TextView mTextReset;
	/** 第一次绘制的手势，null 表示尚未绘制 */
	private String mFirstPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gesture_lock);
		super.onCreate(savedInstanceState);
		// initView must run before initEvents, which attaches the gesture views to
		// mGestureContainer and wires mTextReset.
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mTextReset = (TextView) findViewById(R.id.text_reset);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("设置手势密码");
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
			}

			@Override
			public void leftButtonOnClick() {
				GestureLockActivity.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		// Drawing mode: no saved code is checked, every finished gesture arrives in
		// onGestureCodeInput.
		mGestureContentView = new GestureContentView(this, false, "",
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {
						// Each point adds one digit, so the length equals the point count; drawing
						// 1-2-3 gives "123", and 3 < 4 rejects it.
						if (TextUtils.isEmpty(inputCode) || inputCode.length() < MIN_POINTS) {
							showError("最少连接" + MIN_POINTS + "个点，请重新输入");
							return;
						}
						if (mFirstPassword == null) {
							// 第一次绘制，要求再次确认
							mFirstPassword = inputCode;
							// GestureDrawline blocks drawing after every finished stroke until a
							// clear runs; a delay of 0 frees it at once for the second drawing.
							mGestureContentView.clearDrawlineState(0L);
							mTextTip.setText("请再次绘制解锁图案");
							mTextReset.setVisibility(View.VISIBLE);
						} else if (inputCode.equals(mFirstPassword)) {
							PreferenceUtils tp = PreferenceUtils.getInstance("gesture");
							tp.setPrefString("gesturePsw", inputCode);
							tp.setPrefBoolean("isOpen", true);
							mGestureContentView.clearDrawlineState(0L);
							showShortToast("设置成功");
							GestureLockActivity.this.finish();
						} else {
							showError("与上一次绘制不一致，请重新绘制");
						}
					}

					// GestureDrawline calls these two only in verify mode, never here.
					@Override
					public void checkedSuccess() {

					}

					@Override
					public void checkedFail() {

					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);

		// 重新设置：丢弃第一次绘制
		mTextReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFirstPassword = null;
				mTextTip.setText("请绘制解锁图案");
				mTextReset.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void showError(String message) {
		// The 300 ms delay leaves the rejected pattern visible briefly before it is cleared and
		// drawing is enabled again.
		mGestureContentView.clearDrawlineState(300L);
		mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>" + message + "</font>"));
		// 左右晃动提示文字
		Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		mTextTip.startAnimation(shakeAnimation);
	}
}
