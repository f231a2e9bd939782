/*
 * Fetches the hospital list from UserService and shows it in a ListView; tapping a row opens
 * HospitalDetail. initView creates the list and the adapter around the same mList. initData shows
 * a blocking dialog, and on success refills mList in place and refreshes the adapter. On error,
 * LoginUnuseHandle gets the message first, and a toast appears only when it does not handle it.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.health.HospitalDetail;
import com.ixtalix.huaxi.adapter.HospitalLocateAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表
 */
public class HomeHospitalList extends BaseActivity {

	private ListView mListView;
	private HospitalLocateAdapter<Object> mAdapter;
	/**
	 * Shared with the adapter and changed only through clear and addAll, so the adapter always
	 * holds the same reference.
	 */
	private List<Object> mList;
	private UserService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hospital_list);
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.listView);
		mList = new ArrayList<Object>();
		mAdapter = new HospitalLocateAdapter<Object>(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
				finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The id sent to HospitalDetail is the text of the row's tv_addr view, not an
				// entry looked up in mList by position; a row without that view is ignored.
				TextView tv = (TextView) view.findViewById(R.id.tv_addr);
				if (tv == null) {
					return;
				}
				String value = tv.getText().toString();
				Intent intent = new Intent(HomeHospitalList.this, HospitalDetail.class);
				intent.putExtra("id", value);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// The service is created lazily, so a repeated initData reuses the same instance.
		if (mService == null) {
			mService = new UserService();
		}
		showUnClickableProcessDialog(this);
		mService.getHospitalList(new OnResultListener() {

			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<Object> list = (List<Object>) obj;

				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String err) {
				closeProcessDialog();
				// The toast is shown only when handleUnLogin returns false.
				if (!LoginUnuseHandle.handleUnLogin(HomeHospitalList.this, err)) {
					showShortToast(err);
				}
			}
		});
	}
}
