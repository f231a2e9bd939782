/*
 * Shows a fixed list of appointment items that can be deleted, taken from a static
 * mCanDeleteItemList on the screen that opened it. The "from" extra picks the source: the value
 * "MedicalPersonalAppointmentInfo" selects that class's list, and any other value, or a missing
 * extra, falls back to MedicalAppointmentInfo's list.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MedicalDeleteAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAppointentDetailItem;

import java.util.List;

public class MedicalDeleteItem extends BaseActivity {

	private MedicalDeleteAdapter mAdapter;

	private AutoListView mListView;

	private List<MAppointentDetailItem> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_medical_delete_item);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.list_view);
		Intent intent = getIntent();
		String from = intent.getStringExtra("from");
		if ("MedicalPersonalAppointmentInfo".equals(from)) {
			mList = MedicalPersonalAppointmentInfo.mCanDeleteItemList;
		} else {
			mList = MedicalAppointmentInfo.mCanDeleteItemList;
		}
		mAdapter = new MedicalDeleteAdapter(mList, false);
		mListView.setAdapter(mAdapter);
		// Refresh and load-more are both disabled because this screen makes no service call that
		// could repeat or page the list.
		mListView.setRefreshEnable(false);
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

	}

}
