/*
 * Shows a paged list of health news items from DiscoverService.getAllHealthLife, ten per request,
 * and opens a tapped item's detail page in ActWebview using the id shown in its row. page is the
 * shared cursor: refresh sets it to 1, scroll loading increments it, and initData reads it both
 * for the request and when deciding whether to clear the list. initView switches off the list
 * view's loading and refreshing, though listeners for both are installed.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.adapter.DiscoverHealthyAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MNews;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现保健养生问答 *
 */
public class HealthyAnswer extends BaseActivity {

	private static String url_detail = "https://health-api.example/healthy/news/html_getNewsContentByIdHtml.action?newsId=";
	private static String title_detail = "新闻详情";
	private AutoListView mListView;
	private List<MNews> mNewsList;
	private DiscoverHealthyAdapter mAdapter;
	private DiscoverService mService;
	private ProgressBar mProgressBar;
	/**
	 * Starts at 0, so the first request, sent from onCreate, asks for page 0, and its result is
	 * added without clearing the list.
	 */
	private int page;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_healthy_answer);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
	}

	@Override
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.healthy_answer_list_view);
		mListView.setLoadEnable(false);// 禁用加载
		mListView.setRefreshEnable(false);// 禁用刷新
		mService = new DiscoverService();
		mNewsList = new ArrayList<MNews>();
		mAdapter = new DiscoverHealthyAdapter(mNewsList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});

		mProgressBar = (ProgressBar) findViewById(R.id.progress);
	}

	@Override
	protected void initEvents() {
		// 刷新监听事件
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			public void onRefresh() {
				// Setting page to 1 makes onSuccess clear mNewsList before adding, so refreshed
				// items do not pile up on top of the old ones.
				page = 1;
				initData();
			}
		});

		// 列表项点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HealthyAnswer.this, ActWebview.class);
				// The news id is read from the row's tv_id text and appended to url_detail; a row
				// without it is ignored.
				TextView tv_id = (TextView) view.findViewById(R.id.tv_id);
				if (tv_id == null || tv_id.getText() == null) {
					return;
				}
				String newsId = tv_id.getText().toString();
				String url = url_detail + newsId;
				intent.putExtra("url", url);
				intent.putExtra("title", title_detail);
				startActivity(intent);
			}
		});

		// 滚动加载监听事件
		mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				// Incremented before the request, so after page 1 the next load asks for page 2,
				// and its items are appended.
				page++;
				initData();
			}
		});
	}

	private void initData() {
		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				if (page == 1) {
					mNewsList.clear();
				}
				endProgress(mProgressBar);
				List<MNews> news = (List<MNews>) result;
				mNewsList.addAll(news);
				// Passes the size of this batch, not the total list size, to the list view.
				mListView.setResultSize(news.size());
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onError(String errorMsg) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				endProgress(mProgressBar);
				showShortToast(errorMsg);
			}
		});
		startProgress(mProgressBar);
		mService.getAllHealthLife(page, 10);// 调用查询服务
	}

}
