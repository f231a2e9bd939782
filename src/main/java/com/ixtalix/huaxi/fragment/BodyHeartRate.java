/*
 * Shows a paged list of vital-sign records of one type, with pull-to-refresh and load-more. mPage
 * is the shared cursor: resume and refresh set it to 1, load-more increments it, and getData sends
 * it with mType to HealthyService. The callback clears the list only for page 1 and otherwise
 * appends, then reports the row count to the list view.
 */
package com.ixtalix.huaxi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.BodyQulityAdapter;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.List;

//体征数据fragment
public class BodyHeartRate extends BaseFragment {

    private View mView = null;
    private AutoListView mListView;
    private List<Object> mList;
    private BodyQulityAdapter mAdapter;
    private HealthyService mService;
    private int mPage;
    private int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in mView, so a recreated fragment view returns the same view
        // and skips initView and initEvents.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_body_heart_rate, container, false);
            initView();
            onCreateTitleBar();
            initEvents();
        }
        return mView;
    }

    @Override
    protected void onCreateTitleBar() {

    }

    @Override
    protected void initView() {

        mListView = (AutoListView)mView.findViewById(R.id.list_view);
        mList = new ArrayList<>();
        // Needs non-null arguments; a missing "type" key yields 0.
        mType = getArguments().getInt("type");
        mAdapter = new BodyQulityAdapter(mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, so returning to the fragment replaces the rows instead
        // of appending.
        mPage = 1;
        getData();
    }

    @Override
    protected void initEvents() {

        mListView.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                mPage++;
                getData();
            }
        });
        mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                getData();
            }
        });

    }
    private void getData() {
        if (mService == null) {
            mService = new HealthyService();
        }
        mService.getSingsData(mType, mPage, new OnResultListener() {
            @Override
            public void onSuccess(Object resultList) {
                mListView.onLoadComplete();
                mListView.onRefreshComplete();
                // E.g. after pages 1 and 2 of 10 rows each, a refresh clears all 20 and shows the
                // new 10.
                if (mPage == 1) {
                    mList.clear();
                }
                @SuppressWarnings("unchecked")
                List<Object> list = (List<Object>) resultList;
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                mListView.setResultSize(list.size());
            }

            @Override
            public void onError(String error) {
                mListView.onLoadComplete();
                mListView.onRefreshComplete();
                mListView.setResultSize(0);
                // handleUnLogin gets the error first; the toast shows only when it returns false.
                if (!LoginUnuseHandle.handleUnLogin(getActivity(), error)) {
                    showShortToast(error);
                }
            }
        });

    }
}
