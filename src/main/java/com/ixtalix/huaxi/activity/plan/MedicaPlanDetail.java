/*
 * Shows one checkup package for the institution and package name passed in the intent, and lets
 * the user save it as a favorite and start a booking. AppointmentService.getMedicalDetail returns
 * a map keyed by sex text ("男"/"女"). showData picks the entry for the chosen sex, or the only
 * entry, and fills the prices, the expanded item list and the VIP fields. It then calls
 * setWuhouInfo, which reads that sex's number-source JSON from the intent. Booking needs a confirm
 * dialog and a login check. It goes straight to BookMedicalPlanInfo when a fullTime came in the
 * intent; otherwise CalcendarCheckedActivity picks a date and onActivityResult goes on from there.
 * An "appointmentClose" broadcast closes this screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.health.calendar.CalcendarCheckedActivity;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.MediacPlanDetailAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.JSONUtils;
import com.ixtalix.huaxi.model.MAppointNumCull;
import com.ixtalix.huaxi.model.MAppointmentDetail;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 体检套餐详情
 */
public class MedicaPlanDetail extends BaseActivity {
	/**
	 * Its background switches between the plan_man and plan_woman drawables to show which sex is
	 * selected.
	 */
	private LinearLayout mLlSexChoice;
	private TextView mTvManChoice, mTvWomanChoice;
	private LinearLayout mLlCollect;
	private ImageView mImgCollect;
	private TextView mTvCollect;

	private AutoExpandedListView mListView;
	private MediacPlanDetailAdapter mAdapter;
	/**
	 * Items of the selected sex shown by the adapter. showData clears and refills this same list
	 * and then notifies the adapter. Booking is skipped when the list is empty.
	 */
	private List<MAppointmentDetail> mList;
	/**
	 * Cached result of getMedicalDetail, keyed by sex text. It stays null until a load succeeds,
	 * so a sex tap before then requests the data again instead of redrawing.
	 */
	private Map<String, Map<String, Object>> mMap;
	private TextView mTvPriceMan, mTvTitleMan;
	private TextView mTvPriceWoman, mTvTitleWoman;
	private TextView mTvPackageName;
	private Button mBtnSubmit;

	/**
	 * Read by showData and setWuhouInfo to choose the sex entry. showData sets it to false when
	 * the only key is "女".
	 */
	private boolean isMan = true;// true：男性；false：女性 默认为男性
	/**
	 * Set by showData when the map has a single key; from then on both sex taps return at once.
	 */
	private boolean isSingleSex = false;// true：只有一个性别，即男或女 默认有多个
	private String mSex;// 性别：男/女
	private boolean isCollect = false;// true:已收藏；false：未收藏 默认为未收藏
	/**
	 * Price of the selected sex, kept as text and turned into a Double with Double.valueOf when
	 * the booking intent is built, so it must parse as a number.
	 */
	private String mPrice = "0";// 价格
	private String mPriceMan = "0", mPriceWoman = "0";// 男价格、女价格
	/**
	 * Stays -1 unless the selected sex entry carries a packageId.
	 */
	private int mPackageId = -1;// 套餐ID
	private String mDetailId;// 套餐详情ID
	private String mIsTemp;// 是否是模板体检
	private String mAddrId;// 体检机构ID
	private String mName;// 套餐名称
	private String mHospitalAddr;// 体检地址
	private int isNeedPatientCard;// 是否需要就诊卡（1:有 ；0：没有）
	private String mVipBasExamFeeltemld;// vip分部位 体检项目编号
	private String mVipIdExamFeeltem;// vip详细体检项目代码串
	private Double mVipPrice;// vip价格
	private String mHasVip;// 是否有VIP（1:有）
	private AppointmentService mService;
	/**
	 * Passed in the intent. When it is non-empty, booking skips the calendar and setWuhouInfo
	 * parses the number-source JSON; when it is null or empty, both are bypassed.
	 */
	private String mFullTime;
	/**
	 * JSON text with "able", a "noNumber" array and an optional "vipNum", parsed by setWuhouInfo
	 * when male is selected.
	 */
	private String mNumberForMale;// 男号源情况
	private String mNumberForFemale;// 女号源情况
	/**
	 * Set from the number-source JSON or from the calendar result; it stays 0 when neither
	 * supplies it.
	 */
	private int vipNum;
	/**
	 * Items without a number source on the chosen day. A non-empty list adds a second warning
	 * dialog before booking.
	 */
	private List<MAppointNumCull> noNumberList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 加载布局文件 */
		setContentView(R.layout.activity_healthy_plan_detail);
		super.onCreate(savedInstanceState);
		// initView must run before initEvents, because the listeners attach to views it looks up;
		// the progress dialog shown next is closed in initData's callbacks.
		initView();
		onCreateTitleBar();
		initEvents();
		showUnClickableProcessDialog(this);
		initData();
	}

	@Override
	protected void initView() {
		// Created before any request, since initData and the click listeners all go through this
		// service.
		mService = new AppointmentService();
		mLlSexChoice = (LinearLayout) findViewById(R.id.ll_sex_choice);
		mTvManChoice = (TextView) findViewById(R.id.tv_man_choice);
		mTvWomanChoice = (TextView) findViewById(R.id.tv_woman_choice);
		mLlCollect = (LinearLayout) findViewById(R.id.ll_collect);
		mTvCollect = (TextView) findViewById(R.id.tv_collect);
		mImgCollect = (ImageView) findViewById(R.id.img_collect);
		mList = new ArrayList<MAppointmentDetail>();// 体检套餐详情
		mListView = (AutoExpandedListView) findViewById(R.id.expandable_listView);
		// The list only displays content: loading and pull refresh are off, the group indicator is
		// removed, and GroupClickListener stops groups from collapsing.
		mListView.setLoadEnable(false);
		mListView.setRefreshEnable(false);
		mListView.setGroupIndicator(null);
		mListView.setOnGroupClickListener(new GroupClickListener());
		mAdapter = new MediacPlanDetailAdapter(mList);
		mListView.setAdapter(mAdapter);
		mTvPriceMan = (TextView) findViewById(R.id.tv_price_male);
		mTvPriceWoman = (TextView) findViewById(R.id.tv_price_female);
		mTvTitleMan = (TextView) findViewById(R.id.tv_title_male);
		mTvTitleWoman = (TextView) findViewById(R.id.tv_title_female);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mTvIntroduction = (TextView) findViewById(R.id.tv_hospital);
		mTvCheckCount = (TextView) findViewById(R.id.tv_check_count);
		mTvPackageName = (TextView) findViewById(R.id.tv_package_name);
		// addrId and packageName identify the package in every service call: detail, collect
		// state, add and cancel.
		mAddrId = getIntent().getStringExtra("addrId");
		mName = getIntent().getStringExtra("packageName");
		mFullTime = getIntent().getStringExtra("fullTime");
		mNumberForMale = getIntent().getStringExtra("numberForMale");
		mNumberForFemale = getIntent().getStringExtra("numberForFemale");
		mTvPackageName.setText(mName);
		// 注册广播
		IntentFilter intentFilter = new IntentFilter("appointmentClose");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
			}

			@Override
			public void leftButtonOnClick() {
				MedicaPlanDetail.this.finish();

			}
		});
	}

	@Override
	protected void initEvents() {
		// 点击男
		mTvManChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击男和默认相同或只有一个性别时，不作处理
				if (isMan || isSingleSex)
					return;
				isMan = true;
				mLlSexChoice.setBackgroundResource(R.drawable.plan_man);
				mTvManChoice.setTextColor(getResources().getColor(R.color.white));
				mTvWomanChoice.setTextColor(getResources().getColor(R.color.textBlue));
				// No cached data means the first load has not succeeded, so it is requested again;
				// otherwise the cached map is redrawn for the new sex without a network call.
				if (mMap == null) {
					initData();
				} else {
					showData(mMap);
				}
			}
		});
		// 点击女
		mTvWomanChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isMan || isSingleSex)
					return;
				isMan = false;
				mLlSexChoice.setBackgroundResource(R.drawable.plan_woman);
				mTvManChoice.setTextColor(getResources().getColor(R.color.textBlue));
				mTvWomanChoice.setTextColor(getResources().getColor(R.color.white));
				if (mMap == null) {
					initData();
				} else {
					showData(mMap);
				}

			}
		});

		// 收藏或者取消收藏
		mLlCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user counts as logged out only when Consts.userId is null and
				// UserService.replace() returns false; then the login screen opens instead.
				if (Consts.userId == null && !UserService.replace()) {
					Intent i = new Intent(MedicaPlanDetail.this, Login.class);
					startActivity(i);
					return;
				}
				if (!isCollect) {
					mService.addCollectPackage(mAddrId, mName, new OnResultListener() {
						@Override
						public void onSuccess(Object result) {
							// The flag and the star change only on success; on error the display
							// keeps its previous state.
							isCollect = !isCollect;// 取反
							mImgCollect.setImageResource(R.drawable.star_collect);
							mTvCollect.setText("已收藏");
						}

						@Override
						public void onError(String error) {
						}
					});

				} else {// 取消收藏
					mService.cancelCollectPackage(mAddrId, mName, new OnResultListener() {
						@Override
						public void onSuccess(Object result) {
							isCollect = !isCollect;// 取反
							mImgCollect.setImageResource(R.drawable.star_default);
							mTvCollect.setText("收藏");
						}

						@Override
						public void onError(String error) {
						}
					});

				}
			}
		});
		// 预约
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// HOUR_OF_DAY runs 0 to 23, so booking is refused from 23:00 to 23:59; at 23:15,
				// for example, hour is 23.
				int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
				if (23 == hour) {
					showShortToast("23点到24点之间暂不能预约，请在其他时间预约");
					return;
				}
				String message = "提示\n\n\t\t当前您选择的套餐为" + mSex + "性套餐，请确认！";
				// Extra notes are added only for addrId "1": one for VIP packages and one for the
				// package with this exact name.
				if ("1".equals(mHasVip) && "1".equals(mAddrId)) {
					message += "您选择的是vip套餐，体检请前往体检中心3楼！";
				}
				if ("1".equals(mAddrId) && "孕前检查体检套餐".equals(mName)) {
					message += "为确保您的化验检查顺利进行，请您于体检当日早上7:30至8:00到我中心前台登记报道，晚到者抽血项目需改期进行，感谢您的配合！";
				}
				final MyDialog dialog = new MyDialog(MedicaPlanDetail.this, message);
				dialog.show();
				dialog.setClickListener(new MyDialog.ClickListener() {
					@Override
					public void onButtonOk() {
						// Login is checked again here because the user may have logged out while
						// the confirm dialog was open.
						if (Consts.userId == null && !UserService.replace()) {
							Intent i = new Intent(MedicaPlanDetail.this, Login.class);
							startActivity(i);
							return;
						}
						if (mFullTime != null && !"".equals(mFullTime)) {
							// A day that lacks some items asks once more, listing those items with
							// noNumberWarning, before the booking screen opens.
							if (noNumberList != null && noNumberList.size() != 0) {
								final MyDialog myDialog = new MyDialog(MedicaPlanDetail.this, "提示\n\n\t\t当天" + noNumberWarning() + "无法进行体检，是否继续？");
								myDialog.show();
								myDialog.setClickListener(new MyDialog.ClickListener() {
									@Override
									public void onButtonOk() {
										myDialog.dismiss();
										Intent intent = new Intent(MedicaPlanDetail.this, BookMedicalPlanInfo.class);
										// The warning dialog is already dismissed, so an empty
										// item list simply ends the flow here.
										if (mList.isEmpty()) {
											return;
										}
										intent.putExtra("detailList", (Serializable) mList);
										intent.putExtra("detailId", mDetailId);
										intent.putExtra("price", Double.valueOf(mPrice));
										intent.putExtra("packageId", mPackageId);
										intent.putExtra("packageName", mName);
										intent.putExtra("addrId", mAddrId);
										intent.putExtra("hospitalAddr", mHospitalAddr);
										intent.putExtra("isNeedPatientCard", isNeedPatientCard);
										intent.putExtra("isTemp", mIsTemp);
										intent.putExtra("vipBasExamFeeltemld", mVipBasExamFeeltemld);
										intent.putExtra("vipIdExamFeeltem", mVipIdExamFeeltem);
										intent.putExtra("vipPrice", mVipPrice);
										intent.putExtra("hasVip", mHasVip);
										intent.putExtra("fullTime", mFullTime);
										intent.putExtra("sex", mSex);
										intent.putExtra("noNumberList", (Serializable) noNumberList);
										intent.putExtra("vipNum", vipNum);
										startActivity(intent);
									}

									@Override
									public void onButtonCancel() {
										myDialog.dismiss();
									}
								});
							} else {
								// No missing items, so the booking screen opens directly with the
								// same extras as the warning path.
								Intent intent = new Intent(MedicaPlanDetail.this, BookMedicalPlanInfo.class);
								if (mList.isEmpty()) {
									return;
								}
								intent.putExtra("detailList", (Serializable) mList);
								intent.putExtra("detailId", mDetailId);
								intent.putExtra("price", Double.valueOf(mPrice));
								intent.putExtra("packageId", mPackageId);
								intent.putExtra("packageName", mName);
								intent.putExtra("addrId", mAddrId);
								intent.putExtra("hospitalAddr", mHospitalAddr);
								intent.putExtra("isNeedPatientCard", isNeedPatientCard);
								intent.putExtra("isTemp", mIsTemp);
								intent.putExtra("vipBasExamFeeltemld", mVipBasExamFeeltemld);
								intent.putExtra("vipIdExamFeeltem", mVipIdExamFeeltem);
								intent.putExtra("vipPrice", mVipPrice);
								intent.putExtra("hasVip", mHasVip);
								intent.putExtra("fullTime", mFullTime);
								intent.putExtra("sex", mSex);
								intent.putExtra("noNumberList", (Serializable) noNumberList);
								intent.putExtra("vipNum", vipNum);
								startActivity(intent);
							}

						} else {
							// No preset time: the calendar picks a date with mode 1 and request
							// code 1, and onActivityResult continues the booking.
							Intent intent = new Intent(MedicaPlanDetail.this, CalcendarCheckedActivity.class);
							intent.putExtra("addrId", mAddrId);
							intent.putExtra("packageId", String.valueOf(mPackageId));
							intent.putExtra("detailId", mDetailId);
							intent.putExtra("isTemp", mIsTemp);
							// mode为1时为体检预约
							intent.putExtra("mode", 1);
							startActivityForResult(intent, 1);
						}
						// Reached only when neither early return fired; the login and empty-list
						// returns leave the confirm dialog open.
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

	/**
	 * Does nothing without a fullTime. Otherwise it parses the current sex's JSON, rebuilds
	 * noNumberList from "noNumber", and takes "vipNum" when present. With "able" 0 it turns the
	 * button into a disabled "无号源". For example, {"able":0,"noNumber":[]} gives an empty list and
	 * a disabled button. Any parse error is swallowed and leaves the earlier values in place.
	 */
	private void setWuhouInfo() {
		if (mFullTime == null || "".equals(mFullTime)) {
			return;
		} else {
			try {
				JSONObject json = null;
				if (isMan) {
					json = new JSONObject(mNumberForMale);
				} else {
					json = new JSONObject(mNumberForFemale);
				}
				int able = json.getInt("able");
				JSONArray noNumber = json.getJSONArray("noNumber");
				List<MAppointNumCull> numCulls = new ArrayList<>();
				for (int i = 0; i < noNumber.length(); i++) {
					MAppointNumCull appointNumCull = (MAppointNumCull) JSONUtils.toObject(noNumber.getJSONObject(i), MAppointNumCull.class);
					numCulls.add(appointNumCull);
				}
				noNumberList = numCulls;
				if (able == 0) {
					mBtnSubmit.setText("无号源");
					mBtnSubmit.setEnabled(false);
					mBtnSubmit.setBackgroundResource(R.drawable.shape2);
				}
				if (!json.isNull("vipNum")) {
					vipNum = json.getInt("vipNum");
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Joins itemName values with full-width commas and drops the last comma. Items A and B give
	 * "A，B"; an empty list gives "". The caller checks that the list is non-null and non-empty
	 * first.
	 */
	private String noNumberWarning() {
		
		String result = "";
		for (MAppointNumCull item : noNumberList) {
			result += item.itemName;
			result += "，";
		}
		if(result.length()>0){
			result = result.substring(0, result.length()-1);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 with data continues; requestCode is not checked. The returned "date"
		// is used as fullTime instead of mFullTime, and noNumberList and vipNum are replaced by
		// the calendar's values.
		if (resultCode == 1) {
			if (data != null) {
				String fullTime = data.getStringExtra("date");
				noNumberList = (ArrayList<MAppointNumCull>) data.getSerializableExtra("noNumberList");
				vipNum = data.getIntExtra("vipNum", 0);
				Intent intent = new Intent(MedicaPlanDetail.this, BookMedicalPlanInfo.class);
				if (mList.isEmpty()) {
					return;
				}
				intent.putExtra("detailList", (Serializable) mList);
				intent.putExtra("detailId", mDetailId);
				intent.putExtra("price", Double.valueOf(mPrice));
				intent.putExtra("packageId", mPackageId);
				intent.putExtra("packageName", mName);
				intent.putExtra("addrId", mAddrId);
				intent.putExtra("hospitalAddr", mHospitalAddr);
				intent.putExtra("isNeedPatientCard", isNeedPatientCard);
				intent.putExtra("isTemp", mIsTemp);
				intent.putExtra("vipBasExamFeeltemld", mVipBasExamFeeltemld);
				intent.putExtra("vipIdExamFeeltem", mVipIdExamFeeltem);
				intent.putExtra("vipPrice", mVipPrice);
				intent.putExtra("hasVip", mHasVip);
				intent.putExtra("fullTime", fullTime);
				intent.putExtra("sex", mSex);
				intent.putExtra("noNumberList", (Serializable) noNumberList);
				intent.putExtra("vipNum", vipNum);
				startActivity(intent);
			}
		}
	}

	/**
	 * Looked up in initView and filled by showData from "introduction" and "checkCount".
	 */
	private TextView mTvIntroduction;
	private TextView mTvCheckCount;

	/**
	 * Sends two independent requests. The detail request closes the progress dialog, clears the
	 * list and caches the map before showData runs. The favorite state is requested only when the
	 * user counts as logged in.
	 */
	private void initData() {
		mService.getMedicalDetail(mAddrId, mName, new OnResultListener() {
			@Override
			public void onSuccess(Object result) {
				closeProcessDialog();
				mListView.onRefreshComplete();
				mList.clear();

				@SuppressWarnings("unchecked")
				Map<String, Map<String, Object>> data = (Map<String, Map<String, Object>>) result;
				mMap = data;
				showData(data);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				mListView.onRefreshComplete();
				MedicaPlanDetail.this.showShortToast(error);
			}
		});

		// 如果登录了，则显示是否收藏
		if (Consts.userId != null || UserService.replace()) {
			mService.getCollectPackage(mAddrId, mName, new OnResultListener() {
				@Override
				public void onSuccess(Object result) {
					// The result is cast to int, and only 1 counts as collected.
					isCollect = (int) result == 1;
					if (isCollect) {
						mImgCollect.setImageResource(R.drawable.star_collect);
						mTvCollect.setText("已收藏");
					} else {
						mImgCollect.setImageResource(R.drawable.star_default);
						mTvCollect.setText("收藏");
					}
				}

				@Override
				public void onError(String error) {
				}
			});
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param data
	 */
	private void showData(Map<String, Map<String, Object>> data) {
		// An empty map shows a toast and returns; initData has already cleared the list, so
		// nothing is shown.
		if (data.size() == 0) {
			// 套餐数据为空，提示联系管理员
			Toast.makeText(this, "套餐内容有误，请联系管理员确认", Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, Object> sonMap = null;
		// With one key, that entry is used whatever isMan was, and only the matching price and
		// title stay visible.
		if (data.size() == 1) {// 说明是单一性别的情况（只有男的，或者只有女的）
			Iterator<String> iterator = data.keySet().iterator();
			String sessText = iterator.next();
			sonMap = data.get(sessText);// 单一性别的数据
			isSingleSex = true;
			if ("女".equals(sessText)) {
				isMan = false;
			}
			if (isMan) { // 默认性别为男
				String priceMan = (String) data.get("男").get("price");
				mPriceMan = priceMan;
				mPrice = priceMan;
				mTvPriceMan.setText(priceMan);
				mTvTitleWoman.setVisibility(View.GONE);
				mTvPriceWoman.setVisibility(View.GONE);
				mLlSexChoice.setBackgroundResource(R.drawable.plan_man);
				mTvManChoice.setTextColor(getResources().getColor(R.color.white));
				mTvWomanChoice.setTextColor(getResources().getColor(R.color.textBlue));
			} else {
				String priceWoman = (String) data.get("女").get("price");
				mPriceWoman = priceWoman;
				mPrice = priceWoman;
				mTvPriceWoman.setText(priceWoman);
				mTvTitleMan.setVisibility(View.GONE);
				mTvPriceMan.setVisibility(View.GONE);
				mLlSexChoice.setBackgroundResource(R.drawable.plan_woman);
				mTvManChoice.setTextColor(getResources().getColor(R.color.textBlue));
				mTvWomanChoice.setTextColor(getResources().getColor(R.color.white));
			}
		} else {
			// With two keys, both prices are shown. The button is enabled again and labeled with
			// the chosen sex before setWuhouInfo may disable it, so a sex switch re-checks
			// availability.
			mTvPriceWoman.setText((String) data.get("女").get("price"));
			mTvPriceMan.setText((String) data.get("男").get("price"));
			mPriceWoman = (String) data.get("女").get("price");
			mPriceMan = (String) data.get("男").get("price");
			// 根据所选性别，改变预约按钮的文字
			mBtnSubmit.setEnabled(true);
			mBtnSubmit.setBackgroundResource(R.drawable.btn_corner8_blue);
			if (!isMan) {
				sonMap = data.get("女");
				mBtnSubmit.setText("预约(女)");
				mPrice = mPriceWoman;
			} else {
				sonMap = data.get("男");
				mBtnSubmit.setText("预约(男)");
				mPrice = mPriceMan;
			}
		}
		// sonMap is null when the chosen sex key is missing from a multi-key map; the list and
		// fields then keep their old contents.
		if (sonMap == null)
			return;
		mSex = (String) sonMap.get("sex");
		@SuppressWarnings("unchecked")
		List<MAppointmentDetail> details = (List<MAppointmentDetail>) sonMap.get("list");
		if (sonMap.get("packageId") != null) {
			mPackageId = (int) sonMap.get("packageId");
		}
		// Refilled in place and every group is expanded, because group taps cannot collapse or
		// expand them later.
		mList.clear();
		mList.addAll(details);
		mAdapter.notifyDataSetChanged();
		for (int i = 0; i < mAdapter.getGroupCount(); i++) {
			mListView.expandGroup(i);
		}

		if (sonMap.get("isNeedPatientCard") != null) {
			// The boolean flag is stored as 1 or 0 for the booking intent.
			isNeedPatientCard = ((boolean) sonMap.get("isNeedPatientCard")) ? 1 : 0;

		}
		// 分部位 体检项目编号
		if (sonMap.get("vipBasExamFeeltemld") != null) {

			mVipBasExamFeeltemld = ((String) sonMap.get("vipBasExamFeeltemld"));

		}
		// vip 体检项目串编号
		if (sonMap.get("vipIdExamFeeltem") != null) {
			mVipIdExamFeeltem = (String) sonMap.get("vipIdExamFeeltem");

		}
		if (sonMap.get("vipPrice") != null) {
			mVipPrice = (Double) sonMap.get("vipPrice");
		}
		if (sonMap.get("hasVip") != null) {
			mHasVip = (String) sonMap.get("hasVip");

		}
		if (sonMap.get("introduction") != null) {
			mTvIntroduction.setText((String) sonMap.get("introduction"));

		}
		mTvCheckCount.setText(sonMap.get("checkCount").toString());
		// Called last, after isMan and the button state are settled, so the right sex's JSON is
		// read.
		setWuhouInfo();
	}

	// 分组不可折叠
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			// Returning true consumes the click, so groups stay expanded.
			return true;
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Closes this screen when an "appointmentClose" broadcast arrives.
			finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

}
