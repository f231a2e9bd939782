/*
 * Shows the exam dates passed in as a JSON array under "dataListJson" and returns the one the user
 * taps. initView parses the array with fastjson into ExamAvailDateItem objects and turns each into
 * a two-key map ("date", "count") in mList. It then binds those maps to rows through a
 * SimpleAdapter. initEvents reads the tapped row's "date" back out of the same mList and hands it
 * to the caller as "selected_date" with RESULT_OK. Leaving through the top bar's left button
 * finishes without setting a result, so the caller gets the default cancelled result.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.resultModel.ExamAvailDateItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 体检日期选择：列出调用方传入的可预约日期（"dataListJson"），选中后以"selected_date"返回
 */
public class DatePickerActivity extends BaseActivity {

	private ListView mListView;
	private TextView mTvNoData;
	/**
	 * One map per available date, in the order of the JSON array; the adapter reads it by
	 * reference and the click handler indexes it by position, so both must use this same list.
	 */
	private List<Map<String, String>> mList = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plan_date_picker);
		super.onCreate(savedInstanceState);
		// initView must run before initEvents, which sets a listener on the mListView that
		// initView looks up.
		initView();
		onCreateTitleBar();
		initEvents();
	}

	@Override
	protected void initView() {
		mListView = (ListView) findViewById(R.id.list_view);
		mTvNoData = (TextView) findViewById(R.id.tv_no_data);
		String json = getIntent().getStringExtra("dataListJson");
		List<ExamAvailDateItem> dates = JSON.parseArray(json, ExamAvailDateItem.class);
		// When parseArray yields null the loop is skipped and mList stays empty, which shows the
		// no-data text below.
		if (dates != null) {
			for (ExamAvailDateItem item : dates) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("date", item.getExamDate());
				// Example: an availRegCount of 3 shows as "剩余3人".
				map.put("count", "剩余" + item.getAvailRegCount() + "人");
				mList.add(map);
			}
		}
		// Decided once, after the list is filled; nothing refills mList later, so this never
		// changes while the screen is open.
		mTvNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
		// The from-keys and to-ids pair up by index: "date" fills tv_date and "count" fills
		// tv_count.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), mList, R.layout.list_item_exam_date,
				new String[]{"date", "count"}, new int[]{R.id.tv_date, R.id.tv_count});
		mListView.setAdapter(adapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("选择体检日期");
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
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// No header views are added to this list, so position indexes mList directly.
				intent.putExtra("selected_date", mList.get(position).get("date"));
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
}
