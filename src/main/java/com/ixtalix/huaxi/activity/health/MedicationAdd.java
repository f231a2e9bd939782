/*
 * Form for recording a medication: a type name, a medication name and a date that defaults to
 * today as yyyy-MM-dd and is changed through a Filter date picker. On submit, addMedication checks
 * the session with UserService.replace and installs a result listener on the HealthyService. It
 * calls the service only when all three fields are non-empty. Success shows a toast and closes the
 * form, and errors go first to LoginUnuseHandle. Without a session the user is sent to Login and
 * this screen finishes. onDestroy calls cancelAll with "MedicationAdd".
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

public class MedicationAdd extends BaseActivity {

	private EditText mEtTypeName;

	private EditText mEtMedicationName;

	private TextView mEtTime;

	private Button mBtnSubmit;

	private HealthyService mService;

	private Filter filter;

	private int page;

	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_medication_add);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		filter = new Filter(this);

		mEtTypeName = (EditText) findViewById(R.id.et_type_name);
		mEtMedicationName = (EditText) findViewById(R.id.et_medication_name);
		mEtTime = (TextView) findViewById(R.id.et_time);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		// Prefilling today's date keeps the time field non-empty, so the empty check in
		// addMedication normally fails only on the two text fields.
		String time = DateUtil.getCurrentDate("yyyy-MM-dd");
		mEtTime.setText(time);
	}

	@Override
	protected void onCreateTitleBar() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {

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
		// Because the date field cannot take focus in touch mode, one tap reaches the click
		// listener and opens the picker rather than a keyboard.
		mEtTime.setFocusableInTouchMode(false);
		mEtTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getDateWheel();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addMedication();
			}
		});
	}

	private void addMedication() {
		if (UserService.replace()) {
			// The listener is set before the request is sent so the response reaches this screen's
			// callbacks. Each submit installs a new one.
			mService.setResultListener(new OnResultListener() {
				@Override
				public void onSuccess(Object result) {
					showShortToast("添加成功");
					closeProcessDialog();
					finish();
				}

				@Override
				public void onError(String error) {
					closeProcessDialog();
					// The error text is toasted only when handleUnLogin returns false.
					if (!LoginUnuseHandle.handleUnLogin(MedicationAdd.this,
							error)) {
						showShortToast(error);
					}
				}
			});
			String typeName = mEtTypeName.getText().toString();
			String medicationName = mEtMedicationName.getText().toString();
			String time = mEtTime.getText().toString();

			// Only exactly empty strings are rejected. Input made only of spaces passes this
			// check.
			if ("".equals(time) || "".equals(medicationName)
					|| "".equals(typeName)) {
				showShortToast("信息未完善");
			} else {
				// The blocking dialog is shown only when a request is actually sent, and both
				// callbacks close it.
				showUnClickableProcessDialog(MedicationAdd.this);
				mService.addMedication(typeName, medicationName, time);
			}
		} else {
			startActivity(new Intent(this, Login.class));
			this.finish();
		}
	}

	private void getDateWheel() {
		dissSoft(mEtTime);
		dissSoft(mEtMedicationName);
		dissSoft(mEtTypeName);
		filter.initDatePicker(mEtTime);
		filter.setListener(new Filter.OnResultBackListener() {

			@Override
			public void onPictypeBack(MSimpleModel accRsult) {
			}

			@Override
			public void onBack(MDisease disease, MDepartment dept,
					MDepartmentSub departSub) {

			}

			// Of the three callbacks only this one is used. A non-null result is cast to the
			// chosen date string and written into the field.
			@Override
			public void onBack(Object filter) {
				if (filter != null) {
					mEtTime.setText((String) filter);
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.cancelAll("MedicationAdd");
	}

	private void dissSoft(View view) {
		// Flags of 0 on hideSoftInputFromWindow close any keyboard that is open for the given
		// view's window.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
