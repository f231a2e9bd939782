/*
 * Lists the user's fee payment records, fetched from UserService.getStoreFeeList, in a
 * pull-to-refresh list. initView attaches the adapter to a shared list and loads the first batch.
 * Each refresh reloads the whole list. Success and error both end the refresh with result size 0.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.PayRecordAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-缴费记录
 */
public class PayMemberRecord extends BaseActivity {

	// 全局声明
	private UserService mService;
	/**
	 * Holds elements of any type because it is filled with whatever the service returns. The
	 * adapter holds this same list.
	 */
	private List<Object> mList;
	private PayRecordAdapter mAdapter;
	private AutoListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_pay_record);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mService = new UserService();

		mListView = (AutoListView) findViewById(R.id.listView);
		mList = new ArrayList<Object>();
		mAdapter = new PayRecordAdapter(mList);
		mListView.setAdapter(mAdapter);
		// getData is called after the adapter is attached, so the first reply can be displayed
		// through notifyDataSetChanged.
		getData();
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			// The right title button has no action on this screen.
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
				getData();
			}
		});
	}

	private void getData() {
		mService.getStoreFeeList(new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				// Clearing first makes every load a full replacement. The cast throws
				// ClassCastException if the result is not a List.
				mList.clear();
				mList.addAll((List<?>) resultList);
				mAdapter.notifyDataSetChanged();
				mListView.setResultSize(0);
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(String error) {
				// On failure the existing rows stay on screen, and only the refresh state is
				// closed.
				mListView.setResultSize(0);
				mListView.onRefreshComplete();
			}
		});
	}
}
