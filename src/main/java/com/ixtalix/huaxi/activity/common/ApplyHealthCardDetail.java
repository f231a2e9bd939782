/*
 * Second step of the health card application: the left title button and the submit button both
 * close the screen, returning to the previous one. The layout, views and listeners are set up
 * before super.onCreate runs.
 */
package com.ixtalix.huaxi.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

public class ApplyHealthCardDetail extends BaseActivity {
	
	private TopBar titleBar;
	private Button mBtnSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_apply_health_card_detail);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		
	}

	@Override
	protected void onCreateTitleBar() {
		titleBar = (TopBar)findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {
			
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
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submit closes this screen, going back to ApplyHealthCard when it was opened from
				// there.
				finish();
			}
		});
	}
}
