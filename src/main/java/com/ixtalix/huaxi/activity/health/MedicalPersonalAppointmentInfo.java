/*
 * Collects a person's details for a personal health-check booking, lets them waive or add exam
 * items, and keeps a running price on screen. Items from the "detailList" extra are sorted by
 * their flags into pregnancy, menstrual, unmarried and waivable lists. The radio groups and
 * onResume then move items between lists and adjust mDeletePrice, and the real price is recomputed
 * each time as total minus waived plus added. Until the questionnaire returns an answerId,
 * submitting opens the questionnaire; after that it opens the confirmation screen with
 * comma-joined id strings built from the lists.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.health.calendar.CalcendarCheckedActivity;
import com.ixtalix.huaxi.adapter.AppointItemAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.NoScrollListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.IdcardValidator;
import com.ixtalix.huaxi.model.MAppointentDetailItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.service.AppointmentService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:个人体检预约信息
 */
public class MedicalPersonalAppointmentInfo extends BaseActivity {

	/**
	 * Shows mList, the items waived because the pregnancy option was chosen.
	 */
	private AppointItemAdapter<MAppointentDetailItem> mAdapter;
	private List<MAppointentDetailItem> mList;
	/**
	 * Waivable items whose isSelection flag is false; filled and emptied by canDeleteAddList,
	 * matched by itemName.
	 */
	private List<MAppointentDetailItem> mDeletedList;
	/**
	 * Items flagged isCancelableMarried; copied into mMarriedDeleteList only while the unmarried
	 * option is chosen.
	 */
	private List<MAppointentDetailItem> mMarriedList;
	private List<MAppointentDetailItem> mMarriedDeleteList;
	private List<MAppointmentDetail> mDetailList;
	private List<MAppointentDetailItem> mPregnancyList;// 备孕期特有检查项目List
	private List<MAppointentDetailItem> mMenstrualList;// 可免除的月经期项目
	/**
	 * Public static so other screens can reach it; recreated in initView, so selections made
	 * before this activity was created are dropped.
	 */
	public static List<MAppointentDetailItem> mCanDeleteItemList;// 可免除的项目
	private NoScrollListView mListView;
	private NoScrollListView mMarriedListView;
	/**
	 * Comes from the "price" extra, or 0.0 when it is missing; the other prices are measured
	 * against it.
	 */
	private double mTotalPrice;
	private double mRealPrice;
	/**
	 * Sum of the prices of all items added to mList, mDeletedList and mMarriedDeleteList, less
	 * those removed again.
	 */
	private double mDeletePrice;// 实际免除价格
	/**
	 * Only the part of mDeletePrice that comes from waivable items chosen in canDeleteAddList,
	 * shown separately in onResume.
	 */
	private double mSpecialDeletePrice;
	/**
	 * Rebuilt from zero in every onResume by getAddedItem, so it always matches the current
	 * selections.
	 */
	private double mAddPrice;
	private AppointItemAdapter<MAppointentDetailItem> mMarriedAdapter;

	private TextView mTvSex;
	private TextView mTvTip;
	private TextView mTvTip2;
	private TextView mTvMarryTip;
	private TextView mTvTotalPrice;
	private TextView mTvRealPrice;
	private TextView mTvDeletePrice;// 价格减少文字
	private TextView mTvDate;
	private TextView mTvMobile;
	private TextView mTvIdcard;
	private TextView mTvName;
	private TextView mTvAddPrice;
	private TextView mTvTotalAddPrice;
	private TextView mTvspDelete;
	private RadioGroup mRgPregnancy;
	private RadioGroup mRgMarried;
	private String mDetailId;
	private String mSex;
	private int mPackageId;
	private String mAddrId;
	private String mPackageName;
	private String mHospitalAddr;
	private boolean isPregment;
	private boolean isMensure;
	/**
	 * Married is the default, so mMarriedDeleteList starts empty and nothing is waived for marital
	 * status.
	 */
	private boolean isMarried = true;// 默认已婚
	private LinearLayout mLlPregnancy;
	private LinearLayout mLlDate;
	private LinearLayout mLlDelete;
	private LinearLayout mLlAddedPrice;
	private LinearLayout mLlRealPrice;
	private LinearLayout mLlMarried;
	private int isNeedPatientCard;// 是否需要输入就诊卡号 1需要 0不需要
	private LinearLayout mLlQuestions;
	private LinearLayout mLlPatientCard;// 就诊卡布局

	private TextView mTvPatient;// 就诊卡号

	/**
	 * Set only in onActivityResult when an answerId comes back; it switches the screen from the
	 * short first step to the full booking form.
	 */
	private boolean isAnswer;
	private String mAnswerId;
	private Button mBtnSubmit;
	private AppointmentService mService;
	private View mViewDate;
	private View mViewPregnancy;
	private View mViewMarried;
	private TextView tvTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_medical_personal_appointment_info);
		super.onCreate(savedInstanceState);
		// initView must come first: onCreateTitleBar reads mSex and initEvents attaches listeners
		// to the views and lists that initView creates.
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mService = new AppointmentService();
		mRgPregnancy = (RadioGroup) findViewById(R.id.rg_pregnancy);
		mList = new ArrayList<MAppointentDetailItem>();
		mPregnancyList = new ArrayList<MAppointentDetailItem>();
		mMenstrualList = new ArrayList<MAppointentDetailItem>();
		// Fresh lists on every create mean the waivable items, flags and prices all start from the
		// intent data.
		mCanDeleteItemList = new ArrayList<MAppointentDetailItem>();
		mDeletedList = new ArrayList<MAppointentDetailItem>();
		mMarriedList = new ArrayList<MAppointentDetailItem>();
		mMarriedDeleteList = new ArrayList<MAppointentDetailItem>();
		// Also resets the added-items list kept on MedicalAppointmentInfo, so the first onResume
		// computes mAddPrice as 0.
		MedicalAppointmentInfo.mCanAddedItemList = new ArrayList<MAppointentDetailItem>();
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mTvTip = (TextView) findViewById(R.id.tv_tip);
		mTvTip2 = (TextView) findViewById(R.id.tv_tip2);
		mTvMarryTip = (TextView) findViewById(R.id.tv_marry_tip);
		mMarriedListView = (NoScrollListView) findViewById(R.id.list_view_marry);
		mLlMarried = (LinearLayout) findViewById(R.id.ll_married);
		mLlPregnancy = (LinearLayout) findViewById(R.id.ll_pregnancy);
		mTvRealPrice = (TextView) findViewById(R.id.tv_real_price);
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		mTvDeletePrice = (TextView) findViewById(R.id.tv_delete_price);
		mLlDate = (LinearLayout) findViewById(R.id.ll_date);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvIdcard = (TextView) findViewById(R.id.tv_id_card);
		mTvMobile = (TextView) findViewById(R.id.tv_mobile);
		mLlDelete = (LinearLayout) findViewById(R.id.ll_delete);
		mTvAddPrice = (TextView) findViewById(R.id.tv_sp_add_price);
		mTvTotalAddPrice = (TextView) findViewById(R.id.tv_add_price);
		mRgMarried = (RadioGroup) findViewById(R.id.rg_married);
		mLlRealPrice = (LinearLayout) findViewById(R.id.ll_real_price);
		mLlAddedPrice = (LinearLayout) findViewById(R.id.ll_add_price);
		mLlPatientCard = (LinearLayout) findViewById(R.id.ll_patient_card);
		mTvPatient = (TextView) findViewById(R.id.tv_patient_card);
		mViewDate = findViewById(R.id.view_date);
		mViewPregnancy = findViewById(R.id.view_pregnancy);
		mViewMarried = findViewById(R.id.view_married);
		tvTips = (TextView) findViewById(R.id.tv_tips);

		// 显示所有
		mAdapter = new AppointItemAdapter<MAppointentDetailItem>(mList);
		mListView = (NoScrollListView) findViewById(R.id.list_view);
		mListView.setAdapter(mAdapter);

		// Backed by mMarriedDeleteList, which stays empty until the unmarried option is chosen.
		mMarriedAdapter = new AppointItemAdapter<MAppointentDetailItem>(mMarriedDeleteList);
		mListView = (NoScrollListView) findViewById(R.id.list_view_marry);
		mListView.setAdapter(mMarriedAdapter);

		// 获取接收数据
		Intent intent = getIntent();
		// Unchecked cast of the serialized extra; when it is absent, mDetailList is null and
		// getPreMensList returns without filling any list.
		mDetailList = (List<MAppointmentDetail>) intent.getSerializableExtra("detailList");
		mTotalPrice = intent.getDoubleExtra("price", 0.0);
		mDetailId = intent.getStringExtra("detailId");
		mSex = intent.getStringExtra("sex");
		mPackageId = intent.getIntExtra("packageId", -1);
		mAddrId = intent.getStringExtra("addrId");
		mPackageName = intent.getStringExtra("packageName");
		mHospitalAddr = intent.getStringExtra("hospitalAddr");
		isNeedPatientCard = intent.getIntExtra("isNeedPatientCard", 0);

		// Must run after mDetailList is read and before onResume, which walks mCanDeleteItemList.
		getPreMensList();
		mRealPrice = mTotalPrice;
		// 显示总价
		mTvTotalPrice.setText(String.valueOf(mTotalPrice) + "元");
		mTvRealPrice.setText(String.valueOf(mTotalPrice) + "元");
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mLlQuestions = (LinearLayout) findViewById(R.id.ll_questions);
		// 广播
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Any "appointmentClose" broadcast finishes this screen; the receiver is unregistered in
		// onDestroy.
		registerReceiver(receiver, filter);

		mTvspDelete = (TextView) findViewById(R.id.tv_sp_delete_price);
		// 根据性别状态
		mTvSex.setText("当前您选择的套餐为" + mSex + "性套餐");
		if (isNeedPatientCard == 0) {// 不需要输入就诊卡号
			mLlPatientCard.setVisibility(View.GONE);
		} else {
			mLlPatientCard.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 获取备孕期的检查项目和月经期可免除的检查项目的List列表
	 */
	private void getPreMensList() {
		if (mDetailList == null) {
			return;
		}
		// The flags are checked independently, so one item can land in several lists, e.g. an item
		// both isCancelablePregnancy and abolishable goes into mPregnancyList and
		// mCanDeleteItemList.
		for (int i = 0; i < mDetailList.size(); i++) {
			MAppointmentDetail detail = mDetailList.get(i);
			for (int j = 0; j < detail.items.size(); j++) {
				MAppointentDetailItem item = detail.items.get(j);
				if (item.isCancelableMenstrual) {
					// 如果是月经期可免除的项目
					mMenstrualList.add(item);
				}
				if (item.isCancelablePregnancy) {
					// 如果是备孕期特有的检查项目
					mPregnancyList.add(item);
				}
				if (item.abolishable) {
					// 可免除的项目
					item.isSelection = true;
					mCanDeleteItemList.add(item);
				}
				if (item.isCancelableMarried) {
					// 未婚可免除的检查项目
					mMarriedList.add(item);
				}
			}

		}
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topbar = (TopBar) findViewById(R.id.titlebar);
		topbar.setTitle("填写预约信息(" + mSex + "性套餐)");
		topbar.setClickListener(new TopBar.ButtonClickListener() {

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
		// Runs on every resume, including the first; items already in mDeletedList are skipped, so
		// repeated resumes do not count a price twice.
		canDeleteAddList(mCanDeleteItemList);
		getAddedItem(MedicalAppointmentInfo.mCanAddedItemList);// 获取增加项目

		if (mAddPrice > 0) {
			mTvAddPrice.setText("增加" + String.valueOf(mAddPrice) + "元");
		} else {
			mTvAddPrice.setText("");
		}
		// Unlike mTvAddPrice above, the total line always shows an amount, even "增加0.0元".
		mTvTotalAddPrice.setText("增加" + String.valueOf(mAddPrice) + "元");
		if (mSpecialDeletePrice > 0) {
			mTvspDelete.setText("扣除" + String.valueOf(mSpecialDeletePrice) + "元");
		} else {
			mTvspDelete.setText("");
		}
		mTvDeletePrice.setText("扣除" + mDeletePrice + "元");

		// Example: total 500, waived 80.5, added 30 gives 449.5.
		mRealPrice = mTotalPrice - mDeletePrice + mAddPrice;
		// new BigDecimal(double) keeps the exact binary value, and setScale(2, HALF_UP) rounds it
		// to two decimals, e.g. 449.49999999999994 becomes 449.5.
		BigDecimal b = new BigDecimal(mRealPrice);
		mRealPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
		// Date, marital status, pregnancy and price sections appear only after the questionnaire
		// has been answered.
		if (isAnswer) {
			mLlQuestions.setVisibility(View.VISIBLE);
			mBtnSubmit.setText("提交预约信息");
			mTvAddPrice.setVisibility(View.VISIBLE);
			mLlRealPrice.setVisibility(View.VISIBLE);
			mLlAddedPrice.setVisibility(View.VISIBLE);
			mLlMarried.setVisibility(View.VISIBLE);
			mLlDate.setVisibility(View.VISIBLE);
			mLlPregnancy.setVisibility(View.VISIBLE);
			mViewDate.setVisibility(View.VISIBLE);
			mViewMarried.setVisibility(View.VISIBLE);
			mViewPregnancy.setVisibility(View.VISIBLE);

		} else {
			mBtnSubmit.setText("下一步");
			mLlQuestions.setVisibility(View.GONE);
			mTvAddPrice.setVisibility(View.GONE);
			mLlRealPrice.setVisibility(View.GONE);
			mLlAddedPrice.setVisibility(View.GONE);
			mLlMarried.setVisibility(View.GONE);
			mLlDate.setVisibility(View.GONE);
			mLlPregnancy.setVisibility(View.GONE);
			mViewDate.setVisibility(View.GONE);
			mViewMarried.setVisibility(View.GONE);
			mViewPregnancy.setVisibility(View.GONE);
		}

	}

	@Override
	protected void initEvents() {

		mRgPregnancy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reads the group's current checked id rather than the checkedId argument.
				if (group.getCheckedRadioButtonId() == R.id.rb_pregnancy) {// 是
					// 添加备孕期特殊项
					addList(mPregnancyList, mList);
					isPregment = true;
					if (mPregnancyList != null && !mPregnancyList.isEmpty()) {
						mTvTip.setVisibility(View.VISIBLE);
						mTvTip2.setVisibility(View.VISIBLE);
						mTvTip2.setText("以上 " + mPregnancyList.size()
								+ " 项为备孕、怀孕或哺乳期人群所有的不能检查的体检项目。");
					}
				} else {// 否
					isPregment = false;
					// 删除备孕期特殊项
					deleteList(mPregnancyList, mList);
					if (isMensure == false) {
						mTvTip.setVisibility(View.GONE);
						mTvTip2.setVisibility(View.GONE);
					}

				}
				// Same formula and rounding as onResume, so the shown price stays consistent
				// whichever of them ran last.
				mRealPrice = mTotalPrice + mAddPrice - mDeletePrice;
				BigDecimal b = new BigDecimal(mRealPrice);
				mRealPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
				mTvDeletePrice.setText("扣除" + String.valueOf(mDeletePrice) + "元");
				mAdapter.notifyDataSetChanged();
			}
		});

		mRgMarried.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getCheckedRadioButtonId() == R.id.rb_married) {// 已婚
					isMarried = true;
					// 删除未婚者特殊项
					deleteList(mMarriedList, mMarriedDeleteList);
					if (isMensure == false) {
						mTvMarryTip.setVisibility(View.GONE);
					}
				} else {// 未婚
					isMarried = false;
					// 添加未婚者特殊项
					addList(mMarriedList, mMarriedDeleteList);
					if (mMarriedList != null && !mMarriedList.isEmpty()) {
						mTvMarryTip.setVisibility(View.VISIBLE);
					}
				}
				mRealPrice = mTotalPrice + mAddPrice - mDeletePrice;
				// 四舍五入
				BigDecimal b = new BigDecimal(mRealPrice);
				mRealPrice = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
				mTvDeletePrice.setText("扣除" + String.valueOf(mDeletePrice) + "元");
				mMarriedAdapter.notifyDataSetChanged();
			}
		});


		mLlDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MedicalPersonalAppointmentInfo.this, CalcendarCheckedActivity.class);
				intent.putExtra("addrId", mAddrId);
				// The prompt passed to the calendar depends on whether a date has already been
				// picked.
				if ("".equals(mTvDate.getText().toString().trim())) {
					intent.putExtra("tips", "请选定预约日期");
				} else {
					intent.putExtra("tips", "请重新选择预约日期");
				}
				// Request code 1 is shared with the questionnaire; onActivityResult tells the
				// replies apart by resultCode alone.
				startActivityForResult(intent, 1);
			}
		});

		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mTvName.getText().toString().trim();
				String idCard = mTvIdcard.getText().toString().trim();
				String date = mTvDate.getText().toString();
				String mobile = mTvMobile.getText().toString().trim();
				String mPatientCard = mTvPatient.getText().toString().trim();
				// isValidate already checks the ID card, so validateIdno runs a second time here
				// on input that already passed.
				if (isValidate(name, idCard, date, mobile, mPatientCard, isAnswer) && validateIdno(idCard)) {
					// Once answered, everything the confirmation screen needs is packed into a
					// single "bundle" extra.
					if (isAnswer) {
						// 已提交问券，直接提交预约
						Intent intent = new Intent(MedicalPersonalAppointmentInfo.this,
								MedicalAppointConfirm.class);
						Bundle bundle = new Bundle();
						bundle.putString("name", name);
						bundle.putString("idCard", idCard);
						bundle.putString("date", date);
						bundle.putString("dateReal", date);
						bundle.putString("mobile", mobile);
						bundle.putBoolean("isMarried", isMarried);
						bundle.putBoolean("isPregment", isPregment);
						bundle.putDouble("totalPrice", mTotalPrice);
						bundle.putDouble("realPrice", mRealPrice);
						bundle.putDouble("deletePrice", mDeletePrice);
						bundle.putDouble("addPrice", mAddPrice);
						// Built from the three waived lists in a fixed order: pregnancy, waivable,
						// unmarried.
						bundle.putString("culledId", getCulledId());// 主套餐检查项目表id
						bundle.putString("culledExcel", getculledExcel());// 套餐检查项目详情表id
						bundle.putString("packageId", String.valueOf(mPackageId));
						// Uses baseId of the selected added items, while addedIdExcel below uses
						// their id field.
						bundle.putString("answerId", getAnswerId(MedicalAppointmentInfo.mCanAddedItemList));
						bundle.putString("addedIdExcel", getAddedIdExcel(MedicalAppointmentInfo.mCanAddedItemList));
						bundle.putString("packageName", mPackageName);
						bundle.putString("sex", mSex);
						bundle.putString("hospitalAddr", mHospitalAddr);
						bundle.putString("patientCard", mPatientCard);// 就诊卡
						bundle.putString("addrId", mAddrId);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
					} else {
						// 未提交问券，先提交问券再提交预约
						Intent intent = new Intent(MedicalPersonalAppointmentInfo.this,
								ChooseToQuestion.class);
						// Only this path passes idCard and type 1; the questionnaire row below
						// passes only sex and packageId.
						intent.putExtra("sex", mSex);
						intent.putExtra("packageId", mPackageId);
						intent.putExtra("idCard", idCard);
						intent.putExtra("type", 1);
						startActivityForResult(intent, 1);
					}
				}
			}
		});

		// 公告注意事项
		LinearLayout llNotice = (LinearLayout) findViewById(R.id.ll_notice);
		llNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens a fixed notice page in the in-app web view under the title given as an
				// extra.
				Intent intent = new Intent(MedicalPersonalAppointmentInfo.this, ActWebview.class);
				intent.putExtra("title", "健康检查注意事项");
				intent.putExtra("url",
						"https://health-api.example/healthy/notice/html_getAllNoticeInfoHtml.action?page=1&limit=100");
				startActivity(intent);
			}
		});

		// 选择免除项目
		mLlDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 点击免除项目
				Intent intent = new Intent(MedicalPersonalAppointmentInfo.this, MedicalDeleteItem.class);
				intent.putExtra("from", "MedicalPersonalAppointmentInfo");
				startActivity(intent);
			}
		});

		// 提交健康问券
		mLlQuestions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After answering, this row opens the success screen with the stored answerId
				// instead of the questionnaire.
				if (isAnswer) {
					Intent intent = new Intent(MedicalPersonalAppointmentInfo.this,
							HealthyQuestionSuccess.class);
					intent.putExtra("isAnswer", isAnswer);
					intent.putExtra("packageId", mPackageId);
					intent.putExtra("answerId", mAnswerId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalPersonalAppointmentInfo.this,
							ChooseToQuestion.class);
					intent.putExtra("sex", mSex);
					intent.putExtra("packageId", mPackageId);
					startActivityForResult(intent, 1);
				}
			}
		});
	}

	/**
	 * 身份证验证
	 */
	public boolean validateIdno(String idno) {
		// A new validator is made on each call; the result is whatever isValidatedAllIdcard
		// returns.
		IdcardValidator mIdcardValidator = new IdcardValidator();
		boolean b = mIdcardValidator.isValidatedAllIdcard(idno);
		return b;
	}

	/**
	 * 获取检查项目表ID（添加的必免除）用字符串（逗号间隔）
	 */
	private String getCulledId() {
		// Example: mList holding ids 3 and 5 and mDeletedList holding 7 builds "3,5,7," and then
		// "3,5,7"; all lists empty gives "".
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			MAppointentDetailItem item = mList.get(i);
			sb.append(item.idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mDeletedList) {
			sb.append(item.idExamFeeItem + ",");
		}
		for (MAppointentDetailItem item : mMarriedDeleteList) {
			sb.append(item.idExamFeeItem + ",");
		}
		// The length check keeps charAt from running on an empty buffer.
		if ((sb.length() >= 1) && sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();

	}

	/**
	 * 获取检查项目详情表ID（添加的必备）用字符串（逗号间隔）
	 */
	private String getculledExcel() {
		// Same lists in the same order as getCulledId, so each position here matches the same item
		// there.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < mList.size(); i++) {
			MAppointentDetailItem item = mList.get(i);
			sb.append(item.basExamFeeItemId + ",");
		}
		for (MAppointentDetailItem item : mDeletedList) {
			sb.append(item.basExamFeeItemId + ",");
		}
		for (MAppointentDetailItem item : mMarriedDeleteList) {
			sb.append(item.basExamFeeItemId + ",");
		}
		if ((sb.length() >= 1) && sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 获取所有被选中增加项目的ID
	 */
	private String getAnswerId(List<MAppointentDetailItem> list) {
		StringBuffer sb = new StringBuffer();
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			MAppointentDetailItem item = list.get(i);
			// Only items still flagged isSelection count as added; a null list gives "".
			if (item.isSelection) {
				sb.append(item.baseId + ",");
			}
		}
		if ((sb.length() >= 1) && sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * 获取所有被选中增加的EXCELID
	 */
	private String getAddedIdExcel(List<MAppointentDetailItem> mCanAddedList) {
		StringBuffer sb = new StringBuffer();
		if (mCanAddedList == null) {
			return "";
		}
		for (int i = 0; i < mCanAddedList.size(); i++) {
			MAppointentDetailItem item = mCanAddedList.get(i);
			if (item.isSelection) {
				// Joins the id field of each selected added item, with the trailing comma removed
				// below.
				sb.append(item.id + ",");
			}
		}
		if ((sb.length() >= 1) && sb.charAt(sb.length() - 1) == ',') {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	private boolean isValidate(String name, String idCard, String date, String mobile, String mPatientCard,
			boolean isAnswer) {
		// Checks run in order and only the first failure shows a toast; the date is required only
		// after the questionnaire, and the card number only when isNeedPatientCard is 1.
		if ("".equals(name)) {
			showShortToast("体检者姓名不能为空");
		} else if ("".equals(idCard)) {
			showShortToast("身份证号不能为空");
		} else if (!validateIdno(idCard)) {
			showShortToast("身份证格式不正确");
		} else if (isAnswer && "".equals(date)) {
			showShortToast("体检日期不能为空");
		} else if ("".equals(mobile)) {
			showShortToast("手机号码不能为空");
		} else if (!validateMobile(mobile)) {
			showShortToast("手机号码格式不对");
		} else if (isNeedPatientCard == 1 && "".equals(mPatientCard)) {
			showShortToast("请准确输入就诊卡号");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 验证手机格式
	 */
	public boolean validateMobile(String mobiles) {
		if (mobiles == null || mobiles.length() == 0)
			return false;
		// Requires exactly eleven digits, a three-digit prefix from the listed ranges followed by
		// eight digits; e.g. 13812345678 matches, 12812345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(17[0135678])|(14[57])|(18[0-9]))\\d{8}$"); // 验证手机号
		Matcher m = p.matcher(mobiles);
		boolean b = m.matches();
		if (!b) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 1 carries the picked date; RESULT_OK carries the answerId. onActivityResult
		// runs before onResume, so the full form appears on return.
		if (resultCode == 1 && data != null) {
			String date = data.getStringExtra("date");
			mTvDate.setText(date);
		} else if (resultCode == RESULT_OK && data != null) {
			// 回传AnswerID
			mAnswerId = data.getStringExtra("answerId");
			isAnswer = true;
		}
	}

	/**
	 * 动态处理可免除项目增加到可免除列表并修改实际应缴纳的费用
	 */
	private void canDeleteAddList(List<MAppointentDetailItem> canDeleteItemList) {
		// The item's name is its identity here; a flag of false means waive, and true means keep.
		for (MAppointentDetailItem item : canDeleteItemList) {
			if (!item.isSelection) {// 选中免除

				if (!isExistInMList(item, mDeletedList)) {
					mDeletedList.add(item);
					// Each waived item raises both the general and the waivable-only totals by the
					// same amount.
					mDeletePrice += Double.valueOf(item.price);
					mSpecialDeletePrice += Double.valueOf(item.price);
				}
			} else {// 选中不免除
				// Removes every entry with the same name and subtracts the item's price once for
				// each one removed.
				for (int j = 0; j < mDeletedList.size(); j++) {
					if (mDeletedList.get(j).itemName.equals(item.itemName)) {
						mDeletedList.remove(j);
						mDeletePrice = mDeletePrice
								- Double.valueOf(item.price);
						mSpecialDeletePrice = mSpecialDeletePrice
								- Double.valueOf(item.price);
					}
				}
			}
		}
	}

	/**
	 * 计算所有增加项目的加价总和
	 * 
	 * @param list
	 */
	private void getAddedItem(List<MAppointentDetailItem> list) {
		// Reset first so the sum is rebuilt from the current flags, e.g. selected prices 12.5 and
		// 30 give 42.5.
		mAddPrice = 0;
		for (MAppointentDetailItem item : list) {
			if (item.isSelection) {
				mAddPrice += Double.valueOf(item.price);
			}
		}
		BigDecimal bd = new BigDecimal(mAddPrice);
		mAddPrice = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 将Add组中的数据添加到Up组中
	 * 
	 * @param Add
	 *            一个List集合的要增加进入Up
	 * @param Up
	 *            一个要往里面增加List集合Add
	 */
	private void addList(List<MAppointentDetailItem> Add,
			List<MAppointentDetailItem> Up) {
		for (int i = 0; i < Add.size(); i++) {
			MAppointentDetailItem item = Add.get(i);

			// isExistInMList matches by itemName, so a different object with the same name also
			// counts as present.
			if (!isExistInMList(item, Up)) {
				Up.add(item);
				// Every item newly added by this method counts as waived, whichever list receives
				// it.
				mDeletePrice += Double.valueOf(item.price);
			}
		}
	}

	/**
	 * 检测up集合中是否存在该项目
	 * 
	 * @param item
	 *            判别项目
	 * @param up
	 *            集合
	 * @return true则存在，反之不存在
	 */
	private boolean isExistInMList(MAppointentDetailItem item,
			List<MAppointentDetailItem> up) {
		boolean result = false;
		for (int j = 0; j < up.size(); j++) {
			// Compares names, not object identity, and stops at the first match.
			if (up.get(j).itemName.equals(item.itemName)) {// 存在同名项目
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 将Remove组中的数据在From组中移除
	 * 
	 * @param Remove
	 *            移除的项目
	 * @param From
	 *            要移除的集合
	 */
	private void deleteList(List<MAppointentDetailItem> Remove,
			List<MAppointentDetailItem> From) {
		for (int i = 0; i < Remove.size(); i++) {
			MAppointentDetailItem item = Remove.get(i);
			for (int j = 0; j < From.size(); j++) {
				// Each match removed lowers mDeletePrice by the price of the item from Remove.
				if (From.get(j).itemName.equals(item.itemName)) {// 存在同名项目，去掉
					From.remove(j);
					mDeletePrice -= Double.valueOf(item.price);
				}
			}
		}

	}


	// 广播
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes this screen whenever the registered broadcast arrives.
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		// 注销广播
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(receiver);
	}
}
