/*
 * Shows the news list for one column, whose type id and display name arrive as the intent extras
 * "typeId" and "subjectName". initView reads the extras and binds an empty list to the adapter,
 * and onCreateTitleBar uses the name as the title. initData then fetches the news for the type id
 * and refills that same list. Tapping a row opens the news detail screen with the row's id.
 */
package com.ixtalix.huaxi.activity.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.adapter.DiscoverNewsAdapter2;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description: 特色栏目
 *
 */
public class NewsList extends BaseActivity {
    private ListView mListView;
    private DiscoverService mService;
    private DiscoverNewsAdapter2 mAdapter;
    private String mTypeId;
    private String mSubjectName;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps seeing the same object.
     */
    private List<MNews2> mNewsList;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discover_news_list);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.news_list_view);
        mService = new DiscoverService();
        mNewsList = new ArrayList<MNews2>();
        mAdapter = new DiscoverNewsAdapter2(mNewsList);
        mListView.setAdapter(mAdapter);
        // mTypeId is read here, in initView, which runs before initData uses it for the request.
        mTypeId = getIntent().getStringExtra("typeId");
        mSubjectName = getIntent().getStringExtra("subjectName");
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar bar = (TopBar) findViewById(R.id.titlebar);
        bar.setTitle(mSubjectName);
        bar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
            }

            @Override
            public void leftButtonOnClick() {
                finish();
            }
        });
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
    }

    @Override
    protected void initEvents() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewsList.this, ActWebviewNews.class);
                // The id is read from the row's tv_id view rather than from mNewsList, and is
                // passed on as the "id" extra.
                TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                String id1 = tvId.getText().toString();
                intent.putExtra("id", id1);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        showUnClickableProcessDialog(this);
        mService.getAllNews(mTypeId, new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                BaseActivity.closeProcessDialog();
                // The result is a map whose "newsList" entry holds the items; a missing entry
                // leaves the list empty after the clear.
                Map<String, Object> mapAll = (Map<String, Object>) obj;
                mNewsList.clear();
                if (mapAll.get("newsList") != null) {
                    mNewsList.addAll((List<MNews2>) mapAll.get("newsList"));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // On error only the dialog closes; no message is shown and the list is left
                // unchanged.
                BaseActivity.closeProcessDialog();
            }
        });
    }
}
