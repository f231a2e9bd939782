/*
 * Phone-entry screen shared by several flows: registration, password recovery, old and new phone
 * during a phone change, and account deletion. The launching intent's flags choose the flow. On
 * each resume it fetches a fresh image captcha, keeps its randomKey and clears the typed code. The
 * get-code button checks the phone, encrypts the image code and asks UserService to send an SMS
 * code. On success it opens RegisterSecurityCode with the phone, user id, user type, code,
 * randomKey and the same flag. A receiver registered on resume finishes this screen when a later
 * step broadcasts close or close1.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.common.RSA;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.Map;

/**
 * 输入手机号
 */
public class RegisterPhone extends BaseActivity {
	/**
	 * Mode values compared against the launching intent's flags. The value 4 is checked below as
	 * the new-phone mode without a named constant.
	 */
	public final static int FORGET_PASSWORD_FLAG = 3;// 忘记密码
	public static int CHANGE_MOBILE = 2;
	public final static int REGISTER_FLAG = 1;// 注册
	public static int DELETE_ACCOUNT = 5;
	
	private Button mBtnGetSecurity;
	private Button mBtnRefresh;
	private EditText mEtPhone;
	private EditText mEtSecurityCode;
	private String mPhone;// 手机号
	private String mOldPhone;
	
	private UserService mService;
	/**
	 * Read from the user_type_info preferences, defaulting to 0, and forwarded to
	 * RegisterSecurityCode.
	 */
	private int mUserType;
	private int flag;
	DisplayImageOptions options;
	private ImageView mIvSecurityCode;
	private LayoutInflater mInflater;
	
	private LinearLayout mLlSecurityCode;
	private LinearLayout mLlGrade;
	/**
	 * Replaced on each successful captcha refresh. The SMS request and the next screen both use
	 * the value received last.
	 */
	private String randomKey; //图片随机数
	private CheckBox checkBox;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pesonal_register_phone);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}
	@Override
	protected void initView() {
		mService = new UserService();
		
		mBtnGetSecurity = (Button) findViewById(R.id.btn_get_security);
		mEtPhone = (EditText) findViewById(R.id.et_phone);
		
		// Mode of this screen. For example, PersonalInfo adds flag 2 for a phone change and 5 for
		// account deletion.
		flag = getIntent().getFlags();
		mInflater = LayoutInflater.from(getApplicationContext());
		
		mLlGrade = (LinearLayout) findViewById(R.id.ll_grade);
		
		PreferenceUtils userInfoPre = PreferenceUtils.getInstance("user_type_info");
		if (userInfoPre != null)
			mUserType = userInfoPre.getPrefInt("userType", 0);
		
		Intent intent = getIntent();
		if (intent != null) {
			String phone = intent.getStringExtra("phone");
			mEtPhone.setText(phone);
		}
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		mLlSecurityCode = (LinearLayout) findViewById(R.id.ll_security_code);
		mEtSecurityCode = (EditText) findViewById(R.id.et_security_code);
		mIvSecurityCode = (ImageView) findViewById(R.id.iv_security_code);
		mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
		options = new DisplayImageOptions.Builder()  
	    	.showImageOnFail(R.drawable.friends_sends_pictures_no)
	        .considerExifParams(true)  
	        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)  
	        .bitmapConfig(Bitmap.Config.RGB_565)  
	        .resetViewBeforeLoading(true)
	        .displayer(new FadeInBitmapDisplayer(100))  
	        .displayer(new RoundedBitmapDisplayer(5))  
	        .build();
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
		
		// The title and field state depend on the mode. In change-phone and delete modes the phone
		// is prefilled from oldMobile and locked. In registration mode the get-code button starts
		// dimmed and disabled, and it stays that way until the agreement box is ticked.
		if (flag == FORGET_PASSWORD_FLAG) {
			bar.setTitle("找回密码");
		} else if (flag == CHANGE_MOBILE)	{
			bar.setTitle("输入旧手机");
			
			mOldPhone = getIntent().getStringExtra("oldMobile");
			mEtPhone.setText(mOldPhone);
			mEtPhone.setEnabled(false);
			
		} else if (flag == 4)	{
			bar.setTitle("输入新手机");
		}  else if (flag == REGISTER_FLAG)	{ //注册
			bar.setTitle("注册");
			mBtnGetSecurity.getBackground().setAlpha(100);
			mBtnGetSecurity.setEnabled(false);
			// 服务协议
			setAgreement();
		} else if (flag == DELETE_ACCOUNT) {
			bar.setTitle("验证手机");
			mOldPhone = getIntent().getStringExtra("oldMobile");
			mEtPhone.setText(mOldPhone);
			mEtPhone.setEnabled(false);
		}
	}

	@Override
	protected void initEvents() {
		mBtnGetSecurity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPhone = mEtPhone.getText().toString().trim();
				// In change-phone mode the typed number must equal the bound one. A missing
				// oldMobile also fails this check, and no request is sent.
				if (flag == CHANGE_MOBILE && (mOldPhone == null || !mOldPhone.equals(mPhone))) {
					showShortToast("输入的手机号不正确,请输入您已经绑定的手机号");
					return;
				}
				
				// An empty phone only shows the hint; no dialog or request follows.
				if (mPhone.equals("")) {
					showShortToast(R.string.register_hint);
				} else {
					mService.setResultListener(new OnResultListener() {
						@Override
						public void onSuccess(Object data) {
							closeProcessDialog();
							@SuppressWarnings("unchecked")
							Map<String, Object> map = (Map<String, Object>) data;
							Intent intent = new Intent(RegisterPhone.this, RegisterSecurityCode.class);
							intent.putExtra("userId", (String) map.get("userId"));
							intent.putExtra("phone", mPhone);
							intent.putExtra("userType", mUserType);
							intent.putExtra("authenticode", mEtSecurityCode.getText().toString());
							intent.putExtra("randomKey", randomKey);
							// Passing the same flag on lets later screens, such as
							// RegisterPassword, tell which flow they are in.
							intent.addFlags(flag);
							startActivity(intent);
						}

						@Override
						public void onError(String errorMsg) {
							closeProcessDialog();
							showShortToast(errorMsg);
						}
					});
					showUnClickableProcessDialog(RegisterPhone.this,
							R.string.get_security_coding);
					try {
						// The image code is joined with the phone's last four characters and
						// encrypted. For example, code "ab12" and phone "13800001234" give
						// "ab121234". A phone shorter than four characters throws here. Any
						// exception closes the dialog and shows a hint, and no request is sent.
						String authenticode = RSA.getEncryptToken(mEtSecurityCode.getText().toString() + mPhone.substring(mPhone.length() - 4));
						mService.getSecurityCode(mPhone, flag, authenticode, randomKey);
					} catch (Exception e) {
						e.printStackTrace();
						closeProcessDialog();
						showShortToast("请输入正确的手机号");
					}
				}
			}
		});
		
		mBtnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}

	private void getData() {
		
			// Each refresh returns a new randomKey and image URL. The image skips both the memory
			// and disk caches, so it is fetched anew even when the URL repeats.
			mService.refreshAuthenticode(mPhone, new OnResultListener() {
				
				@Override
				public void onSuccess(Object data) {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) data;
					randomKey = (String) map.get("randomKey");
					Glide.with(App.getContext())
					.load((String) map.get("authenticodeUrl"))
					 .skipMemoryCache(true)//跳过内存缓存
					 .diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(mIvSecurityCode);
				}
				
				// A failed refresh leaves the previous image and randomKey in place.
				@Override
				public void onError(String errorMsg) {
					
				}
			});
		
	}

	
	// 服务协议
	private void setAgreement() {
		LinearLayout llCheckBox = (LinearLayout) findViewById(R.id.ll_checkbox);
		llCheckBox.setVisibility(View.VISIBLE);
		// The box starts unchecked, so the button disabled in onCreateTitleBar stays off until the
		// user agrees. An alpha of 100 out of 255 dims it; 255 restores it.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (!isChecked)	{
					mBtnGetSecurity.getBackground().setAlpha(100);
					mBtnGetSecurity.setEnabled(false);
				} else {
					mBtnGetSecurity.getBackground().setAlpha(255);
					mBtnGetSecurity.setEnabled(true);
				}
			}
		});
		
		TextView textView = (TextView) findViewById(R.id.agreement);
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterPhone.this, ActWebview.class);
				intent.putExtra("url", "https://service.example/user/agreement");
				intent.putExtra("title", "示例健康服务协议");
				startActivity(intent);
			}
		});
		
		TextView textView2 = (TextView) findViewById(R.id.privacy);
		textView2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterPhone.this, ActWebview.class);
				intent.putExtra("url", "https://service.example/user/private");
				intent.putExtra("title", "示例健康隐私政策");
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Finishes this screen when RegisterPassword broadcasts close after registration or close1
	 * after a password reset.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			RegisterPhone.this.finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		
		// Running on every resume gives a new captcha after the user comes back from the next
		// step, and clearing the typed code keeps it in step with the new image.
		getData();
		mEtSecurityCode.setText("");
		IntentFilter filter = new IntentFilter();
		filter.addAction("close");
		filter.addAction("close1");
		// Registered on resume, so this screen still reacts to close broadcasts sent while a later
		// screen of the flow is on top.
		registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
