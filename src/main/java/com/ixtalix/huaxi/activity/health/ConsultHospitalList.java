/*
 * Sets up a hospital list screen: onCreate inflates the layout and then calls initView,
 * onCreateTitleBar and initEvents, but only initView does any work, binding the AutoListView with
 * no adapter or listeners.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;

public class ConsultHospitalList extends BaseActivity {

	private AutoListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_healthy_hospital_list);
		initView();
		onCreateTitleBar();
		initEvents();
	}
	
	@Override
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.listView);
	}

	@Override
	protected void onCreateTitleBar() {
		
	}

	@Override
	protected void initEvents() {
		
	}

}
