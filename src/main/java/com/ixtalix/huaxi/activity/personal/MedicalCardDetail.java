/*
 * Shows a medical card's details using only the layout, and opens MedicalCardModify when the
 * modify button is tapped. No data is loaded or passed on in this class.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

/**
 * 电子档案就诊卡明细
 */
public class MedicalCardDetail extends BaseActivity {
	
	// 修改就诊卡按钮
	private Button mBtnModify;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout, title bar, views and listeners are all set up before super.onCreate runs.
		// initView must come before initEvents, because initEvents uses mBtnModify.
		setContentView(R.layout.activity_common_medical_card_detail);
		onCreateTitleBar();
		initView();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// 变量实例化
		mBtnModify = (Button) findViewById(R.id.btn_modify);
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
				// The back button only finishes this page.
				MedicalCardDetail.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		// 按钮事件
		mBtnModify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转修改就诊卡页面
				Intent intent = new Intent(MedicalCardDetail.this, MedicalCardModify.class);
				// No extras are added, so the modify page receives no card data from here.
				MedicalCardDetail.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}
}
