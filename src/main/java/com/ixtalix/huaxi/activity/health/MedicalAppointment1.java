/*
 * Lists checkup packages fetched from AppointmentService and lets the user narrow them by sex and
 * by hospital site through drop-down popups. Both filter ids start null, and each popup choice
 * stores one id and then reruns initData, so the list reloads with both current filters together.
 * Tapping a row reads values held in that row's views and opens MedicalAppointmentDetail with
 * them. A broadcast with action appointmentClose finishes the screen, and the title bar's right
 * button leads to the reservation list or to login.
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
import java.util.List;

/**
 * 体检预约选择列表界面
 * 
 */
public class MedicalAppointment1 extends BaseActivity {
	/**
	 * Popup modes passed to showPop; they decide whether a picked item sets the sex filter or the
	 * hospital filter.
	 */
	public static final int TYPE_SEX = 1;
	public static final int TYPE_HOSPITAL = 2;
	private AutoListView mListView;
	private RelativeLayout mRlType;
	private RelativeLayout mRlHospital;
	private AppointmentService mService;
	private List<MAppointment> mList;
	private AppointmentAdapter mAdapter;
	private TextView mTvType;
	private TextView mTvHospital;
	/**
	 * Filter ids sent to getMedicalList; each stays null until the user picks from its popup.
	 */
	private String mTypeId;
	private String mHospitalId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate already runs with
		// this content view in place.
		setContentView(R.layout.activity_healthy_medical_appoint);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// The blocking progress dialog shown here is closed by either callback of initData.
		showUnClickableProcessDialog(MedicalAppointment1.this);
		initData();
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Lets another screen close this one by broadcasting appointmentClose; onDestroy
		// unregisters it.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initView() {
		mRlType = (RelativeLayout) findViewById(R.id.rl_type);
		mRlHospital = (RelativeLayout) findViewById(R.id.rl_hospital);
		mService = new AppointmentService();
		mListView = (AutoListView) findViewById(R.id.list_view);
		// The adapter keeps this list instance, so later loads refill it in place instead of
		// replacing it.
		mList = new ArrayList<MAppointment>();
		mAdapter = new AppointmentAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setLoadEnable(false);
		mTvType = (TextView) findViewById(R.id.tv_type);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// With no user id in Consts and UserService.replace() returning false, the user is
				// sent to login first; otherwise straight to the reservation list.
				if (Consts.userId == null && !UserService.replace()) {
					Intent intent = new Intent(MedicalAppointment1.this,
							Login.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(MedicalAppointment1.this,
							ReservationList.class);
					startActivity(intent);
				}

			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	/**
	 * 获取医院地点列表
	 */
	private void getHospital() {
		showUnClickableProcessDialog(MedicalAppointment1.this);
		// Hospital sites are requested each time the selector is tapped, so the popup opens only
		// after the request succeeds; on error only a toast appears.
		mService.getExamAddr(new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				BaseActivity.closeProcessDialog();
				List<Object> list = (List<Object>) obj;
				MedicalAppointment1.this.showPop(list, TYPE_HOSPITAL);
			}

			@Override
			public void onError(String error) {
				BaseActivity.closeProcessDialog();
				showShortToast(error);
			}
		});
	}

	/**
	 * 弹出筛选列表（性别或医院）
	 */
	private void showPop(List<Object> list, final int type) {
		View popupWindow = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.list_view_simple, null);
		final BasePopupWindow popwindow = new BasePopupWindow(
				MedicalAppointment1.this, popupWindow);
		ListView listview = (ListView) popupWindow.findViewById(R.id.pop_view);
		ViewGroup.LayoutParams lp = listview.getLayoutParams();
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		listview.setLayoutParams(lp);
		MySimpleAdapter adapter = new MySimpleAdapter(getApplicationContext(),
				list);
		listview.setAdapter(adapter);
		// Both popups drop down under the hospital row, whichever filter they serve.
		popwindow.showAsDropDown(mRlHospital);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The picked id and name are read back from the row's item_id and item_name views
				// rather than from the list object; rows without an item_id view are ignored.
				TextView tv = (TextView) view.findViewById(R.id.item_id);
				if (tv != null) {
					String detailId = tv.getText().toString();
					String detailType = ((TextView) view
							.findViewById(R.id.item_name)).getText()
							.toString();
					if (type == TYPE_HOSPITAL) {
						mTvHospital.setText(detailType);
						mHospitalId = detailId;
					} else {
						mTvType.setText(detailType);
						mTypeId = detailId;
					}
					popwindow.dismiss();
					showUnClickableProcessDialog(MedicalAppointment1.this);
					// Reloads with both filters, e.g. picking sex 2 after a hospital keeps the
					// hospital id and sends both.
					initData();
				}
			}
		});

	}

	/**
	 * 获取男女列表
	 */
	private void getSex() {
		// Fixed local choices with no request: id 1 labelled male (男) and id 2 female (女), shown
		// through the same popup as the hospitals.
		List<Object> list = new ArrayList<Object>();
		MSimpleModel m1 = new MSimpleModel();
		m1.id = 1;
		m1.name = "男";
		list.add(m1);

		MSimpleModel m2 = new MSimpleModel();
		m2.id = 2;
		m2.name = "女";
		list.add(m2);
		showPop(list, TYPE_SEX);
	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh repeats the query with the current filters; no progress dialog
				// is shown on this path.
				initData();
			}
		});

		mRlType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSex();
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows without an item_id view are ignored; the price, sex and site-id views are
				// assumed present in any row that has one.
				TextView tv = (TextView) view.findViewById(R.id.item_id);
				if (tv != null) {
					TextView tvPrice = (TextView) view
							.findViewById(R.id.tv_price);
					TextView isSex = (TextView) view
							.findViewById(R.id.item_type);
					TextView addrId = (TextView) view
							.findViewById(R.id.item_addrId);
					String price = tvPrice.getText().toString();
					String detailId = tv.getText().toString();
					String addr = addrId.getText().toString();
					Intent intent = new Intent(MedicalAppointment1.this,
							MedicalAppointmentDetail.class);
					intent.putExtra("detailId", detailId);
					intent.putExtra("price", price);
					intent.putExtra("sex", isSex.getText().toString());
					intent.putExtra("addrId", addr);
					startActivity(intent);
				}
			}
		});

	}

	private void initData() {
		// Both ids may still be null here, before any popup choice has been made.
		mService.getMedicalList(mHospitalId, mTypeId,
				new OnResultListener() {
					@Override
					public void onSuccess(Object obj) {
						mListView.onLoadComplete();
						mListView.onRefreshComplete();

						BaseActivity.closeProcessDialog();

						List<MAppointment> list = (List<MAppointment>) obj;
						// Contents are replaced, not appended, so each reload shows only the
						// latest result.
						mList.clear();
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void onError(String error) {
						mListView.onLoadComplete();
						mListView.onRefreshComplete();
						// On failure the loading states are ended and the list widget is told that
						// no results came back.
						mListView.setResultSize(0);

						BaseActivity.closeProcessDialog();
						showShortToast(error);
					}
				});
	}

	/**
	 * Finishes on any broadcast matching the appointmentClose filter registered in onCreate.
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
