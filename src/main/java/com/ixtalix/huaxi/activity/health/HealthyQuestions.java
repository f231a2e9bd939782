/*
 * Shows a pull-to-refresh list of questionnaires fetched through HealthyService and opens a detail
 * screen for the one tapped. initView creates the list, adapter and service that the later steps
 * share, so it must run before initEvents. onResume calls initData, so the list is fetched again
 * on every return to the screen, and a pull refresh does the same. Each fetch replaces the whole
 * list rather than appending to it.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class HealthyQuestions extends BaseActivity {
	private AutoListView mListView;
	/**
	 * Backing rows for mAdapter, one map per questionnaire. It is cleared and refilled in place so
	 * the adapter keeps working on the same list object.
	 */
	private List<Map<String, String>> mList;
	private SimpleAdapter mAdapter;
	private HealthyService mService;
	private ProgressBar progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_question_list);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mListView = (AutoListView) findViewById(R.id.listView);
		mList = new ArrayList<Map<String, String>>();
		// Keys map by position to views: "name" to tv_name, "id" to tv_id, "type" to tv_type and
		// "endTime" to tv_end_time. A row map {"id":"12","type":"1"} therefore shows "12" in
		// tv_id, which the click handler later reads back.
		mAdapter = new SimpleAdapter(getApplicationContext(), mList, R.layout.list_item_question, new String[] { "name", "id",
				"type", "endTime" }, new int[] { R.id.tv_name, R.id.tv_id, R.id.tv_type, R.id.tv_end_time });
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		progress = (ProgressBar) findViewById(R.id.progress);
		TopBar bar = (TopBar) findViewById(R.id.titlebar);
		bar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(HealthyQuestions.this, Message.class);
				startActivity(intent);
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void initEvents() {
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				initData();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is read from the tapped row's own view rather than from mList. A row
				// without a tv_id view is ignored.
				TextView tv = null;
				tv = (TextView) view.findViewById(R.id.tv_id);
				if (tv == null) {
					return;
				}
				// 问卷编号
				String questionId = tv.getText().toString();
				// 问题类型
				tv = (TextView) view.findViewById(R.id.tv_type);
				Intent intent = new Intent(HealthyQuestions.this, HealthyQuestionDetail.class);
				intent.putExtra("id", questionId);
				intent.putExtra("type", tv.getText().toString());
				startActivity(intent);
			}
		});
	}

	public void initData() {
		// A fresh listener is set on the shared service before each request, so the latest call's
		// callbacks handle the reply. Both paths end the progress bar and the list's refresh and
		// load states.
		mService.setResultListener(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
			    endProgress(progress);
				mListView.onRefreshComplete();
				mListView.onLoadComplete();
				mList.clear();
				// If result is not a Collection, the cast throws ClassCastException. The element
				// types are not checked here.
				mList.addAll((Collection<? extends Map<String, String>>) result);
				mListView.setResultSize(mList.size());
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String message) {
				mListView.onRefreshComplete();
				mListView.onLoadComplete();
				mListView.setResultSize(0);
				endProgress(progress);
				// The message is toasted only when handleUnLogin reports that it did not handle
				// it.
				if (!LoginUnuseHandle.handleUnLogin(HealthyQuestions.this, message)) {
					showShortToast(message);
				}
			}
		});
		startProgress(progress);
		mService.getQuestionList();
	}
}
