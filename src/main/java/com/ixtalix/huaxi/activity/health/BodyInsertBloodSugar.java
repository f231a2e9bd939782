/*
 * Lets the user enter one blood sugar reading from three wheels: a measurement period, a
 * whole-number part and a tenths digit. The user also picks a measurement time through a lazily
 * built TimeSelector. On submit the wheel indexes are turned into a period code and a one-decimal
 * value and sent with the time through HealthyService.addSignsData. A modal dialog covers the
 * request, and the screen closes on success. onCreate binds the views before initEvents attaches
 * listeners to them.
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

import java.math.BigDecimal;
import java.util.Calendar;

public class BodyInsertBloodSugar extends BaseActivity
{
	/**
	 * The unit wheel holds a single fixed label, so its position never reaches the submitted data.
	 */
	private WheelView mWheelViewTime, mWheelViewInteger, mWheelViewDecimal, mWheelViewUnit;
	private TextView mTvDate;
	private Button mBtnSubmit;
	private TimeSelector mTimeSelector;

	/**
	 * Filled by the getters below, which also hand the same arrays to the wheel adapters.
	 */
	private String[] times;
	private String[] integers;
	private String[] decimals;

	private HealthyService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_body_insert_sugar);
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView()
	{
		mWheelViewTime = (WheelView) findViewById(R.id.wheel_view_time);
		mWheelViewInteger = (WheelView) findViewById(R.id.wheel_view_integer);
		mWheelViewDecimal = (WheelView) findViewById(R.id.wheel_view_decimal);
		mWheelViewUnit = (WheelView) findViewById(R.id.wheel_view_unit);

		ArrayWheelAdapter<String> timeAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), getTimes());
		mWheelViewTime.setViewAdapter(timeAdapter);

		ArrayWheelAdapter<String> integerAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), getIntegers());
		mWheelViewInteger.setViewAdapter(integerAdapter);

		ArrayWheelAdapter<String> decimalAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), getDecimal());
		mWheelViewDecimal.setViewAdapter(decimalAdapter);

		ArrayWheelAdapter<String> unitAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), new String[] { "点" });
		mWheelViewUnit.setViewAdapter(unitAdapter);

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
				// Wheel index 0 is the first period label, so adding 1 gives period codes 1 to 6;
				// for example, index 3 sends 4.
				int time = mWheelViewTime.getCurrentItem() + 1;
				int integerPart = mWheelViewInteger.getCurrentItem();
				int decimalPart = mWheelViewDecimal.getCurrentItem();

				// Both wheels list their own index as text, so the indexes are the digits
				// themselves; for example, integer index 5 and decimal index 6 give 5 + 0.6 = 5.6.
				double bsValue = integerPart + decimalPart / 10.0;
				// new BigDecimal(double) keeps the exact binary fraction of the double, so
				// rounding half-up to one decimal trims it back to a single decimal place before
				// it is sent as text.
				BigDecimal bigDecimal = new BigDecimal(bsValue);
				double value = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
				String date = mTvDate.getText().toString();
				// In this class the date text is set only by the selector's handler, so an empty
				// value means no time was picked and nothing is sent.
				if ("".equals(date))
				{
					showShortToast("请选择测量时间");
					return;
				}
				// The unclickable dialog blocks repeated taps while the request runs; both
				// callbacks close it.
				showUnClickableProcessDialog(BodyInsertBloodSugar.this);
				// sign type 3: blood sugar
				mService.addSignsData(3, time, null,
						String.valueOf(value), null, null, date, new OnResultListener()
						{
							@Override
							public void onSuccess(Object resultList)
							{
								closeProcessDialog();
								BodyInsertBloodSugar.this.showShortToast("添加成功");
								finish();
							}

							@Override
							public void onError(String error)
							{
								closeProcessDialog();
								// The error is shown as a toast only when the login helper returns
								// false.
								if (!LoginUnuseHandle.handleUnLogin(BodyInsertBloodSugar.this, error))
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
				// The selector is created on first use and reused after that; each time it is
				// shown, its selection is reset to the current moment.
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
		// For current year Y the selectable range runs from Y-01-01 00:00 to (Y+3)-12-31 00:00.
		mTimeSelector = new TimeSelector(BodyInsertBloodSugar.this, new TimeSelector.ResultHandler()
		{
			@Override
			public void handle(String time)
			{
				mTvDate.setText(time);
			}
		}, year + "-01-01 00:00", (year + 3) + "-12-31 00:00");
	}

	/**
	 * The order of these six labels fixes the period codes 1 to 6 that are sent on submit.
	 */
	private String[] getTimes()
	{
		times = new String[6];
		times[0] = "空腹";
		times[1] = "早餐后";
		times[2] = "午餐前";
		times[3] = "午餐后";
		times[4] = "晚餐前";
		times[5] = "晚餐后";
		return times;
	}

	private String[] getIntegers()
	{
		// 31 entries, "0" to "30", so each index equals its displayed whole number.
		integers = new String[31];
		for (int i = 0; i < integers.length; i++)
		{
			integers[i] = i + "";

		}
		return integers;
	}

	private String[] getDecimal()
	{
		// Ten entries, "0" to "9", read as the tenths digit.
		decimals = new String[10];
		for (int i = 0; i < decimals.length; i++)
		{
			decimals[i] = i + "";
		}
		return decimals;
	}
}
