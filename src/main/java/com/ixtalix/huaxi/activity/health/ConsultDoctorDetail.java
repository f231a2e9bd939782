/*
 * Shows one doctor's profile and lets the user start a consultation. The doctor is loaded by the
 * Intent extra "idStr" through HealthyService.getDoctorInfo, which fills the views and sets
 * mDoctorId and mDoctorName. The start button returns early until mDoctorId is set. After that,
 * the button sends a user who is not logged in to Login, shows a confirm dialog when
 * Consts.authenticationFlag is 1, and otherwise opens AskBegin directly. A receiver registered in
 * initView finishes this screen on a "closeActivity" broadcast, which the dialog's submit path
 * itself sends on success; onDestroy unregisters it.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.ConsultDoctorAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BaseDialog;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.roundedImageView.RoundedImageView;
import com.ixtalix.huaxi.model.MConsultResult;
import com.ixtalix.huaxi.model.MDoctor;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

public class ConsultDoctorDetail extends BaseActivity {

	private TextView mTvName;
	private TextView mTvDepart;
	private RoundedImageView mIvThumb;
	private TextView mTvLevel;
	private TextView mTvSkilled;
	private TextView mTvIntro;
	private HealthyService mService;
	/**
	 * The id sent to getDoctorInfo; the id passed on to AskBegin and addConsult is mDoctorId,
	 * taken from the response's userId.
	 */
	private String mId;
	private Button mBtnStartConsult;
	/**
	 * Stays null until getDoctorInfo succeeds, which is what the click handler checks before doing
	 * anything.
	 */
	private String mDoctorId;
	private String mDoctorName;
	/**
	 * Finishes on any broadcast matching the filter built in initView, including the one this
	 * activity sends after a successful submit.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
           finish();
        }
    };


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_consult_doctor_detail);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mId = getIntent().getStringExtra("idStr");
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvDepart = (TextView) findViewById(R.id.tv_depart);
		mTvIntro = (TextView) findViewById(R.id.tv_intro);
		mTvLevel = (TextView) findViewById(R.id.tv_level);
		mTvSkilled = (TextView) findViewById(R.id.tv_skilled);
		mIvThumb = (RoundedImageView) findViewById(R.id.iv_thumb);
		mBtnStartConsult = (Button) findViewById(R.id.btn_start_consult);
		IntentFilter intentFilter = new IntentFilter();  
        intentFilter.addAction("closeActivity");  
        // Registered on every creation and paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {
			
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
		mBtnStartConsult.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mDoctorId == null){
					return;
				}
				// The login screen opens only when Consts.userId is null and UserService.replace()
				// returns false; if either condition fails, the consult flow continues.
				if(Consts.userId == null && !UserService.replace()){
					Intent intent = new Intent(ConsultDoctorDetail.this,Login.class);
					startActivity(intent);
				}else{
					// Only the value 1 shows the confirm dialog; any other value goes straight to
					// AskBegin with the same extras.
					if(Consts.authenticationFlag == 1){
						LayoutInflater inflater = LayoutInflater.from(App.getContext());
						View convertView = inflater.inflate(R.layout.dialog_consult_confirm, null);
						final BaseDialog dialog = new BaseDialog(ConsultDoctorDetail.this, convertView);
						dialog.show();
						
						TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
						tvContent.setText("咨询须知\n发起咨询后系统会将咨询请求发送给医生。"
								+ "医生同意接诊后，您有5分钟支付时间。5分钟内未支付，系统将自动关闭咨询。"
								+ "支付成功后可开始发起咨询【每次咨询服务只有10分钟】，超时咨询将自动终止。"
								+ "是否发起咨询？");
						// button1 opens AskBegin with the doctor extras, button2 submits the
						// consultation directly, and btn_cancel only dismisses the dialog.
						Button btnConfirm = (Button) convertView.findViewById(R.id.button1);
						Button btnSubmit = (Button) convertView.findViewById(R.id.button2);
						Button btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
						btnConfirm.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Intent intent = new Intent(ConsultDoctorDetail.this, AskBegin.class);
								intent.putExtra("doctorId", mDoctorId);
								intent.putExtra("doctorName", mDoctorName);
								startActivity(intent);
							}
						});
						btnSubmit.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showUnClickableProcessDialog(ConsultDoctorDetail.this);
								// The call passes 1 and "all" with the other optional arguments
								// left null; the progress dialog is closed in both callbacks.
								mService.addConsult(mDoctorId, mDoctorName, 1, null, null, null, null, null, "all", null, new OnResultListener() {
									
									@Override
									public void onSuccess(Object obj) {
										dialog.dismiss();
										MConsultResult result = (MConsultResult) obj;
										closeProcessDialog();
										// A consultId of 0 counts as failure and keeps the screen
										// open; any other value broadcasts "closeActivity" and
										// finishes.
										if(result.consultId == 0){
											showShortToast("提交失败");
										}else{
											showShortToast("提交成功");
											Intent intent = new Intent();
									        intent.setAction("closeActivity");
									        sendBroadcast(intent);
											finish();
										}
									}
									
									@Override
									public void onError(String message) {
										// The confirm dialog stays open on error, so the user can
										// retry or cancel.
										showShortToast(message);
										closeProcessDialog();
									}
								});
							}
						});
						btnCancel.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}else{
						Intent intent = new Intent(ConsultDoctorDetail.this, AskBegin.class);
						intent.putExtra("doctorId", mDoctorId);
						intent.putExtra("doctorName", mDoctorName);
						startActivity(intent);
					}
				}
			}
		});
	}

	private void getData() {
		showUnClickableProcessDialog(this);
		mService.getDoctorInfo(mId, new OnResultListener() {
			
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				MDoctor doctor = (MDoctor) obj;
				mTvName.setText(doctor.realname);
				mTvDepart.setText(doctor.depart);
				mTvIntro.setText(doctor.intro);
				mTvLevel.setText(doctor.expertLevel);
				mTvSkilled.setText(doctor.skilled);
				mDoctorName = doctor.realname;
				mDoctorId = doctor.userId;
				ImageLoader.getInstance().displayImage(doctor.icon, mIvThumb, ConsultDoctorAdapter.options);
				// An offline doctor (online 0) gets a faded button, with alpha 100 out of 255, and
				// clicks are disabled; an online doctor leaves the button as it is.
				if(doctor.online == 0){
					mBtnStartConsult.getBackground().setAlpha(100);
					mBtnStartConsult.setClickable(false);
				}
			}
			
			@Override
			public void onError(String message) {
				closeProcessDialog();
				showShortToast(message);
			}
		});
	}
	
	 @Override
	protected void onDestroy() {
		 super.onDestroy();
		 // Unregisters the receiver registered in initView.
		 unregisterReceiver(receiver);
	}

}
