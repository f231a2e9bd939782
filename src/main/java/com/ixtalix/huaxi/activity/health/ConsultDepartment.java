/*
 * Shows a two-pane department picker: the left list holds department names and the right list
 * shows the sub-entries of the selected department. getData fetches a list of maps from
 * HealthyService and stores it in mapList. selection then fills the left list with one row per
 * entry and fills the right list from the first entry's "subList". A left-row click moves the
 * highlight and the shared static ConsultDepartmentAdapter.currentPosition. After a 500 ms wait
 * behind a progress dialog, it swaps the right list to that row's "subList". doLeftBackground
 * relies on currentPosition still holding the previous row when setLeftBackground runs.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.discover.KnowledgeBaseSearch;
import com.ixtalix.huaxi.adapter.ConsultDepartmentAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConsultDepartment extends BaseActivity{

	private TopBar titleBar;
	private ListView mDepartNameListView;
	/**
	 * Backing list of the left adapter; each map holds the single key "departName", and it is
	 * cleared and refilled in place so the adapter keeps seeing the same instance.
	 */
	private List<Map<String, String>> mListLeft;
	private ConsultDepartmentAdapter mAdapterLeft;
	private ListView mDepartDataListView;
	/**
	 * Backing list of the SimpleAdapter; its maps are read by the keys "subName" and "subId",
	 * which are bound to tv_name and tv_id.
	 */
	private List<Map<String, String>> mListRight;
	private SimpleAdapter mAdapterRight;
	private HealthyService mService;
	/**
	 * Raw server result. Each entry is read for a "departName" string and a "subList" list of
	 * maps, and entry i matches left row i because selection adds rows in list order.
	 */
	private List<Map<String, Object>> mapList;
	/**
	 * Taken from the Intent extra "name" in initView, which onCreate runs before onCreateTitleBar,
	 * so the title is set from an already read value.
	 */
	private String mName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_discover_knowledge);
		initView();
		onCreateTitleBar();
		initEvents();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mService = new HealthyService();
		mListLeft = new ArrayList<Map<String,String>>();
		mListRight = new ArrayList<Map<String,String>>();
		mapList = new ArrayList<Map<String,Object>>();
		mDepartDataListView = (ListView) findViewById(R.id.lv_depart_data);
		mDepartNameListView = (ListView) findViewById(R.id.lv_depart_name);
		mAdapterLeft = new ConsultDepartmentAdapter(getApplicationContext(), 0, mListLeft);
		mDepartNameListView.setAdapter(mAdapterLeft);
		
		mAdapterRight = new SimpleAdapter(getApplicationContext(), mListRight, R.layout.list_item_knowledge_left,
				new String[]{"subName","subId"}, new int[]{R.id.tv_name,R.id.tv_id});
		mDepartDataListView.setAdapter(mAdapterRight);
		
		mName = getIntent().getStringExtra("name");
		// Starts the request that fills both lists; until it succeeds, both lists stay empty.
		getData();
	}

	@Override
	protected void onCreateTitleBar() {
		titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setTitle(mName);
		titleBar.setClickListener(new TopBar.ButtonClickListener() {
			
			@Override
			public void rightButtonOnClick() {
				Intent intent = new Intent(ConsultDepartment.this,KnowledgeBaseSearch.class);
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
		mDepartNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position,
					long id) {
				// This must run before currentPosition is updated. doLeftBackground inside it
				// resets the row at the old currentPosition, and swapping the two lines would
				// reset the newly clicked row instead of the old one.
				setLeftBackground(position);
				ConsultDepartmentAdapter.currentPosition = position;
				showUnClickableProcessDialog(ConsultDepartment.this);
				// The Handler is built on the main thread inside the click callback, so the
				// delayed message is handled there too and may touch the adapter directly.
				new Handler(new Handler.Callback() {
					
					@Override
					public boolean handleMessage(Message msg) {
						closeProcessDialog();
						// mapList is still empty before the first response and may be null if the
						// response was null, so clicks in that state only close the dialog.
						if(mapList != null && !mapList.isEmpty()){
							List<Map<String, String>> list = (List<Map<String,String>>) mapList.get(position).get("subList");
							mListRight.clear();
							mListRight.addAll(list);
							mAdapterRight.notifyDataSetChanged();
						}
						return false;
					}
				}).sendEmptyMessageDelayed(1, 500);
			}
		});
		
		mDepartDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				TextView tvId = (TextView) convertView.findViewById(R.id.tv_id);
				TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
				tvId.getText().toString();
				tvName.getText().toString();
			}
		});
	}

	private void getData() {
		showUnClickableProcessDialog(this);
		mService.getConsultDepartment(new OnResultListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Object obj) {
				closeProcessDialog();
				List<Map<String, Object>> data = (List<Map<String, Object>>) obj;
				// Stored even when null or empty, so the click handler's guard sees the latest
				// response.
				mapList = data;
				if(data != null && !data.isEmpty()){
					selection(data);
				}
			}

			@Override
			public void onError(String message) {
				closeProcessDialog();
				if(!LoginUnuseHandle.handleUnLogin(ConsultDepartment.this, message)){
					showShortToast(message);
				}
			}
		});
	}

	/**
	 * Rebuilds the left list from scratch, so repeated calls replace the earlier rows rather than
	 * appending to them.
	 */
	private void selection(List<Map<String, Object>> datas){
		if(datas == null){
			return;
		}
		mListLeft.clear();
		for(int i = 0; i < datas.size(); i ++){
			Map<String, Object> data = datas.get(i);
			String name = (String) data.get("departName");
			Map<String, String> map = new HashMap<String, String>();
			map.put("departName", name);
			mListLeft.add(map);
			// Only the first department fills the right pane, so the screen opens showing entry
			// 0's sub-entries to match the highlight set below.
			if(i == 0){
				@SuppressWarnings("unchecked")
				List<Map<String, String>> list = (List<Map<String,String>>) data.get("subList");
				mListRight.clear();
				mListRight.addAll(list);
				mAdapterRight.notifyDataSetChanged();
			}
		}
		mAdapterLeft.notifyDataSetChanged();
		//初始化左侧第一个item的背景和文字并显示
		mDepartNameListView.post(new Runnable() {
			@Override
			public void run() {
				// This runs through post so the ListView has laid out its rows first; before
				// layout getChildAt returns null and setLeftBackground would change nothing.
				ConsultDepartmentAdapter.currentPosition = 0;
				setLeftBackground(0);
			}
		});
	}
	
	// 设置做侧选中的item的背景
	private void setLeftBackground(int position) {
		doLeftBackground();
		// getChildAt indexes visible children only, so the adapter position is shifted by the
		// first visible one. For example, position 7 with row 5 at the top gives child 2, and a
		// row scrolled out of view gives null and is skipped.
		View convertView = mDepartNameListView.getChildAt(position
				- mDepartNameListView.getFirstVisiblePosition());
		if (convertView != null) {
			convertView.setBackgroundDrawable(getResources().getDrawable(
					R.color.grey));
			ImageView ivDirection = (ImageView) convertView
					.findViewById(R.id.iv_left);
			ivDirection.setVisibility(View.VISIBLE);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			// The text slides 30 px right over 1000 ms, and setFillAfter keeps it there;
			// doLeftBackground plays the reverse 30 to 0 shift on the row it resets.
			TranslateAnimation ta = new TranslateAnimation(0, 30, 0, 0);
			ta.setDuration(1000);
			ta.setFillAfter(true);
			tvName.setAnimation(ta);
		}
	}

	// 重置之前选中的item文字和背景
	private void doLeftBackground() {
		// Reads the shared currentPosition, which still points at the previously selected row when
		// called from setLeftBackground.
		View convertView = mDepartNameListView
				.getChildAt(ConsultDepartmentAdapter.currentPosition
						- mDepartNameListView.getFirstVisiblePosition());
		if (convertView != null) {
			convertView.setBackgroundDrawable(getResources().getDrawable(
					R.color.white));
			ImageView ivDirection = (ImageView) convertView
					.findViewById(R.id.iv_left);
			ivDirection.setVisibility(View.INVISIBLE);
			TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
			TranslateAnimation ta = new TranslateAnimation(30, 0, 0, 0);
			ta.setDuration(1000);
			ta.setFillAfter(true);
			tvName.setAnimation(ta);
		}
	}
}
