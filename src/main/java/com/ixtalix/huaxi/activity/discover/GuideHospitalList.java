/*
 * Reuses the hospital list screen under its own title and sends every row tap to the reservation
 * guide screen in place of the parent's click handling.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.HospitalList;
import com.ixtalix.huaxi.activity.personal.ReservationGuide;
import com.ixtalix.huaxi.commontools.ui.TopBar;

/**
 * 就诊指南：与医院列表相同的列表，点击医院进入交通指南
 */
public class GuideHospitalList extends HospitalList {

	@Override
	protected void onCreateTitleBar() {
		super.onCreateTitleBar();
		// The parent builds the title bar first, so only its title text is replaced here.
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("就诊指南");
	}

	@Override
	protected void initEvents() {
		// This replaces the parent's initEvents entirely. The intent carries no extras, so the
		// guide screen is not told which row was tapped.
		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GuideHospitalList.this, ReservationGuide.class);
				startActivity(intent);
			}
		});
	}
}
