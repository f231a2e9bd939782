/*
 * Loads the user's exclusive medical packages into a list and opens the package detail screen for
 * the tapped row. getData refills mList in place, which the adapter shares, and shows the no-data
 * text when the result is empty. It runs only from onCreate, so the list is not reloaded when the
 * user comes back from the detail screen. Errors leave the previous list and placeholder state as
 * they were.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.plan.ExclusivePlanPlanDetail;
import com.ixtalix.huaxi.adapter.ExclusivePlanAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MExclusiveMedical;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的尊享套餐列表，点击进入套餐详情
 */
public class ExclusivePlan extends BaseActivity {

	private AppointmentService mService;
	/**
	 * Shared by reference with the adapter; it is only ever cleared and refilled.
	 */
	private List<MExclusiveMedical> mList = new ArrayList<MExclusiveMedical>();
	private ExclusivePlanAdapter mAdapter;
	private ListView mListView;
	private TextView mTvNoData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_exclusive_plan);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mService = new AppointmentService();
		mListView = (ListView) findViewById(R.id.list_view);
		// Hidden or shown only after a successful load.
		mTvNoData = (TextView) findViewById(R.id.tv_no_data);
		mAdapter = new ExclusivePlanAdapter(App.getContext(), mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("尊享套餐");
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail screen reads these as strings; expiry and use date decide there
				// whether the package can be booked.
				MExclusiveMedical pack = mList.get(position);
				Intent intent = new Intent(ExclusivePlan.this, ExclusivePlanPlanDetail.class);
				intent.putExtra("id", pack.id);
				intent.putExtra("useDate", pack.useDate);
				// isExpired goes through String.valueOf, so true is sent as "true".
				intent.putExtra("isExpired", String.valueOf(pack.isExpired));
				intent.putExtra("packageName", pack.name);
				intent.putExtra("addrId", pack.addrId);
				startActivity(intent);
			}
		});
	}

	private void getData() {
		showUnClickableProcessDialog(this);
		mService.getMedicalPackageTempList(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<MExclusiveMedical> list = (List<MExclusiveMedical>) obj;
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				// Visible only when the list just loaded is empty; for example, zero packages
				// shows the text and one package hides it.
				mTvNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(String err) {
				// On error the current rows stay, and a toast appears only if LoginUnuseHandle did
				// not handle the error.
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(ExclusivePlan.this, err)) {
					showShortToast(err);
				}
			}
		});
	}
}
