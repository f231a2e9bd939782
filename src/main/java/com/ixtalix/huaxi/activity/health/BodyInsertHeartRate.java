/*
 * Lets the user pick a heart rate from a wheel and a measurement time from a lazily built
 * TimeSelector. It submits both through HealthyService.addSignsData as sign type 1. The flow
 * matches the blood sugar screen: empty-time check, modal dialog, toast and close on success, and
 * the login helper or a toast on error.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.timeselector.TimeSelector;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.ArrayWheelAdapter;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.Calendar;

public class BodyInsertHeartRate extends BaseActivity
{
	private WheelView mWheelView;
	private TextView mTvDate;
	private Button mBtnSubmit;
	private TimeSelector mTimeSelector;

	private HealthyService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_body_insert_heart_ratexml);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView()
	{
		mWheelView = (WheelView) findViewById(R.id.wheel_view);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(getApplicationContext(), getItems());
		mWheelView.setViewAdapter(adapter);
		mTvDate = (TextView) findViewById(R.id.et_date);
		mBtnSubmit = (Button) findViewById(R.id.btn_submit);
		mService = new HealthyService();
	}

	@Override
	protected void onCreateTitleBar()
	{
		TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener()
		{
			@Override
			public void rightButtonOnClick()
			{
			}

			@Override
			public void leftButtonOnClick()
			{
				finish();
			}

		});

	}

	@Override
	protected void initEvents()
	{
		mBtnSubmit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Wheel index plus 50 is the rate; for example, index 30 sends 80. The last entry,
				// labelled "High" at index 151, sends 201.
				int value = mWheelView.getCurrentItem() + 50;
				String date = mTvDate.getText().toString();
				if ("".equals(date))
				{
					showShortToast("请选择测量时间");
					return;
				}
				// Keeps the user from tapping submit again until one of the callbacks closes the
				// dialog.
				showUnClickableProcessDialog(BodyInsertHeartRate.this);
				// sign type 1: heart rate
				mService.addSignsData(1, null, String.valueOf(value),
						null, null, null, date, new OnResultListener()
						{
							@Override
							public void onSuccess(Object resultList)
							{
								closeProcessDialog();
								BodyInsertHeartRate.this.showShortToast("添加成功");
								finish();
							}

							@Override
							public void onError(String error)
							{
								closeProcessDialog();
								// A toast appears only when the login helper returns false for
								// this error.
								if (!LoginUnuseHandle.handleUnLogin(BodyInsertHeartRate.this, error))
									showShortToast(error);
							}
						});
			}
		});

		mTvDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Built once and reused; the selection is reset to now after each show.
				if (mTimeSelector == null)
					createTimeSelector();
				mTimeSelector.show();
				mTimeSelector.setSelectedCalender(Calendar.getInstance());
			}
		});
	}

	private void createTimeSelector()
	{
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Selectable range from January 1 of the current year to December 31 three years later.
		mTimeSelector = new TimeSelector(BodyInsertHeartRate.this, new TimeSelector.ResultHandler()
		{
			@Override
			public void handle(String time)
			{
				mTvDate.setText(time);
			}
		}, year + "-01-01 00:00", (year + 3) + "-12-31 00:00");
	}

	private String[] getItems()
	{
		// 152 slots: the loop fills indexes 0 to 150 with "50" to "200", and the last slot is then
		// set to "High".
		String[] days = new String[152];
		for (int i = 0; i <= 150; i++)
		{
			int temp = 50 + i;
			days[i] = String.valueOf(temp);
		}
		days[days.length - 1] = "High";
		return days;
	}
}
