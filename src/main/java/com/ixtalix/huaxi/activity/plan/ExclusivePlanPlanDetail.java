/*
 * Shows one health-check package's item details and lets the user book it. initView reads the
 * package id, use date, expiry flag, name and address id from the launching intent, and disables
 * the submit button when the package is expired or its use date is later than today. initData asks
 * AppointmentService for the package detail map, and showData copies that map into the list and
 * the fields. Submit opens the calendar, or Login when no user is known. The date returned in
 * onActivityResult is forwarded with the stored package fields to BookMedicalPlanInfo. A broadcast
 * with action "appointmentClose" finishes the screen; it is registered in initView and
 * unregistered in onDestroy.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.health.calendar.CalcendarCheckedActivity;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.MediacPlanDetailAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 健康套餐详情页，点击预约后进入日历选择日期。
 */
public class ExclusivePlanPlanDetail extends BaseActivity {
	private AutoExpandedListView mListView;
	private MediacPlanDetailAdapter mAdapter;
	private List<MAppointmentDetail> mList;
	private AppointmentService mService;
	private TextView mTvMale, mTvFemale;
	private TextView mTvPriceMale, mTvPriceFemale;
	private Button mBtnSubmit;
	private TextView mTvBookDate, mTvCheckCount;
	/**
	 * Raw detail map from the request; null until onSuccess, and read only by showData.
	 */
	private Map<String, Object> mMap;

	private int mPackageId = -1; // 包id
	/**
	 * Never reassigned in this class, so both the calendar intent and the booking intent carry
	 * "1".
	 */
	private String mIsTemp = "1"; // 是否临时
	private String mVipBasExamFeeltemld; // 基础检查项编号
	private String mVipIdExamFeeltem; // 免费检查项编号
	private Double mVipPrice; // vip 费用
	private String mHasVip; // 是否有 Vip
	private int isNeedPatientCard;
	private String mHospitalAddr;

	private String mId, mUseDate, mName, mIsExpired, mAddr, mDetailId;
	/**
	 * Cleared in initView when the package cannot be booked; showData checks it so the
	 * sex-specific label does not overwrite the disabled button's text.
	 */
	private boolean packageAvaliable = true;
	/**
	 * Price text from the detail map; the booking step parses it with Double.valueOf, so it must
	 * be numeric text.
	 */
	private String mPrice;
	/**
	 * Sex text from the detail map, passed on to the booking screen.
	 */
	private String mSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist while the base
		// class's onCreate runs.
		setContentView(R.layout.activity_personal_exclusive_plan_detail);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// This blocking dialog is closed in both the success and error callbacks of initData.
		showUnClickableProcessDialog(this);
		initData();
	}

	@Override
	protected void initView() {
		mService = new AppointmentService();
		mList = new ArrayList<MAppointmentDetail>();
		mListView = (AutoExpandedListView) findViewById(R.id.expandable_listView);
		// 关闭加载和刷新
		mListView.setLoadEnable(false);
		mListView.setRefreshEnable(false);
		mListView.setGroupIndicator(null);
		mListView.setOnGroupClickListener(new GroupClickListener());

		mAdapter = new MediacPlanDetailAdapter(mList);
		mListView.setAdapter(mAdapter);

		mTvMale = (TextView) findViewById(R.id.tv_male);
		mTvFemale = (TextView) findViewById(R.id.tv_female);
		mTvPriceMale = (TextView) findViewById(R.id.tv_price_male);
		mTvPriceFemale = (TextView) findViewById(R.id.tv_price_female);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mTvBookDate = (TextView) findViewById(R.id.tv_book_date);
		mTvCheckCount = (TextView) findViewById(R.id.tv_check_count);

		// mUseDate must be non-null, because the compareTo below is called on it.
		mId = this.getIntent().getStringExtra("id");
		mUseDate = this.getIntent().getStringExtra("useDate");
		mIsExpired = this.getIntent().getStringExtra("isExpired");
		mName = this.getIntent().getStringExtra("packageName");
		mAddr = this.getIntent().getStringExtra("addrId");
		// Only the exact string "1" marks the package as expired; null or any other value leaves
		// the button enabled.
		if ("1".equals(mIsExpired)) {
			mBtnSubmit.setText("套餐已过期");
			mBtnSubmit.setEnabled(false);
			mBtnSubmit.setBackgroundResource(R.drawable.shape2);
			packageAvaliable = false;
		}
		// Today is formatted as yyyy-MM-dd so it can be compared as text with mUseDate; text order
		// matches date order only if mUseDate uses the same zero-padded format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Calendar c = new GregorianCalendar();
		c.setTime(new Date());
		String currentDay = sdf.format(c.getTime());
		// When the package is also expired, this later text replaces the expired label.
		if (mUseDate.compareTo(currentDay) > 0) {
			mBtnSubmit.setText("未到可预约日期");
			mBtnSubmit.setEnabled(false);
			mBtnSubmit.setBackgroundResource(R.drawable.shape2);
			packageAvaliable = false;
		}
		mTvBookDate.setText(mUseDate);
		IntentFilter intentFilter = new IntentFilter("appointmentClose");// 预约结束时关闭本页的广播
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		// The left button closes the screen; the right button does nothing.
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
	protected void initEvents() {
		// 预约事件
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			// Opens the calendar only when Consts.userId is set or UserService.replace() returns
			// true; otherwise it opens Login.
			@Override
			public void onClick(View v) {
				// 判断是否登录
				if (Consts.userId != null || UserService.replace()) {
					// 进入日历
					Intent intent = new Intent(ExclusivePlanPlanDetail.this, CalcendarCheckedActivity.class);
					intent.putExtra("addrId", mAddr);
					intent.putExtra("packageId", mId);
					intent.putExtra("detailId", mDetailId);
					intent.putExtra("isTemp", mIsTemp);
					// 预约
					intent.putExtra("mode", 1);
					// onActivityResult ignores this request code and reacts only to result code 1.
					ExclusivePlanPlanDetail.this.startActivityForResult(intent, 1);
				} else {
					// Login is started without a result, so the booking does not resume afterwards
					// and the user must tap submit again.
					Intent intent = new Intent(ExclusivePlanPlanDetail.this, Login.class);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A calendar that returns without result code 1, or without data, leaves this screen
		// unchanged.
		if (resultCode == 1 && data != null) {
			String fullTime = data.getStringExtra("date");

			Intent intent = new Intent(ExclusivePlanPlanDetail.this, BookMedicalPlanInfo.class);
			// If the detail request has not filled mList, because it failed or is still loading,
			// the chosen date is dropped and no booking screen opens.
			if (mList.isEmpty()) {
				return;
			}
			// mList is an ArrayList, which is Serializable, so it can go into the intent only if
			// its MAppointmentDetail elements are serializable too.
			intent.putExtra("detailList", (Serializable) mList);
			intent.putExtra("detailId", mDetailId);
			// mPrice and mId must be numeric text, because Double.valueOf and Integer.valueOf
			// throw on null or non-numeric input.
			intent.putExtra("price", Double.valueOf(mPrice));
			intent.putExtra("packageId", Integer.valueOf(mId));
			intent.putExtra("packageName", mName);
			intent.putExtra("addrId", mAddr);
			intent.putExtra("hospitalAddr", mHospitalAddr); // 医院地址
			intent.putExtra("isNeedPatientCard", isNeedPatientCard); // 是否要办卡
			intent.putExtra("isTemp", mIsTemp); // 是否临时
			intent.putExtra("vipBasExamFeeltemld", mVipBasExamFeeltemld); // 基础检查项编号
			intent.putExtra("vipIdExamFeeltem", mVipIdExamFeeltem); // 免费检查项编号
			intent.putExtra("vipPrice", mVipPrice); // vip 费用
			intent.putExtra("hasVip", mHasVip); // 是否有 Vip
			intent.putExtra("fullTime", fullTime); // 所选时间

			intent.putExtra("sex", mSex);
			startActivity(intent);
		}
	}

	/**
	 * Loads the package items by mId. Both callbacks close the dialog and end the list's refresh
	 * state, and only success stores the map and calls showData.
	 */
	private void initData() {
		// 加载套餐里体检项目明细
		mService.getMedicalPackageTempDetail(mId, new OnResultListener() {

			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				mListView.onRefreshComplete();
				// The service result is assumed to be a Map keyed by field name.
				mMap= (Map<String, Object>) obj;
				showData();
			}

			@Override
			public void onError(String err) {
				closeProcessDialog();
				mListView.onRefreshComplete();
				showShortToast(err);

			}
		});
	}

	private void showData() {
		if (this.mMap == null)
			return;
		// The "list" entry must be present, because addAll rejects a null collection.
		List<MAppointmentDetail> list = (List<MAppointmentDetail>) this.mMap.get("list");
		if (this.mMap.get("packageId") != null) {
			mPackageId = (Integer) this.mMap.get("packageId");
		}

		// The adapter's own list is cleared and refilled in place, so notifyDataSetChanged sees
		// the new rows.
		mList.clear();
		mList.addAll(list);

		mAdapter.notifyDataSetChanged();
		// 设置展开
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			// Every group is expanded once the data is loaded; because GroupClickListener consumes
			// group clicks, they stay expanded.
			mListView.expandGroup(i);
		}
		// The optional keys keep their previous values when absent, and each present value is cast
		// to Integer, String or Double as it is read.
		if (this.mMap.get("isNeedPatientCard") != null) {
			isNeedPatientCard = (Integer) this.mMap.get("isNeedPatientCard");
		}
		if (this.mMap.get("vipBasExamFeeltemld") != null) {
			mVipBasExamFeeltemld = (String) this.mMap.get("vipBasExamFeeltemld");
		}
		if (this.mMap.get("vipIdExamFeeltem") != null) {
			mVipIdExamFeeltem = (String) this.mMap.get("vipIdExamFeeltem");
		}
		if (this.mMap.get("vipPrice") != null) {
			mVipPrice = (Double) this.mMap.get("vipPrice");
		}
		if (this.mMap.get("hasVip") != null) {
			mHasVip = (String) this.mMap.get("hasVip");
		}
		// "checkCount" must be present, because toString is called on it directly.
		mTvCheckCount.setText(this.mMap.get("checkCount").toString());
		mPrice = (String) this.mMap.get("price");
		mSex = (String) this.mMap.get("sex");
		// Only the exact text "男" picks the male price and label; any other value, null included,
		// shows the female ones.
		if ("男".equals(this.mMap.get("sex"))) {
			mTvPriceMale.setText((String) this.mMap.get("price"));
			mTvPriceMale.setVisibility(View.VISIBLE);
			mTvMale.setVisibility(View.VISIBLE);
			// When booking is not allowed, the button keeps its expired or not-yet-open text.
			if (packageAvaliable) {
				mBtnSubmit.setText("预约(男)");
			}
		} else {
			mTvPriceFemale.setText((String) this.mMap.get("price"));
			mTvPriceFemale.setVisibility(View.VISIBLE);
			mTvFemale.setVisibility(View.VISIBLE);
			if (packageAvaliable) {
				mBtnSubmit.setText("预约(女)");
			}
		}
	}

	// 拦截组点击
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
			// Returning true consumes the click, so the user cannot collapse a group.
			return true;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(receiver);
	}

	/**
	 * Listens only for the action set in initView, and finishes the activity without reading the
	 * intent.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			ExclusivePlanPlanDetail.this.finish();
		}
	};

}
