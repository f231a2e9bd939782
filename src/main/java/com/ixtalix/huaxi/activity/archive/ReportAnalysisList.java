/*
 * Shows the trend-analysis categories as an expandable list with every group opened after loading,
 * and opens the detail screen for a tapped child row. onCreate builds the views, title bar and
 * click handler before getData runs. getData's success callback fills mList, the list the adapter
 * was built on, and then expands groups on mListView. mCurrentHospitalId goes into both the list
 * request and the extras sent to ReportAnalysis, so the detail page queries the same hospital as
 * the list.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MAnalysis;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 专项趋势分析
 */
public class ReportAnalysisList extends BaseActivity {

    private LayoutInflater mInflater;
    private AutoExpandedListView mListView;
    private List<MAnalysis> mList;
    private ReportAnalysisAdapter mAdapter;
    private TopBar titleBar;
    private ArchiveService mService;
    private List<Map<String, Object>> mHospitalList;
    /**
     * Starts at "0" and is not reassigned in the shown code, so every request and every detail
     * intent carry "0".
     */
    private String mCurrentHospitalId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_archive_report_analysis_list);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();
        getData();
    }

    // 初始化视图
    @Override
    protected void initView() {
        mService = new ArchiveService();
        mHospitalList = new ArrayList<>();
        mListView = (AutoExpandedListView) findViewById(R.id.listView);
        // Null removes the default expand and collapse arrow on group rows.
        mListView.setGroupIndicator(null);
        mList = new ArrayList<>();
        mAdapter = new ReportAnalysisAdapter(getApplicationContext(), mList);
        mListView.setAdapter(mAdapter);
        // Paging and pull-to-refresh are both off, so the getData call in onCreate is the only
        // load of this screen.
        mListView.setLoadEnable(false);
        mListView.setRefreshEnable(false);
    }

    @Override
    // 初始化标题栏
    protected void onCreateTitleBar() {
        titleBar = (TopBar) findViewById(R.id.titlebar);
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
    // 初始化事件
    protected void initEvents() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                Intent intent = new Intent(ReportAnalysisList.this, ReportAnalysis.class);
                // The child row carries its record id and type name in TextViews, and they are
                // read back from the tapped view rather than from the adapter's data by position.
                TextView idTV = (TextView) v.findViewById(R.id.item_id);
                TextView typeTV = (TextView) v.findViewById(R.id.item_type);
                if (idTV != null && idTV.getText() != null) {
                    String itemId = idTV.getText().toString();
                    String type = typeTV.getText().toString();
                    intent.putExtra("id", itemId);
                    intent.putExtra("title", type);
                    intent.putExtra("hospitalId", mCurrentHospitalId);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs after the detail screen is started.
                return false;
            }
        });
    }

    private void getData() {
        // The dialog blocks taps until either callback closes it.
        showUnClickableProcessDialog(this);
        mService.trendAnalysisList(mCurrentHospitalId, new OnResultListener() {

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object result) {
                BaseActivity.closeProcessDialog();
                // Clearing before addAll replaces the contents of the list the adapter holds
                // instead of appending a second copy.
                mList.clear();
                mList.addAll((Collection<? extends MAnalysis>) result);
                // Every group is expanded so all child rows show without tapping; with three
                // groups, indexes 0, 1 and 2 are expanded.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                BaseActivity.closeProcessDialog();
                showShortToast(msg);
            }
        });
    }
}
