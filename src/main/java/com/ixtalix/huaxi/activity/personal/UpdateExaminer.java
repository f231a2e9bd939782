/*
 * Add or edit screen for one checkup subject. The intent's "type" extra picks the mode, and edit
 * mode fills the form from intent extras. Radio groups write their choice into string fields, and
 * the nation, education and profession rows load lists from AppointmentService and show them in a
 * Filter popup. On submit, the ID number is checked for presence, format and an age of at least 18
 * before all values go to addOrEditCheckUser. onCreate must run initView before onCreateTitleBar
 * and initEvents, because those read mType and the views that initView binds.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.RadioGroupEx;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.Calendar;

public class UpdateExaminer extends BaseActivity {
	/**
	 * These hold the values sent on submit. mSex holds "男" or "女", and mMarried and mPregmency
	 * hold "1" or "0". The radio listeners keep them in step with the UI after the first change.
	 * mId is only set in edit mode and is otherwise passed to the service as null.
	 */
	private String mId, mRealname, mSex, mIdCard, mMobile, mNation, mEducation, mProfession, mMarried, mPregmency;
	private TextView mTvName, mTvIdcard, mTvMobile, mTvFamous, mTvEducation, mTvPosition;
	private LinearLayout mLlFamous, mLlEducation, mLlPosition;
	private RadioGroup mRgSex, mRgPregnancy;
	private RadioGroupEx mRgMarried;
	private Button mBtnSubmit;
	/**
	 * onCreateTitleBar calls mType.equals, so the "type" extra must be present.
	 */
	private String mType;
	AppointmentService service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_update_examiner);
		super.onCreate(savedInstanceState);
		// initView runs first because it sets mType and binds the views that the title bar and
		// listeners use.
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initView() {
		service = new AppointmentService();
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvIdcard = (TextView) findViewById(R.id.tv_id_card);
		mTvMobile = (TextView) findViewById(R.id.tv_mobile);
		mLlFamous = (LinearLayout) findViewById(R.id.ll_famous);
		mTvFamous = (TextView) findViewById(R.id.tv_famous);
		mLlEducation = (LinearLayout) findViewById(R.id.ll_education);
		mTvEducation = (TextView) findViewById(R.id.tv_education);
		mLlPosition = (LinearLayout) findViewById(R.id.ll_position);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
		mRgMarried = (RadioGroupEx) findViewById(R.id.rg_married);
		mRgPregnancy = (RadioGroup) findViewById(R.id.rg_pregnancy);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);

		mType = getIntent().getStringExtra("type"); // 1=增加受检人   2=修改受检人
		// Only "2" means edit. Any other value, including a missing extra, takes the add path with
		// default values.
		if ("2".equals(mType)) {
			mId = getIntent().getStringExtra("id");
			mRealname = getIntent().getStringExtra("realname");
			mSex = getIntent().getStringExtra("sex");
			mIdCard = getIntent().getStringExtra("idCard");
			mMobile = getIntent().getStringExtra("mobile");
			mNation = getIntent().getStringExtra("nation");
			mEducation = getIntent().getStringExtra("education");
			mProfession = getIntent().getStringExtra("profession");
			mMarried = getIntent().getStringExtra("married");
			mPregmency = getIntent().getStringExtra("pregmency");

			mTvName.setText(mRealname);
			// Any value other than "男", null included, checks the woman button. However, mSex
			// keeps the raw intent value until the user changes the selection.
			if ("男".equals(mSex)) {
				// These checks run before initEvents registers its listeners, so they do not
				// rewrite the fields set above.
				mRgSex.check(R.id.rb_man);
			} else {
				mRgSex.check(R.id.rb_woman);
			}
			mTvIdcard.setText(mIdCard);
			mTvMobile.setText(mMobile);
			mTvFamous.setText(mNation);
			mTvEducation.setText(mEducation);
			mTvPosition.setText(mProfession);
			if ("1".equals(mMarried)) {
				mRgMarried.check(R.id.rb_married);
			} else {
				mRgMarried.check(R.id.rb_no_married);
			}
			if ("1".equals(mPregmency)) {
				mRgPregnancy.check(R.id.rb_pregnancy);
			} else {
				mRgPregnancy.check(R.id.rb_no_pregnancy);
			}
		} else {
			// In add mode these defaults are what gets submitted if the user never touches the
			// radio groups.
			mSex = "男";
			mMarried = "0";
			mPregmency = "0";
		}
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		if (mType.equals("1")) {
			topBar.setTitle("新增受检人");
		} else {
			topBar.setTitle("修改受检人");
		}
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {

			}

			@Override
			public void leftButtonOnClick() {
				UpdateExaminer.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only rb_man maps to "男", and every other checked id maps to "女".
				int id = group.getCheckedRadioButtonId();
				if (id == R.id.rb_man) {
					mSex = "男";
				} else {
					mSex = "女";
				}
			}
		});
		mRgMarried.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id = group.getCheckedRadioButtonId();
				if (id == R.id.rb_married) {
					mMarried = "1";
				} else {
					mMarried = "0";
				}
			}
		});
		mRgPregnancy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int id = group.getCheckedRadioButtonId();
				if (id == R.id.rb_pregnancy) {
					mPregmency = "1";
				} else {
					mPregmency = "0";
				}
			}
		});
		mLlFamous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getNationly();
			}
		});

		mLlEducation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getEducation();
			}
		});

		mLlPosition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getProfessionList();
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the ID number is validated. Name, mobile and the list fields are sent as
				// they are, even when empty.
				final String idCard = mTvIdcard.getText().toString().trim();
				if (isValidate(idCard)) {
					String realname = mTvName.getText().toString().trim();
					String mobile = mTvMobile.getText().toString().trim();
					String nation = mTvFamous.getText().toString().trim();
					// Education and profession are not trimmed, unlike the fields above, because
					// they only come from the picker popup.
					String education = mTvEducation.getText().toString();
					String profession = mTvPosition.getText().toString();
					// The blocking dialog stays up until a callback closes it, which stops
					// repeated submits while the request runs.
					showUnClickableProcessDialog(UpdateExaminer.this);
					service.addOrEditCheckUser(mId, realname, mSex, idCard, mobile, nation, education, profession,
							mMarried, mPregmency, new OnResultListener() {

								@Override
								public void onSuccess(Object obj) {
									closeProcessDialog();
									// On success the screen closes without a message.
									UpdateExaminer.this.finish();
								}

								@Override
								public void onError(String error) {
									closeProcessDialog();
									// callback may arrive on a worker thread; the toast is shown on the main thread
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showShortToast(error);
										}
									});
								}
							});

				}
			}
		});
	}

	/**
	 * The checks run in order: empty, format, then age. The first one that fails shows its toast
	 * and returns false, so later checks are skipped.
	 */
	private boolean isValidate(String idCard) {
		if ("".equals(idCard)) {
			showShortToast("身份证号不能为空");
			return false;
		} else if (!validateIdno(idCard)) {
			showShortToast("身份证格式不正确");
			return false;
		} else {
			if (getPersonAgeFromIdCard(idCard) < 18) {
				showShortToast("体检者须年满18岁！");
				return false;
			}
		}
		return true;
	}

	public boolean validateIdno(String idCard) {
		IdcardValidator validator = new IdcardValidator();
		return validator.isValidatedAllIdcard(idCard);
	}

	/**
	 * The code reads the birth date from positions 6 to 13 of the ID, after toLongIdLayout. It
	 * then subtracts the birth year from the current year and takes one off if this year's
	 * birthday has not yet come. Example: birth month 5 and day 20, current year 18 years later,
	 * month 5, day 19. The year difference is 18, the month difference is 0 and the day difference
	 * is -1, so the age is 17 and isValidate rejects it.
	 */
	public Integer getPersonAgeFromIdCard(String idCard) {
		// 获取出生年月日
		idCard = IdcardValidator.toLongIdLayout(idCard);
		// Integer.parseInt throws if these digits are not numeric. isValidate only calls this
		// after validateIdno has passed.
		Integer birthdayYear = Integer.parseInt(idCard.substring(6, 10));
		Integer birthdayMonth = Integer.parseInt(idCard.substring(10, 12));
		Integer birthdayDay = Integer.parseInt(idCard.substring(12, 14));
		// 获取当前年月日并计算年龄
		Calendar calendar = Calendar.getInstance();
		Integer currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to compare with the ID's 1 to 12 month.
		Integer currentMonth = calendar.get(Calendar.MONTH) + 1;
		Integer currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		Integer age = currentYear - birthdayYear;
		Integer ageDiffMonth = currentMonth - birthdayMonth;
		Integer ageDiffDay = currentDay - birthdayDay;
		// When the birth year equals the current year, the month and day adjustment is skipped, so
		// the age stays 0.
		if (age != 0) {
			if (ageDiffMonth < 0) {
				age = age - 1;
			} else {
				if (ageDiffMonth == 0) {
					if (ageDiffDay < 0) {
						age = age - 1;
					}
				}

			}
		}
		return age;
	}

	/**
	 * This shows a blocking dialog, fetches the nation list and, on success, casts the result to
	 * String[] for the popup that fills tv_famous.
	 */
	private void getNationly() {
		showUnClickableProcessDialog(UpdateExaminer.this);
		service.getNationList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				// The cast assumes the service delivers a String[]. Any other type throws
				// ClassCastException here.
				String[] s = (String[]) obj;
				showPop(s, R.id.tv_famous);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	private void getEducation() {
		showUnClickableProcessDialog(UpdateExaminer.this);
		service.getEducationList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				String[] s = (String[]) obj;
				showPop(s, R.id.tv_education);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	private void getProfessionList() {
		showUnClickableProcessDialog(UpdateExaminer.this);
		service.getProfessionList(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				String[] s = (String[]) obj;
				showPop(s, R.id.tv_position);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	/**
	 * The popup is anchored to mLlFamous for all three lists. Only onBack(Object) acts: it writes
	 * the chosen string into the TextView whose id was passed in, so one helper serves nation,
	 * education and profession.
	 */
	private void showPop(String[] strs, final int viewId) {
		Filter filter = new Filter(UpdateExaminer.this);
		filter.initSimpleString(mLlFamous, strs, new Filter.OnResultBackListener() {

			@Override
			public void onPictypeBack(MSimpleModel siPicType) {}

			@Override
			public void onBack(MDisease disease, MDepartment department, MDepartmentSub departmentSub) {
				
			}

			@Override
			public void onBack(Object obj) {
				String result = (String) obj;
				TextView tv = (TextView) findViewById(viewId);
				tv.setText(result);
			}
		});
	}

	private void initData() {

	}

}
