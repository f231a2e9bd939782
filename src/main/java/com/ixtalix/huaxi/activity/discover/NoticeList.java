/*
 * Lists three fixed notice pages, each row pairing a page URL with a display name. Tapping a row
 * opens that page in ActWebview with the name as its title. getData fills the list inside initView
 * before the adapter is created, so the rows are already present when the adapter is set and no
 * change notification is needed. The title bar only acts on its left button, which closes the
 * screen.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeList extends BaseActivity {
	
	private TopBar titleBar;
	/**
	 * Row data for the adapter. Each map has an id key holding a page URL and a name key for the
	 * label.
	 */
	private List<Map<String, String>> mList;
	private SimpleAdapter mAdapter;
	private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_discover_hospital_guide);
		initView();
	    onCreateTitleBar();
	    initEvents();
	    super.onCreate(savedInstanceState);	    
    }
    
    @Override
    protected void initView() {
    	mListView = (ListView) findViewById(R.id.list_view);
		mList = new ArrayList<Map<String, String>>();
		getData();
		// Binds id to item_id and name to item_name. The click handler later reads both back from
		// these views.
		mAdapter = new SimpleAdapter(getApplicationContext(), mList,
				R.layout.list_item_simple, new String[] { "id", "name" }, new int[] {R.id.item_id, R.id.item_name} );
		mListView.setAdapter(mAdapter);
    }
    
    @Override
    protected void onCreateTitleBar() {
	    titleBar = (TopBar) findViewById(R.id.titlebar);
		titleBar.setTitle("注意事项");
		titleBar.setClickListener(new TopBar.ButtonClickListener() {

			// The right button does nothing on this screen.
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
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the "id" column holds the page URL
				TextView tvId = (TextView)view.findViewById(R.id.item_id);
				TextView tvName = (TextView)view.findViewById(R.id.item_name);
				String itemId = tvId.getText().toString();
				String itemName = tvName.getText().toString();
				// The extras are keyed title and url, the same keys KnowledgeBase uses when it
				// opens ActWebview.
				Intent intent = new Intent(NoticeList.this, ActWebview.class);
				intent.putExtra("title", itemName);
				intent.putExtra("url", itemId);
				startActivity(intent);
			}
		});
    }
    
    private void getData() {
    	// Entries are added in display order. The first URL's query string asks the server for
    	// page 1 with a limit of 100.
    	Map<String, String> map = new HashMap<String, String>();
		map.put("id", "https://health-center.example/healthy/notice/html_getAllNoticeInfoHtml.action?page=1&limit=100");
		map.put("name", "健康检查注意事项");
		mList.add(map);
		
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("id", "https://health-center.example/healthy/templates/jsp/notice_caichao.jsp");
		map1.put("name", "特殊彩超检查安排注意事项");
		mList.add(map1);
		
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("id", "https://health-center.example/healthy/templates/jsp/notice_detail.jsp");
		map2.put("name", "甲方体检联系人需知事项");
		mList.add(map2);
    }
}
