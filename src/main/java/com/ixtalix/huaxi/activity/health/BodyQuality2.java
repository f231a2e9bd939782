/*
 * Shows the latest locally stored blood pressure, oxygen and heart rate readings from
 * BodyMeasureHelper. The rows are refreshed each time the screen resumes. The blood pressure and
 * heart rate start buttons open BodyEquipmentMumu with a "typeMeasure" code. The title bar opens
 * BodySetup on the right and closes the screen on the left. Requests tagged "BodyQuality" are
 * cancelled when the screen is destroyed.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.creative.bluetooth.BluetoothOpertion;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MBody;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.sqlite.BodyMeasureHelper;

/**
 * 体征数据列表
 */
public class BodyQuality2 extends BaseActivity {

	private Button btnHeartRateStart, btnBloodPressureStart, btnOxygenStart;
	private LinearLayout llHeartRate, llBloodPressure, llOxygen;
	private TextView tvHeartRateTime, tvHeartRateData, tvBloodPressureTime, tvBloodPressureData,
		tvOxygenTime, tvOxygenData;

	private ProgressBar mProgressBar;

	private HealthyService hservice = new HealthyService();

	private BluetoothOpertion bluetoothOper;

	private BodyMeasureHelper bmHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_body_quality2);

		initView();
		onCreateTitleBar();
		initEvents();

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		llHeartRate = (LinearLayout) findViewById(R.id.ll_heart_rate);
		llBloodPressure = (LinearLayout) findViewById(R.id.ll_blood_pressure);
		llOxygen = (LinearLayout) findViewById(R.id.ll_oxygen);
		btnHeartRateStart = (Button) findViewById(R.id.btn_heart_rate_start); // 开始测量
		btnBloodPressureStart = (Button) findViewById(R.id.btn_blood_pressure_start); // 开始测量
		btnOxygenStart = (Button) findViewById(R.id.btn_oxygen_start); // 开始测量
		tvHeartRateTime = (TextView) findViewById(R.id.tv_heart_rate_time); // 测量时间
		tvHeartRateData = (TextView) findViewById(R.id.tv_heart_rate_data); // 测量数据
		tvBloodPressureTime = (TextView) findViewById(R.id.tv_blood_pressure_time); // 测量时间
		tvBloodPressureData = (TextView) findViewById(R.id.tv_blood_pressure_data); // 测量数据
		tvOxygenTime = (TextView) findViewById(R.id.tv_oxygen_time); // 测量时间
		tvOxygenData = (TextView) findViewById(R.id.tv_oxygen_data); // 测量数据

		// 查看本地体征数据 (1: blood pressure, 2: oxygen, 3: heart rate)
		bmHelper = new BodyMeasureHelper(getApplicationContext());
	}

	/**
	 * Each query can return null. That row is then not written here, so it keeps its layout text
	 * or the last value shown.
	 */
	private void loadLatestReadings() {
		// These local store codes differ from BodyQuality's TYPE_ constants, where 1 is heart rate
		// and 2 is blood pressure, so the two sets must not be mixed. Readings are loaded in
		// onResume, so a new measurement shows on return.
		MBody bp = bmHelper.queryLatest(1);
		MBody ox = bmHelper.queryLatest(2);
		MBody hr = bmHelper.queryLatest(3);
		if(bp != null){
			// Blood pressure shows both stored values with the unit; for example, value 120 and
			// value1 80 give "120 / 80mmHg".
			tvBloodPressureData.setText(bp.value + " / " + bp.value1 + "mmHg");
			tvBloodPressureTime.setText(bp.date);
		}
		if(ox != null){
			tvOxygenData.setText(ox.value + "%");
			tvOxygenTime.setText(ox.date);
		}
		if(hr != null){
			tvHeartRateData.setText(hr.value + " 次/分");
			tvHeartRateTime.setText(hr.date);
		}
	}

	@Override
	protected void onCreateTitleBar() {
		// The progress bar is bound here, together with the title bar, not in initView.
		mProgressBar = (ProgressBar) findViewById(R.id.progress);

		TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setTitle("体征数据");
		titleBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				// 跳转到体征设置界面
				Intent intent = new Intent(BodyQuality2.this, BodySetup.class);
				startActivity(intent);
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});

	}

	@Override
	protected void initEvents() {
		btnBloodPressureStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BodyQuality2.this, BodyEquipmentMumu.class);
				// typeMeasure uses the same codes as the local store, 1 for blood pressure and 3
				// for heart rate.
				intent.putExtra("typeMeasure", 1);
				startActivity(intent);
			}
		});

		btnHeartRateStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BodyQuality2.this, BodyEquipmentMumu.class);
				intent.putExtra("typeMeasure", 3);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadLatestReadings();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending requests sent under the "BodyQuality" tag, so their callbacks no longer
		// come back after this screen is destroyed.
		RequestManager.cancelAll("BodyQuality");
	}

}
