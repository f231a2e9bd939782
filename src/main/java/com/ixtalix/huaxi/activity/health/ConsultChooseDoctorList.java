/*
 * Lists consultation doctors page by page and lets the user narrow them by hospital, department,
 * sub-department and title level, each filter held in a field where -1 means all. Every filter
 * change resets mPage to 0 and calls getData, which moves to the next page, fetches it from
 * HealthyService and replaces the list only when the page is 1. Tapping a row opens a team doctor
 * list for type 3. Otherwise it changes the doctor of an existing consultation when the screen was
 * launched with flags equal to TYPE_CHANGE_DOCTOR, or else opens the doctor's detail. A
 * "closeActivity" broadcast, registered in initView and unregistered in onDestroy, replaces this
 * screen with AskList. Result code 3 from a doctor change or from the team list is passed up to
 * the caller.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.activity.common.Filter;
import com.ixtalix.huaxi.adapter.ConsultDoctorAdapter;
import com.ixtalix.huaxi.adapter.MySimpleAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.PreferenceUtils;
import com.ixtalix.huaxi.model.Hospital;
import com.ixtalix.huaxi.model.MCity;
import com.ixtalix.huaxi.model.MDepartment;
import com.ixtalix.huaxi.model.MDepartmentSub;
import com.ixtalix.huaxi.model.MDisease;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择专家
 */
public class ConsultChooseDoctorList extends BaseActivity {
	/** 医院部门医生列表过来的变更医生 */
	public static int TYPE_CHANGE_DOCTOR = 1;

	private HealthyService mService;

	private AutoListView mListView;
	private ConsultDoctorAdapter mAdapter;
	private List<Object> mList;
	/**
	 * Last page requested. getData increments it before each request, so 0 means the next request
	 * fetches page 1 and replaces the list.
	 */
	private int mPage = 0;
	private TextView mTvHospital, mTvDepart;
	private Filter mFilter;
	private Button mBtnNormalConsult;
	private TextView mTvLevel;

	/**
	 * -1 means no filter. The hospital id can also be set from the server's response in getData.
	 */
	private int mCurrentHospitalId = -1, mCurrentDeptId = -1,
			mCurrentSubDeptId = -1;

	/** 跳转至哪个页面判断 */
	private int mType;

	private int mCurrentLevelId = -1;

	/**
	 * Set only in change-doctor mode and sent with every doctor list request; null otherwise.
	 */
	private String mDoctorId;

	private String mConsultId;

	// 跳转页面
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any intent with the closeActivity action opens AskList and ends this screen; the
			// broadcast's content is not read.
			Intent mintent = new Intent(ConsultChooseDoctorList.this,
					AskList.class);
			mintent.addFlags(8);
			startActivity(mintent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_choose_doctor);
		initView();
		onCreateTitleBar();
		initEvents();
		getData(mCurrentHospitalId, mCurrentDeptId, mCurrentSubDeptId,
				mCurrentLevelId);
	}

	/**
	 * Besides finding views, this registers the broadcast receiver that onDestroy unregisters, and
	 * reads the screen's mode from the intent.
	 */
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.listView);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
		mTvDepart = (TextView) findViewById(R.id.tv_depart);
		mService = new HealthyService();
		mList = new ArrayList<Object>();
		mAdapter = new ConsultDoctorAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		mBtnNormalConsult = (Button) findViewById(R.id.btn_normal_consult);
		IntentFilter filter_dynamic = new IntentFilter();
		filter_dynamic.addAction("closeActivity");
		registerReceiver(receiver, filter_dynamic);
		Intent intent = getIntent();

		// The mode comes from the intent's flags, not from an extra, so a caller whose intent
		// flags equal 1 puts this screen into change-doctor mode.
		mType = intent.getFlags();
		if (mType == TYPE_CHANGE_DOCTOR) {
			mDoctorId = intent.getStringExtra("doctorId");
			mConsultId = intent.getStringExtra("consultId");
		}

		mTvLevel = (TextView) findViewById(R.id.tv_level);

	}

	// 用来显示提示
	private BasePopupWindow popWindow;

	/**
	 * Shows the guide image at most once per stored preference: the flag defaults to true, is set
	 * to false as soon as the popup is shown, and a tap on the image dismisses it.
	 */
	private void showtips() {
		PreferenceUtils PreUtils = PreferenceUtils.getInstance("first_info");
		if (PreUtils.getPrefBoolean("isFirstDoctorList", true)) {

			View view = LayoutInflater.from(App.getContext()).inflate(
					R.layout.pop_window_tips, null);
			ImageView mIVtips = (ImageView) view.findViewById(R.id.iv);
			mIVtips.setBackgroundResource(R.drawable.icon_doctor_list);
			popWindow = new BasePopupWindow(
					ConsultChooseDoctorList.this, view);

			popWindow.showAtLocation(mTvLevel, Gravity.BOTTOM, 0, 20);
			PreUtils.setPrefBoolean("isFirstDoctorList", false);
			mIVtips.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					popWindow.dismiss();
				}
			});

		}

	}

	@Override
	// 做加引导图片
	public void onAttachedToWindow() {
		// The guide popup is shown here, once the window is attached, because it is anchored to
		// mTvLevel.
		super.onAttachedToWindow();
		showtips();
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar) findViewById(R.id.titlebar);
		titlebar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// The right title button opens a fixed page in ActWebview.
				Intent intent = new Intent(ConsultChooseDoctorList.this,
						ActWebview.class);
				intent.putExtra("title", "成为医生");
				String url = "https://api.hospital.example/healthy/templates/jsp/becomeDoc.jsp";
				intent.putExtra("url", url);
				startActivity(intent);

			}

			@Override
			public void leftButtonOnClick() {
				// The title bar's back button returns RESULT_OK with an empty intent, the same as
				// the hardware back key in onKeyDown.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not a held-down repeat, finishes the screen; the method
		// returns false for every key.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}

	@Override
	protected void initEvents() {

		mTvHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getHospitalList();
			}
		});
		mTvDepart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getDepartList();
			}
		});
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mPage = 0;
				getData(mCurrentHospitalId, mCurrentDeptId, mCurrentSubDeptId,
						mCurrentLevelId);
			}
		});
		mListView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				getData(mCurrentHospitalId, mCurrentDeptId, mCurrentSubDeptId,
						mCurrentLevelId);

			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,
					long arg3) {
				// Rows without a tv_id view are ignored.
				TextView mTVid = (TextView) v.findViewById(R.id.tv_id);
				if (mTVid == null)
					return;
				TextView tvType = (TextView) v.findViewById(R.id.tv_type);
				String type = tvType.getText().toString();
				// 类型 3 为团队医生
				if (type.equals(String.valueOf(3))) {
					Intent intent = new Intent(ConsultChooseDoctorList.this,
							ConsultTeamDoctorList.class);
					intent.putExtra("hospitalId", mCurrentHospitalId);
					intent.putExtra("chooseDoctorType", mType);
					intent.putExtra("consultId", mConsultId);
					// Request code 1 is not checked in onActivityResult, which reacts only to
					// result code 3.
					startActivityForResult(intent, 1);
				} else {
					if (mType == TYPE_CHANGE_DOCTOR) {
						// In change-doctor mode, tapping a doctor reassigns the consultation at
						// once instead of opening the detail screen.
						changeDoctor(mConsultId, mTVid.getText().toString());
					} else {
						String id = mTVid.getText().toString();
						Intent intent = new Intent(ConsultChooseDoctorList.this,
								ConsultDoctorDetail.class);
						intent.putExtra("idStr", id);
						startActivity(intent);
					}
				}
			}
		});
		mBtnNormalConsult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShortToast("该功能暂未开放");
			}
		});
		mTvLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog opened here is closed in either callback of getLevel.
				showUnClickableProcessDialog(ConsultChooseDoctorList.this);
				getLevel();

			}
		});

	}

	/**
	 * 变更医生
	 */
	private void changeDoctor(String consultId, String fowardedId) {
		// On success the server's message is shown as a toast, and result code 3 is set before
		// finishing; a parent screen that receives code 3 back from this one also forwards it in
		// its own onActivityResult.
		showUnClickableProcessDialog(this);
		mService.changeDoctor(consultId, fowardedId, new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				String message = (String) resultList;
				showShortToast(message);
				setResult(3);
				finish();
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(
						ConsultChooseDoctorList.this, error)) {
					showShortToast(error);
				}
			}
		});
	}

	/**
	 * Example: after a filter change mPage is 0, so page 1 is requested and its rows replace the
	 * list; a later load-more requests page 2 and appends. On error the increment is undone, so
	 * the next load asks for the same page again.
	 */
	private void getData(int hospitalId, int deptId, int dsubId, int levelId) {
		mPage++;
		mService.getDoctorList(hospitalId, deptId, dsubId, levelId, mPage,
				mDoctorId, new OnResultListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						mListView.onLoadComplete();
						mListView.onRefreshComplete();
						Map<String, Object> resu = (Map<String, Object>) resultList;

						List<Object> list = (List<Object>) resu.get("list");
						// A hospital name in the response overrides the hospital label and id. The
						// id is converted through its string form, so a number and a numeric
						// string both parse.
						if (resu.containsKey("name")) {
							String name = (String) resu.get("name");
							mTvHospital.setText(name);
							mCurrentHospitalId = Integer.valueOf(String
									.valueOf(resu.get("hospitalId")));
						}
						if (mPage == 1) {
							mList.clear();
						}
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
						// The number of rows received is passed to the list view; the error path
						// passes 0.
						mListView.setResultSize(list.size());
					}

					@Override
					public void onError(String error) {
						--mPage;
						closeProcessDialog();
						mListView.onLoadComplete();
						mListView.onRefreshComplete();
						mListView.setResultSize(0);
						if (!LoginUnuseHandle.handleUnLogin(
								ConsultChooseDoctorList.this, error)) {
							showShortToast(error);
						}
					}
				});
	}

	/** 获取医院列表 */
	private void getHospitalList() {
		// This Filter is created once and reused for every hospital pick, while getDepartList
		// builds a new one each time.
		if (mFilter == null) {
			mFilter = new Filter(this);
		}
		showUnClickableProcessDialog(this);
		mService.getConsultHospitalList(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				List<MCity> hospitalList = (List<MCity>) resultList;
				// No picker is shown if the screen is already finishing when the list arrives.
				if (ConsultChooseDoctorList.this == null
						|| ConsultChooseDoctorList.this.isFinishing()) {
					return;
				}
				mFilter.popHospital(mTvHospital, hospitalList,
						new Filter.OnResultBackListener() {

							@Override
							public void onPictypeBack(MSimpleModel simple) {

							}

							@Override
							public void onBack(MDisease disease,
									MDepartment dept, MDepartmentSub mdeptSub) {

							}

							// Only this callback carries the hospital choice. A null choice leaves
							// the filter and the list unchanged.
							@Override
							public void onBack(Object simple) {
								Hospital hospital = (Hospital) simple;
								if (hospital != null) {
									mTvHospital.setText(hospital.name);
									mCurrentHospitalId = hospital.id;
									showUnClickableProcessDialog(ConsultChooseDoctorList.this);
									mPage = 0;
									getData(mCurrentHospitalId, mCurrentDeptId,
											mCurrentSubDeptId, mCurrentLevelId);
								}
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

	/** 获取科室 */
	private void getDepartList() {
		showUnClickableProcessDialog(this);
		mService.getConsultDepartment(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				List<MDepartment> deptList = (List<MDepartment>) resultList;
				// A synthetic "全部" department with id -1, holding one "全部" sub-department with id
				// -1, is put first so the user can clear the department filter.
				MDepartment deptAll = new MDepartment();
				deptAll.deptId = -1;
				deptAll.deptName = "全部";
				deptAll.subList = new ArrayList<>();
				MDepartmentSub temp = new MDepartmentSub();
				temp.subId = -1;
				temp.subName = "全部";
				deptAll.subList.add(temp);
				deptList.add(0, deptAll);
				Filter filter = new Filter(ConsultChooseDoctorList.this);
				filter.popConsultDepart(mTvDepart, deptList,
						new Filter.OnResultBackListener() {

							@Override
							public void onPictypeBack(MSimpleModel simple) {

							}

							@Override
							public void onBack(Object simple) {

							}

							@Override
							public void onBack(MDisease disease,
									MDepartment dept, MDepartmentSub deptSub) {
								// Both ids are reset first, so a choice without a sub-department
								// clears any earlier sub filter. For example, picking department 5
								// with the "全部" sub gives deptId 5, subId -1, and the label "全部".
								mCurrentDeptId = -1;
								mCurrentSubDeptId = -1;
								if (deptSub != null) {
									mTvDepart.setText(deptSub.subName);
									mCurrentSubDeptId = deptSub.subId;
								} else {
									if (dept != null) {
										mTvDepart.setText(dept.deptName);
									}
								}
								if (dept != null) {
									mCurrentDeptId = dept.deptId;
								}

								showUnClickableProcessDialog(ConsultChooseDoctorList.this);
								mPage = 0;
								getData(mCurrentHospitalId, mCurrentDeptId,
										mCurrentSubDeptId, mCurrentLevelId);
							}
						});
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(
						ConsultChooseDoctorList.this, error)) {
					showShortToast(error);
				}
			}
		});
	}

	/**
	 * 获取职称等级
	 */
	private void getLevel() {
		// The current hospital id is sent as a string, "-1" when no hospital is chosen.
		mService.getLevel(String.valueOf(mCurrentHospitalId),
				new OnResultListener() {

					@Override
					public void onSuccess(Object resultList) {
						closeProcessDialog();
						View pickView = LayoutInflater.from(
								ConsultChooseDoctorList.this
										.getApplicationContext()).inflate(
								R.layout.list_view_simple, null);
						final BasePopupWindow popwindow = new BasePopupWindow(
								ConsultChooseDoctorList.this, pickView);
						ListView pickListView = (ListView) pickView
								.findViewById(R.id.pop_view);
						// A "全部" entry with id -1 is put first in the returned levels, so picking
						// it clears the level filter.
						MSimpleModel simple = new MSimpleModel();
						simple.id = -1;
						simple.name = "全部";
						List<Object> list = (List<Object>) resultList;
						list.add(0, simple);
						MySimpleAdapter madapter = new MySimpleAdapter(
								ConsultChooseDoctorList.this
										.getApplicationContext(), list);
						pickListView.setAdapter(madapter);
						popwindow.showAsDropDown(mTvLevel);
						pickListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								TextView mTVid = (TextView) arg1
										.findViewById(R.id.item_id);
								if (mTVid == null)
									return;
								String id = mTVid.getText().toString();
								String showName = ((TextView) arg1
										.findViewById(R.id.item_name))
										.getText().toString();
								mTvLevel.setText(showName);
								// The level id is parsed from the row's id text, which gives -1
								// for "全部".
								mCurrentLevelId = Integer.valueOf(id);
								popwindow.dismiss();
								showUnClickableProcessDialog(ConsultChooseDoctorList.this);
								mPage = 0;
								getData(mCurrentHospitalId, mCurrentDeptId,
										mCurrentSubDeptId, mCurrentLevelId);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 3, from a doctor change on the team list, is handled: it is passed up
		// and this screen closes. Any other result leaves the screen open.
		if (resultCode == 3) {
			setResult(3);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initView.
		unregisterReceiver(receiver);
	}
}
