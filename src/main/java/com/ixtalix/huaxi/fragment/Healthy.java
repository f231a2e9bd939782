/*
 * Shows two grids, health subjects and encyclopedia news items, both filled from one
 * DiscoverService.getNewsList call on every resume. The view is inflated once and cached, and
 * initView binds each grid to an adapter over a list the fragment owns. initData clears and
 * refills those lists in place, then setGridViewHeightByChildren sizes each grid so all its rows
 * show. Tapping a subject opens the knowledge screen for ids 1 and 2 and a news list for any other
 * id; tapping a news item opens a web view.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.discover.Knowledge;
import com.ixtalix.huaxi.activity.discover.NewsList;
import com.ixtalix.huaxi.adapter.HealthBaikeAdapter;
import com.ixtalix.huaxi.adapter.HealthSubjectAdapter;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.model.MSubject;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Healthy extends BaseFragment {

	private View mView;
	private GridView mGridView;
	/**
	 * Shared with healthSubjectAdapter; initData refills it in place so the adapter sees the new
	 * items.
	 */
	private List<MSubject> subjectList = new ArrayList<MSubject>();
	private HealthSubjectAdapter healthSubjectAdapter;
	
	/**
	 * Shared with healthBaikeAdapter in the same way.
	 */
	private List<MNews2> newsList = new ArrayList<MNews2>();
	private GridView mGridViewBaike;
	private HealthBaikeAdapter healthBaikeAdapter;

	private DiscoverService mService;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_health, null);
			initView();
			initEvents();
		}
		return mView;
	}

	@Override
	protected void onCreateTitleBar() {
	}

	@Override
	protected void initView() {
		mService = new DiscoverService();
		mGridView = (GridView) mView.findViewById(R.id.grid_view_subject);
		healthSubjectAdapter = new HealthSubjectAdapter(getContext(),subjectList);
		mGridView.setAdapter(healthSubjectAdapter);
		mGridViewBaike = (GridView) mView.findViewById(R.id.grid_view_baike);
		healthBaikeAdapter = new HealthBaikeAdapter(getContext(), newsList);
		mGridViewBaike.setAdapter(healthBaikeAdapter);
	}

	@Override
	protected void initEvents() {
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The item's id and title come from TextViews in its layout. Ids "1" and "2" go to
				// knowledgeClick with a fixed name; any other id opens NewsList with the id as
				// typeId and the title as subjectName.
				TextView tidRow = (TextView) view.findViewById(R.id.subject_item_id);
				TextView tTitle = (TextView) view.findViewById(R.id.subject_item_title);
				if (tidRow == null) {
					return;
				}
				String id2 = tidRow.getText().toString();
				String title = tTitle.getText().toString();
				
				if ("1".equals(id2)) {
					knowledgeClick(1,"疾病库");
				} else if ("2".equals(id2)) {
					knowledgeClick(2,"指标库");
				} else {
					Intent intent = new Intent(getActivity(), NewsList.class);
					intent.putExtra("typeId", id2);
					intent.putExtra("subjectName", title);
					startActivity(intent);
				}
			}
		});
		
		mGridViewBaike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(), ActWebviewNews.class);
				// The id is read from the item's subject_item_id TextView and passed as a string.
				intent.putExtra("id", ((TextView) view.findViewById(R.id.subject_item_id)).getText().toString());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both grids are refetched every time the fragment resumes.
		initData();
	}

	private void initData() {
		mService.getNewsList(new OnResultListener() {
			
			@Override
			public void onSuccess(Object t) {
				// The success value is a map: "newsType" holds the subjects and "newsList" the
				// news items. A missing entry leaves that grid empty, because its list was just
				// cleared.
				Map<String, Object> map = (Map<String, Object>) t;
				
				subjectList.clear();
				if (map.get("newsType") != null) {
					subjectList.addAll((List<MSubject>) (map.get("newsType")));
				}
				healthSubjectAdapter.notifyDataSetChanged();
				// The height is recomputed after the adapter is notified, so it counts the new
				// items.
				setGridViewHeightByChildren(mGridView);
				
				newsList.clear();
				if (map.get("newsList") != null) {
					newsList.addAll((List<MNews2>) (map.get("newsList")));
				}
				healthBaikeAdapter.notifyDataSetChanged();
				setGridViewHeightByChildren(mGridViewBaike);
			}
			// On error nothing changes, and the grids keep their previous contents.
			@Override
			public void onError(String err) {
				
			}
		});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mView != null) {
			((ViewGroup) mView.getParent()).removeView(mView);
		}
	}
	/**
	 * Sets the grid's height to fit every row. Only item 0 is measured, so every row is taken to
	 * be as tall as that item.
	 */
	public static void setGridViewHeightByChildren(GridView gridView) {
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Ceiling division of items by columns gives the row count. For example, 7 items in 3
		// columns give 2 + 1 = 3 rows, so the height is itemHeight × 3 + verticalSpacing × 3 × 2.
		int cols = listAdapter.getCount() / gridView.getNumColumns() + (listAdapter.getCount() % gridView.getNumColumns() == 0 ? 0 : 1);
		View listItem = listAdapter.getView(0, null, gridView);
		// measure(0, 0) passes UNSPECIFIED specs, so the item reports its natural size.
		listItem.measure(0, 0);
		totalHeight += listItem.getMeasuredHeight() * cols + gridView.getVerticalSpacing() * 3 * (cols - 1);

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = totalHeight;
		// The cast needs the grid's layout params to be margin params. The margins set are 10
		// pixels on each side.
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) params;
		layoutParams.setMargins(10, 10, 10, 10);
		gridView.setLayoutParams(params);
	}
	
	/**
	 * 知识库跳转
	 */
	private void knowledgeClick(int index,String name) {
		// 知识库定位到 疾病库(1)和 指标库(2)
		Intent intent = new Intent(getActivity(), Knowledge.class);
		// The index is passed to Knowledge as a string, "1" or "2".
		intent.putExtra("type", String.valueOf(index));
		intent.putExtra("name", name);
		startActivity(intent);
	}
}
