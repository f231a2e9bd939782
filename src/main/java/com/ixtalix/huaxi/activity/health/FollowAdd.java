/*
 * Collects a follow-up plan (disease, department, doctor, start and end dates, and a frequency
 * with its unit) and submits it through HealthyService. Dates, unit and department are chosen with
 * Filter pickers rather than typed. Each picker writes its choice back into a field through an
 * OnResultBackListener, and the department picker also keeps the chosen id in mDepartId. On
 * submit, addFollow copies the fields into an MFollow, rejects it if a required value is blank,
 * and otherwise sends it; success closes the screen. If UserService.replace() returns false, Login
 * opens and this screen closes instead.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MFollow;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class FollowAdd extends BaseActivity {

	/** 疾病 */
	private EditText mEtDisease;
	/** 科室名称 */
	private TextView mEtDeptName;
	/** 医生 */
	private EditText mEtDoctor;
	/** 开始日期 */
	private EditText mEtStartDate;
	/** 结束日期 */
	private EditText mEtEndDate;
	/** 复查频率 */
	private EditText mEtFreq;
	/** 单位 */
	private TextView mEtFreqUnit;
	/** 提交 */
	private Button mBtnSubmit;

	private HealthyService mService;
	private Filter filter;
	private ImageView mIvFreqUnit;
	/**
	 * Id of the department last picked in the department picker. It stays 0 until a pick is made
	 * and is sent with the record as deptId.
	 */
	private int mDepartId;
	private LinearLayout mLlDepartName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_follow_add);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		// One Filter instance serves the date, unit and department pickers alike.
		filter = new Filter(this);
		mEtDisease = (EditText) findViewById(R.id.et_disease);
		mEtDeptName = (TextView) findViewById(R.id.et_dept_name);
		mEtDoctor = (EditText) findViewById(R.id.et_doctor);
		mEtStartDate = (EditText) findViewById(R.id.et_start_date);
		mEtEndDate = (EditText) findViewById(R.id.et_end_date);
		mEtFreq = (EditText) findViewById(R.id.et_freq);
		mEtFreqUnit = (TextView) findViewById(R.id.et_freq_unit);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mIvFreqUnit = (ImageView) findViewById(R.id.iv_freq_unit);
		mLlDepartName = (LinearLayout) findViewById(R.id.ll_depart_name);
	}

	@Override
	protected void onCreateTitleBar() {
		((TopBar) findViewById(R.id.titlebar))
				.setClickListener(new TopBar.ButtonClickListener() {

					@Override
					public void rightButtonOnClick() {

					}

					@Override
					public void leftButtonOnClick() {
						FollowAdd.this.finish();
					}

				});
	}

	@Override
	protected void initEvents() {
		// Turning off focus in touch mode makes a tap fire the click listener and open the date
		// picker instead of focusing the field for typing.
		mEtStartDate.setFocusableInTouchMode(false);
		mEtStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDateWheel(mEtStartDate);
			}
		});
		mEtEndDate.setFocusableInTouchMode(false);
		mEtEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDateWheel(mEtEndDate);
			}
		});
		mEtFreqUnit.setFocusableInTouchMode(false);
		// The unit starts as 日 (day), so freqUnit is filled before the user ever opens the unit
		// picker.
		mEtFreqUnit.setText("日");
		mEtFreqUnit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUnitWheel();
			}
		});
		// The arrow icon opens the same unit picker as tapping the unit text.
		mIvFreqUnit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getUnitWheel();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				addFollow();
			}
		});
		// 科室列表
		mLlDepartName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The department list is fetched from the service on every tap of the row, and the
				// blocking dialog is closed in both callbacks.
				showUnClickableProcessDialog(FollowAdd.this);
				mService.getDepartmentList(new OnResultListener() {

					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						// The list is handed to the combo picker as plain objects. A picked item
						// comes back through onBack(Object) and is read as an MSimpleModel for its
						// name and id.
						List<Object> list = (List<Object>) resultList;
						filter.initComboPickerObject(mLlDepartName, list,
								new Filter.OnResultBackListener() {

									@Override
									public void onBack(Object object) {
										// A null result leaves both the shown name and mDepartId
										// unchanged.
										if (object != null) {
											MSimpleModel ms = (MSimpleModel) object;
											mEtDeptName.setText(ms.name);
											mDepartId = ms.id;
										}
									}

									@Override
									public void onPictypeBack(MSimpleModel result) {

									}

									@Override
									public void onBack(MDisease result,
											MDepartment queryResult,
											MDepartmentSub mdeptSub) {


									}
								});
					}

					@Override
					public void onError(String error) {
						closeProcessDialog();
						showShortToast(error);
					}

				});
			}
		});
	}

	/** 添加复查项目 */
	private void addFollow() {
		// If this check fails, no request is made and the user is sent to Login.
		if (UserService.replace()) {
			// addFollow takes no callback of its own, so the listener is set on the shared
			// HealthyService first and receives the outcome.
			mService.setResultListener(new OnResultListener() {

				@Override
				public void onSuccess(Object result) {
					showShortToast("创建成功");
					closeProcessDialog();
					finish();
				}

				@Override
				public void onError(String error) {
					// handleUnLogin sees the error first, and the toast shows only when it returns
					// false.
					if (!LoginUnuseHandle.handleUnLogin(FollowAdd.this, error)) {
						showShortToast(error);
					}
					closeProcessDialog();
				}
			});
			MFollow info = new MFollow();
			info.disease = mEtDisease.getText().toString();
			info.deptName = mEtDeptName.getText().toString();
			info.deptId = mDepartId;
			info.doctor = mEtDoctor.getText().toString();
			info.startDate = mEtStartDate.getText().toString();
			info.endDate = mEtEndDate.getText().toString();
			info.freq = mEtFreq.getText().toString();
			info.freqUnit = mEtFreqUnit.getText().toString();
			// The doctor field is optional and every other field must be non-empty. For example, a
			// blank doctor with disease, department, both dates, freq "3" and unit 周 still
			// submits. The test is for exactly "", so whitespace-only text passes.
			if ("".equals(info.disease) || "".equals(info.deptName)
					|| "".equals(info.startDate) || "".equals(info.endDate)
					|| "".equals(info.freq) || "".equals(info.freqUnit)) {
				showShortToast("信息未完善");
			} else {
				showUnClickableProcessDialog(FollowAdd.this);
				mService.addFollow(info);
			}
		} else {
			Intent intent = new Intent(FollowAdd.this, Login.class);
			startActivity(intent);
			finish();
		}

	}

	/** 日期控件 */
	private void getDateWheel(final EditText edit) {
		// The soft keyboard is hidden for every input view before the picker appears.
		dissSoft(mEtStartDate);
		dissSoft(mEtEndDate);
		dissSoft(mEtDeptName);
		dissSoft(mEtDisease);
		dissSoft(mEtFreq);
		dissSoft(mEtFreqUnit);
		dissSoft(mEtDoctor);
		// The picker is tied to the tapped field, and the listener writes the chosen date string
		// back into that same field.
		filter.initDatePicker(edit);
		filter.setListener(new Filter.OnResultBackListener() {

			@Override
			public void onBack(Object result) {
				if (result != null) {
					edit.setText((String) result);
				}
			}

			@Override
			public void onPictypeBack(MSimpleModel result) {
			}

			@Override
			public void onBack(MDisease result, MDepartment queryResult, MDepartmentSub mdeptSub) {
			}
		});
	}

	/** 单位控件 */
	private void getUnitWheel() {
		dissSoft(mEtStartDate);
		dissSoft(mEtEndDate);
		dissSoft(mEtDeptName);
		dissSoft(mEtDisease);
		dissSoft(mEtFreq);
		dissSoft(mEtFreqUnit);
		dissSoft(mEtDoctor);
		// The unit list is rebuilt on each call, with ids 1 to 4 for 日, 周, 月 and 年. Only the name
		// is kept, in mEtFreqUnit, and it reaches the request as freqUnit.
		List<MSimpleModel> list = new ArrayList<MSimpleModel>();
		list.add(new MSimpleModel(1, "日"));
		list.add(new MSimpleModel(2, "周"));
		list.add(new MSimpleModel(3, "月"));
		list.add(new MSimpleModel(4, "年"));
		filter.initComboPicker(mEtFreqUnit, list);
		filter.setListener(new Filter.OnResultBackListener() {

			// The combo picker reports through onPictypeBack, not onBack(Object).
			@Override
			public void onPictypeBack(MSimpleModel result) {
				if (result != null) {
					mEtFreqUnit.setText(result.name);
				}
			}

			@Override
			public void onBack(Object result) {

			}

			@Override
			public void onBack(MDisease result, MDepartment queryResult, MDepartmentSub mdeptSub) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests RequestManager holds under the tag "FollowAdd" when the screen is
		// destroyed.
		RequestManager.cancelAll("FollowAdd");
	}

	/**
	 * Hides the soft keyboard for v's window; the picker methods call it for each field in turn.
	 */
	private void dissSoft(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
