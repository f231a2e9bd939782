/*
 * Final step of registration and password recovery: collects a password twice, checks it locally
 * and submits it with the user id and security code passed in by the previous screen. The mode
 * arrives as the launching intent's flags and is copied into flag in initView. Flag 3 leads to the
 * recovery path; any other value leads to the registration path. On success the activity
 * broadcasts "close1" or "close", which RegisterPhone listens for so that earlier screens of the
 * flow finish along with this one.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.PushService;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

/**
 * 设置密码
 */
public class RegisterPassword extends BaseActivity {
	private Button mBtnSubmit;
	private EditText mEtPassword;
	private EditText mEtPasswordConfirm;
	/**
	 * Read from the "securityCode" extra and sent unchanged to userRegister.
	 */
	private String mSecurityCode;// 验证码
	private String mUserId;
	private UserService mService;
	/**
	 * Flags of the launching intent; RegisterPhone puts its mode there with addFlags. A value of 3
	 * means password recovery and anything else is handled as registration.
	 */
	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_password);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mUserId = getIntent().getStringExtra("userId");
		mEtPassword = (EditText) findViewById(R.id.et_password);
		mEtPasswordConfirm = (EditText) findViewById(R.id.et_password_confirm);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		Intent intent = getIntent();
		mSecurityCode = intent.getStringExtra("securityCode");
		flag = intent.getFlags();
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar bar = (TopBar) findViewById(R.id.titlebar);
		bar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = mEtPassword.getText().toString().trim();
				String pwdConfirm = mEtPasswordConfirm.getText().toString()
						.trim();
				// Nothing is sent unless isValidy passes. On failure it shows its own toast and
				// moves focus to the field at fault.
				if (RegisterPassword.this.isValidy(pwd, pwdConfirm)) {
					// The listener is set before userRegister is called, so the reply reaches this
					// instance.
					mService.setResultListener(new OnResultListener() {

						@Override
						public void onSuccess(Object data) {
							Intent intent = new Intent();
							// The callback comes on OkHttp's thread; the toasts and screens are
							// handled on the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// On recovery the in-memory user id is cleared,
									// UserService.insert is called and close1 is broadcast. On
									// registration CompletePersonalInfo opens marked as a fresh
									// registration, the push service starts and close is
									// broadcast.
									if (flag == RegisterPhone.FORGET_PASSWORD_FLAG) {
										intent.setAction("close1");
								
										showShortToast("设置成功");
										Consts.userId = null;
										UserService.insert();
									} else {
										Intent intent2 = new Intent(
												RegisterPassword.this,
												CompletePersonalInfo.class);
										intent2.putExtra("isRegisterSuccess", true);
										startActivity(intent2);
										showShortToast(R.string.register_success);
										intent.setAction("close");
										/** 启动推送服务 */
										Intent i = new Intent(RegisterPassword.this,
												PushService.class);
										startService(i);
									}
									// The broadcast is sent after CompletePersonalInfo has been
									// started, so listening screens such as RegisterPhone finish
									// while the new screen remains.
									sendBroadcast(intent);
									closeProcessDialog();
									finish();
								}
							});
						}

						@Override
						public void onError(String errorMsg) {
							closeProcessDialog();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showShortToast(errorMsg);
								}
							});
						}
					});
					showUnClickableProcessDialog(RegisterPassword.this,
							R.string.submiting);
					mService.userRegister(mUserId, pwd, pwdConfirm,
							mSecurityCode);
				}
			}
		});
	}

	/**
	 * 验证
	 */
	private boolean isValidy(String pwd, String pwdConfirm) {
		// Checks run in order and stop at the first failure: empty password, empty confirmation,
		// length outside 6 to 16 characters, then mismatch. For example "abc12" fails on length
		// even when the confirmation matches. "abc123" with "abc124" fails only on the last check.
		// The caller trims both inputs, so a field holding only spaces counts as empty.
		if (null == pwd || "".equals(pwd)) {
			mEtPassword.requestFocus();
			showShortToast(R.string.password_tips);
			return false;
		}
		if (null == pwdConfirm || "".equals(pwdConfirm)) {
			mEtPasswordConfirm.requestFocus();
			showShortToast(R.string.password_confirm_tips);
			return false;
		}
		if (pwd.length() < 6 || pwd.length() > 16) {
			mEtPassword.requestFocus();
			showShortToast(R.string.password_length_error);
			return false;
		}
		if (!pwd.equals(pwdConfirm)) {
			mEtPasswordConfirm.requestFocus();
			showShortToast(R.string.password_not_same);
			return false;
		}
		return true;
	}
}
