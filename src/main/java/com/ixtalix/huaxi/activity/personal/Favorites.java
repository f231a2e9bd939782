/*
 * Shows the user's favourites in three tabs: packages, hospitals and news. Each tab has its own
 * list view, adapter and backing list, and only one is visible at a time. showTab is the single
 * switching path: it records mNowTab, recolours the tab labels, shows the matching list and
 * fetches that tab's data from UserService, whose result replaces the tab's list. onResume calls
 * it with the current tab, so the first load happens there, and every return to the screen
 * reloads. A tap on a row opens the matching detail screen.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.health.HospitalDetail;
import com.ixtalix.huaxi.activity.plan.MedicaPlanDetail;
import com.ixtalix.huaxi.adapter.DiscoverNewsAdapter2;
import com.ixtalix.huaxi.adapter.HomePlanAdapter;
import com.ixtalix.huaxi.adapter.HospitalGuideAdapter;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：套餐、医院、资讯三个标签
 */
public class Favorites extends BaseActivity {

	/**
	 * Tab ids compared in showTab and its callback; any value other than these two falls into the
	 * news branch.
	 */
	private static final int TAB_PLAN = 1;
	private static final int TAB_HOSPITAL = 2;
	private static final int TAB_NEWS = 3;

	private UserService mService;
	private TextView mTvPlan, mTvHospital, mTvNews, mTvNoData;
	private ListView mLvPlan, mLvHospital, mLvNews;
	private List<MMedicalDetail> mPlanList = new ArrayList<MMedicalDetail>();
	/**
	 * Holds Object items, so the hospital click casts each one back to MHospital.
	 */
	private List<Object> mHospitalList = new ArrayList<Object>();
	private List<MNews2> mNewsList = new ArrayList<MNews2>();
	private HomePlanAdapter mPlanAdapter;
	private HospitalGuideAdapter<Object> mHospitalAdapter;
	private DiscoverNewsAdapter2 mNewsAdapter;
	/**
	 * Kept across pauses so that onResume reloads the tab last shown; it starts on packages.
	 */
	private int mNowTab = TAB_PLAN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal_favorites);
		super.onCreate(savedInstanceState);
		initView();
		onCreateTitleBar();
		// Nothing is loaded here; onResume, which follows onCreate, does the first load.
		initEvents();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, since a detail screen may have cancelled a favourite.
		showTab(mNowTab);
	}

	@Override
	protected void initView() {
		mService = new UserService();
		mTvPlan = (TextView) findViewById(R.id.tv_plan);
		mTvHospital = (TextView) findViewById(R.id.tv_hospital);
		mTvNews = (TextView) findViewById(R.id.tv_news);
		mTvNoData = (TextView) findViewById(R.id.tv_no_data);
		mLvPlan = (ListView) findViewById(R.id.lv_plan);
		mLvHospital = (ListView) findViewById(R.id.lv_hospital);
		mLvNews = (ListView) findViewById(R.id.news_list_view);

		mPlanAdapter = new HomePlanAdapter(App.getContext(), mPlanList);
		mLvPlan.setAdapter(mPlanAdapter);
		mHospitalAdapter = new HospitalGuideAdapter<Object>(getApplicationContext(), mHospitalList);
		mLvHospital.setAdapter(mHospitalAdapter);
		mNewsAdapter = new DiscoverNewsAdapter2(mNewsList);
		mLvNews.setAdapter(mNewsAdapter);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar topBar = (TopBar) findViewById(R.id.titlebar);
		topBar.setTitle("我的收藏");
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
		mTvPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(TAB_PLAN);
			}
		});
		mTvHospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(TAB_HOSPITAL);
			}
		});
		mTvNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(TAB_NEWS);
			}
		});

		// 套餐详情
		mLvPlan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MMedicalDetail pack = mPlanList.get(position);
				Intent intent = new Intent(Favorites.this, MedicaPlanDetail.class);
				intent.putExtra("packageName", pack.name);
				// The package's addrId is sent as a string.
				intent.putExtra("addrId", String.valueOf(pack.addrId));
				startActivity(intent);
			}
		});
		// 医院详情
		mLvHospital.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The cast is needed because the hospital list is typed as Object.
				MHospital hospital = (MHospital) mHospitalList.get(position);
				Intent intent = new Intent(Favorites.this, HospitalDetail.class);
				intent.putExtra("id", String.valueOf(hospital.id));
				startActivity(intent);
			}
		});
		// 资讯详情
		mLvNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Favorites.this, ActWebviewNews.class);
				intent.putExtra("id", String.valueOf(mNewsList.get(position).id));
				startActivity(intent);
			}
		});
	}

	/**
	 * Highlights the tab, shows its list and loads it again.
	 */
	private void showTab(int tab) {
		mNowTab = tab;
		mTvPlan.setTextColor(getResources().getColor(tab == TAB_PLAN ? R.color.buttonBlue : R.color.sortGrey));
		mTvHospital.setTextColor(getResources().getColor(tab == TAB_HOSPITAL ? R.color.buttonBlue : R.color.sortGrey));
		mTvNews.setTextColor(getResources().getColor(tab == TAB_NEWS ? R.color.buttonBlue : R.color.sortGrey));
		mLvPlan.setVisibility(tab == TAB_PLAN ? View.VISIBLE : View.GONE);
		mLvHospital.setVisibility(tab == TAB_HOSPITAL ? View.VISIBLE : View.GONE);
		mLvNews.setVisibility(tab == TAB_NEWS ? View.VISIBLE : View.GONE);
		// Hidden while loading so the previous tab's empty message does not linger; onSuccess sets
		// it again.
		mTvNoData.setVisibility(View.GONE);

		showUnClickableProcessDialog(this);
		OnResultListener listener = new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<Object> list = (List<Object>) obj;
				// Branches on the tab passed to this call, not on mNowTab, so a response fills the
				// list it was requested for.
				if (tab == TAB_PLAN) {
					mPlanList.clear();
					// The cast through List<?> only changes the static type; the elements are not
					// checked here.
					mPlanList.addAll((List<MMedicalDetail>) (List<?>) list);
					mPlanAdapter.notifyDataSetChanged();
				} else if (tab == TAB_HOSPITAL) {
					mHospitalList.clear();
					mHospitalList.addAll(list);
					mHospitalAdapter.notifyDataSetChanged();
				} else {
					mNewsList.clear();
					mNewsList.addAll((List<MNews2>) (List<?>) list);
					mNewsAdapter.notifyDataSetChanged();
				}
				// Follows the size of the list just loaded; for example, zero hospitals shows the
				// text over the hospital tab.
				mTvNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(String err) {
				// On error the tab keeps its old rows, and the empty text stays hidden.
				closeProcessDialog();
				if (!LoginUnuseHandle.handleUnLogin(Favorites.this, err)) {
					showShortToast(err);
				}
			}
		};
		// One listener serves all three requests, so this branch has to match the branch in
		// onSuccess.
		if (tab == TAB_PLAN) {
			mService.getCollectMedicalPackageListByUserId(listener);
		} else if (tab == TAB_HOSPITAL) {
			mService.getCollectHospitalListByUserId(listener);
		} else {
			mService.getCollectNewsListByUserId(listener);
		}
	}
}
