/*
 * Shows the items of one checkup package, loaded from AppointmentService, and starts either a
 * regular or a personal booking from it. The server result is a map keyed by sex label. It is
 * cached in mMap, and showData renders one entry, chosen by the two-way sex toggle or, when only
 * one entry exists, shown alone with the toggle hidden. showData also copies that entry's price,
 * package id, flags and VIP fields into fields that the two booking buttons later pack into the
 * next screen's intent. A confirmation dialog and a login check come before either booking screen
 * opens, and an appointmentClose broadcast finishes this screen.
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
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.MediacPlanDetailAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.TwiceChoiceItem;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 体检套餐详情界面
 * 
 */
public class MedicalAppointmentDetail extends BaseActivity {
	private AutoExpandedListView mListView;
	private AppointmentService mService;
	private List<MAppointmentDetail> mList;
	private MediacPlanDetailAdapter mAdapter;
	private String mDetailId;
	private Button mBtnSubmit;
	/**
	 * Button label saved at startup so showData can restore it after showing the not-bookable
	 * text.
	 */
	private CharSequence mSubmitText;
	private Button mBtnPersonl;
	private String mAddrId;
	/**
	 * Stays -1 unless a shown entry carries packageId.
	 */
	private int mPackageId = -1;
	private String mPrice;
	private String mName;
	private String mSex;
	private TwiceChoiceItem mTci;
	/**
	 * Last server result, keyed by sex label; lets the sex toggle re-render without another
	 * request.
	 */
	private Map<String, Map<String, Object>> mMap;
	private TextView mTvPrice;
	/**
	 * True when the female entry is selected; it starts false, so the male entry shows first.
	 */
	private boolean isFemail;
	private LinearLayout mAloneTable;
	private TextView mTvAlone;
	private String mWhType;
	private String mHospitalAddr;
	private String mIsTemp;
	/**
	 * Stays 0 until an entry supplies isNeedPatientCard; it is forwarded to both booking screens.
	 */
	private int isNeedPatientCard;
	private String mPackageNum;
	private int isPersonalOpen;// 个人预约是否开放预约

	// vip套餐增加的字段
	private String mVipBasExamFeeltemld;
	private String mVipIdExamFeeltem;
	private Double mVipPrice;
	private String mHasVip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_medical_appoint_detail);
		// The layout is set before super.onCreate, so the base class's onCreate runs with this
		// content view already in place.
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		showUnClickableProcessDialog(MedicalAppointmentDetail.this);
		initData();
	}

	@Override
	protected void initView() {
		mList = new ArrayList<MAppointmentDetail>();
		mService = new AppointmentService();
		mListView = (AutoExpandedListView) findViewById(R.id.expandable_listView);
		mAdapter = new MediacPlanDetailAdapter(mList);
		mListView.setAdapter(mAdapter);
		// Extras from the launching screen; any key the sender did not set reads as null.
		mDetailId = getIntent().getStringExtra("detailId");
		mAddrId = getIntent().getStringExtra("addrId");
		mName = getIntent().getStringExtra("name");
		mHospitalAddr = getIntent().getStringExtra("hospitalAddr");
		mWhType = getIntent().getStringExtra("whType");
		mIsTemp = getIntent().getStringExtra("isTemp");
		mPackageNum = getIntent().getStringExtra("packageNum");
		mBtnPersonl = (Button) findViewById(R.id.btn_personal);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mSubmitText = mBtnSubmit.getText();
		// Both buttons start fully opaque; showData lowers alpha to 100 to show a disabled state.
		mBtnPersonl.getBackground().setAlpha(255);
		mBtnSubmit.getBackground().setAlpha(255);
		mListView.setLoadEnable(false);
		mListView.setGroupIndicator(null);
		mTvPrice = (TextView) findViewById(R.id.tv_price);
		mTci = (TwiceChoiceItem) findViewById(R.id.twice_choice);
		mAloneTable = (LinearLayout) findViewById(R.id.ll_alone_table);
		mTvAlone = (TextView) findViewById(R.id.tv_alone_list);
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Registered during initView and released in onDestroy.
		registerReceiver(receiver, filter);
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
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Bookings are refused for the whole hour from 23:00: at 23:15 HOUR_OF_DAY is 23
				// and the method returns, while at 22:59 it is 22 and the dialog opens.
				int hour = c.get(Calendar.HOUR_OF_DAY);
				if (hour == 23) {
					showShortToast("23点到24点之间暂不能预约，请在其他时间预约");
					return;
				}
				// The prompt asks the user to confirm the package sex taken from the shown entry;
				// mSex is null if no entry has been shown yet.
				String msg = "提示\n\n\t\t当前您选择的套餐为" + mSex + "性套餐，请确认！";
				// Extra notes are appended only for site id "1": a VIP floor note when hasVip is
				// "1", and an arrival-time note for the pre-pregnancy package name.
				if ("1".equals(mHasVip)&& "1".equals(mAddrId)) {
					msg += "您选择的是vip套餐，体检请前往体检中心3楼！";
				}
				if ("1".equals(mAddrId) && "孕前检查体检套餐".equals(mName)) {
					msg += "为确保您的化验检查顺利进行，请您于体检当日早上7:30至8:00到我中心前台登记报道，晚到者抽血项目需改期进行，感谢您的配合！";
				}
				final MyDialog dialog = new MyDialog(
						MedicalAppointmentDetail.this, msg);
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {

						// Without a user id and with UserService.replace() false, login opens
						// instead of the booking form.
						if (Consts.userId == null && !UserService.replace()) {
							Intent intent = new Intent(
									MedicalAppointmentDetail.this, Login.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									MedicalAppointmentDetail.this,
									MedicalAppointmentInfo.class);
							// Nothing is started while no detail items are loaded.
							if (mList.isEmpty()) {
								return;
							}
							intent.putExtra("detailList", (Serializable) mList);
							intent.putExtra("detailId", mDetailId);
							// The price is parsed from the string the entry supplied; a value that
							// is not a number throws NumberFormatException here.
							intent.putExtra("price",
									Double.valueOf(mPrice));
							intent.putExtra("sex", mSex);
							intent.putExtra("packageId", mPackageId);
							intent.putExtra("packageName", mName);
							intent.putExtra("addrId", mAddrId);
							intent.putExtra("hospitalAddr", mHospitalAddr);
							intent.putExtra("isNeedPatientCard",
									isNeedPatientCard);
							intent.putExtra("isTemp", mIsTemp);

							// vip套餐添加的字段
							intent.putExtra("vipBasExamFeeltemld",
									mVipBasExamFeeltemld);
							intent.putExtra("vipIdExamFeeltem", mVipIdExamFeeltem);
							intent.putExtra("vipPrice",
									mVipPrice);
							intent.putExtra("hasVip", mHasVip);
							startActivity(intent);
						}
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
			}
		});

		mListView.setOnRefreshListener(new AutoExpandedListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}
		});

		mTci.setButtonClickListener(new TwiceChoiceItem.OnItemButtonClickListener() {

			@Override
			public void rightButtonClick() {
				// The right button picks the female entry; with a cached map it re-renders at
				// once, otherwise it fetches first.
				isFemail = true;
				if (mMap == null) {
					initData();
				} else {
					showData(mMap);
				}
			}

			@Override
			public void leftButtonClick() {
				isFemail = false;
				if (mMap == null) {
					initData();
				} else {
					showData(mMap);
				}
			}
		});

		mBtnPersonl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isPersonalOpen is 0 until an entry's isOpen says otherwise, so the personal path
				// stays closed before data arrives.
				if (isPersonalOpen == 0) {
					showShortToast("即将开放，敬请期待！");
					return;
				}

				final MyDialog dialog = new MyDialog(
						MedicalAppointmentDetail.this, "提示\n\n\t\t当前您选择的套餐为"
								+ mSex + "性套餐，请确认！");
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {
						if (Consts.userId == null && !UserService.replace()) {
							Intent intent = new Intent(
									MedicalAppointmentDetail.this, Login.class);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									MedicalAppointmentDetail.this,
									MedicalPersonalAppointmentInfo.class);
							// The personal booking screen gets the same package data but not
							// isTemp or the VIP fields.
							if (mList.isEmpty()) {
								return;
							}
							intent.putExtra("detailList", (Serializable) mList);
							intent.putExtra("detailId", mDetailId);
							intent.putExtra("price",
									Double.valueOf(mPrice));
							intent.putExtra("sex", mSex);
							intent.putExtra("packageId", mPackageId);
							intent.putExtra("packageName", mName);
							intent.putExtra("addrId", mAddrId);
							intent.putExtra("hospitalAddr", mHospitalAddr);
							intent.putExtra("isNeedPatientCard",
									isNeedPatientCard);
							startActivity(intent);
						}
						dialog.dismiss();
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
			}
		});
	}

	private void initData() {
		// The request is keyed by detail id, package name, temp flag and package number, all taken
		// from the intent.
		mService.getAppointDetail(mDetailId, mName, mIsTemp, mPackageNum,
				new OnResultListener() {
					@Override
					public void onSuccess(Object obj) {
						BaseActivity.closeProcessDialog();
						mListView.onRefreshComplete();
						// Each key is a sex label mapped to that entry's data, e.g. {"男": {...},
						// "女": {...}}.
						Map<String, Map<String, Object>> map = (Map<String, Map<String, Object>>) obj;
						mList.clear();
						// Cached before rendering so later toggle clicks can call showData
						// directly.
						MedicalAppointmentDetail.this.mMap = map;
						showData(map);
					}

					@Override
					public void onError(String error) {
						BaseActivity.closeProcessDialog();
						mListView.onRefreshComplete();
						showShortToast(error);
					}
				});

	}

	private void showData(Map<String, Map<String, Object>> map) {
		Map<String, Object> data = null;
		// A single entry is shown alone under its own key, e.g. key 女 gives the label 女性套餐, and
		// the toggle choice is ignored.
		if (map.size() == 1) {
			mTci.setVisibility(View.GONE);
			mAloneTable.setVisibility(View.VISIBLE);
			Set<String> set = map.keySet();
			String sex = set.iterator().next();
			mTvAlone.setText(sex + "性套餐");
			data = map.get(sex);
		} else {
			mTci.setVisibility(View.VISIBLE);
			mAloneTable.setVisibility(View.GONE);

			// With two entries the toggle decides: isFemail false reads key 男 and true reads key
			// 女; a missing key returns at the null check below.
			if (isFemail) {
				data = map.get("女");
			} else {
				data = map.get("男");
			}
		}

		// No matching entry leaves the screen and all fields as they were.
		if (data == null) {
			return;
		}
		List<MAppointmentDetail> list = (List<MAppointmentDetail>) data
				.get("list");
		// This key must be present, since unboxing a missing value throws NullPointerException.
		int isAppointmentable = (Integer) data.get("isAppointmentable");
		mSex = (String) data.get("sex");
		mPrice = (String) data.get("price");
		mTvPrice.setText(mPrice);
		// Optional keys here and below only overwrite a field when present; an absent key leaves
		// the earlier value in place.
		if (data.get("packageId") != null) {
			mPackageId = (Integer) data.get("packageId");
		}
		// Refilled in place because the adapter holds this list instance.
		mList.clear();
		mList.addAll(list);
		mAdapter.notifyDataSetChanged();
		// 展开列表
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			// Every group is expanded so all package items are visible without tapping.
			mListView.expandGroup(i);
		}

		// A value of 0 marks the entry as not bookable: submit is dimmed, made unclickable and
		// relabelled, and the personal button is hidden; any other value restores them.
		if (isAppointmentable == 0) {
			mBtnSubmit.getBackground().setAlpha(100);
			mBtnSubmit.setClickable(false);
			mBtnSubmit.setText("暂不可预约");
			mBtnPersonl.setVisibility(View.GONE);
		} else {
			mBtnSubmit.getBackground().setAlpha(255);
			mBtnSubmit.setClickable(true);
			mBtnSubmit.setText(mSubmitText);
			mBtnPersonl.setVisibility(View.VISIBLE);
		}

		if (data.get("isOpen") != null) {// 个人预约是否开放预约
			isPersonalOpen = (Integer) data.get("isOpen");
		}
		// A closed personal booking is shown as a dimmed button; its click still runs and shows
		// the coming-soon toast.
		if (isPersonalOpen == 0) {
			mBtnPersonl.getBackground().setAlpha(100);
		}

		if (data.get("isNeedPatientCard") != null) {// 是否需要病历卡
			isNeedPatientCard = (Integer) data.get("isNeedPatientCard");
		}

		// vip字段信息
		if (data.get("vipBasExamFeeltemld") != null) {
			mVipBasExamFeeltemld = (String) data.get("vipBasExamFeeltemld");
		}
		if (data.get("vipIdExamFeeltem") != null) {
			mVipIdExamFeeltem = (String) data.get("vipIdExamFeeltem");
		}
		if (data.get("vipPrice") != null) {
			mVipPrice = (Double) data.get("vipPrice");
		}
		if (data.get("hasVip") != null) {
			mHasVip = (String) data.get("hasVip");
		}

	}

	/**
	 * Finishes on any broadcast matching the appointmentClose filter registered in initView.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
