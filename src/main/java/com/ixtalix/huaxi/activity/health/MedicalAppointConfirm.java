/*
 * Shows a read-only summary of a health-check booking assembled by the previous screen and submits
 * it through AppointmentService. Every value arrives in the Intent's "bundle" extra and is copied
 * into fields in initView, which also recomputes the payable price. The submit button sends those
 * fields and, on success, opens AppointOrder with the details returned in the reply. A broadcast
 * with action "appointmentClose" finishes the screen; the receiver is registered in initView and
 * unregistered in onDestroy.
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
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.ArithmeticUtil;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.math.BigDecimal;
import java.util.Map;

public class MedicalAppointConfirm extends BaseActivity {

	private TextView mTvPackageName;
	private TextView mTvName;
	private TextView mTvIdCard;
	private TextView mTvMobile;
	private TextView mTvDate;
	private TextView mTvMarry;
	private TextView mTvPrement;
	private TextView mTvTotalPrice;
	private TextView mTvRealPrice;
	private TextView mTvDeletePrice;
	private Button mBtnSubmit;
	private Button mBtnBack;
	private TextView mTvHospital;

	private String mDateReal;

	private String mAnswerId;

	private double mTotalPrice;
	private double mRealPrice;
	private double mDeletePrice;

	private String mName;
	private String mIdCard;
	private String mMobile;
	private TextView mTvAddedPrice;
	private LinearLayout mLlAddedPrice;
	private double mAddedPrice;

	private boolean mIsMarried;
	private boolean mIsPregment;

	private String mCulledId;
	private String mCulledExcel;
	private String mAddedId;
	private String mAddedIdExcel;
	private String mPackageId;
	private String mPackageName;
	private String mHospitalAddr;

	/**
	 * 预约服务
	 */
	private AppointmentService mService;
	private LinearLayout mLlPatientCard;
	private TextView mTvPatientCard;
	private String mPatientCard;

	private String mIsTemp;
	private String mMailAddress;
	private boolean mNeedMail;
	private String mDate;
	private String nationality;
	private String education;
	private String position;
	private String mAddrId;
	private String mSex;

	/**
	 * This receiver is registered in initView and unregistered in onDestroy. initView must
	 * therefore run exactly once per instance, because unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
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
		setContentView(R.layout.act_medical_appoint_confirm);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mTvPackageName = (TextView) findViewById(R.id.tv_package_name);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvIdCard = (TextView) findViewById(R.id.tv_id_card);
		mTvMobile = (TextView) findViewById(R.id.tv_mobile);
		mTvDate = (TextView) findViewById(R.id.tv_date);
		mTvMarry = (TextView) findViewById(R.id.tv_marry);
		mTvPrement = (TextView) findViewById(R.id.tv_prement);
		mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
		mTvRealPrice = (TextView) findViewById(R.id.tv_real_price);
		mTvDeletePrice = (TextView) findViewById(R.id.tv_delete_price);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mBtnBack = (Button) findViewById(R.id.btn_back);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
		mTvAddedPrice = (TextView) findViewById(R.id.tv_add_price);
		mLlAddedPrice = (LinearLayout) findViewById(R.id.ll_add_price);
		mLlPatientCard = (LinearLayout) findViewById(R.id.ll_patient_card);
		mTvPatientCard = (TextView) findViewById(R.id.tv_patient_card);
		Intent intent = getIntent();
		// For a missing key, Bundle getters return null for a string and false or 0.0 for a
		// boolean or double. Absent values therefore show as empty text, "未婚", "否" or "0.0元"
		// rather than failing. A null bundle would throw on the next line.
		Bundle bundle = intent.getBundleExtra("bundle");
		nationality = bundle.getString("nationality");
		education = bundle.getString("education");
		position = bundle.getString("position");
		mPackageName = bundle.getString("packageName");
		mDateReal = bundle.getString("dateReal");
		mSex = bundle.getString("sex");
		// String concatenation prints a null package name or sex as the word "null".
		mTvPackageName.setText(mPackageName + "(" + mSex + ")");
		mPatientCard = bundle.getString("patientCard");
		mAddrId = bundle.getString("addrId");
		if (mPatientCard != null && !"".equals(mPatientCard)) {
			mLlPatientCard.setVisibility(View.VISIBLE);
			mTvPatientCard.setText(mPatientCard);
		} else {
			mLlPatientCard.setVisibility(View.GONE);
		}

		// 加项金额
		mAddedPrice = bundle.getDouble("addPrice");
		mTvAddedPrice.setText(String.valueOf(mAddedPrice) + "元");

		// 姓名
		mName = bundle.getString("name");
		mTvName.setText(mName);

		// 身份证号码
		mIdCard = bundle.getString("idCard");
		mTvIdCard.setText(mIdCard);

		// 手机号码
		mMobile = bundle.getString("mobile");
		mTvMobile.setText(mMobile);

		// 预约日期
		mDate = bundle.getString("date");
		mTvDate.setText(mDate);

		// 婚姻状况
		mIsMarried = bundle.getBoolean("isMarried");
		mTvMarry.setText(mIsMarried ? "已婚(含离异)" : "未婚");

		mNeedMail = bundle.getBoolean("needMail");
		mMailAddress = bundle.getString("mailAddress");

		// 是否怀孕
		mIsPregment = bundle.getBoolean("isPregment");
		mTvPrement.setText(mIsPregment ? "是" : "否");

		// 总费用
		mTotalPrice = bundle.getDouble("totalPrice");
		mTvTotalPrice.setText(String.valueOf(mTotalPrice) + "元");

		// 实际费用
		mRealPrice = bundle.getDouble("realPrice");

		// 折扣费用
		mDeletePrice = bundle.getDouble("deletePrice");
		mTvDeletePrice.setText(String.valueOf(mDeletePrice) + "元");

		// 已剔除的项目id
		mCulledId = bundle.getString("culledId");

		// 已剔除项目inexcel
		mCulledExcel = bundle.getString("culledExcel");

		// 选择的套餐id
		mPackageId = bundle.getString("packageId");

		// 问卷id
		mAnswerId = bundle.getString("answerId");

		// 加项id
		mAddedId = bundle.getString("addedId");

		// 加项idexcel
		mAddedIdExcel = bundle.getString("addedIdExcel");

		// 体检地点
		mHospitalAddr = bundle.getString("hospitalAddr");
		mTvHospital.setText(mHospitalAddr);

		mIsTemp = bundle.getString("isTemp");
		mService = new AppointmentService();
		// The payable price is recomputed from the total, discount and added prices through
		// ArithmeticUtil, instead of being taken from the bundle.
		double temp = ArithmeticUtil.sub(mTotalPrice, mDeletePrice);
		temp = ArithmeticUtil.add(temp, mAddedPrice);
		BigDecimal bigdecimal = new BigDecimal(temp);
		// This rounds half up to two decimals. new BigDecimal(double) uses the double's exact
		// binary value, so 120.456 becomes 120.46.
		temp = bigdecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// After this step mRealPrice always holds the recomputed value, so the bundle's realPrice
		// reaches neither the display nor the submission.
		if (mRealPrice != temp) {
			mRealPrice = temp;
		}
		mTvRealPrice.setText(String.valueOf(mRealPrice) + "元");
		IntentFilter filter = new IntentFilter("appointmentClose");
		registerReceiver(receiver, filter);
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
	}

	@Override
	protected void initEvents() {
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is shown before the request, and both callbacks close it first.
				showUnClickableProcessDialog(MedicalAppointConfirm.this);
				// String.valueOf is applied to the package id String and to the double price. A
				// null package id is sent as the text "null".
				mService.addAppointment(mCulledId, mCulledExcel, mDateReal, mIdCard, mMobile, String.valueOf(mPackageId),
						mName, String.valueOf(mRealPrice), mIsPregment, false, mAnswerId, mAddedId, mAddedIdExcel,
						mIsMarried, mPatientCard, nationality, education, position, mIsTemp, mNeedMail, mMailAddress,
						new OnResultListener() {
							@Override
							public void onSuccess(Object data) {
								closeProcessDialog();
								@SuppressWarnings("unchecked")
								Map<String, Object> map = (Map<String, Object>) data;
								Intent intent = new Intent(MedicalAppointConfirm.this, AppointOrder.class);
								intent.putExtra("message", (String) map.get("message"));
								intent.putExtra("orderNumber", (String) map.get("orderNumber"));
								// String.valueOf turns a missing realCost, orderTime or orderInfo
								// into the text "null". The (String) casts for message and
								// orderNumber pass a missing value through as null.
								intent.putExtra("realCost", String.valueOf(map.get("realCost")));
								intent.putExtra("orderTime", String.valueOf(map.get("orderTime")));
								// appointmentId must be stored as an Integer in the reply map; any
								// other numeric type throws ClassCastException here.
								intent.putExtra("appointmentId", (Integer) map.get("appointmentId"));
								intent.putExtra("orderInfo", String.valueOf(map.get("orderInfo")));
								// The label is built the same way as in initView, so the order
								// screen shows the same package text.
								intent.putExtra("packageName", mPackageName + "(" + mSex + ")");
								intent.putExtra("addrId", mAddrId);
								startActivity(intent);
								// the reply comes on OkHttp's thread; the toast is shown on the main thread
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										showShortToast("提交成功，请支付");
									}
								});
							}

							@Override
							public void onError(String data) {
								closeProcessDialog();
								// The error text is toasted only when handleUnLogin reports that
								// it did not handle the message.
								if (!LoginUnuseHandle.handleUnLogin(MedicalAppointConfirm.this, data)) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showShortToast(data);
										}
									});
								}
							}
						});
			}
		});

		mBtnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(receiver);
	}
}
