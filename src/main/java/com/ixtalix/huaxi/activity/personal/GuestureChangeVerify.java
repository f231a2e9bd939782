/*
 * Asks the user to redraw the gesture pattern saved under gesturePsw in the "gesture" preferences.
 * GestureContentView compares the drawing and reports through the callback. On a match, the screen
 * either turns gesture lock off, when started with isCloseGesture true, or opens
 * GestureLockActivity to set a new pattern. A mismatch turns the tip red and shakes it, and the
 * user can try again.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.gesture.GestureLockActivity;
import com.ixtalix.huaxi.gesture.weiget.GestureContentView;
import com.ixtalix.huaxi.gesture.weiget.GestureDrawline;

public class GuestureChangeVerify extends BaseActivity {

	/** 触摸控件的容器 */
	private FrameLayout mGestureContainer;
	/** 手势密码触摸控件 */
	private GestureContentView mGestureContentView;
	private boolean isCloseGesture;
	private TextView mTextTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_guesture_change);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mGestureContainer = (FrameLayout) this
				.findViewById(R.id.gesture_container);
		mTextTip = (TextView) this.findViewById(R.id.text_tip);
		// Defaults to false, so a launch without the extra, as from the settings row, goes on to
		// set a new pattern after a successful check.
		isCloseGesture = this.getIntent().getBooleanExtra("isCloseGesture",
				false);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {

			}

			@Override
			public void leftButtonOnClick() {
				GuestureChangeVerify.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		PreferenceUtils tp = PreferenceUtils.getInstance("gesture");
		// 获取之前的保存的密码，进行验证
		String gesturePsw = tp.getPrefString("gesturePsw", "");

		// 初始化一个显示各个点的viewGroup
		mGestureContentView = new GestureContentView(this, true, gesturePsw,
				new GestureDrawline.GestureCallBack() {

					@Override
					public void onGestureCodeInput(String inputCode) {

					}

					@Override
					public void checkedSuccess() {
						// Success clears the drawing with 0L, while a failure passes 300L, which
						// lets the wrong attempt stay visible briefly before it is reset.
						mGestureContentView.clearDrawlineState(0L);
						if (isCloseGesture) {
							PreferenceUtils tp = PreferenceUtils
									.getInstance("gesture");
							// Turning lock off writes isOpen false and blanks the stored pattern.
							// GuesturePckSetup reads isOpen when this screen returns and redraws
							// its switch from it.
							tp.setPrefBoolean("isOpen", false);
							tp.setPrefString("gesturePsw", "");
						} else {
							// 步骤一，验证密码成功。调转到重设密码界面。
							Intent intent = new Intent(
									GuestureChangeVerify.this,
									GestureLockActivity.class);
							GuestureChangeVerify.this.startActivity(intent);
						}
						// Finishing in both branches removes this screen from the stack, so
						// backing out of GestureLockActivity does not return here.
						GuestureChangeVerify.this.finish();
					}

					@Override
					public void checkedFail() {
						mGestureContentView.clearDrawlineState(300L);
						mTextTip.setText(Html
								.fromHtml("<font color='#c70c1e'>密码错误，请重新输入！</font>"));
						// 密码不正确，左右晃动提示文字
						Animation shakeAnimation = AnimationUtils
								.loadAnimation(GuestureChangeVerify.this,
										R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);

	}

}
