/*
 * Lists the health-check packages offered at an exam location and opens the details of the one
 * tapped. The location id starts from the launching Intent's "hospitalId" extra. It can be changed
 * through a drop-down filled by AppointmentService.getExamAddr. The first load, every location
 * change and every pull refresh call initData, which requests packages for that location and the
 * current Consts.userId and replaces the list. Tapping a package copies values from the row's
 * views into the Intent for MedicalAppointmentDetail, and an "appointmentClose" broadcast finishes
 * the screen.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.personal.ReservationList;
import com.ixtalix.huaxi.adapter.AppointmentAdapter;
import com.ixtalix.huaxi.adapter.MySimpleAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAppointment;
import com.ixtalix.huaxi.model.MSimpleModel;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MedicalAppointment extends BaseActivity {

	/**
	 * These tell showPop which field a chosen item sets. TYPE_HOSPITAL updates the location id and
	 * label; any other value sets mTypeId.
	 */
	public static final int TYPE_HOSPITAL = 2;
	public static final int TYPE_SEX = 1;
	private RelativeLayout mRlHospital;
	private AutoListView mListView;
	private List<MAppointment> mList;
	private AppointmentAdapter mAdapter;
	private AppointmentService mService;
	private TextView mTvHospital;

	/**
	 * 性别id
	 */
	private String mTypeId;
	/**
	 * 地点id
	 */
	private String mHospitalId;

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_medical_appoint);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// The dialog shown here is closed by initData's callbacks. mHospitalId is set before
		// initData because the request uses it.
		showUnClickableProcessDialog(this);
		mHospitalId = getIntent().getStringExtra("hospitalId");
		initData();
		IntentFilter filter = new IntentFilter("appointmentClose");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initView() {
		mRlHospital = (RelativeLayout) findViewById(R.id.rl_hospital);
		mService = new AppointmentService();
		mListView = (AutoListView) findViewById(R.id.list_view);
		mList = new ArrayList<MAppointment>();
		mAdapter = new AppointmentAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setLoadEnable(false);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar bar = (TopBar) findViewById(R.id.titlebar);
		bar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
				// replace() is called only when no user id is held. If it also returns false, the
				// login screen opens; otherwise the reservation list opens.
				if (Consts.userId == null && !UserService.replace()) {
					Intent intent = new Intent(MedicalAppointment.this, Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalAppointment.this, ReservationList.class);
					startActivity(intent);
				}
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	private void getHospital() {
		showUnClickableProcessDialog(this);
		// Each tap on the location row makes a new request and, on success, shows a fresh
		// drop-down under that row.
		mService.getExamAddr(new OnResultListener() {
			@Override
			public void onSuccess(Object data) {
				closeProcessDialog();
				@SuppressWarnings("unchecked")
				List<Object> list = (List<Object>) data;
				showPop(list, TYPE_HOSPITAL);
			}

			@Override
			public void onError(String data) {
				closeProcessDialog();
				showShortToast(data);
			}
		});
	}

	/**
	 * A new popup is built on each call and anchored below mRlHospital. The tapped row's item_id
	 * and item_name texts carry the choice. Choosing an item closes the popup and reloads the list
	 * behind a process dialog, which initData's callbacks close.
	 */
	private void showPop(final List<Object> data, final int type) {
		final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_view_simple, null);
		final BasePopupWindow popwindow = new BasePopupWindow(this, view);
		ListView popView = (ListView) view.findViewById(R.id.pop_view);
		ViewGroup.LayoutParams params = popView.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		popView.setLayoutParams(params);
		popView.setAdapter(new MySimpleAdapter(getApplicationContext(), data));
		popwindow.showAsDropDown(mRlHospital);
		popView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv = null;
				tv = (TextView) view.findViewById(R.id.item_id);
				if (tv == null) {
					return;
				}
				// This holds whichever id the row carries: a location id for TYPE_HOSPITAL and a
				// sex id otherwise.
				String sex_id = tv.getText().toString();
				tv = (TextView) view.findViewById(R.id.item_name);
				String name = tv.getText().toString();
				if (type == TYPE_HOSPITAL) {
					mTvHospital.setText(name);
					mHospitalId = sex_id;
				} else {
					mTypeId = sex_id;
				}
				popwindow.dismiss();
				showUnClickableProcessDialog(MedicalAppointment.this);
				initData();
			}
		});
	}

	@SuppressWarnings("unused")
	private void getSex() {
		List<Object> list = new ArrayList<Object>();
		MSimpleModel model = new MSimpleModel();
		model.id = 1;
		model.name = "男";
		list.add(model);

		model = new MSimpleModel();
		model.id = 2;
		model.name = "女";
		list.add(model);
		showPop(list, TYPE_SEX);

	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				initData();
			}
		});
		mRlHospital.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHospital();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only item_id is checked for null. The lookups below assume the row layout that
				// AppointmentAdapter supplies.
				TextView tv = null;
				tv = (TextView) view.findViewById(R.id.item_id);
				if (tv == null) {
					return;
				}
				TextView price = (TextView) view.findViewById(R.id.tv_price);
				TextView sex = (TextView) view.findViewById(R.id.item_type);
				// 地点id
				TextView addrIdTv = (TextView) view.findViewById(R.id.item_addrId);
				TextView name_tv = (TextView) view.findViewById(R.id.item_name);
				TextView hospitalAddrTv = (TextView) view.findViewById(R.id.tv_hospital_addr);
				TextView hospitalNameTv = (TextView) view.findViewById(R.id.tv_hospitalName);
				TextView tvWhType = (TextView) view.findViewById(R.id.tv_wh_type);
				TextView tvTemp = (TextView) view.findViewById(R.id.tv_temp_type);
				TextView tvPackageNum = (TextView) view.findViewById(R.id.tv_package_num);

				String detailId = tv.getText().toString();
				String addrId = addrIdTv.getText().toString();
				String name = name_tv.getText().toString();
				String hospitalAddr = hospitalAddrTv.getText().toString();
				String whType = tvWhType.getText().toString();
				String isTemp = tvTemp.getText().toString();
				String packageNum = tvPackageNum.getText().toString();
				Intent intent = new Intent(MedicalAppointment.this, MedicalAppointmentDetail.class);
				intent.putExtra("detailId", detailId);
				intent.putExtra("sex", sex.getText().toString());
				intent.putExtra("addrId", addrId);
				intent.putExtra("name", name);
				// The detail screen receives the hospital name and address as one two-line string.
				intent.putExtra("hospitalAddr", hospitalNameTv.getText().toString() + "\n" + hospitalAddr);
				intent.putExtra("whType", whType);
				intent.putExtra("isTemp", isTemp);
				intent.putExtra("packageNum", packageNum);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// Consts.userId may be null here, as the title bar's check shows. Both it and the location
		// id are passed to the request.
		mService.getMedicalList(mHospitalId, Consts.userId, new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object data) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				closeProcessDialog();
				mList.clear();
				// The reply replaces the list wholesale; a result that is not a Collection makes
				// this cast throw.
				mList.addAll((Collection<? extends MAppointment>) data);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String message) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				mListView.setResultSize(0);
				closeProcessDialog();
				showShortToast(message);
			}
		});
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    unregisterReceiver(receiver);
	}
}
