/*
 * Edits the daily step target, height, weight and a daily-notice switch. At creation the saved
 * values are fetched through SetupService and written into the fields. The title bar's right
 * button checks that each text field is non-empty, then sends all four values. On success the step
 * target is stored in Consts.MAX_STEP and in the "user_info" preferences. Each request sets its
 * own result listener on the shared service right before the call.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.widget.EditText;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.SwitchButton;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.util.Map;

/**
 * 计步提醒
 */
public class StepSetup extends BaseActivity{
	public static final String ALARM_ACTION = "com.ixtalix.alarm.clock";
	
	private TopBar mBar;
	private SetupService mService;
	
	private EditText mEtStep;
	private EditText mEtHight;
	private EditText mEtWeight;
	private SwitchButton mSbDailyButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_step_setup);
		initView();
		onCreateTitleBar();
		initEvents();
	} 
	
	@Override
	protected void initView() {
		mService = new SetupService();
		mEtStep = (EditText) findViewById(R.id.et_step);
		mEtHight = (EditText) findViewById(R.id.et_hight);
		mEtWeight = (EditText) findViewById(R.id.et_weight);
		mSbDailyButton = (SwitchButton) findViewById(R.id.switch_dailyup);
		// Loading starts as soon as the views are found, with a blocking progress dialog shown
		// until either callback runs.
		initData();
	}
	
	protected void initData() {
		mService.setResultListener(new OnResultListener() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				Map<String, Object> map = (Map<String, Object>) resultList;
				if(map == null) return;
				// These casts require the map values to be CharSequence instances such as String.
				mEtStep.setText((CharSequence) map.get("targetSteps"));
				mEtHight.setText((CharSequence) map.get("height"));
				mEtWeight.setText((CharSequence) map.get("weight"));
				// Only the exact string "0" unchecks the switch; any other value, including a
				// missing key, leaves it checked.
				if("0".equals(map.get("isNotice"))){
					mSbDailyButton.setChecked(false);
				}else{
					mSbDailyButton.setChecked(true);
				}
			}
			
			@Override
			public void onError(String error) {
				if(!LoginUnuseHandle.handleUnLogin(StepSetup.this,error)){
					showShortToast(error);
				}
				closeProcessDialog();
			}
		});
		showUnClickableProcessDialog(StepSetup.this, R.string.submiting);
		mService.getTargetSteps();
	}
	
	@Override
	protected void onCreateTitleBar() {
		mBar = (TopBar) findViewById(R.id.titlebar);
		mBar.setClickListener(new TopBar.ButtonClickListener() {
			
			@Override
			public void rightButtonOnClick() {
				// stepString is final because the success callback parses it later, and only after
				// the server accepts the update.
				final String stepString = mEtStep.getText().toString();
				String hightString = mEtHight.getText().toString();
				String weightString = mEtWeight.getText().toString();
				// Only emptiness is checked, so the first empty field, in the order step, height,
				// weight, stops the save with its own message.
				if("".equals(stepString)){
					showShortToast("请填写每日运动目标");
					mEtStep.setFocusable(true);
					return;
				}else if("".equals(hightString)){
					showShortToast("请填写身高");
					mEtHight.setFocusable(true);
					return;
				}else if("".equals(weightString)){
					showShortToast("请填写体重");
					mEtWeight.setFocusable(true);
					return;
				}
				mService.setResultListener(new OnResultListener() {
					
					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						// The in-memory target is updated first and then persisted under
						// "targetSteps", so both hold the same number.
						Consts.MAX_STEP = Integer.valueOf(stepString);
						PreferenceUtils.getInstance("user_info").setPrefInt("targetSteps", Consts.MAX_STEP);
						showShortToast("保存成功");
					}
					
					@Override
					public void onError(String error) {
						if(!LoginUnuseHandle.handleUnLogin(StepSetup.this,error)){
							showShortToast(error);
						}
						closeProcessDialog();
					}
				});
				showUnClickableProcessDialog(StepSetup.this, R.string.submiting);
				// The switch is sent as "1" or "0", matching the "0" test used when loading.
				String dailyupString = mSbDailyButton.isChecked() ? "1" : "0";
				mService.updateTargetSteps(stepString, hightString, weightString, dailyupString);
			}
			
			@Override
			public void leftButtonOnClick() {
				StepSetup.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
	}

}
