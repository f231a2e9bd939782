/*
 * Lists the user's follow-up records page by page in an AutoListView and leads to adding, viewing
 * and deleting them. The shared page field drives loading: pull-to-refresh and a delete reset it
 * to 1, load-more increments it, and initFollowList requests that page of 10. Tapping a row opens
 * FollowDetail with the id from the row's tv_id view, and a long press asks for confirmation and
 * deletes that id. Loading needs UserService.replace() to return true; otherwise Login opens and
 * this screen closes.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.FollowAdapter;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MFollow;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class FollowList extends BaseActivity {

	/**
	 * Backing list shared with followAdt; it is changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private List<MFollow> followList = null;
	private FollowAdapter followAdt = null;
	private AutoListView listView = null;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int page;
	private HealthyService mService;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_follow_list);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		listView = (AutoListView) findViewById(R.id.list_view);
		followList = new ArrayList<MFollow>();
		followAdt = new FollowAdapter(App.getContext(), followList, listView);
		listView.setAdapter(followAdt);
	}

	@Override
	protected void onCreateTitleBar() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		((TopBar) findViewById(R.id.titlebar))
				.setClickListener(new TopBar.ButtonClickListener() {

					@Override
					public void rightButtonOnClick() {
						Intent intent = new Intent(FollowList.this,
								FollowAdd.class);
						// Opens FollowAdd with request code 4.
						startActivityForResult(intent, 4);
					}

					@Override
					public void leftButtonOnClick() {
						FollowList.this.finish();
					}
				});
	}

	@Override
	protected void initEvents() {
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				initFollowList();
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				page++;
				initFollowList();
			}
		});
		// The first page loads as soon as the listeners are attached.
		page = 1;
		initFollowList();

		// 条目点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// The record id comes from the row's tv_id text rather than from position; a row
				// without that view is ignored.
				TextView tex = (TextView) view.findViewById(R.id.tv_id);
				if (tex == null)
					return;
				String id = tex.getText().toString().trim();
				Intent intent = new Intent(FollowList.this, FollowDetail.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});

		// 条目长按事件
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long itemId) {
				final MyDialog dialog = new MyDialog(FollowList.this, "是否确定删除?");
				dialog.show();
				TextView tex = (TextView) view.findViewById(R.id.tv_id);
				if (tex == null)
					return true;
				final String id = tex.getText().toString().trim();
				dialog.setClickListener(new MyDialog.ClickListener() {

					@Override
					public void onButtonOk() {
						// deleteFollowUp takes its own callback, unlike getFollowList, which
						// reports to the listener set on mService. On success, the list reloads
						// from page 1.
						mService.deleteFollowUp(id, new OnResultListener() {

							@Override
							public void onSuccess(Object resultList) {
								showShortToast("删除成功");
								page = 1;
								initFollowList();
								dialog.dismiss();
							}

							@Override
							public void onError(String error) {
								showShortToast(error);
								dialog.dismiss();
							}
						});
					}

					@Override
					public void onButtonCancel() {
						dialog.dismiss();
					}
				});
				// Returning true consumes the long press, so the row click does not also fire.
				return true;
			}

		});
	}

	private void initFollowList() {
		if (UserService.replace()) {
			// The listener is set on the shared service again before each getFollowList call.
			mService.setResultListener(new OnResultListener() {

				@Override
				public void onSuccess(Object resultList) {
					listView.onLoadComplete();
					listView.onRefreshComplete();
					// Page 1 replaces the contents, while later pages append. For example, a
					// refresh with 25 items shown clears them and shows the first 10 returned; a
					// load for page 2 then adds the next 10.
					if (page == 1)
						followList.clear();
					endProgress(mProgressBar);
					List<MFollow> result = (List<MFollow>) resultList;
					followList.addAll(result);
					followAdt.notifyDataSetChanged();
					if (page == 1) {
						listView.setSelected(true);
						listView.setSelection(0);
					}
					// The number of items in this page goes to the list view; on error, 0 is
					// passed.
					listView.setResultSize(result.size());
				}

				@Override
				public void onError(String error) {
					listView.onLoadComplete();
					listView.onRefreshComplete();
					listView.setResultSize(0);

					if (!LoginUnuseHandle.handleUnLogin(FollowList.this, error)) {
						showShortToast(error);
					}
					endProgress(mProgressBar);
				}
			});
			startProgress(mProgressBar);
			// Each request asks for 10 items of the current page.
			mService.getFollowList(page, 10);
		} else {
			Intent intent = new Intent(this, Login.class);
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the requests RequestManager holds under the tag "FollowList" when the screen is
		// destroyed.
		RequestManager.cancelAll("FollowList");
	}

}
