/*
 * Lists exam locations fetched with AppointmentService.getExamAddr in a pull-to-refresh list, and
 * opens MedicalAppointment with the tapped row's id as the "hospitalId" extra. onCreate builds the
 * views, wires the title bar and list events, shows a blocking progress dialog and then loads the
 * data. The first load and every pull-to-refresh both go through initData, whose callbacks close
 * the dialog and replace the rows. A receiver registered for the "appointmentClose" action
 * finishes the screen, and onDestroy unregisters it.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MySimpleAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

public class MedicalAppointmentIndex extends BaseActivity {

	public static final int TYPE_HOSPITAL = 2;

	private AppointmentService mService;

	private String mTypeId;

	private String mHospitalId;

	private AutoListView mListView;

	private MySimpleAdapter mAdapter;

	private List<Object> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_medical_appoint_index);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		// Both callbacks in initData close this dialog, so the first load ends it whether it
		// succeeds or fails.
		showUnClickableProcessDialog(this);
		initData();
		
		IntentFilter filter = new IntentFilter("appointmentClose");
		// Any broadcast with the action "appointmentClose" ends this activity, for example when a
		// later appointment screen sends it. This registration is paired with unregisterReceiver
		// in onDestroy.
		this.registerReceiver(receiver, filter);

	}
	
	@Override
	protected void initView() {
		mService = new AppointmentService();
		mListView = (AutoListView) findViewById(R.id.list_view);
		mList = new ArrayList<Object>();
		mAdapter = new MySimpleAdapter(getApplicationContext(), mList);
		mListView.setAdapter(mAdapter);
		// Load-more is turned off because getExamAddr takes no page argument and is handled as one
		// complete list.
		mListView.setLoadEnable(false);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {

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
				initData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row layout carries the location id in the item_id view. A row without that
				// view is ignored instead of opening an appointment with no id.
				TextView idView = (TextView) arg1.findViewById(R.id.item_id);
				if (idView == null) {
					return;
				}
				String id = idView.getText().toString();
				Intent intent = new Intent(MedicalAppointmentIndex.this,
						MedicalAppointment.class);
				intent.putExtra("hospitalId", id);
				startActivity(intent);
			}
		});
	}

	private void initData() {
			mService.getExamAddr(new OnResultListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object result) {
					mListView.onLoadComplete();
					mListView.onRefreshComplete();
					closeProcessDialog();
					// Clearing before addAll makes each refresh replace the rows instead of
					// appending to them.
					mList.clear();
					mList.addAll((List<Object>) result);
					mAdapter.notifyDataSetChanged();
				}

				@Override
				public void onError(String error) {
					mListView.onLoadComplete();
					mListView.onRefreshComplete();
					mListView.setResultSize(0);
					closeProcessDialog();
					showShortToast(error);
				}
			});
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(receiver);
	}

}
