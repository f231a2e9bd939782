/*
 * Shows the user's appointment list in a pull-to-refresh AutoListView and opens a detail screen
 * for a tapped row. initView creates the service, the backing list and the adapter. Each fetch
 * clears and refills that same list and then notifies the adapter. initData runs once on creation
 * and again on every pull-to-refresh, and both of its result paths end the list's loading and
 * refreshing states.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.ReservationAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表
 *
 */
public class ReservationList extends BaseActivity {
	private ReservationAdapter mAdapter;
	private AutoListView mListView;
	/**
	 * Backing list handed to the adapter; it is only cleared and refilled, never replaced, so the
	 * adapter keeps seeing it.
	 */
	private List<Object> mList ;
	private AppointmentService mService ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_reservation_list);
		super.onCreate(savedInstanceState);
		// initView must run first because initEvents and initData use mListView and mService,
		// which it assigns.
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
	}

	@Override
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.list_view);
		mService = new AppointmentService();
		mList = new ArrayList<Object>();
		mAdapter = new ReservationAdapter(mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar)findViewById(R.id.titlebar);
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
			public void onRefresh() {
				initData() ;
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The order id is read from the tapped row's tv_id view, not looked up by
				// position; rows without that view are ignored.
				TextView TvOdd = (TextView)view.findViewById(R.id.tv_id);
				if(TvOdd==null)
					return ;
				String id_order=TvOdd.getText().toString();
				Intent intent = new Intent(ReservationList.this, ReservationDetail.class);
				intent.putExtra("id", id_order);
				startActivity(intent);			
			}
		});
		
	}
	
	/**
	 * 获取数据
	 */
	private void initData(){
		mService.getAppointmentList(new OnResultListener() {
			
			@Override
			public void onSuccess(Object result) {
				// Both indicators are stopped whether the fetch came from creation or from a
				// refresh.
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				List<Object> list = (List<Object>) result ;
				// The result size is 0 for an empty reply and 5 for any other size, e.g. 12 items
				// give 5.
				mListView.setResultSize(list.size()==0?0:5);
				mList.clear();
				mList.addAll((List<Object>)result);
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(String errInfo) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				// When handleUnLogin returns false, the raw error text is shown as a toast
				// instead.
				mListView.setResultSize(0);
				//未登录
        		if(!LoginUnuseHandle.handleUnLogin(ReservationList.this, errInfo))
					ReservationList.this.showShortToast(errInfo);
			}
		});
	}

}
