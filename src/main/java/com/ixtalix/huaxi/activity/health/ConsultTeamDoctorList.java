/*
 * Shows a paged, pull-to-refresh list of team doctors for one hospital. A tap on a doctor either
 * opens that doctor's detail or moves a consultation to that doctor, depending on how the screen
 * was opened. onCreate reads the intent extras in initView, wires the list and then fetches page 1
 * behind a blocking progress dialog. getData shares mPage and mList with the refresh and load-more
 * listeners: refresh resets the page so the list is replaced, and load-more appends. A successful
 * doctor change returns result code 3 and closes the screen.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.ConsultDoctorAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 团队医生列表（选择专家列表中类型为3的团队）
 */
public class ConsultTeamDoctorList extends BaseActivity {

	private HealthyService mService;
	private AutoListView mListView;
	private ConsultDoctorAdapter mAdapter;
	private List<Object> mList;
	/**
	 * Last page requested; 0 means nothing is loaded yet, so the next getData asks for page 1.
	 */
	private int mPage = 0;

	/**
	 * Passed to the service as-is; it is -1 when the intent has no hospitalId.
	 */
	private int mHospitalId;
	/** 与 ConsultChooseDoctorList 的 mType 相同：TYPE_CHANGE_DOCTOR 时点击医生即变更医生 */
	private int mChooseDoctorType;
	/**
	 * Consultation whose doctor is changed; it is read only in change-doctor mode.
	 */
	private String mConsultId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_team_doctor_list);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// Closed by whichever getData callback runs first.
		showUnClickableProcessDialog(this);
		getData();
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mListView = (AutoListView) findViewById(R.id.listView);
		mList = new ArrayList<Object>();
		mAdapter = new ConsultDoctorAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		Intent intent = getIntent();
		mHospitalId = intent.getIntExtra("hospitalId", -1);
		mChooseDoctorType = intent.getIntExtra("chooseDoctorType", 0);
		mConsultId = intent.getStringExtra("consultId");
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar) findViewById(R.id.titlebar);
		titlebar.setTitle("团队医生");
		titlebar.setClickListener(new TopBar.ButtonClickListener() {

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
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Reset to 0 so that getData's increment asks for page 1, whose success clears
				// mList before adding rows.
				mPage = 0;
				getData();
			}
		});
		mListView.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				// mPage is left as it is, so the next page is appended after the current rows.
				getData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Rows without a tv_id view (the list's header and footer) are ignored.
				TextView mTVid = (TextView) v.findViewById(R.id.tv_id);
				if (mTVid == null)
					return;
				// The doctor id comes from the row's tv_id text rather than from mList by
				// position, so it relies on the adapter filling that view.
				String doctorId = mTVid.getText().toString();
				if (mChooseDoctorType == ConsultChooseDoctorList.TYPE_CHANGE_DOCTOR) {
					changeDoctor(mConsultId, doctorId);
				} else {
					Intent intent = new Intent(ConsultTeamDoctorList.this, ConsultDoctorDetail.class);
					intent.putExtra("idStr", doctorId);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 变更医生。Result code 3 is relayed by ConsultChooseDoctorList to the consultation.
	 */
	private void changeDoctor(String consultId, String fowardedId) {
		showUnClickableProcessDialog(this);
		mService.changeDoctor(consultId, fowardedId, new OnResultListener() {
			@Override
			public void onSuccess(Object result) {
				closeProcessDialog();
				showShortToast((String) result);
				setResult(3);
				finish();
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				// The toast appears only when LoginUnuseHandle did not handle the error as a login
				// problem.
				if (!LoginUnuseHandle.handleUnLogin(ConsultTeamDoctorList.this, error)) {
					showShortToast(error);
				}
			}
		});
	}

	private void getData() {
		// Advanced before the request and rolled back on error, as in ConsultChooseDoctorList.
		mPage++;
		// The three -1 arguments are sent unchanged along with the page number.
		mService.getTeamDoctorList(mHospitalId, -1, -1, -1, mPage, new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				Map<String, Object> resu = (Map<String, Object>) resultList;
				List<Object> list = (List<Object>) resu.get("list");
				// Page 1 means a first load or a refresh, so earlier rows are dropped and later
				// pages append. For example, a refresh moves mPage from 0 to 1 and shows 10 rows;
				// load-more then asks for page 2 and appends 10 more, giving 20.
				if (mPage == 1) {
					mList.clear();
				}
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				// The list view receives this page's size, not the running total.
				mListView.setResultSize(list.size());
			}

			@Override
			public void onError(String error) {
				// Undoes the increment so that a retry asks for the same page again.
				--mPage;
				closeProcessDialog();
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				mListView.setResultSize(0);
				if (!LoginUnuseHandle.handleUnLogin(ConsultTeamDoctorList.this, error)) {
					showShortToast(error);
				}
			}
		});
	}
}
