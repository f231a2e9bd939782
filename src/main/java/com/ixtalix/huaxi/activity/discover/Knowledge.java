/*
 * Two-pane knowledge browser for one type passed in the intent, with category names on the left
 * and the entries of the selected category on the right. getData fetches everything for the type
 * once and keeps the raw result in mapList. selection fills the left pane and shows the first
 * category's entries. A later left-hand tap copies that category's "data" list into the right pane
 * from the cached mapList. Tapping an entry opens its detail page in a web view, and the keyword
 * field opens the search screen for the same type.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.adapter.KnowledgeLeftAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 知识库
 *
 */
public class Knowledge extends BaseActivity {
    private TopBar titleBar;
    private ListView mDepartDataListView;
    private ListView mDepartNameListView;
    private TextView mTvKeyword;

    /**
     * One map per category, holding only its "belong" name, backs the left adapter.
     */
    private List<Map<String, String>> mListLeft;
    /**
     * Rows for the right pane, each with "name" and "id" keys that SimpleAdapter binds to tv_name
     * and tv_id.
     */
    private List<Map<String, String>> mListRight;
    private KnowledgeLeftAdapter mAdapterLeft;
    private SimpleAdapter mAdapterRight;

    private DiscoverService mService;
    /**
     * Raw server result: one map per category with "belong" and a "data" list; left-pane positions
     * index directly into it.
     */
    private List<Map<String, Object>> mapList;

    private String mCurrentType;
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
        mService = new DiscoverService();
        mListLeft = new ArrayList<Map<String, String>>();
        mListRight = new ArrayList<Map<String, String>>();
        mapList = new ArrayList<Map<String, Object>>();
        mDepartDataListView = (ListView) findViewById(R.id.lv_depart_data);
        mDepartNameListView = (ListView) findViewById(R.id.lv_depart_name);
        mAdapterLeft = new KnowledgeLeftAdapter(mListLeft);
        mDepartNameListView.setAdapter(mAdapterLeft);
        mAdapterRight = new SimpleAdapter(getApplicationContext(), mListRight, R.layout.list_item_knowledge_right,
                new String[] { "name", "id" }, new int[] { R.id.tv_name, R.id.tv_id });
        mDepartDataListView.setAdapter(mAdapterRight);

        mTvKeyword = (TextView) findViewById(R.id.tv_keyword);

        Intent intent = getIntent();
        // The name is read here because onCreateTitleBar, which runs next, uses it as the title.
        mCurrentType = intent.getStringExtra("type");
        mName = intent.getStringExtra("name");

        getData(mCurrentType);
    }

    @Override
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
        titleBar.setTitle(mName);
        titleBar.setClickListener(new TopBar.ButtonClickListener() {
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
        mDepartNameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped category is highlighted at once, and the right pane is swapped after
                // a 500 ms delay behind the blocking progress dialog.
                mAdapterLeft.setCurrent(position);
                mAdapterLeft.notifyDataSetChanged();
                showUnClickableProcessDialog(Knowledge.this);
                // The Handler is built on the main thread inside the click callback, so
                // handleMessage runs there and may touch the adapters.
                new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        BaseActivity.closeProcessDialog();
                        if (mapList != null && !mapList.isEmpty()) {
                            // position is the left-pane index, which matches mapList because
                            // selection adds the categories in mapList order.
                            List<Map<String, String>> dataList = (List<Map<String, String>>) mapList.get(position).get("data");
                            mListRight.clear();
                            mListRight.addAll(dataList);
                            mAdapterRight.notifyDataSetChanged();
                        }
                        return false;
                    }
                }).sendEmptyMessageDelayed(1, 500);
            }
        });
        mDepartDataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry's id is read back from the row's tv_id view, which SimpleAdapter
                // filled from the "id" key.
                TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                String id1 = tvId.getText().toString();
                String name = tvName.getText().toString();
                // The detail address combines the entry id with the current type.
                String urlInfo = "https://api.example/knowledge/getKnowledgeDetail?id=" + id1
                        + "&type=" + mCurrentType;
                Intent intent = new Intent(Knowledge.this, ActWebview.class);
                intent.putExtra("url", urlInfo);
                intent.putExtra("title", name);
                startActivity(intent);
            }
        });
        mTvKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Knowledge.this, KnowledgeBaseSearch.class);
                intent.putExtra("type", mCurrentType);
                startActivity(intent);
            }
        });
    }

    private void getData(final String type) {
        showUnClickableProcessDialog(this);
        mService.getKnowledgeByType(type, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                BaseActivity.closeProcessDialog();
                // The whole result is kept in mapList, so later category taps need no further
                // request.
                mapList = (List<Map<String, Object>>) obj;
                // A null or empty result leaves both panes as they were.
                if (mapList != null && !mapList.isEmpty()) {
                    selection(mapList);
                }
            }

            @Override
            public void onError(String error) {
                BaseActivity.closeProcessDialog();
                showShortToast(error);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void selection(List<Map<String, Object>> mapList) {
        if (mapList == null) {
            return;
        }
        // The left pane is rebuilt from scratch, so a repeated load does not duplicate categories.
        mListLeft.clear();
        for (int i = 0; i < mapList.size(); i++) {
            Map<String, Object> map = mapList.get(i);
            String belong = (String) map.get("belong");
            Map<String, String> mapLeft = new HashMap<String, String>();
            mapLeft.put("belong", belong);
            mListLeft.add(mapLeft);
            // Only the first category fills the right pane, giving it content before any tap.
            if (i == 0) {
                List<Map<String, String>> dataList = (List<Map<String, String>>) map.get("data");
                mListRight.clear();
                mListRight.addAll(dataList);
                mAdapterRight.notifyDataSetChanged();
            }
        }
        mAdapterLeft.notifyDataSetChanged();
    }
}
