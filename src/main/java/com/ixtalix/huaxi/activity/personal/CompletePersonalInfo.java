/*
 * Collects a real name and ID-card text and submits them for authentication together with a preset
 * hospital code. The page also shows a masked phone number and a privacy warning, and has an
 * agreement checkbox that gates the submit button. On submit, isValidy runs, then UserService gets
 * a result listener and authentication is called. Success shows a toast and closes the page, an
 * "unLogin" error opens Login, and other errors are shown as toasts. Extra links open an appeal
 * page and web pages for common questions and the binding notice.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

/**
 * 完善个人信息
 */

public class CompletePersonalInfo extends BaseActivity {
	private UserService mService;
	private EditText mEtRealName;
	private EditText mEtItemNo;
	private EditText mEtIdcard;
	private Button mBtnSubmit;
	private TextView mTvPhone;
	private LinearLayout mLlHospital;
	private TextView mTvHospital;
	private Filter filter;
	// 是否注册成功
	private boolean mIsRegisterSuccess;
	// 待绑定医院id
	private int mHospitalId;
	// 待绑定医院代码
	private String mHospitalCode;
	private TextView mTvJumpOver;
	// 异议申请
	private TextView mTvAppeal;
	private TextView mTvNormalProblem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_personal_complete_info);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();

	}

	@Override
	protected void initView() {

		mService = new UserService();
		mEtRealName = (EditText)findViewById(R.id.et_real_name);
		mEtIdcard = (EditText)findViewById(R.id.et_idcard);
		mBtnSubmit = (Button)findViewById(R.id.btn_submit);
		mTvPhone = (TextView)findViewById(R.id.tv_phone);
		mLlHospital = (LinearLayout)findViewById(R.id.ll_hospital);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
		// 常见问题
		mTvNormalProblem = (TextView) findViewById(R.id.normal_problem);

		String phone = Consts.phone;
		// A length of at least 11 keeps both substring calls in range. Characters four to seven
		// are hidden, so "abcdefghijk" shows as "abc****hijk"; a null or shorter value leaves the
		// field unset.
		if(phone != null && phone.length() >= 11){

			String replacedPhone = phone.substring(0, 3) + "****" + phone.substring(7);
			mTvPhone.setText(replacedPhone);
		}
		filter = new Filter(this);
		// The hospital is preset here rather than picked by the user, so mHospitalCode is
		// non-empty and the hospital check in isValidy passes.
		mTvHospital.setText("示例医院");
		mHospitalCode = "SCHX";
		mHospitalId = 115;
		Intent i = getIntent();
		// Reads the registration flag from the launching Intent; it is false when the extra is
		// absent.
		mIsRegisterSuccess = i.getBooleanExtra("isRegisterSuccess", false);
		showLongToast("若盗用他人个人信息恶意绑定体检档案，涉及侵犯他人隐私，当事人保留法律追究的权利！");
		mService.pushMsg();
		mTvAppeal = (TextView) findViewById(R.id.tv_appeal);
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
				// Neither value is trimmed. Only the name is checked for emptiness, and the
				// ID-card text is passed to authentication as typed.
				String realName = mEtRealName.getText().toString();
				String idcard = mEtIdcard.getText().toString();
				if(isValidy(realName)) {
					showUnClickableProcessDialog(CompletePersonalInfo.this);
					// The listener is installed on the service before authentication is called, so
					// it is in place when that call reports back; each click installs a new one.
					mService.setResultListener(new OnResultListener() {


						@Override
						public void onSuccess(Object msg) {
							closeProcessDialog();
							// As in the other callbacks, the toasts and finish run on the main thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// 提交成功
									if(msg != null) {
										showLongToast(String.valueOf(msg));
									} else {
										showShortToast(R.string.submit_success);
									}
									finish();
								}
							});
						}
						@Override
						public void onError(String error) {
							closeProcessDialog();
							// The literal error "unLogin" opens Login instead of showing a toast;
							// this page is not finished, so it stays beneath Login.
							if("unLogin".equals(error)) {
								// 返回登录页面
								Intent i = new Intent(CompletePersonalInfo.this,Login.class);
								startActivity(i);
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Replaces each backslash followed by n in the message
										// with a real line break, so an escaped message splits
										// into lines at those points.
										showShortToast(error.replace("\\n","\n"));
									}
								});
							}
						}
					});
					mService.authentication(realName,idcard,mHospitalCode);
				}
			}
		});
		// 设置同意条款
		setAgreement();
		mTvAppeal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompletePersonalInfo.this, Suggestion.class);
				startActivity(i);
			}
		});

		mTvNormalProblem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(CompletePersonalInfo.this, ActWebview.class);
				i.putExtra("url", "https://health-api.example/healthy/feedback/html_faqListHtml.action");
				i.putExtra("title", "常见问题");
				startActivity(i);
			}
		});
	}
	/**
	 * 同意条款
	 */
	private void setAgreement() {
		LinearLayout checkbox = (LinearLayout) findViewById(R.id.ll_checkbox);
		checkbox.setVisibility(View.VISIBLE);
		CheckBox cb = (CheckBox)findViewById(R.id.checkbox);
		// The box is checked before the listener is attached, so the listener does not fire for
		// this initial state and the button keeps its default look and clickability.
		cb.setChecked(true);
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking drops the button background alpha to 100 and makes the button
				// unclickable; checking again restores alpha 255 and clickability.
				if(!isChecked) {
					mBtnSubmit.getBackground().setAlpha(100);//0~255透明度值
					mBtnSubmit.setClickable(false);
				} else {
					mBtnSubmit.getBackground().setAlpha(255);//0~255透明度值
					mBtnSubmit.setClickable(true);
				}
			}
		});
		TextView tv = (TextView) findViewById(R.id.agreement);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompletePersonalInfo.this,ActWebview.class);
				intent.putExtra("url","https://health-api.example/hxjk/user/auth");
				intent.putExtra("title","绑定档案需知");
				startActivity(intent);
			}
		});
	}

	protected void onStop() {
		super.onStop();
	}
	/**
	 * 验证信息完整性
	 * @param realName
	 * @return
	 */
	private boolean isValidy(String realName) {
		// A null or empty name moves focus to the name field and stops the submit. After that, a
		// null or empty hospital code is rejected with a toast.
		if(realName == null || realName.equals("")) {
			mEtRealName.requestFocus();
			showShortToast(R.string.error_no_real_name);
			return false;
		} else if(mHospitalCode == null || mHospitalCode.equals("")) {
			showShortToast("请选择医院");
			return false;
		}
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
