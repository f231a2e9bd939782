/*
 * Lists the user's reports with check boxes and sends the ids of exactly two checked reports to
 * ReportCompareDetail. The list is fetched through ArchiveService only when UserService.replace()
 * returns true and the authentication flag is 1; otherwise the list is emptied. ArchiveAdapter is
 * bound to mList. It reports check changes through OnCheckedListener, which dims or enables the
 * compare button. It keeps check state in mChecked, whose indexes line up with mList.
 * Pull-to-refresh reruns initData, which replaces mList's contents in place.
 */
package com.ixtalix.huaxi.activity.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.ArchiveAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MArchive;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 报告对比页面
 */
public class ReportCompare extends BaseActivity {

    private LayoutInflater mInflater;
    private TopBar titleBar;
    private ProgressBar mProgressBar;
    private List<MArchive> mList;
    private AutoListView mArchiveListView;
    private ArchiveAdapter mAdapter;
    private ArchiveService mService;
    private List<Map<String, Object>> mHospitalList;
    private Button mBtnCompare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_archive_report_compare);
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
        super.onCreate(savedInstanceState);
    }

    // 初始化视图
    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mArchiveListView = (AutoListView) findViewById(R.id.archive_list_view);
        mHospitalList = new ArrayList<>();
        mAdapter = new ArchiveAdapter(App.getContext(), mList, mArchiveListView,
                ArchiveAdapter.REPORT_COMPARE_TYPE);
        // Only paging is turned off here; pull-to-refresh stays on and is wired up in initEvents.
        mArchiveListView.setLoadEnable(false);
        mArchiveListView.setAdapter(mAdapter);
        mService = new ArchiveService();
        mBtnCompare = (Button) findViewById(R.id.btn_compare);
    }

    @Override
    // 初始化标题栏
    protected void onCreateTitleBar() {

        mProgressBar = (ProgressBar) findViewById(R.id.progress);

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
        mArchiveListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
            }
        });
        mAdapter.setListener(new ArchiveAdapter.OnCheckedListener() {

            @Override
            public void onChecked(int position) {
                //勾选不足两份报告时对比按钮不可点击
                if (position < 2) {
                    // Alpha 100 out of 255 dims the button while it is not clickable, and 255
                    // restores it.
                    mBtnCompare.getBackground().setAlpha(100);
                    mBtnCompare.setClickable(false);
                } else {
                    mBtnCompare.getBackground().setAlpha(255);
                    mBtnCompare.setClickable(true);
                }
            }
        });

        mBtnCompare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Index i in mChecked is taken as the same row in mList; for example, with rows 0
                // and 3 checked, the idRow values of rows 0 and 3 are collected in that order.
                List<Integer> list = new ArrayList<>();
                for (int i = 0; i < mAdapter.mChecked.size(); i++) {
                    if (mAdapter.mChecked.get(i))
                        list.add(mList.get(i).idRow);
                }
                // Zero, one, or three or more checked reports all end here, so the detail page is
                // started only with exactly two ids, whatever state the button is in.
                if (list.size() != 2) {
                    showShortToast("请选择两份报告进行对比");
                } else {
                    Intent intent = new Intent(ReportCompare.this, ReportCompareDetail.class);
                    // The cast selects the Serializable overload for the boxed Integer, and
                    // ReportCompareDetail reads it back with getIntExtra; the checked row that
                    // comes first in list order becomes reportId1.
                    intent.putExtra("reportId1", (Serializable) list.get(0));
                    intent.putExtra("reportId2", (Serializable) list.get(1));
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        // When either check fails, no request is made and the else branch empties the list
        // instead.
        if (UserService.replace() && Consts.authenticationFlag == 1) {
            // The listener is set on the service before the request starts, so the result of
            // getArchiveCompareList is delivered to it.
            mService.setResultListener(new OnResultListener() {

                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object result) {
                    mList.clear();
                    mList.addAll((Collection<? extends MArchive>) result);
                    // Both load and refresh completion are signalled because this method runs from
                    // onCreate as well as from pull-to-refresh.
                    mArchiveListView.onLoadComplete();
                    mArchiveListView.onRefreshComplete();
                    mAdapter.notifyDataSetChanged();
                    endProgress(mProgressBar);
                }

                @Override
                public void onError(String msg) {
                    endProgress(mProgressBar);
                    mArchiveListView.onLoadComplete();
                    mArchiveListView.onRefreshComplete();
                    // A true return from handleUnLogin means it has dealt with the message, so the
                    // toast is shown only for other errors.
                    if (!LoginUnuseHandle.handleUnLogin(ReportCompare.this, msg)) {
                        showShortToast(msg);
                    }
                }
            });
            startProgress(mProgressBar);
            mService.getArchiveCompareList();
        } else {
            // Completion is still signalled here so the pull-to-refresh indicator stops even
            // though nothing was loaded.
            if (mList != null) {
                mList.clear();
                mArchiveListView.onLoadComplete();
                mArchiveListView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
