/*
 * Shows the user's medication records page by page, 10 per request, from
 * HealthyService.getMedicationList. Pull-to-refresh resets page to 1 and load-more increments it.
 * The shared page field decides in the success callback whether the rows are cleared and the list
 * scrolled to the top. The right title button opens MedicationAdd with request code 4, and any
 * return with that code reloads from page 1. Without a session the screen opens Login and
 * finishes.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.MedicationAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MMedication;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class MedicationList extends BaseActivity {

	private List<MMedication> medicationList = null;

	private MedicationAdapter medicationAdt = null;

	private AutoListView listView = null;

	private HealthyService mService;

	private int page;

	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_medication_list);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		listView = (AutoListView) findViewById(R.id.list_view);
		medicationList = new ArrayList<MMedication>();
		medicationAdt = new MedicationAdapter(App.getContext(), medicationList,
				listView);
		listView.setAdapter(medicationAdt);
	}

	@Override
	protected void onCreateTitleBar() {
		mProgressBar = (ProgressBar) findViewById(R.id.progress);
		TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
		mTopBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(MedicationList.this,
						MedicationAdd.class);
				startActivityForResult(intent, 4);
			}

			@Override
			public void leftButtonOnClick() {
				finish();
			}
		});

	}

	@Override
	protected void initEvents() {
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				initMedicationList();
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				page++;
				initMedicationList();
			}
		});
		// The first load runs only after both listeners are set, starting at page 1.
		page = 1;
		initMedicationList();
	}

	private void initMedicationList() {
		if (UserService.replace()) {
			mService.setResultListener(new OnResultListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Object result) {
					listView.onLoadComplete();
					listView.onRefreshComplete();
					// On page 1 the old rows are dropped, so a refresh replaces the list, while
					// later pages append. For example, after pages 1 and 2 (up to 20 rows), a
					// refresh clears them and shows at most 10.
					if (page == 1) {
						medicationList.clear();
					}
					endProgress(mProgressBar);
					medicationList.addAll((List<MMedication>) result);
					medicationAdt.notifyDataSetChanged();
					if (page == 1) {
						listView.setSelected(true);
						listView.setSelection(0);
					}
					// The size reported to the list view is that of this page alone, at most 10,
					// not of the whole list.
					listView.setResultSize(((List<MMedication>) result).size());
				}

				@Override
				public void onError(String error) {
					listView.onLoadComplete();
					listView.onRefreshComplete();
					listView.setResultSize(0);
					if (!LoginUnuseHandle.handleUnLogin(MedicationList.this,
							error)) {
						showShortToast(error);
					}
					endProgress(mProgressBar);
				}
			});
			startProgress(mProgressBar);
			mService.getMedicationList(page, 10);
		} else {
			startActivity(new Intent(this, Login.class));
			this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any return from MedicationAdd reloads the list, including
		// backing out without saving.
		if (requestCode == 4) {
			page = 1;
			initMedicationList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RequestManager.cancelAll("MedicationList");
	}
}
