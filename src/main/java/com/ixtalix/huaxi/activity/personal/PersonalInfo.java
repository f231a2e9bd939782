/*
 * Shows the signed-in account's phone number and sends taps on its rows to screens for changing
 * the phone, changing the password, reading the agreement and privacy pages, logging out and
 * deleting the account. The phone text comes from the shared Consts.phone, read in initView and
 * again on every resume. Both the change-phone and delete-account rows open RegisterPhone with the
 * displayed number as "oldMobile" and a mode number carried in the intent flags. Deletion first
 * asks UserService.checkAppointment and moves on only when that call succeeds.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

public class PersonalInfo extends BaseActivity{
	private LinearLayout mLlMobile;
	private TextView mEtMobile;
	private UserService mService;
	
	private LinearLayout mLlPrivacy;
	private LinearLayout mLlAgreement;
	private LinearLayout mLlChangePassword;
	private LinearLayout mLlLogout;
	private LinearLayout mLlDelete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before initView runs, because initView looks up views in it.
		// initEvents comes last because its listeners use the fields that initView fills.
		setContentView(R.layout.activity_personal_info);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
    }
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reading Consts.phone again here picks up a number that changed while another screen was
		// on top.
		mEtMobile.setText(Consts.phone);
	}


	@Override
	protected void initView() {
		mService = new UserService();
		mEtMobile = (TextView) findViewById(R.id.et_mobile);
		mLlMobile = (LinearLayout) findViewById(R.id.ll_mobile);
		mLlChangePassword = (LinearLayout) findViewById(R.id.ll_change_password);
		mLlAgreement = (LinearLayout) findViewById(R.id.ll_agreement);
		mLlPrivacy = (LinearLayout) findViewById(R.id.ll_privacy);
		mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
		mLlLogout = (LinearLayout) findViewById(R.id.ll_logout);
		mEtMobile.setText(Consts.phone);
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
		mLlMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfo.this, RegisterPhone.class);
				String mobile = mEtMobile.getText().toString().trim();
				// When no number is shown, the tap does nothing. Otherwise RegisterPhone opens in
				// change-mobile mode (flag 2), where it prefills and locks the phone field with
				// this number.
				if (!"".equals(mobile))	{
					intent.addFlags(RegisterPhone.CHANGE_MOBILE);
					intent.putExtra("oldMobile", mobile);
					startActivity(intent);
				}
			}
		});
		
		mLlChangePassword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfo.this, ChangePassword.class);
				startActivity(intent);
			}
		});
		
		mLlAgreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfo.this, ActWebview.class);
				intent.putExtra("url", "https://service.example/user/agreement");
				intent.putExtra("title", "服务协议");
				startActivity(intent);
			}
		});
		
		mLlPrivacy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalInfo.this, ActWebview.class);
				intent.putExtra("url", "https://service.example/user/private");
				intent.putExtra("title", "隐私政策");
				startActivity(intent);
			}
		});
		
		mLlLogout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(PersonalInfo.this, getResources().getString(R.string.logout_tips));
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {
					
					@Override
					public void onButtonOk() {
						// Logout clears the stored user_info preferences and the in-memory user id
						// and token, then closes this screen. Consts.phone is not touched.
						PreferenceUtils.getInstance("user_info").clearPreference();
						Consts.userId = null;
						Consts.token = null;
						dialog.dismiss();
						finish();
					}
					
					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
			}
		});
		
		mLlDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The modal process dialog blocks further taps while checkAppointment runs. Each
				// callback closes it before acting.
				showUnClickableProcessDialog(PersonalInfo.this);
				mService.checkAppointment(new OnResultListener() {
					
					@Override
					public void onSuccess(Object data) {
						closeProcessDialog();
						Intent intent = new Intent(PersonalInfo.this, RegisterPhone.class);
						String mobile = mEtMobile.getText().toString().trim();
						if (!"".equals(mobile))	{
							intent.addFlags(RegisterPhone.DELETE_ACCOUNT);
							intent.putExtra("oldMobile", mobile);
							startActivity(intent);
						}
					}
					
					@Override
					public void onError(String errorMsg) {
						closeProcessDialog();
						// The service's error text is shown unchanged and this screen stays open.
						showShortToast(errorMsg);
					}
				});
			}
		});

	}

}
