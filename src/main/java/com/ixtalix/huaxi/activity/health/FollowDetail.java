/*
 * Shows one follow-up record read-only. initView takes the record id from the "id" intent extra,
 * which FollowList fills from a row's tv_id text. initData then fetches the record with
 * HealthyService.getFollowUpDetail under a blocking dialog and copies disease, department, doctor,
 * dates and frequency into the text views. On error, the dialog closes and the message shows as a
 * toast.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MFollow;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

public class FollowDetail extends BaseActivity {

	private TextView mTvDeseaseName;
	private TextView mTvDepartName;
	private TextView mTvDoctorName;
	private TextView mTvFre;
	private TextView mTvStartDate;
	private TextView mTvEndDate;
	private HealthyService mService;
	/**
	 * The record id from the launching intent, passed unchanged to getFollowUpDetail.
	 */
	private String mId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.follow_detail);
		initView();
		onCreateTitleBar();
		initEvents();
		// The fetch starts only after initView has bound the views and read mId, since the
		// callback writes into those views.
		initData();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mId = getIntent().getStringExtra("id");
		mTvDeseaseName = (TextView) findViewById(R.id.tv_desease_name);
		mTvDepartName = (TextView) findViewById(R.id.tv_depart_name);
		mTvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
		mTvFre = (TextView) findViewById(R.id.tv_fre);
		mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
		mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
	}

	@Override
	protected void onCreateTitleBar() {
		((TopBar) findViewById(R.id.titlebar))
				.setClickListener(new TopBar.ButtonClickListener() {

					@Override
					public void rightButtonOnClick() {

					}

					@Override
					public void leftButtonOnClick() {
						FollowDetail.this.finish();
					}
				});

	}

	@Override
	protected void initEvents() {

	}

	private void initData() {
		showUnClickableProcessDialog(this);
		mService.getFollowUpDetail(mId, new OnResultListener() {

			@Override
			public void onSuccess(Object resultList) {
				closeProcessDialog();
				MFollow info = (MFollow) resultList;
				mTvDeseaseName.setText(info.disease);
				mTvDepartName.setText(info.deptName);
				mTvDoctorName.setText(info.doctor);
				mTvStartDate.setText(info.startDate);
				mTvEndDate.setText(info.endDate);
				// Only the frequency number is shown; the unit is written to no view.
				mTvFre.setText(info.freq);
			}

			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
	}

}
