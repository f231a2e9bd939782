/*
 * Shows a static "about" screen from its layout, and its only behavior is the title bar's left
 * button, which closes the activity.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

public class Aboutus extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_aboutus);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void onCreateTitleBar() {
		
	}

	@Override
	protected void initEvents() {
		// The title bar listener is attached here, not in onCreateTitleBar, which stays empty. Its
		// right button does nothing.
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {

			}

			@Override
			public void leftButtonOnClick() {
				Aboutus.this.finish();
			}
		});

	}

}
