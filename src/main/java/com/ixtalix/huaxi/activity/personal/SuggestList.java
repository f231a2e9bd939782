/*
 * Lists the user's feedback submissions in a pull-to-refresh AutoListView. The right title button
 * opens the feedback form, and tapping a row opens its detail screen. getData requests the page
 * held in mPage; on success it clears and refills mList in place, which is the same list the
 * adapter was built on. onResume sets mPage back to 1 and reloads, so coming back from the form or
 * a detail screen refreshes the list.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.SuggestionAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部反馈建议
 *
 */
public class SuggestList extends BaseActivity {
	private SuggestionAdapter<Object> mAdapter;
	private AutoListView mListView;
	private List<Object> mList ;
	/**
	 * Page number sent with each request; it starts at 1 and is set to 1 again on every resume.
	 */
	private int mPage = 1 ;
	private UserService mService ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_list);
		initView();
		onCreateTitleBar();
		initEvents();
		getData();
	}

	@Override
	protected void initView() {
		mListView = (AutoListView) findViewById(R.id.listView);
		mList = new ArrayList<Object>();
		// The adapter gets the application context and the same mList that getData refills.
		mAdapter =  new SuggestionAdapter<Object>(getApplicationContext(),mList);
		mListView.setAdapter(mAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mPage = 1;
		getData();
	}


	@Override
	protected void onCreateTitleBar() {
		TopBar titlebar = (TopBar)findViewById(R.id.titlebar);
		titlebar.setClickListener(new TopBar.ButtonClickListener() {
			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(SuggestList.this, Suggestion.class);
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
		mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			public void onRefresh() {
				getData();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The suggestion id comes from the row's item_id view; rows without that view are
				// ignored.
				TextView textId = (TextView) view.findViewById(R.id.item_id);
				if(null == textId)
					return ;
				String suggestionId = textId.getText().toString();
				
				Intent intent = new Intent(SuggestList.this, SuggestDetail.class);
				intent.putExtra("id", suggestionId);
				// A status of exactly "未回复" sends isDeal as false and any other text sends true,
				// which makes SuggestDetail show either its no-reply block or the reply content.
				TextView tvStatus = (TextView) view.findViewById(R.id.item_status);
				String ss = tvStatus.getText().toString();
				if("未回复".equals(ss)){
					intent.putExtra("isDeal", false);
				}else{
					intent.putExtra("isDeal", true);
				}
				startActivity(intent);
			}
		});
	}
	
	private void getData(){
		// The service is created lazily because both onCreate and onResume reach this method.
		if(mService==null)mService = new UserService();
		mService.getSuggestionList(mPage,new OnResultListener() {
			
			@Override
			public void onSuccess(Object result) {
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				List<Object> list = (List<Object>) result;
				// The result size is 0 for an empty page and 5 for any other size, e.g. 3 items
				// give 5.
				mListView.setResultSize(list.size()==0?0:5);
				// The list is cleared before refilling, so each load replaces the shown rows
				// rather than appending to them.
				mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
			}
			
			@Override
			public void onError(String errInfo) {
				// On error, both indicators stop and the result size is set to 0, while the rows
				// already in the list stay as they are.
				mListView.onLoadComplete();
				mListView.onRefreshComplete();
				mListView.setResultSize(0);
				//未登录
        		if(!LoginUnuseHandle.handleUnLogin(SuggestList.this, errInfo))
					showShortToast(errInfo);
			}
		});
	}

}
