/*
 * Shows the card editing layout. Both the back button and the submit button simply finish the
 * page, which returns to the screen that opened it. Nothing in this class reads or sends the
 * entered values.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

/**
 * 修改就诊卡
 */
public class MedicalCardModify extends BaseActivity {
	
	// 修改就诊卡按钮
	private Button mBtnSubmit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup runs before super.onCreate. initView must come before initEvents, which attaches a
		// listener to mBtnSubmit.
		setContentView(R.layout.activity_common_medical_card_modify);
		onCreateTitleBar();
		initView();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// 变量实例化
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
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
				MedicalCardModify.this.finish();
			}
		});
	}

	@Override
	protected void initEvents() {
		// 按钮事件
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭当前页面
		        MedicalCardModify.this.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
