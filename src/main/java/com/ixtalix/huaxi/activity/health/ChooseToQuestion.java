/*
 * Lets the user either start a fresh health questionnaire or reuse one answered earlier. On
 * creation it reads the package id and ID card number from the launching intent. It then asks
 * AppointmentService whether that card already has an answer on record, and if so shows the answer
 * time and reveals the reuse button. Starting fresh reopens the questionnaire with the same intent
 * for a result, which is passed back to this screen's caller before it closes. Reusing sends the
 * stored answer id and package id on to the success screen.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.Map;

public class ChooseToQuestion extends BaseActivity {
	private int mPackageId;
	private Button mBtnLast;
	private AppointmentService mService;
	private String mAnswerId;
	private TextView mTvTips;
	/**
	 * The launching intent, kept so that the start button can reuse it, with all its extras, when
	 * opening the questionnaire.
	 */
	private Intent intent;

	/**
	 * Views and listeners are set up before getData, which reads the intent field that initView
	 * fills.
	 */
	protected void onCreate(android.os.Bundle savedInstanceState) {
		setContentView(R.layout.act_choose_question);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
		super.onCreate(savedInstanceState);
	};

	@Override
	protected void initView() {
		intent = getIntent();

		mTvTips = (TextView) findViewById(R.id.tv_tips);
		Button btnStart = (Button) findViewById(R.id.btn_start);
		mBtnLast = (Button) findViewById(R.id.btn_last);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(ChooseToQuestion.this, HealthyQuestionNew.class);
				startActivityForResult(intent, 1);
			}
		});
		// -1 when the caller passed no package id.
		mPackageId = intent.getIntExtra("packageId", -1);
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
		mBtnLast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChooseToQuestion.this, HealthyQuestionSuccess.class);
				intent.putExtra("answerId", mAnswerId);
				intent.putExtra("packageId", mPackageId);
				setResult(RESULT_OK, intent);
				startActivity(intent);
				finish();
			}
		});
	}

	private void getData() {
		if (mService == null) {
			mService = new AppointmentService();
		}
		// Null if the caller put no idCard extra.
		String idcard = intent.getStringExtra("idCard");
		mService.checkUserYearAnswerStatus(idcard, new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				BaseActivity.closeProcessDialog();
				Map<String, Object> resu = (Map<String, Object>) resultList;
				Boolean hasAnswer = (Boolean) resu.get("hasAnswer");
				// Only when an answer exists are the answer id and time taken and the reuse button
				// made visible; otherwise the tips text and button stay as the layout set them.
				if (hasAnswer) {
					mAnswerId = (String) resu.get("answerId");
					String timeStr = (String) resu.get("answerTime");
					mTvTips.setText("您于" + timeStr + "已经做过问卷调查，本次预约推荐是否沿用当日作答？");
					mBtnLast.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onError(String error) {
				BaseActivity.closeProcessDialog();
				// A toast is shown only when handleUnLogin returns false.
				if (!LoginUnuseHandle.handleUnLogin(ChooseToQuestion.this, error)) {
					showShortToast(error);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the questionnaire's result code and data whatever the request code,
		// then closes this screen.
		setResult(resultCode, data);
		finish();
	}

}
