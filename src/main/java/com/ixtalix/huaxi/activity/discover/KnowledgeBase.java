/*
 * Shows a three-tab knowledge browser. One service call loads all the data, which is split into
 * disease, target and term lists. Tapping a tab fills a left list of department names and a right
 * list of the first department's entries. Tapping a right-hand entry opens a web page built from
 * the entry's id and the current tab code. The tab lists, mCurrentType and leftCurrentPosition are
 * shared state read by the click handlers, so the lists only fill once the data has arrived and
 * selection has run. The title bar's right button opens the search screen, and the left one closes
 * this screen.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeBase extends BaseActivity {
	
	/**
	 * Tab codes. The chosen one is stored in mCurrentType and sent as the type query parameter of
	 * the detail URL.
	 */
	private static final int DESEASE_TYPE = 1;
	private static final int TARGET_TYPE = 2;
	private static final int TERM_TYPE = 3;

	private TopBar titleBar;
	private LinearLayout mLlType;
	/**
	 * Rows for the left list. Each is a map holding only departName, and selection rebuilds them
	 * from the chosen tab's data.
	 */
	private List<Map<String, String>> mListLeft;
	private ListView mDepartDataListView;
	private ListView mDepartNameListView;
	private SimpleAdapter mAdapterLeft;
	/**
	 * Rows for the right list, copied from one department's departData. Each row needs name and id
	 * keys for the adapter.
	 */
	private List<Map<String, String>> mListRight;
	private SimpleAdapter mAdapterRight;
	private TextView mBtnDisease;
	private TextView mBtnTarget;
	private TextView mBtnTerm;
	/**
	 * Raw per-tab data from the service. Each entry is a map with a departName string and a
	 * departData list of entry maps. All three stay null until onSuccess assigns them.
	 */
	private List<Map<String, Object>> mDiseaseList;
	private List<Map<String, Object>> mTargetList;
	private List<Map<String, Object>> mTermList;
	/**
	 * Zero until the first selection call. Until then no case in the left-list click switch
	 * matches, so a click only moves the highlight.
	 */
	private int mCurrentType;
	/**
	 * Index of the highlighted left row, reset to 0 each time a tab is selected.
	 */
	private int leftCurrentPosition;
	private DiscoverService mService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_knowledge_base);
		super.onCreate(savedInstanceState);

		initView();
		onCreateTitleBar();
		initEvents();

		// Runs last so the adapters and click listeners exist before the loaded data is handed to
		// selection.
		initKnowledgeData();
	}

	@Override
	protected void initView() {
		mService = new DiscoverService();
		mLlType = (LinearLayout) this.findViewById(R.id.ll_type);

		mListLeft = new ArrayList<Map<String, String>>();
		mListRight = new ArrayList<Map<String, String>>();

		mDepartDataListView = (ListView) findViewById(R.id.lv_depart_data);
		mDepartNameListView = (ListView) findViewById(R.id.lv_depart_name);

		mAdapterLeft = new SimpleAdapter(getApplicationContext(), mListLeft,
				R.layout.list_item_knowledge_left,
				new String[] { "departName" }, new int[] { R.id.tv_name });
		mDepartNameListView.setAdapter(mAdapterLeft);

		// Both lists reuse one row layout. Here the id is also bound into tv_id so the right-list
		// click handler can read it back from the row view.
		mAdapterRight = new SimpleAdapter(getApplicationContext(), mListRight,
				R.layout.list_item_knowledge_left, new String[] { "name", "id" },
				new int[] { R.id.tv_name, R.id.tv_id });
		mDepartDataListView.setAdapter(mAdapterRight);

		mBtnDisease = (TextView) findViewById(R.id.btn_disease);
		mBtnTarget = (TextView) findViewById(R.id.btn_target);
		mBtnTerm = (TextView) findViewById(R.id.btn_term);
	}

	@Override
	protected void onCreateTitleBar() {
		titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {

			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(KnowledgeBase.this,
						KnowledgeBaseSearch.class);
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
		mBtnDisease.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selection(mDiseaseList, DESEASE_TYPE);
			}
		});

		mBtnTarget.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selection(mTargetList, TARGET_TYPE);
			}
		});

		mBtnTerm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selection(mTermList, TERM_TYPE);
			}
		});

		mDepartNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					final int position, long id) {
				leftCurrentPosition = position;
				setLeftBackground();

				List<Map<String, Object>> list = null;
				// Picks the source data by mCurrentType. Before any tab is chosen, list stays null
				// and the right list is left as it is.
				switch (mCurrentType) {
				case DESEASE_TYPE:
					list = mDiseaseList;
					break;
				case TARGET_TYPE:
					list = mTargetList;
					break;
				case TERM_TYPE:
					list = mTermList;
					break;
				}

				if (list != null && !list.isEmpty()) {
					// position indexes the same tab list that selection used to build the left
					// rows, so department i here matches left row i.
					Map<String, Object> map = list.get(position);
					@SuppressWarnings("unchecked")
					List<Map<String, String>> departData = (List<Map<String, String>>) map
							.get("departData");
					// Clearing and refilling keeps the list instance the adapter was built on, so
					// notifyDataSetChanged picks up the new rows.
					mListRight.clear();
					mListRight.addAll(departData);
					mAdapterRight.notifyDataSetChanged();
				}
			}
		});
		mDepartDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tvId = (TextView) view.findViewById(R.id.tv_id);
				TextView tvName = (TextView) view.findViewById(R.id.tv_name);
				String itemId = tvId.getText().toString();
				String itemName = tvName.getText().toString();
				// Detail URL built from the row's id text and the tab code. For id 42 on the
				// target tab, it ends in id=42&type=2.
				String url = "https://health-center.example/healthy/"
						+ "knowledge/html_getKnowledgeDetailHtml.action?id="
						+ itemId + "&type=" + mCurrentType;
				Intent intent = new Intent(KnowledgeBase.this, ActWebview.class);
				intent.putExtra("url", url);
				intent.putExtra("title", itemName);
				startActivity(intent);
			}
		});
	}

	private void selection(List<Map<String, Object>> list, int type) {
		// Resets all three buttons first so that only the chosen tab ends up highlighted.
		initTextViewStyle();
		mCurrentType = type;
		switch (type) {
		case DESEASE_TYPE:
			mBtnDisease.setBackgroundColor(getResources().getColor(
					R.color.deepblue));
			mBtnDisease.setTextColor(getResources().getColor(R.color.white));
			break;
		case TARGET_TYPE:
			mBtnTarget.setBackgroundColor(getResources().getColor(
					R.color.deepblue));
			mBtnTarget.setTextColor(getResources().getColor(R.color.white));
			break;
		case TERM_TYPE:
			mBtnTerm.setBackgroundColor(getResources().getColor(R.color.deepblue));
			mBtnTerm.setTextColor(getResources().getColor(R.color.white));
			break;
		}

		// With a null list the tab is still marked and mCurrentType still changes, but both lists
		// keep their previous rows.
		if (list == null) {
			return;
		}
		// An empty list clears the left rows but leaves the right list untouched, since only index
		// 0 refreshes it.
		mListLeft.clear();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			String departName = (String) map.get("departName");
			Map<String, String> tempMap = new HashMap<String, String>();
			tempMap.put("departName", departName);
			mListLeft.add(tempMap);

			// the right list shows the first department's entries
			if (i == 0) {
				@SuppressWarnings("unchecked")
				List<Map<String, String>> departData = (List<Map<String, String>>) map
						.get("departData");
				mListRight.clear();
				mListRight.addAll(departData);
				mAdapterRight.notifyDataSetChanged();
			}
		}

		mAdapterLeft.notifyDataSetChanged();
		// Highlighting is posted to run on a later main-thread pass, after the list has had a
		// chance to rebuild its row views; run at once, getChildAt could still return the old
		// children.
		mDepartNameListView.post(new Runnable() {

			@Override
			public void run() {
				leftCurrentPosition = 0;
				setLeftBackground();
			}
		});
	}

	private void setLeftBackground() {
		clearLeftBackground();
		// Looks up the row among the child views currently attached to the list. A null result
		// leaves every row cleared.
		View v = mDepartNameListView.getChildAt(leftCurrentPosition);
		if (v != null) {
			v.setBackgroundDrawable(getResources().getDrawable(R.color.grey));
			ImageView image = (ImageView) v.findViewById(R.id.iv_left);
			image.setVisibility(View.VISIBLE);
		}
	}

	private void clearLeftBackground() {
		int childCount = mDepartNameListView.getChildCount();
		// Returns every attached row to a white background with its iv_left marker hidden.
		for (int i = 0; i < childCount; i++) {
			View view = mDepartNameListView.getChildAt(i);
			if (view != null) {
				view.setBackgroundDrawable(getResources().getDrawable(
						R.color.white));
				ImageView image = (ImageView) view.findViewById(R.id.iv_left);
				image.setVisibility(View.GONE);
			}
		}
	}

	private void initTextViewStyle() {
		mBtnDisease
				.setBackgroundColor(getResources().getColor(R.color.white));
		mBtnTarget.setBackgroundColor(getResources().getColor(R.color.white));
		mBtnTerm.setBackgroundColor(getResources().getColor(R.color.white));
		mBtnDisease.setTextColor(getResources().getColor(R.color.btn_blue));
		mBtnTarget.setTextColor(getResources().getColor(R.color.btn_blue));
		mBtnTerm.setTextColor(getResources().getColor(R.color.btn_blue));
	}
	
	private void initKnowledgeData() {
		// The listener is set before getAllKnowledge is called, so the callback is in place when
		// the result arrives.
		mService.setResultListener(new OnResultListener() {
			
			@Override
			@SuppressWarnings("unchecked")
			public void onSuccess(Object object) {
				closeProcessDialog();
				List<Map<String, Object>> list = (List<Map<String, Object>>) object;
				// Each entry's typeName is compared with two fixed labels to pick its tab. Any
				// entry matching neither label is stored as the term list, and a later entry of
				// the same kind replaces an earlier one.
				for (int i = 0; i < list.size(); i++) {
					Map<String, Object> map = list.get(i);
					if ("疾病库".equals(String.valueOf(map.get("typeName")))) {
						mDiseaseList = (List<Map<String, Object>>) map.get("typeData");
					} else if ("指标库".equals(String.valueOf(map.get("typeName")))) {
						mTargetList = (List<Map<String, Object>>) map.get("typeData");
					} else {
						mTermList = (List<Map<String, Object>>) map.get("typeData");
					}
				}
				// Opens on the disease tab once the data is in. If no entry matched its label, the
				// list is null and only the button styling changes.
				selection(mDiseaseList, DESEASE_TYPE);
			}
			
			@Override
			public void onError(String error) {
				closeProcessDialog();
				showShortToast(error);
			}
		});
		// The unclickable dialog blocks input until onSuccess or onError closes it.
		showUnClickableProcessDialog(KnowledgeBase.this);
		mService.getAllKnowledge();
	}
}
