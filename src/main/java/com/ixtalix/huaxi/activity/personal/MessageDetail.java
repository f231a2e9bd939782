/*
 * Displays the title and content strings passed in the opening intent as they are; nothing is
 * loaded, and only the title bar's back button reacts to input.
 */
package com.ixtalix.huaxi.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

/**
 * 消息详情：显示消息列表传来的标题和内容
 */
public class MessageDetail extends BaseActivity {

	private TextView mTvTitle;
	private TextView mTvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_message_detail);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		// A missing extra gives null, which TextView shows as empty text.
		mTvTitle.setText(getIntent().getStringExtra("title"));
		mTvContent.setText(getIntent().getStringExtra("content"));
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("消息详情");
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

	}
}
