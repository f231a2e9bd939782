/*
 * Shows the question-and-answer pairs of one category, ten per request from
 * DiscoverService.getAskAnswer. The category id arrives in the launching Intent's id extra.
 * getData increments mPage before each request, so onCreate asks for page 1 and each load asks for
 * the next page. A refresh resets mPage to 0, so its request is page 1 again, and that result
 * clears the list on success.
 */
package com.ixtalix.huaxi.activity.discover;

import android.os.Bundle;
import android.widget.SimpleAdapter;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发现保健养生问答 -> 问答详情 *
 */
public class HealthyAnswerDetail extends BaseActivity {
	private AutoListView mListView;
	private List<Map<String, String>> mList;
	private SimpleAdapter mAdapter;
	private DiscoverService mService;
	private String mCategoryId;
	private int mPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_healthy_answer_detail);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mService = new DiscoverService();
		mList = new ArrayList<Map<String, String>>();
		mAdapter = new SimpleAdapter(getApplicationContext(), mList, R.layout.list_item_healthy_answer_detail, 
				new String[] { "ask", "answer" }, new int[] { R.id.tv_question, R.id.tv_answer });
		mListView = (AutoListView) findViewById(R.id.listView);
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
	}

	@Override
	protected void initEvents() {
		// 获取问诊大类Id
		mCategoryId = getIntent().getStringExtra("id");
		// 下拉刷新数据
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPage = 0;
				getData();
			}
		});

		// 上拉加载监听事件
		mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {

				getData();
			}
		});
	}

	// 获取数据
	private void getData() {
		mService.setResultListener(new OnResultListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object result) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				List<Map<String, String>> data = (List<Map<String, String>>) result;
				if (mPage == 1) {// 第一页需清空数据,防止下拉刷新时，数据重复加载
					mList.clear();
				}
				mList.addAll(data);
				mAdapter.notifyDataSetChanged();
				mListView.setResultSize(data.size());
			}

			@Override
			public void onError(String errorMsg) {
				showShortToast(errorMsg);
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				mListView.setResultSize(0);
			}
		});
		// After two successful loads mPage is 2, so the next load sends 3; a refresh sets it to 0,
		// and the request then sends 1.
		mPage++;
		// 调用查询服务
		mService.getAskAnswer(mCategoryId, mPage, 10);
	}

}
