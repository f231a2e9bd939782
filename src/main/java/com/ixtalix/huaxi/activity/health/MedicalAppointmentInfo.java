/*
 * Drives the form where a user enters examinee details for a medical-checkup package while the
 * price updates live. The package's items arrive through the launching intent, and getPreMensList
 * sorts them into category lists. Radio choices, the chosen date, the examinee's age from the ID
 * card and the delete screen's selections move items into several deduction lists. calcAllPrice
 * charges each unique item in those lists once as the deduction, picks the VIP tier, and shows
 * real price = total − deduction + add; onResume folds in the delete screen's toggles. Submit
 * validates the form and hands everything to the confirmation screen in one bundle.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.activity.health.calendar.CalcendarCheckedActivity;
import com.ixtalix.huaxi.adapter.AppointItemAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.NoScrollListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.ArithmeticUtil;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MAppointNumCull;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 在线预约体检填写预约人体检信息页面
 */
public class MedicalAppointmentInfo extends BaseActivity {

	private NoScrollListView mListView, mMarriedListView, mNoNumListView,
			mHealthCheckListView;
	private TextView mTvTip, mTvTip2, mTvMarryTip, mTvNoNumberTip, mTvTotalPrice,
			mTvRealPrice, mTvDeletePrice, mTvDate, mTvName, mTvIdcard,
			mTvMobile, mTvAddPrice, mTvTotalAddPrice, mTvPatient, mTvSex;
	/**
	 * Package details passed in under "detailList"; each detail's items are scanned once by
	 * getPreMensList.
	 */
	private List<MAppointmentDetail> mDetailList;
	/**
	 * Pregnancy-cancelable items currently deducted because the pregnancy option is checked; one
	 * of the lists calcAllPrice sums.
	 */
	private List<MAppointentDetailItem> mList;
	private List<MAppointentDetailItem> mPregnancyList;
	private List<MAppointentDetailItem> mMenstrualList;
	/**
	 * Static, so these lists outlive this instance and other classes can reach them; initView
	 * replaces both with fresh lists each time the activity is created.
	 */
	public static List<MAppointentDetailItem> mCanDeleteItemList;
	public static List<MAppointentDetailItem> mCanAddedItemList;
	/**
	 * Abolishable items the user has deselected; filled and emptied by canDeleteAddList, matched
	 * by itemName.
	 */
	private List<MAppointentDetailItem> mDeletedList;
	private List<MAppointentDetailItem> mMarriedList;
	/**
	 * Married-cancelable items deducted while "not married" is checked; backs mMarriedAdapter.
	 */
	private List<MAppointentDetailItem> mMarriedDeleteList;
	/**
	 * Items with no capacity on the chosen date, rebuilt from the calendar result on each pick.
	 */
	private List<MAppointentDetailItem> mNoNumberDeleteList;
	/**
	 * Raw calendar result from which mNoNumberDeleteList is rebuilt.
	 */
	private List<MAppointNumCull> noNumberList;
	private LinearLayout mLlDate, mLlDelete, mLlMail, mLlMailAddress,
			mLlPatientCard, mLlFamous, mLlEducation, mLlPosition;
	private RadioGroup mRgPregnancy, mRgMarried, mRgMail, mRgVip;
	private boolean isMensure;
	private boolean isPregment;
	/**
	 * Starts true, so no marriage-related items are deducted until the other radio button is
	 * picked.
	 */
	private boolean isMarried = true;
	private String mDetailId;
	private String mSex;
	private String mAddrId;
	private TextView tvTips, tvVipTips;
	private AppointmentService service;
	private AppointItemAdapter<MAppointentDetailItem> mAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mMarriedAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mNoNumberAdapter;
	private AppointItemAdapter<MAppointentDetailItem> mHealthCheckAdapter;
	private LinearLayout mLlMenstrual;

	private LinearLayout mLlVip;
	private View vVip;
	private Button mBtnSubmit;
	private LinearLayout mLlQuestions;
	/**
	 * Amount added on top of the package price; calcAllPrice sets it to the VIP price or 0.
	 */
	private double mAddPrice;
	/**
	 * Package price from the intent "price" extra, 0 when absent; the base for every real-price
	 * calculation.
	 */
	private double mTotalPrice;
	private double mRealPrice;
	/**
	 * Running deduction, adjusted step by step by addList, deleteList and canDeleteAddList and
	 * fully recomputed by calcAllPrice.
	 */
	private double mDeletePrice;
	/**
	 * Part of the deduction that comes from the delete screen only, shown separately in onResume.
	 */
	private double mSpecialDeletePrice;
	/**
	 * Raw yyyy-MM-dd date from the calendar screen; null until a date is picked, which blocks the
	 * over-70 check.
	 */
	private String mDate;
	private int mPackageId;
	private String mPackageName;
	private String mHospitalAddr;
	private boolean needMail = false;
	private String mAnswerId;
	private boolean needVip = false;
	private boolean isAnswer;
	/**
	 * 0 hides the patient-card row and skips its check; 1 makes the card number required.
	 */
	private int isNeedPatientCard;
	private String mIdCard;
	private TextView mTvPosition;
	private List<MAppointentDetailItem> mHealthRiskCheckList;
	private List<MAppointentDetailItem> mHealthRiskCheckDeleteList;
	private TextView mTvhealthCheck;
	private String mIsTemp;
	/**
	 * VIP item ids and price; modifyVipPrice overwrites them from the price tier, and
	 * getAddedId/getAddedIdExcel send them only when needVip is set.
	 */
	private String mVipBasExamFeeltemld;
	private String mVipIdExamFeeltem;
	private Double mVipPrice;
	private TextView mTvEducation;
	private TextView mTvFamous;
	/**
	 * "0" means the package has no VIP yet; together with addrId "3" and a positive vipNum this
	 * shows the VIP option.
	 */
	private String mHasVip;
	private TextView mTvMailAddress;
	private TextView mTvspDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate. initView must run before onCreateTitleBar
		// because the title uses mSex, which initView reads from the intent.
		setContentView(R.layout.activity_healthy_appoint_info);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		// Builds every list before the adapters are made, because each adapter is bound to a
		// specific list and only sees later changes after notifyDataSetChanged.
		service = new AppointmentService();
		mRgPregnancy = (RadioGroup) findViewById(R.id.rg_pregnancy);
		mList = new ArrayList<MAppointentDetailItem>();
		mPregnancyList = new ArrayList<MAppointentDetailItem>();
		mMenstrualList = new ArrayList<MAppointentDetailItem>();
		mCanDeleteItemList = new ArrayList<MAppointentDetailItem>();
		mCanAddedItemList = new ArrayList<MAppointentDetailItem>();
		mDeletedList = new ArrayList<MAppointentDetailItem>();
		mMarriedList = new ArrayList<MAppointentDetailItem>();
		mMarriedDeleteList = new ArrayList<MAppointentDetailItem>();
		mNoNumberDeleteList = new ArrayList<MAppointentDetailItem>();
		mHealthRiskCheckList = new ArrayList<MAppointentDetailItem>();
		mHealthRiskCheckDeleteList = new ArrayList<MAppointentDetailItem>();

		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mTvTip2 = (TextView) findViewById(R.id.tv_tip2);
		mTvMarryTip = (TextView) findViewById(R.id.tv_marry_tip);
		mTvNoNumberTip = (TextView) findViewById(R.id.tv_no_number_tip);
		mMarriedListView = (NoScrollListView) findViewById(R.id.list_view_marry);
		mTvhealthCheck = (TextView) findViewById(R.id.tv_health_risk_check);
		mTvRealPrice = (TextView) findViewById(R.id.tv_real_price);
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		mTvDeletePrice = (TextView) findViewById(R.id.tv_delete_price);
		mLlDate = (LinearLayout) findViewById(R.id.ll_date);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvMailAddress = (TextView) findViewById(R.id.tv_mail_address);
		mTvIdcard = (TextView) findViewById(R.id.tv_id_card);
		mTvMobile = (TextView) findViewById(R.id.tv_mobile);
		mLlMenstrual = (LinearLayout) findViewById(R.id.ll_menstrual);
		mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
		mTvAddPrice = (TextView) findViewById(R.id.tv_sp_add_price);
		mTvTotalAddPrice = (TextView) findViewById(R.id.tv_add_price);
		mRgMarried = (RadioGroup) findViewById(R.id.rg_married);
		mRgMail = (RadioGroup) findViewById(R.id.rg_mail_selfpick);
		mRgVip = (RadioGroup) findViewById(R.id.rg_vip);
		mLlPatientCard = (LinearLayout) findViewById(R.id.ll_patient_card);
		mTvPatient = (TextView) findViewById(R.id.tv_patient_card);
		mLlFamous = (LinearLayout) findViewById(R.id.ll_famous);
		mTvFamous = (TextView) findViewById(R.id.tv_famous);
		mLlEducation = (LinearLayout) findViewById(R.id.ll_education);
		mTvEducation = (TextView) findViewById(R.id.tv_education);
		mLlPosition = (LinearLayout) findViewById(R.id.ll_position);
		mTvPosition = (TextView) findViewById(R.id.tv_position);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		mLlVip = (LinearLayout) findViewById(R.id.ll_vip);
		vVip = findViewById(R.id.v_vip);
		tvVipTips = (TextView) findViewById(R.id.tv_vip_tips);
		mLlMail = (LinearLayout) findViewById(R.id.ll_mail);
		mLlMailAddress = (LinearLayout) findViewById(R.id.ll_mail_address);
		mAdapter = new AppointItemAdapter<MAppointentDetailItem>(mList);
		mListView = (NoScrollListView) findViewById(R.id.list_view);
		mListView.setAdapter(mAdapter);
		// Married deductions feed the list view found on the next line; mMarriedListView holds the
		// same view.
		mMarriedAdapter = new AppointItemAdapter<MAppointentDetailItem>(
				mMarriedDeleteList);
		mListView = (NoScrollListView) findViewById(R.id.list_view_marry);
		mListView.setAdapter(mMarriedAdapter);
		mNoNumberAdapter = new AppointItemAdapter<MAppointentDetailItem>(
				mNoNumberDeleteList);
		mNoNumListView = (NoScrollListView) findViewById(R.id.list_view_no_number);
		mNoNumListView.setAdapter(mNoNumberAdapter);
		mHealthCheckAdapter = new AppointItemAdapter<MAppointentDetailItem>(
				mHealthRiskCheckDeleteList);
		mHealthCheckListView = (NoScrollListView) findViewById(R.id.list_health_check_view);
		mHealthCheckListView.setAdapter(mHealthCheckAdapter);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		Intent intent = getIntent();
		mDetailList = (List<MAppointmentDetail>) intent
				.getSerializableExtra("detailList");
		mTotalPrice = intent.getDoubleExtra("price", 0);
		mDetailId = intent.getStringExtra("detailId");
		mSex = intent.getStringExtra("sex");
		mPackageId = intent.getIntExtra("packageId", -1);
		mAddrId = intent.getStringExtra("addrId");
		mPackageName = intent.getStringExtra("packageName");
		mHospitalAddr = intent.getStringExtra("hospitalAddr");
		isNeedPatientCard = intent.getIntExtra("isNeedPatientCard", 0);
		// Most extras are optional: the missing strings stay null, packageId falls back to -1, and
		// the prices fall back to 0.
		mIsTemp = getIntent().getStringExtra("isTemp");
		mVipBasExamFeeltemld = intent.getStringExtra("vipBasExamFeeltemld");
		mVipIdExamFeeltem = intent.getStringExtra("vipIdExamFeeltem");
		mVipPrice = getIntent().getDoubleExtra("vipPrice", 0.0);
		mHasVip = intent.getStringExtra("hasVip");
		
		// 是够显示邮寄选项
		if ("1".equals(mAddrId)) {
			mLlMail.setVisibility(View.VISIBLE);
		} else {
			mLlMail.setVisibility(View.GONE);
		}

		// Must run before prices are shown so the category lists and static delete list are
		// filled; real price starts equal to the total since nothing is deducted yet.
		getPreMensList();
		mRealPrice = mTotalPrice;
		mTvTotalPrice.setText(String.valueOf(mTotalPrice) + "元");
		mTvRealPrice.setText(String.valueOf(mTotalPrice) + "元");
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mLlQuestions = (LinearLayout) findViewById(R.id.ll_questions);
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Any "appointmentClose" broadcast finishes this screen; the receiver is unregistered in
		// onDestroy.
		registerReceiver(receiver, filter);
		mTvspDelete = (TextView) findViewById(R.id.tv_sp_delete_price);
		mTvSex.setText("1、当前您选择的套餐为" + mSex
				+ "性套餐\n2、请确保输入信息与受检者身份证信息一致");
		
		if (isNeedPatientCard == 0) {
			mLlPatientCard.setVisibility(View.GONE);
		} else {
			mLlPatientCard.setVisibility(View.VISIBLE);
		}

		if ("3".equals(mAddrId)) {//无后预约的条件
			CharSequence charSequence = getText(R.string.order_tips_wuhouyy);
			SpannableString spanString = new SpannableString(charSequence);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			// Colors a fixed character range of the tip string red, so the range must stay within
			// the string's length.
			spanString.setSpan(span, 113, 165, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			tvTips.setText(spanString);
		}

		if ("4".equals(mAddrId)) {//天府预约条件
			CharSequence charSequence = getText(R.string.order_tips_tianfuyy);
			SpannableString spanString = new SpannableString(charSequence);
			tvTips.setText(spanString);
		}
		
	}

	/**
	 * 获取经期的列表
	 */
	private void getPreMensList() {
		// Without detail data all category lists stay empty and nothing is ever deducted from
		// them.
		if (mDetailList == null) {
			return;
		}
		for (int i = 0; i < mDetailList.size(); i++) {
			MAppointmentDetail detail = mDetailList.get(i);
			for (int j = 0; j < detail.items.size(); j++) {
				MAppointentDetailItem item = (MAppointentDetailItem) detail.items.get(j);
				// One item can fall into several lists at once, for example both menstrual and
				// pregnancy.
				if (item.isCancelableMenstrual) {
					mMenstrualList.add(item);
				}
				if (item.isCancelablePregnancy) {
					mPregnancyList.add(item);
				}
				// 可以删除和添加的 先全选
				if (item.abolishable) {
					item.isSelection = true;
					mCanDeleteItemList.add(item);
				}
				if (item.isCancelableMarried) {
					mMarriedList.add(item);
				}
				// Items with this fee-item id form the health-risk group that checkOldThanSeventy
				// may deduct.
				if ("2021".equals(item.getBasExamFeeItemId())) {
					mHealthRiskCheckList.add(item);
				}
			}
		}
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("填写预约信息(" + mSex + "性套餐)");
		topBar.setClickListener(new TopBar.ButtonClickListener() {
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
	protected void onResume() {
		super.onResume();

		// Runs on every return from the delete screen. On the first display every abolishable item
		// is still selected, so nothing changes and real price equals total.
		canDeleteAddList(mCanDeleteItemList);
		if (mAddPrice > 0) {
			mTvAddPrice.setText("增加" + String.valueOf(mAddPrice) + "元");
		} else {
			mTvAddPrice.setText("");
		}

		// Unlike the special add label above, this one is shown even when the amount is 0.
		mTvTotalAddPrice.setText("增加" + String.valueOf(mAddPrice) + "元");

		if (mSpecialDeletePrice > 0) {
			mTvspDelete.setText("扣除" + String.valueOf(mSpecialDeletePrice) + "元");
		} else {
			mTvspDelete.setText("");
		}

		// new BigDecimal(double) keeps the exact binary value, so rounding half-up to 2 places
		// removes float noise such as 299.99999999.
		BigDecimal b = new BigDecimal(mDeletePrice);
		mDeletePrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTvDeletePrice.setText("扣除" + mDeletePrice + "元");
		// 实时推荐价格减小
		mRealPrice = ArithmeticUtil.add(
				ArithmeticUtil.sub(mTotalPrice, mDeletePrice), mAddPrice);
		BigDecimal b2 = new BigDecimal(mRealPrice);
		mRealPrice = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
	}

	@Override
	protected void initEvents() {
		// The live age check runs only for addrId "1"; for other addresses the health-risk group
		// is never deducted.
		if ("1".equals(mAddrId)) {
			mTvIdcard.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
										  int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
											  int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Each edit rechecks the age, so a complete, valid ID together with a picked
					// date adds or removes the health-risk deduction right away.
					mIdCard = mTvIdcard.getText().toString().trim();
					checkOldThanSeventy();
				}
			});
		}

		mLlFamous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getNationly();
			}
		});
		mLlEducation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] education = { "小学", "初中", "高中/中专/技校", "大专", "本科",
						"研究生及以上", "海外教育", "其他" };
				showPop(education, R.id.tv_education);
			}
		});
		mLlPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] position = { "公务员", "事业单位", "企业单位", "农民", "学生", "工人",
						"离退休", "其他" };
				showPop(position, R.id.tv_position);
			}
		});
		mRgPregnancy
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Checking pregnancy moves every pregnancy-cancelable item into mList as
						// deducted and shows how many there are; unchecking removes them.
						if (group.getCheckedRadioButtonId() == R.id.rb_pregnancy) {
							addList(mPregnancyList, mList);
							isPregment = true;
							if (mPregnancyList != null
									&& !mPregnancyList.isEmpty()) {
								mTvTip.setVisibility(View.VISIBLE);
								mTvTip2.setVisibility(View.VISIBLE);
								mTvTip2.setText("以上 "
										+ mPregnancyList.size()
										+ " 项为备孕、怀孕或哺乳期人群所有的不能检查的体检项目。");
							}
						} else {
							isPregment = false;
							deleteList(mPregnancyList, mList);
							// The tips stay visible while the menstrual flag still needs them.
							if (!isMensure) {
								mTvTip.setVisibility(View.GONE);
								mTvTip2.setVisibility(View.GONE);
							}
						}
						mAdapter.notifyDataSetChanged();
						// The adapter is notified first so the list matches, then calcAllPrice
						// recomputes the deduction from scratch, replacing the incremental change
						// made by addList/deleteList.
						calcAllPrice();
					}
				});
		mRgMarried.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Married keeps marriage-related items; not married deducts them.
				if (group.getCheckedRadioButtonId() == R.id.rb_married) {
					isMarried = true;
					deleteList(mMarriedList, mMarriedDeleteList);
					if (!isMensure) {
						mTvMarryTip.setVisibility(View.GONE);
					}

				} else {
					isMarried = false;
					addList(mMarriedList, mMarriedDeleteList);
					if (mMarriedList != null && !mMarriedList.isEmpty()) {
						mTvMarryTip.setVisibility(View.VISIBLE);
					}
				}
				mMarriedAdapter.notifyDataSetChanged();
				calcAllPrice();
			}
		});

		mRgMail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getCheckedRadioButtonId() == R.id.rb_mail) {
					needMail = true;
					mLlMailAddress.setVisibility(View.VISIBLE);
				} else {
					needMail = false;
					mLlMailAddress.setVisibility(View.GONE);
				}
			}
		});

		// Only the add amount depends on this; calcAllPrice reapplies the tier price.
		mRgVip.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getCheckedRadioButtonId() == R.id.rb_vip) {
					needVip = true;
				} else {
					needVip = false;
				}
				calcAllPrice();
			}
		});

		mLlDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is shared with the questionnaire; onActivityResult tells them
				// apart by result code, 1 for the calendar and RESULT_OK for the questionnaire.
				Intent intent = new Intent(MedicalAppointmentInfo.this,
						CalcendarCheckedActivity.class);
				intent.putExtra("addrId", mAddrId);
				intent.putExtra("packageId", String.valueOf(mPackageId));
				intent.putExtra("detailId", mDetailId);
				intent.putExtra("isTemp", mIsTemp);
				intent.putExtra("sex", mSex);
				intent.putExtra("mode", 1);
				// An empty date label means no date has been picked yet, so the prompt text
				// differs.
				if ("".equals(mTvDate.getText().toString().trim())) {
					intent.putExtra("tips", "请选定预约日期");
				} else {
					intent.putExtra("tips", "请重新选择预约日期");
				}
				startActivityForResult(intent, 1);
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mTvName.getText().toString().trim();
				String idCard = mTvIdcard.getText().toString().trim();
				// date is the shown text with the weekday; dateReal is the raw yyyy-MM-dd value,
				// and both are passed on.
				String date = mTvDate.getText().toString();
				String dateReal = mDate;
				String mobile = mTvMobile.getText().toString().trim();
				String patientCard = mTvPatient.getText().toString().trim();
				String nationalty = mTvFamous.getText().toString().trim();
				String education = mTvEducation.getText().toString();
				String position = mTvPosition.getText().toString();
				String mailAddress = mTvMailAddress.getText().toString().trim();
				// The first failing check shows a toast and stops; only a fully valid form opens
				// the confirmation screen.
				if (isValidate(name, idCard, date, mobile, patientCard,
						nationalty, education, position)) {
					Intent intent = new Intent(MedicalAppointmentInfo.this,
							MedicalAppointConfirm.class);
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("idCard", idCard);
					bundle.putString("date", date);
					bundle.putString("dateReal", dateReal);
					bundle.putString("mobile", mobile);
					bundle.putBoolean("isMarried", isMarried);
					bundle.putBoolean("isPregment", isPregment);
					bundle.putBoolean("needMail", needMail);
					bundle.putString("mailAddress", mailAddress);
					bundle.putDouble("totalPrice", mTotalPrice);
					bundle.putDouble("realPrice", mRealPrice);
					bundle.putDouble("deletePrice", mDeletePrice);
					bundle.putDouble("addPrice", mAddPrice);
					bundle.putString("culledId", getCulledId());
					bundle.putString("culledExcel", getculledExcel());
					bundle.putString("packageId", String.valueOf(mPackageId));
					bundle.putString("answerId", getAnswerId(mCanAddedItemList));
					bundle.putString("addedId", getAddedId());
					bundle.putString("addedIdExcel", getAddedIdExcel());
					bundle.putString("packageName", mPackageName);
					bundle.putString("sex", mSex);
					bundle.putString("hospitalAddr", mHospitalAddr);
					bundle.putString("patientCard", patientCard);
					bundle.putString("nationality", nationalty);
					bundle.putString("education", education);
					bundle.putString("position", position);
					bundle.putString("addrId", mAddrId);
					bundle.putString("isTemp", mIsTemp);
					intent.putExtra("bundle", bundle);
					startActivity(intent);
				}
			}
		});
		LinearLayout llNotice = (LinearLayout) findViewById(R.id.ll_notice);
		llNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(MedicalAppointmentInfo.this, ActWebview.class);
				intent.putExtra("title", "健康检查注意事项");
				intent.putExtra("url",
						"https://healthapi.example/healthy/notice/html_getAllNoticeInfoHtml.action?page=1&limit=100");
				startActivity(intent);
			}
		});

		mLlDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicalAppointmentInfo.this,
						MedicalDeleteItem.class);
				startActivity(intent);
			}
		});

		mLlQuestions.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Once answered, the saved answerId is shown instead of starting the questionnaire
				// again.
				if (isAnswer) {
					Intent intent = new Intent(MedicalAppointmentInfo.this,
							HealthyQuestionSuccess.class);
					intent.putExtra("isAnswer", isAnswer);
					intent.putExtra("packageId", mPackageId);
					intent.putExtra("answerId", mAnswerId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalAppointmentInfo.this,
							ChooseToQuestion.class);
					intent.putExtra("sex", mSex);
					intent.putExtra("packageId", mPackageId);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * Rebuilds the deduction from scratch: the five deduction lists are merged into one map keyed
	 * by idExamFeeItem, so an item in two lists is charged once. Example: package 3500 with items
	 * 500 and 300 deducted gives 800 and a VIP tier of 2700.
	 */
	public void calcAllPrice() {
		// Reset to 0 so the running value left by addList, deleteList and canDeleteAddList is
		// discarded.
		mDeletePrice = new BigDecimal(0).setScale(2, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
		// mList, mDeletedList, mMarriedDeleteList, mNoNumberDeleteList and
		// mHealthRiskCheckDeleteList feed this sum.
		Map<String, MAppointentDetailItem> idSets = new HashMap<String, MAppointentDetailItem>();
		for (MAppointentDetailItem item : mList) {
			idSets.put(item.idExamFeeItem, item);
		}
		for (MAppointentDetailItem item : mDeletedList) {
			idSets.put(item.idExamFeeItem, item);
		}
		for (MAppointentDetailItem item : mMarriedDeleteList) {
			idSets.put(item.idExamFeeItem, item);
		}
		for (MAppointentDetailItem item : mNoNumberDeleteList) {
			idSets.put(item.idExamFeeItem, item);
		}
		for (MAppointentDetailItem item : mHealthRiskCheckDeleteList) {
			idSets.put(item.idExamFeeItem, item);
		}
		for (Map.Entry<String, MAppointentDetailItem> entry : idSets
				.entrySet()) {
			// Each price is a string, so a non-numeric value makes Double.valueOf throw.
			mDeletePrice = ArithmeticUtil.add(mDeletePrice,
					Double.valueOf(entry.getValue().price));
		}

		/**
		 * 设置一个VIP的变量
		 */
		modifyVipPrice(ArithmeticUtil.sub(mTotalPrice, mDeletePrice));

		// 实时推荐价格减小
		mRealPrice = ArithmeticUtil.add(mAddPrice,
				ArithmeticUtil.sub(mTotalPrice, mDeletePrice));
		BigDecimal b2 = new BigDecimal(mRealPrice);
		mRealPrice = b2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
		mTvDeletePrice.setText("扣除" + String.valueOf(mDeletePrice) + "元");
		mTvTotalAddPrice.setText("增加" + String.valueOf(mAddPrice) + "元");
	}

	/**
	 * Chooses the VIP price and the item ids to send from the price without VIP: above 0 and below
	 * 3000 gives 200, 3000 up to below 4000 gives 300, anything else (4000 or more, or 0 and
	 * below) gives 400. mAddPrice becomes that price only while needVip is set.
	 */
	private void modifyVipPrice(double priceWithoutVip) {
		if (priceWithoutVip < 3000.0 && priceWithoutVip > 0.0) {
			mVipPrice = 200.0;
			mVipBasExamFeeltemld = "613";
			mVipIdExamFeeltem = "540";
		} else if (priceWithoutVip >= 3000.0 && priceWithoutVip < 4000.0) {
			mVipPrice = 300.0;
			mVipBasExamFeeltemld = "2056";
			mVipIdExamFeeltem = "541";
		} else {
			mVipPrice = 400.0;
			mVipBasExamFeeltemld = "2057";
			mVipIdExamFeeltem = "314";
		}
		if (needVip) {
			mAddPrice = mVipPrice;
		} else {
			mAddPrice = 0.0;
		}

	}

	/**
	 * 验证身份证
	 */
	public boolean validateIdno(String idCard) {
		// A new validator is made per call; isValidate runs this before the sex check, so the ID
		// is parsed only after it passes.
		IdcardValidator validator = new IdcardValidator();
		return validator.isValidatedAllIdcard(idCard);
	}

	/**
	 * 验证身份证性别与套餐的性别是否对应
	 */
	public boolean validateIdnoSex(String idCard) {
		// The 17th character (index 16) is odd for male and even for female, as in the 18-digit
		// resident ID. For example, a 17th digit of 3 gives "男". A 15-digit ID is first widened
		// to the 18-digit layout, which is why isValidate runs validateIdno first.
		int sex = Integer.parseInt(IdcardValidator.toLongIdLayout(idCard).substring(16, 17));
		String s = sex % 2 == 1 ? "男" : "女";
		return mSex.equals(s);
	}

	/**
	 * Joins the basExamFeeItemId of every deducted item with commas and drops the final comma;
	 * with no deductions it returns "".
	 */
	private String getCulledId() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			buffer.append(mList.get(i).basExamFeeItemId + ",");
		}
		for (MAppointentDetailItem item : mDeletedList) {
			buffer.append(item.basExamFeeItemId + ",");
		}
		for (MAppointentDetailItem item : mMarriedDeleteList) {
			buffer.append(item.basExamFeeItemId + ",");
		}
		for (MAppointentDetailItem item : mNoNumberDeleteList) {
			buffer.append(item.basExamFeeItemId + ",");
		}

		for (MAppointentDetailItem item : mHealthRiskCheckDeleteList) {
			buffer.append(item.basExamFeeItemId + ",");
		}

		if (buffer.length() >= 1
				&& buffer.charAt(buffer.length() - 1) == ',') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}

	/**
	 * Deducts the health-risk group when the examinee is 70 or older on the exam date and restores
	 * it otherwise. An empty or invalid ID, or no date, also restores it.
	 */
	private void checkOldThanSeventy() {
		if (mIdCard == null || "".equals(mIdCard) || mDate == null
				|| !validateIdno(mIdCard)) {
			// 如果没输入，则使该项应该去掉
			deleteList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.GONE);
			mHealthCheckAdapter.notifyDataSetChanged();
			calcAllPrice();
			return;
		}

		// mIdCard passed validateIdno above, so the date of birth can be parsed.
		Integer age = getMedicalAgeFromIdCard(mIdCard, mDate);

		// Example: year difference 70, month difference 0, day difference -1 gives 69, so the
		// group is kept.
		if (age >= 70) {
			addList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.VISIBLE);
		} else {
			deleteList(mHealthRiskCheckList, mHealthRiskCheckDeleteList);
			mTvhealthCheck.setVisibility(View.GONE);
		}
		mHealthCheckAdapter.notifyDataSetChanged();
		calcAllPrice();

	}

	/**
	 * Same joining as getCulledId but with idExamFeeItem values.
	 */
	private String getculledExcel() {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			buffer.append(mList.get(i).idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mDeletedList) {
			buffer.append(item.idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mMarriedDeleteList) {
			buffer.append(item.idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mNoNumberDeleteList) {
			buffer.append(item.idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mNoNumberDeleteList) {
			buffer.append(item.idExamFeeItem + ",");
		}

		for (MAppointentDetailItem item : mHealthRiskCheckDeleteList) {
			buffer.append(item.idExamFeeItem + ",");
		}
		if (buffer.length() >= 1
				&& buffer.charAt(buffer.length() - 1) == ',') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}

	/**
	 * Joins baseId of the selected items with commas; null input gives "".
	 */
	private String getAnswerId(List<MAppointentDetailItem> list) {
		StringBuffer buffer = new StringBuffer();
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem item = list.get(i);
			if (item.isSelection) {
				buffer.append(item.baseId + ",");
			}
		}
		if (buffer.length() >= 1
				&& buffer.charAt(buffer.length() - 1) == ',') {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		return buffer.toString();
	}

	/**
	 * 是否选中vip
	 */
	private String getAddedId() {
		if (needVip) {
			return mVipBasExamFeeltemld;
		}
		return "";
	}

	private String getAddedIdExcel() {
		if (needVip) {
			return mVipIdExamFeeltem;
		}
		return "";
	}

	/**
	 * Checks run in a fixed order and stop at the first failure. The ID format check must come
	 * before the sex check, which parses the sex digit and would throw on a malformed ID.
	 */
	private boolean isValidate(String name, String idCard, String date,
			String mobile, String patientCard, String nationalty,
			String education, String position) {
		if ("".equals(name)) {
			showShortToast("体检者姓名不能为空");
			return false;
		}
		if ("".equals(idCard)) {
			showShortToast("身份证号不能为空");
			return false;
		}
		if (!validateIdno(idCard)) {
			showShortToast("身份证格式不正确");
			return false;
		}
		if (!validateIdnoSex(idCard)) {
			showShortToast("身份证性别与套餐性别不匹配");
			return false;
		}
		if ("".equals(date)) {
			showShortToast("体检日期不能为空");
			return false;
		}
		if ("".equals(mobile)) {
			showShortToast("手机号码不能为空");
			return false;
		}
		// The card number is required only when the package asks for it.
		if (isNeedPatientCard == 1 && "".equals(patientCard)) {
			showShortToast("请准确输入就诊卡号");
			return false;
		}
		if ("".equals(nationalty)) {
			showShortToast("民族不能为空");
			return false;
		}
		if ("".equals(education)) {
			showShortToast("文化程度不能为空");
			return false;
		}
		if ("".equals(position)) {
			showShortToast("职业不能为空");
			return false;
		}

		// addrId "4" requires the examinee to be 18 or older today, measured by the current date
		// rather than the exam date.
		if ("4".equals(mAddrId)) {
			if (getPersonAgeFromIdCard(idCard) < 18) {
				showShortToast("体检者须年满18岁！");
				return false;
			}
		}

		return true;
	}

	/**
	 * 根据18位身份证号计算当前年龄
	 */
	public Integer getPersonAgeFromIdCard(String pensonnelIdCard) {

		// Reads the birth year, month and day from positions 7–14 of the 18-character layout.
		pensonnelIdCard = IdcardValidator.toLongIdLayout(pensonnelIdCard);
		Integer year = Integer.parseInt(pensonnelIdCard.substring(6, 10));
		Integer month = Integer.parseInt(pensonnelIdCard.substring(10, 12));
		Integer day = Integer.parseInt(pensonnelIdCard.substring(12, 14));

		Calendar cal = Calendar.getInstance();
		Integer yearNow = cal.get(Calendar.YEAR);
		Integer monthNow = cal.get(Calendar.MONTH) + 1;// 注意月份需要+1
		Integer dayNow = cal.get(Calendar.DATE);
		Integer yearMinus = yearNow - year;
		Integer monthMinus = monthNow - month;
		Integer dayMinus = dayNow - day;

		Integer age = yearMinus;// 先大致赋值
		// Example: born in month 8, and today is month 5 of a year 30 later, so monthMinus is -3
		// and the age is 29.
		if (yearMinus == 0) {// 同年出生为零岁
			age = 0;
		} else {
			if (monthMinus < 0) {// 当前月份小于出生月份，说明年龄要减一
				age = yearMinus - 1;
			} else if (monthMinus == 0 && dayMinus < 0) {// 月份相等，但是当前日子小于出生日子，说明年龄要减一
				age = yearMinus - 1;
			}
		}
		return age;
	}

	/**
	 * 由身份证号计算到体检日期（yyyy-MM-dd）时的年龄
	 *
	 * @param pensonnelIdCard
	 *            身份证号
	 * @param date
	 *            体检日期
	 * @return 年龄
	 */
	public Integer getMedicalAgeFromIdCard(String pensonnelIdCard, String date) {

		// Like getPersonAgeFromIdCard, but measured against the exam date instead of today.
		pensonnelIdCard = IdcardValidator.toLongIdLayout(pensonnelIdCard);
		Integer year = Integer.parseInt(pensonnelIdCard.substring(6, 10));
		Integer month = Integer.parseInt(pensonnelIdCard.substring(10, 12));
		Integer day = Integer.parseInt(pensonnelIdCard.substring(12, 14));

		String[] ss = date.split("-");
		// A date without three dash-separated parts returns 18 instead of throwing.
		if (ss.length < 3) {
			return 18;
		}

		Integer yearNow = Integer.valueOf(ss[0]);
		Integer monthNow = Integer.valueOf(ss[1]);
		Integer dayNow = Integer.valueOf(ss[2]);
		Integer yearMinus = yearNow - year;
		Integer monthMinus = monthNow - month;
		Integer dayMinus = dayNow - day;

		Integer age = yearMinus;// 先大致赋值
		if (yearMinus == 0) {// 同年出生为零岁
			age = 0;
		} else {
			if (monthMinus < 0) {// 当前月份小于出生月份，说明年龄要减一
				age = yearMinus - 1;
			} else if (monthMinus == 0 && dayMinus < 0) {// 月份相等，但是当前日子小于出生日子，说明年龄要减一
				age = yearMinus - 1;
			}
		}
		return age;
	}

	/**
	 * 验证手机号码
	 */
	public boolean validateMobile(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		// Accepts 11 digits with the listed prefixes; after 15 any digit except 4 is allowed, so
		// "154…" is rejected. Null or empty input returns false before matching.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[0135678])|(14[57])|(18[0-9]))\\d{8}$");
		return p.matcher(str).matches();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The calendar replies with result code 1. It sets the date, the items unavailable that
		// day and the VIP stock; the VIP row shows only for addrId "3", a package without VIP and
		// stock above 0.
		if (resultCode == 1 && data != null) {
			mDate = data.getStringExtra("date");
			noNumberList = (List<MAppointNumCull>) data
					.getSerializableExtra("noNumberList");
			int vipNum = data.getIntExtra("vipNum", 0);  // 获取VIP可用数量
			if("3".equals(mAddrId) && "0".equals(mHasVip) && vipNum > 0) { // 无后只有非VIP才显示vip
				vVip.setVisibility(View.VISIBLE);
				mLlVip.setVisibility(View.VISIBLE);
				tvVipTips.setVisibility(View.VISIBLE);
			}else{
				vVip.setVisibility(View.GONE);
				mLlVip.setVisibility(View.GONE);
				tvVipTips.setVisibility(View.GONE);
			}
			// The VIP row is updated even when no date came back; everything after this needs one.
			if (mDate == null) {
				return;
			}
			String week = DateUtil.getWeekOfDate(DateUtil.strToDate(mDate,
					"yyyy-MM-dd"));
			mTvDate.setText(mDate + " " + week);
			// The unavailable items from any earlier pick are discarded before the new ones are
			// added, so changing the date does not stack deductions.
			mNoNumberDeleteList.clear();
			if (noNumberList != null) {
				for (MAppointNumCull noNumber : noNumberList) {
					MAppointentDetailItem item = new MAppointentDetailItem();
					item.itemName = noNumber.itemName;
					// Converted to the string form used by every other item so the price sums can
					// parse it uniformly.
					item.price = Integer.toString(noNumber.price);
					item.idExamFeeItem = noNumber.idExamFeeItem;
					item.basExamFeeItemId = noNumber.basExamFeeItemId;
					mNoNumberDeleteList.add(item);
				}
				mTvNoNumberTip.setVisibility(View.VISIBLE);
			} else {
				mTvNoNumberTip.setVisibility(View.GONE);
			}
			mNoNumberAdapter.notifyDataSetChanged();

			// Run when a date is picked, since the age cutoff depends on the exam date;
			// calcAllPrice then reprices with the new unavailable items.
			if (mAddrId.equals("1")) {
				checkOldThanSeventy();
			}
			calcAllPrice();
		} else if (resultCode == RESULT_OK && data != null) {
			mAnswerId = data.getStringExtra("answerId");
			isAnswer = true;
		}
	}

	/**
	 * 被锁定以及套餐中的项目不能被删除
	 */
	private void canDeleteAddList(List<MAppointentDetailItem> list) {
		for (MAppointentDetailItem item : list) {
			if (!item.isSelection) {
				if (!isExistInMList(item, mDeletedList)) {
					mDeletedList.add(item);
					mDeletePrice = ArithmeticUtil.add(mDeletePrice,
							Double.valueOf(item.price));
					mSpecialDeletePrice = ArithmeticUtil.add(mSpecialDeletePrice,
							Double.valueOf(item.price));
				}
			} else {
				for (int i = 0; i < mDeletedList.size(); i++) {
					if (mDeletedList.get(i).itemName.equals(item.itemName)) {
						mDeletedList.remove(i);
						mDeletePrice = ArithmeticUtil.sub(mDeletePrice,
								Double.valueOf(item.price));
						mSpecialDeletePrice = ArithmeticUtil.sub(mSpecialDeletePrice,
								Double.valueOf(item.price));
					}
				}
			}
		}
	}

	/**
	 * 被选中的项目
	 */
	private void getAddedItem(List<MAppointentDetailItem> list) {

		// Sums the prices of the selected items into mAddPrice, starting from 0.
		mAddPrice = 0;
		for (MAppointentDetailItem item : list) {
			if (item.isSelection) {
				mAddPrice = ArithmeticUtil.add(mAddPrice,
						Double.valueOf(item.price));
			}
		}
	}

	/**
	 * Copies items from list into addList when no entry with the same itemName exists yet, and
	 * adds each copied item's price to the running deduction.
	 */
	private void addList(List<MAppointentDetailItem> list,
			List<MAppointentDetailItem> addList) {
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem item = list.get(i);
			if (!isExistInMList(item, addList)) {
				addList.add(item);
				mDeletePrice = ArithmeticUtil.add(mDeletePrice,
						Double.valueOf(item.price));
			}
		}
	}

	/**
	 * Match is by itemName, not by id.
	 */
	private boolean isExistInMList(MAppointentDetailItem item,
			List<MAppointentDetailItem> list) {
		boolean isExist = false;
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem addItem = list.get(i);
			if (addItem.itemName.equals(item.itemName)) {
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * Removes every entry in addList whose itemName matches an item of list and subtracts that
	 * item's price from the running deduction.
	 */
	private void deleteList(List<MAppointentDetailItem> list,
			List<MAppointentDetailItem> addList) {
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem item = list.get(i);
			for (int j = 0; j < addList.size(); j++) {
				MAppointentDetailItem addItem = addList.get(j);
				if (addItem.itemName.equals(item.itemName)) {
					addList.remove(j);
					mDeletePrice = ArithmeticUtil.sub(mDeletePrice,
							Double.valueOf(item.price));
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initView.
		unregisterReceiver(receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Shows a picker anchored to the ethnicity row and writes the chosen string into the TextView
	 * with id rId.
	 */
	private void showPop(String[] strs, final int rId) {
		new Filter(this).initSimpleString(mLlFamous, strs,
				new Filter.OnResultBackListener() {

					@Override
					public void onBack(MDisease disease, MDepartment dept,
									   MDepartmentSub mdeptSub) {
					}

					@Override
					public void onBack(Object simple) {
						((TextView) findViewById(rId))
								.setText((String) simple);
					}

					@Override
					public void onPictypeBack(MSimpleModel simple) {
					}

				});
	}

	/**
	 * The blocking dialog is closed on both success and error; on success the result is expected
	 * to be a String[] of ethnicities.
	 */
	private void getNationly() {
		AppointmentService service = new AppointmentService();
		showUnClickableProcessDialog(this);
		service.getNationList(new OnResultListener() {
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				String[] nations = (String[]) resultList;
				showPop(nations, R.id.tv_famous);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}


}
