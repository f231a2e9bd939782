/*
 * Shows one hospital's detail page, identified by the "id" intent extra: its header (picture,
 * name, address, exam time), its exam packages, its introduction and its news. initView must run
 * before the rest, since initEvents and initData use the views and mService it assigns. initData
 * fills the shared lists planList and mNewsList in place, and the adapters built over them redraw.
 * The user switches among three tabs, tracked in mNowTable, and can toggle a favourite star or
 * open navigation, package detail or news pages. Favourite and package actions go ahead only when
 * Consts.userId is set or UserService.replace() returns true; otherwise they open Login.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.common.ActNavigation;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.activity.plan.MedicaPlanDetail;
import com.ixtalix.huaxi.adapter.DiscoverNewsAdapter2;
import com.ixtalix.huaxi.adapter.HomePlanAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MHospitalDetail;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 医院详情界面
 */
public class HospitalDetail extends BaseActivity {

	/**
	 * Holds the exam packages behind homePlanAdapter. initData clears and refills this same list
	 * instance, so the adapter sees the new rows after notifyDataSetChanged.
	 */
	private List<MMedicalDetail> planList;
	private HomePlanAdapter homePlanAdapter;
	/**
	 * Holds the news rows behind mAdapter and is refilled in place, the same way as planList.
	 */
	private List<MNews2> mNewsList;
	private DiscoverNewsAdapter2 mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_healthy_hospital_detail);
		super.onCreate(savedInstanceState);
		// The order matters: initEvents and initData dereference the views and mService set in
		// initView, so calling them first would throw NullPointerException.
		initView();
		onCreateTitleBar();
		initEvents();
		initData();
	}

	private ListView mListView;
	private ListView mListViewNews;

	private String mPhone;
	private String mName;
	private String mAddress;
	/**
	 * Holds a "longitude,latitude" pair from the hospital detail. It stays null until initData
	 * succeeds, and callMap reads it.
	 */
	private String mCoordinate;
	private TextView mTvNoData;
	private TextView mTvNoPackage;

	@Override
	protected void initView() {
		mService = new ArchiveService();
		// Every service call in this class passes this id: detail, favourite status, add and
		// cancel.
		mId = getIntent().getStringExtra("id");
		mLlMap = (LinearLayout) findViewById(R.id.ll_map);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvAddress = (TextView) findViewById(R.id.tv_address);
		myImgHospital = (ImageView) findViewById(R.id.img_hospital_detail);
		mTvCheckTime = (TextView) findViewById(R.id.tv_check_time);
		mImgCollect = (ImageView) findViewById(R.id.img_collect);

		mLlPlan = (LinearLayout) findViewById(R.id.ll_plan);
		mLlIntroduction = (LinearLayout) findViewById(R.id.ll_hospital);
		mLlNews = (LinearLayout) findViewById(R.id.ll_news);

		mTvPlan = (TextView) findViewById(R.id.tv_plan);
		mTvIntroduction = (TextView) findViewById(R.id.tv_hospital);
		mTvNews = (TextView) findViewById(R.id.tv_news);

		mImgPlan = (ImageView) findViewById(R.id.img_plan);
		mImgIntroduction = (ImageView) findViewById(R.id.img_hospital);
		mImgNews = (ImageView) findViewById(R.id.img_news);

		mListView = (ListView) findViewById(R.id.lv_plan);
		planList = new ArrayList<MMedicalDetail>();
		homePlanAdapter = new HomePlanAdapter(App.getContext(), planList);
		mListView.setAdapter(homePlanAdapter);

		mTvHospitalDetail = (TextView) findViewById(R.id.tv_hospital_detail);
		mScView = (ScrollView) findViewById(R.id.scroll_view);

		mListViewNews = (ListView) findViewById(R.id.news_list_view);
		mNewsList = new ArrayList<>();
		mAdapter = new DiscoverNewsAdapter2(mNewsList);
		mListViewNews.setAdapter(mAdapter);

		mTvNoData = (TextView) findViewById(R.id.tv_no_data);
		mTvNoPackage = (TextView) findViewById(R.id.tv_no_package);
	}

	@Override
	protected void onCreateTitleBar() {
		TopBar mTopbar = (TopBar) findViewById(R.id.titlebar);
		// The left button closes the page; the right button has no action.
		mTopbar.setClickListener(new TopBar.ButtonClickListener() {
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
		mLlMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callMap();
			}
		});
		mImgCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Login gate, also used for package clicks and the initial favourite query. It
				// opens Login when neither condition holds.
				if ((Consts.userId != null) || (UserService.replace())) {
					// isCollect chooses between adding and cancelling. The flag and star icon flip
					// only in onSuccess, so a failed request leaves both unchanged.
					if (!isCollect) {
						mService.addCollectHospital(mId, new OnResultListener() {
							@Override
							public void onSuccess(Object obj) {
								isCollect = !isCollect;
								mImgCollect.setImageResource(R.drawable.star_collect);
							}

							@Override
							public void onError(String errorMsg) {

							}
						});
					} else {
						mService.cancelCollectHospital(mId, new OnResultListener() {
							@Override
							public void onSuccess(Object obj) {
								isCollect = !isCollect;
								mImgCollect.setImageResource(R.drawable.star_default);
							}

							@Override
							public void onError(String errorMsg) {

							}
						});
					}
				} else {
					Intent intent = new Intent(HospitalDetail.this, Login.class);
					startActivity(intent);
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The package name and address id are read from the clicked row's text views, not
				// from planList. The row layout must therefore contain subject_item_title and
				// tv_addr.
				if ((Consts.userId != null) || (UserService.replace())) {
					// 套餐标题
					TextView tvTitle = (TextView) itemView.findViewById(R.id.subject_item_title);
					// 体检机构地址
					TextView tvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
					String packageName = tvTitle.getText().toString();
					String addrId = tvAddr.getText().toString();
					Intent intent = new Intent(HospitalDetail.this, MedicaPlanDetail.class);
					intent.putExtra("packageName", packageName);
					intent.putExtra("addrId", addrId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(HospitalDetail.this, Login.class);
					startActivity(intent);
				}

			}
		});
		mLlPlan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Views are repainted only when switching away from another tab; mNowTable is
				// reassigned either way. The tab values are 1 for packages, 2 for introduction and
				// 3 for news.
				if (mNowTable != 1) {
					resetTab();
					mTvPlan.setTextColor(getResources().getColor(R.color.homeblue));
					mImgPlan.setVisibility(View.VISIBLE);
					mTvHospitalDetail.setVisibility(View.GONE);
					mListViewNews.setVisibility(View.GONE);
					// Scrolls the outer ScrollView to its bottom so the tab content below the
					// header comes into view.
					mScView.fullScroll(ScrollView.FOCUS_DOWN);
					// With no packages, tv_no_package replaces the list. resetTab has just hidden
					// both empty labels.
					if (planList.isEmpty()) {
						mListView.setVisibility(View.GONE);
						mTvNoPackage.setVisibility(View.VISIBLE);
					} else {
						mListView.setVisibility(View.VISIBLE);
					}

				}
				mNowTable = 1;
			}
		});
		mLlIntroduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNowTable != 2) {
					resetTab();
					mTvIntroduction.setTextColor(getResources().getColor(R.color.homeblue));
					mImgIntroduction.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mListViewNews.setVisibility(View.GONE);
					// Compares the text view's current text with the empty string; on a match,
					// tv_no_data takes the introduction's place.
					if ("".equals(mTvHospitalDetail.getText())) {
						mTvHospitalDetail.setVisibility(View.GONE);
						mTvNoData.setVisibility(View.VISIBLE);
					} else {
						mTvHospitalDetail.setVisibility(View.VISIBLE);
					}
				}
				mNowTable = 2;
			}
		});
		mLlNews.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNowTable != 3) {
					resetTab();
					mTvNews.setTextColor(getResources().getColor(R.color.homeblue));
					mImgNews.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					mTvHospitalDetail.setVisibility(View.GONE);
					mScView.fullScroll(ScrollView.FOCUS_DOWN);
					// With no news, tv_no_data replaces the news list.
					if (mNewsList.isEmpty()) {
						mListViewNews.setVisibility(View.GONE);
						mTvNoData.setVisibility(View.VISIBLE);
					} else {
						mListViewNews.setVisibility(View.VISIBLE);
					}
				}
				mNowTable = 3;
			}
		});
		mListViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(HospitalDetail.this, ActWebviewNews.class);
				// The article id comes from the row's tv_id text and is passed to ActWebviewNews
				// as "id".
				TextView tvId = (TextView) view.findViewById(R.id.tv_id);
				String id = tvId.getText().toString();
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
	}

	/**
	 * Greys all three tab labels and hides their indicator images and both empty-state labels.
	 * Each tab handler calls this first and then highlights only its own tab.
	 */
	private void resetTab() {
		mTvPlan.setTextColor(getResources().getColor(R.color.sortGrey));
		mTvIntroduction.setTextColor(getResources().getColor(R.color.sortGrey));
		mTvNews.setTextColor(getResources().getColor(R.color.sortGrey));
		mImgPlan.setVisibility(View.GONE);
		mImgIntroduction.setVisibility(View.GONE);
		mImgNews.setVisibility(View.GONE);
		mTvNoData.setVisibility(View.GONE);
		mTvNoPackage.setVisibility(View.GONE);
	}

	private ArchiveService mService;
	private TextView mTvName, mTvAddress, mTvCheckTime;
	private String mId;
	private ImageView myImgHospital;
	private ImageView mImgCollect;
	private MHospitalDetail mHospitalDetail;
	private boolean isCollect;
	private TextView mTvHospitalDetail;
	private LinearLayout mLlPlan, mLlIntroduction, mLlNews;
	private TextView mTvPlan, mTvIntroduction, mTvNews;
	private ImageView mImgPlan, mImgIntroduction, mImgNews;
	private LinearLayout mLlMap;
	/**
	 * Starts at 1, so clicking the package tab before any other tab changes nothing.
	 */
	private int mNowTable = 1; //默认显示体检套餐
	private ScrollView mScView;

	private void initData() {
		// Blocks input until the detail request returns; both callbacks close the dialog.
		showUnClickableProcessDialog(this);
		mService.getHospitalDetail(mId, new OnResultListener() {
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				Map<String, Object> resultsMap = (Map<String, Object>) obj;

				// A missing "medicalDetail" entry leaves the list empty rather than keeping the
				// previous rows.
				planList.clear();
				if (resultsMap.get("medicalDetail") != null) {
					planList.addAll((List<MMedicalDetail>) resultsMap.get("medicalDetail"));
				}
				homePlanAdapter.notifyDataSetChanged();
				// Sets the list's height to fit all rows, so the whole list lays out inside the
				// outer ScrollView.
				setListViewHeightBasedOnChildren(mListView);
				// There is no else branch, so a non-empty result does not change the list's
				// visibility here.
				if (planList.isEmpty()) {
					mListView.setVisibility(View.GONE);
					mTvNoPackage.setVisibility(View.VISIBLE);
				}
				// Fills the header and keeps examAddr, addrDetail, coordinate and phone in fields.
				// callMap later uses mCoordinate, and mName becomes desName.
				if (resultsMap.get("HospitalDetail") != null) {
					mHospitalDetail = (MHospitalDetail) resultsMap.get("HospitalDetail");
					Glide.with(App.getContext()).load(mHospitalDetail.pic).into(myImgHospital);
					mTvCheckTime.setText("体检时间：" + mHospitalDetail.examTime);
					mTvHospitalDetail.setText(mHospitalDetail.examIntroduction);
					mName = mHospitalDetail.examAddr;
					mAddress = mHospitalDetail.addrDetail;
					mCoordinate = mHospitalDetail.coordinate;
					mPhone = mHospitalDetail.phone;
					mTvName.setText(mName);
					mTvAddress.setText(mAddress);
				}
				// Same clear-then-fill pattern as planList, under the "NewsList" key.
				mNewsList.clear();
				if (resultsMap.get("NewsList") != null) {
					mNewsList.addAll((List<MNews2>) resultsMap.get("NewsList"));
				}
				mAdapter.notifyDataSetChanged();
				setListViewHeightBasedOnChildren(mListViewNews);
			}

			@Override
			public void onError(String errorMsg) {
				closeProcessDialog();
			}
		});
		// The favourite status is requested only past the login gate, and runs alongside the
		// detail request. A result of 1 means favourited; any other integer means not.
		if ((Consts.userId != null) || (UserService.replace())) {
			mService.getCollectHospital(mId, new OnResultListener() {
				@Override
				public void onSuccess(Object obj) {
					int isCollectInt = (Integer) obj;
					isCollect = (isCollectInt == 1) ? true : false;
					if (isCollect) {
						mImgCollect.setImageResource(R.drawable.star_collect);
					} else {
						mImgCollect.setImageResource(R.drawable.star_default);
					}
				}

				@Override
				public void onError(String errorMsg) {
				}
			});
		}
	}

	/**
	 * 设置listview的高度
	 *
	 * @param listView
	 */
	private static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter, the height is left unchanged.
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Inflates each row with no recycled view and measures it with measure(0, 0), an
		// unspecified measure spec, then sums the measured heights.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows. For example, 3 rows of 100 px with a 2 px
		// divider give 300 + 2 × 2 = 304 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	private void callMap() {
		// Does nothing until the detail has loaded a coordinate, or when splitting on "," does not
		// give exactly two parts. For "104.06,30.64", desLongitude is 104.06 and desLatitude is
		// 30.64, since the first part is taken as longitude.
		if (this.mCoordinate != null) {
			String coordinate[] = this.mCoordinate.split(",");
			if (coordinate.length == 2) {
				Intent intent = new Intent(this, ActNavigation.class);
				intent.putExtra("desLongitude", Double.parseDouble(coordinate[0]));
				intent.putExtra("desLatitude", Double.parseDouble(coordinate[1]));
				intent.putExtra("desName", mName);
				startActivity(intent);
			}
		}
	}

}
