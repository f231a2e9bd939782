/*
 * Settings screen that shows and clears the image disk-cache size, checks for an app update, opens
 * the user agreement and privacy pages, and edits four push-notification switches that are loaded
 * from and saved to the server. A single SetupService is shared. setResultListener replaces its
 * listener before each checkUpdate or setPushMsgStatus call, so the most recently set listener
 * gets the next result. An update found by either the automatic check on open or the manual check
 * sets isUpdate, mApkUrl and mUpdateMessage. After that, the update row shows the upgrade dialog
 * instead of checking again. Each switch click first brings the main switch and the three
 * sub-switches into line, then sends all four states.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.TipsUpgradeDialogV2;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.FileUtils;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;
import com.ixtalix.huaxi.service.UserService;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Map;

public class Setup extends BaseActivity {

	private LinearLayout mLlClearCache;
	private ImageView mIvUpdate;
	private LinearLayout mLlUpdate;
	private LinearLayout mLlUserAgreement;
	private LinearLayout mLlPrivacyPolicies;
	private TextView mTvCacheSize;
	/**
	 * Download URL formed by prefixing the server's apkUrl path with a fixed host; set only when a
	 * check reports an update.
	 */
	private String mApkUrl;
	private String mUpdateMessage;
	private SetupService mService;
	/**
	 * Set to true once any check reports an update; nothing in this class sets it back to false.
	 */
	private boolean isUpdate ;
	private TextView tvVersonName;
	/**
	 * The package versionCode as a string, filled by getAppInfo and sent with the automatic update
	 * check; it stays null if the package lookup fails.
	 */
	private String versionCode;
	private Switch sbtnMsgPush;                           //消息推送设置
	private Switch sbtnStepPush;                          //计步提醒推送设置
	private Switch sbtnHealthyPush;                       //慢病小贴士
	private Switch sbtnMedicationPush;                    //用药提醒

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_presonal_setup);
		super.onCreate(savedInstanceState);
		// initView comes before initData and initEvents because both use the switches it looks up.
		initView();
		onCreateTitleBar();
		initData();
		initEvents(); 
	}

	@Override
	protected void initView() {
		mService = new SetupService(); 
		mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
		mLlClearCache = (LinearLayout) findViewById(R.id.ll_clear_cache);
		mIvUpdate = (ImageView) findViewById(R.id.iv_update);
		mLlUpdate = (LinearLayout) findViewById(R.id.ll_update);
		mLlUserAgreement = (LinearLayout) findViewById(R.id.ll_user_agreement);
		mLlPrivacyPolicies = (LinearLayout) findViewById(R.id.ll_privacy_policies);
		// Size is in megabytes with two decimals, so the label reads like "1.50M".
		mTvCacheSize.setText(getCacheSize()+"M");
		tvVersonName = (TextView) findViewById(R.id.tv_verson_name);
		sbtnMsgPush = (Switch) findViewById(R.id.switch_msg_push);
		sbtnStepPush = (Switch) findViewById(R.id.switch_step_push);
		sbtnHealthyPush = (Switch) findViewById(R.id.switch_healthy_push);
		sbtnMedicationPush = (Switch) findViewById(R.id.switch_medication_push);
		// Must run before checkUpdate below so versionCode is already filled in.
		getAppInfo();
		// Listener for the automatic check on open: errors are ignored here, while the manual
		// check toasts them.
		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object object) {
				Map<String, Object> map = (Map<String, Object>) object;
				mApkUrl = "https://health-api.example"+(String) map.get("apkUrl");
				mUpdateMessage = (String) map.get("updateMessage");
				mIvUpdate.setVisibility(View.VISIBLE);
				isUpdate = true; 
			}

			@Override
			public void onError(String errInfo) {
			}
		});
		// The listener has to be set before this call because the service reports through whatever
		// listener it holds at that moment.
		mService.checkUpdate(versionCode);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar) findViewById(R.id.titlebar);
		titlebar.setClickListener(new TopBar.ButtonClickListener() {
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
		mLlClearCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final MyDialog dialog = new MyDialog(Setup.this, "您真的要清理缓存吗?");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {
						// Deletes the image loader's disk-cache directory and then recounts, so
						// the label shows the size that remains.
						FileUtils.deleteDirectory(ImageLoader.getInstance().getDiskCache().getDirectory());
						mTvCacheSize.setText(getCacheSize()+"M");
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
			}
		});

		mLlUpdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final TipsUpgradeDialogV2 dialog;
				// If an update is already known, the stored message and URL go straight into the
				// dialog; otherwise a fresh manual check runs, which only marks the row if an
				// update comes back.
				if(isUpdate){
					dialog = new TipsUpgradeDialogV2(Setup.this,mUpdateMessage,mApkUrl,false,Setup.this);
					dialog.setClickListener(new TipsUpgradeDialogV2.ClickListener() {
						@Override
						public void onButtonOk() {
							
						}
						
						@Override
						public void onButtonCancel() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}else{
					checkUpdate();
				}
			}
		});

		mLlUserAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Setup.this,ActWebview.class);
				intent.putExtra("url", "https://health-api.example/healthy/templates/jsp/agreementOfRegister.jsp");
				intent.putExtra("title", "用户协议");
				startActivity(intent);
			}
		});

		mLlPrivacyPolicies.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Setup.this,ActWebview.class);
				intent.putExtra("url", "https://health-api.example/healthy/private/huaxi_private.jsp");
				intent.putExtra("title", "隐私政策");
				startActivity(intent);
			}
		});
		//消息推送设置
		sbtnMsgPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning the main switch off also turns all three sub-switches off; turning it on
				// leaves them as they are.
				if(sbtnMsgPush.isChecked() == false)
				{
					sbtnHealthyPush.setChecked(false);
					sbtnStepPush.setChecked(false);
					sbtnMedicationPush.setChecked(false);
				}
				SettingMsgStatus();
			}
		});
		//慢病小贴士推送设置
		sbtnHealthyPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning a sub-switch on forces the main switch on; turning it off leaves the
				// main switch unchanged. For example, with the main switch off, tapping steps on
				// leaves both on before saving.
				if(sbtnHealthyPush.isChecked() == true)
				{
					sbtnMsgPush.setChecked(true);
				}
				SettingMsgStatus();
			}
		});
		//计步提醒推送设置
		sbtnStepPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sbtnStepPush.isChecked() == true)
				{
					sbtnMsgPush.setChecked(true);
				}
				SettingMsgStatus();
			}
		});
		//用药提醒推送设置
		sbtnMedicationPush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sbtnMedicationPush.isChecked() == true)
				{
					sbtnMsgPush.setChecked(true);
				}
				SettingMsgStatus();
			}
		});
	}


	/**
	 * Manual check: reads the versionCode again, refreshes the version label, and installs a
	 * listener that ignores a null map and toasts errors. If the package lookup throws
	 * NameNotFoundException, an empty string is sent.
	 */
	private void checkUpdate() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		String versionNameStr = "";
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionNameStr = String.valueOf(packageInfo.versionCode);
			tvVersonName.setText("当前版本号v" + packageInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object object) {
				Map<String, Object> map = (Map<String, Object>) object;
				if(map ==null)return;
				mApkUrl = "https://health-api.example"+(String) map.get("apkUrl");
				mUpdateMessage = (String) map.get("updateMessage");
				mIvUpdate.setVisibility(View.VISIBLE);
				isUpdate = true;
			}

			@Override
			public void onError(String errInfo) {
				showShortToast(errInfo);
			}
		});
		mService.checkUpdate(versionNameStr);
	}

	/**
	 * Fills versionCode and the version label from the installed package and returns versionCode,
	 * which is null if the lookup failed.
	 */
	private String getAppInfo() {
		PackageManager packageManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionCode = String.valueOf(packageInfo.versionCode);
			String appVersionStr = packageInfo.versionName;
			tvVersonName.setText("当前版本号v" + appVersionStr);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	//初始化获取当前设置信息
	private void initData() {
		//未登录下默认获取信息
		if(Consts.userId==null && !UserService.replace()){ 
			// When Consts.userId is null and UserService.replace() returns false, all four
			// switches are shown off without asking the server.
			SetupSwitchData("0",sbtnStepPush);
			SetupSwitchData("0",sbtnHealthyPush);
			SetupSwitchData("0",sbtnMedicationPush);
			SetupSwitchData("0",sbtnMsgPush);
			//登录获取当前消息推送设置信息
		}else{
			// Otherwise the saved states are fetched. The sub-switches are set before the main
			// one, all from the same map.
			mService.getPushMsgStatus(new OnResultListener() {
				@Override
				public void onSuccess(Object object) {
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) object;
					String msgPush = map.get("msgPush");
					String stepPush = map.get("stepPush");
					String healthyPush = map.get("healthyPush");
					String medicationPush = map.get("medicationPush");
					//计步提醒
					SetupSwitchData(stepPush,sbtnStepPush);
					//慢病小帖士
					SetupSwitchData(healthyPush,sbtnHealthyPush);
					//用药提醒
					SetupSwitchData(medicationPush,sbtnMedicationPush);
					//消息推送
					SetupSwitchData(msgPush,sbtnMsgPush);
				}

				@Override
				public void onError(String errInfo) {
					// A failed fetch shows every switch as off.
					SetupSwitchData("0",sbtnStepPush);
					SetupSwitchData("0",sbtnHealthyPush);
					SetupSwitchData("0",sbtnMedicationPush);
					SetupSwitchData("0",sbtnMsgPush);
				}
			});
		}
	}
	//控制switch_button的开关
	private void SetupSwitchData(String data ,Switch switchbutton)
	{
		// Only the exact string "1" turns a switch on; "0", null or any other value turns it off.
		if("1".equals(data)){          //开关打开
			switchbutton.setChecked(true);
		}
		else{                           //开关关闭
			switchbutton.setChecked(false);
		}
	}
	/**
	 * Reads all four switches as "1" or "0" and saves them in one request. A blocking progress
	 * dialog is shown before the call and closed in both callbacks.
	 */
	private void SettingMsgStatus(){
		String msgPush = null;
		String stepPush = null;
		String healthyPush = null;
		String medicationPush = null;
		//消息推送接口访问结果监听
		mService.setResultListener(new OnResultListener() {
			@Override
			public void onSuccess(Object object) {
				closeProcessDialog();
				showShortToast("设置成功");
			}

			@Override
			public void onError(String errInfo) {
				//未登录
				if(!LoginUnuseHandle.handleUnLogin(Setup.this, errInfo))
					showShortToast(errInfo);
				closeProcessDialog();
				showShortToast(errInfo);
			}
		});
		//获取四种消息推送当前的状态
		if(sbtnMsgPush.isChecked() == true){
			msgPush = "1";
		}else{
			msgPush = "0";
		}
		if(sbtnStepPush.isChecked() == true){
			stepPush = "1";
		}else{
			stepPush = "0";
		}
		if(sbtnHealthyPush.isChecked() == true){
			healthyPush = "1";
		}else{
			healthyPush = "0";
		}
		if(sbtnMedicationPush.isChecked() == true){
			medicationPush = "1";
		}else{
			// All four values are always "1" or "0" by this point, never null.
			medicationPush = "0";
		}
		//显示进度条
		showUnClickableProcessDialog(Setup.this, R.string.submiting);
		//调用接口，传递修改后状态参数
		mService.setPushMsgStatus(msgPush,stepPush,healthyPush,medicationPush);
	}
	/**
	 * 计算缓存的大小
	 */
	private String getCacheSize() {
		// Sums the lengths of the files listed directly in the cache directory. A null listing,
		// such as for a missing directory, gives "0.00".
		File[] files = ImageLoader.getInstance().getDiskCache().getDirectory().listFiles();
		if (files == null)
			return "0.00";
		long blockSize = 0;
		for (int i = 0; i < files.length; i++) {
			blockSize = blockSize + files[i].length();
		}
		// Bytes are divided by 1048576, so 1572864 bytes format as "1.50".
		return new DecimalFormat("0.00").format((double) blockSize/(1024*1024));
	}
}
