/*
 * Shows medication history for one month, five rows per request from
 * SetupService.getMedicationHistory, starting with the current month. The year and month fields
 * hold the month in view as a four-digit year and a zero-padded two-digit month. mPage counts the
 * pages requested: initData increments it before each request, the error callback decrements it,
 * and callers reset it to 0 to start over. Tapping the title opens a bottom popup with a
 * DatePicker whose day column is hidden. Confirming stores the chosen month, updates the title and
 * reloads from page 1.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MedicationNewHistoryAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用药历史
 */
public class MedicationNewHistory extends BaseActivity {
	private TextView tvTitle;
	private TopBar mBar;
	private List<Object> mList;
	private AutoListView mListview;
	private MedicationNewHistoryAdapter mAdapter;
	private SetupService mService;
	private BasePopupWindow dateWindow;
	/**
	 * A value of 0 means nothing has been requested yet, so the next initData asks for page 1.
	 */
	private int mPage = 0;
	private String year, month, NowYear, NowMonth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medication_new_history);
		initView();
		onCreateTitleBar();
		initEvents();
		// initView has already set year and month, so this first call asks for the current month.
		initData(year, month);
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.title_text);
		mListview = (AutoListView) findViewById(R.id.listView);
		mService = new SetupService();
		mList = new ArrayList<Object>();
		mAdapter = new MedicationNewHistoryAdapter(this, mList);
		mListview.setAdapter(mAdapter);
		String now = new SimpleDateFormat("yyyy-MM").format(new Date());
		// In the "yyyy-MM" text the first four characters are the year and the last two the month,
		// already zero-padded. NowYear and NowMonth keep the current month so the title can be
		// compared with it later.
		NowYear = year = now.substring(0, 4);
		NowMonth = month = now.substring(now.length() - 2, now.length());
	}

	@Override
	protected void onCreateTitleBar() {
		mBar = (TopBar) findViewById(R.id.titlebar);
		mBar.setClickListener(new TopBar.ButtonClickListener() {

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
		tvTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDateWindow();
			}
		});
		mListview.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 0;
				initData(year, month);
			}
		});
		mListview.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Load-more leaves mPage as it is, so the increment in initData asks for the next
				// page.
				initData(year, month);
			}
		});

	}

	public void initData(String year, String month) {
		// Incrementing first means the request and the success callback see the same page number.
		// After a refresh sets 0, the request is for page 1 and the callback clears mList.
		mPage++;
		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				mListview.onLoadComplete();
				mListview.onRefreshComplete();
				Map<String, Object> map = (Map<String, Object>) result;
				List<Object> list;
				// When the map is null, the list's loading indicators are stopped but the rows are
				// left unchanged.
				if (map == null) {
					return;
				}
				list = (List<Object>) map.get("list");
				if (mPage == 1) {
					mList.clear();
				}
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				mListview.setResultSize(list.size());
			}

			@Override
			public void onError(String error) {
				if (!LoginUnuseHandle.handleUnLogin(
						MedicationNewHistory.this, error)) {
					showShortToast(error);
				}

				// Rolling the counter back means the next load-more asks for the same page again.
				mPage--;
				mListview.onLoadComplete();
				mListview.onRefreshComplete();
				mListview.setResultSize(0);
			}
		});
		mService.getMedicationHistory(year, month, mPage, 5);
	}

	/**
	 * 弹出日期
	 */
	private void showDateWindow() {
		View viewHolder = getLayoutInflater().inflate(
				R.layout.activity_select_date_popup_window, null);
		TextView tvOk = (TextView) viewHolder.findViewById(R.id.tv_ok);
		final DatePicker getdate = (DatePicker) viewHolder
				.findViewById(R.id.datePickerStart);
		hideDay(getdate);
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int year = getdate.getYear();
				// DatePicker months are zero-based, so 1 is added. A January pick gives 0 + 1 = 1,
				// which is padded to "01" to match the format used for NowMonth.
				int month = getdate.getMonth() + 1;
				MedicationNewHistory.this.year = year + "";
				if (month < 10) {
					MedicationNewHistory.this.month = "0" + month;
				} else {
					MedicationNewHistory.this.month = month + "";
				}
				// The title names the year and month unless the choice equals the current month
				// held in NowYear and NowMonth, in which case the this-month title is used.
				if (!NowYear.equals(MedicationNewHistory.this.year)
						|| !NowMonth.equals(MedicationNewHistory.this.month)) {
					tvTitle.setText(MedicationNewHistory.this.year + "年"
							+ MedicationNewHistory.this.month + "月用药历史");
				} else {
					tvTitle.setText("本月用药历史");
				}
				dateWindow.dismiss();
				// Resetting to 0 makes initData request page 1 and clear the previous month's rows
				// on success.
				mPage = 0;
				initData(MedicationNewHistory.this.year,
						MedicationNewHistory.this.month);
			}
		});
		TextView textView = (TextView) viewHolder.findViewById(R.id.tv_off);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dateWindow.dismiss();
			}
		});

		dateWindow = new BasePopupWindow(this, viewHolder,
				R.style.AnimBottom, -1, -2);
		dateWindow.showAtLocation((View) findViewById(R.id.title_text),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 隐藏日期控件中的日选择
	 */
	private void hideDay(DatePicker mDatePicker) {
		// Any exception from this lookup is printed and the picker keeps its day column.
		try {
			/* 处理android5.0以上的特殊情况 */
			if (Build.VERSION.SDK_INT > 19) {
				int daySpinnerId = Resources.getSystem().getIdentifier("day",
						"id", "android");
				if (daySpinnerId != 0) {
					View daySpinner = mDatePicker.findViewById(daySpinnerId);
					if (daySpinner != null) {
						daySpinner.setVisibility(View.GONE);
					}
				}
			} else {
				// On older levels reflection scans the picker's declared fields for mDaySpinner or
				// mDayPicker and hides the view found there.
				Field[] dateFields = mDatePicker.getClass().getDeclaredFields();
				for (Field datePickerField : dateFields) {
					if ("mDaySpinner".equals(datePickerField.getName())
							|| ("mDayPicker").equals(datePickerField.getName())) {
						datePickerField.setAccessible(true);
						Object dayPicker = new Object();
						try {
							dayPicker = datePickerField.get(mDatePicker);
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						}
						((View) dayPicker).setVisibility(View.GONE);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
