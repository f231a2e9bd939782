/*
 * Lets the user change the password. On submit, the three fields are read and trimmed and checked
 * locally by isValide. Only if they pass is SetupService.ChangePassword called, while a progress
 * dialog is shown. Success shows a toast and closes the page; an error shows the returned message
 * as a toast.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

/**
 * 修改密码页面
 */

public class ChangePassword extends BaseActivity {
	private EditText mEtOldPassword;
	private EditText mEtPassword;
	private EditText mEtConfirmPassword;
	private Button mBtnSubmit;
	private SetupService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_personal_chanage_password);
		super.onCreate(savedInstanceState);
		// initView must run before initEvents, because the submit listener uses mBtnSubmit and the
		// three EditText fields that initView binds.
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mEtOldPassword = (EditText)findViewById(R.id.et_old_password);
		mEtPassword = (EditText)findViewById(R.id.et_password);
		mEtConfirmPassword = (EditText)findViewById(R.id.et_password_confirm);
		mBtnSubmit = (Button)findViewById(R.id.btn_submit);
		mService = new SetupService();
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar mTopBar = (TopBar)findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void leftButtonOnClick() {
				finish();
			}
			@Override
			public void rightButtonOnClick() {
				// reserve
			}
		});
	}

	@Override
	protected void initEvents() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because of the trimming, input made only of spaces counts as empty and fails
				// isValide, and leading or trailing spaces are never sent.
				String oldPassword = mEtOldPassword.getText().toString().trim();
				String newPassword = mEtPassword.getText().toString().trim();
				String confirmPassword = mEtConfirmPassword.getText().toString().trim();
				if(isValide(oldPassword, newPassword, confirmPassword)) {
					showUnClickableProcessDialog(ChangePassword.this);
					mService.ChangePassword(oldPassword,newPassword, new OnResultListener() {

						@Override
						public void onSuccess(Object obj) {
							// 成功
							closeProcessDialog();
							// The reply comes on OkHttp's thread; the toast and finish run on the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showShortToast("修改成功");
									finish();
								}
							});
						}
						@Override
						public void onError(String msg) {
							// 失败
							closeProcessDialog();
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									showShortToast(msg);
								}
							});
						}
					});
				}
			}
		});
	}
	/**
	 * 验证信息是否完整
	 * @param originPassword
	 * @param newPassword
	 * @param confirmPassword
	 * @return
	 */
	private boolean isValide(String originPassword, String newPassword, String confirmPassword) {
		// Checks run in a fixed order and the first failure wins: empty old password, then empty
		// new password, then empty confirmation, then a mismatch. Each failure gets its own toast
		// and moves focus to a field.
		if("".equals(originPassword)) {
			showShortToast("原密码不能为空！");
			mEtOldPassword.requestFocus();
			return false;
		} else if("".equals(newPassword)) {
			showShortToast("新密码不能为空！");
			mEtPassword.requestFocus();
			return false;
		} else if("".equals(confirmPassword)) {
			showShortToast("确认新密码不能为空！");
			mEtConfirmPassword.requestFocus();
			return false;
		} else if(!newPassword.equals(confirmPassword)) {
			showShortToast("两次密码不一致");
			mEtConfirmPassword.requestFocus();
			return false;
		}
		return true;
	}
}
