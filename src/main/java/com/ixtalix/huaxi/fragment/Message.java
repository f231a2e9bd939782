/*
 * Shows the user's message list in a pull-to-refresh AutoListView backed by MessageAdapter.
 * getData registers a result listener on the UserService and then asks for unread messages, or,
 * when there is no signed-in user, just ends the refresh with a zero result size. The data is
 * loaded on first creation, on every resume and on every pull-to-refresh, and each success
 * replaces the list contents in place.
 */
package com.ixtalix.huaxi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MessageAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.AutoListView;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

public class Message extends BaseFragment {
    private View mView;
    private AutoListView mListView = null;
    /**
     * Replaced in initView before the adapter is built; from then on only its contents change,
     * because the adapter keeps this object.
     */
    private List<MMessage> mMessageList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private UserService mService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached, so setup and the first load run only once per fragment instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_my_message, null);
            onCreateTitleBar();
            initView();
            initEvents();
            // onResume also calls getData, so on first show two requests go out.
            getData();
        }
        return mView;
    }

    @Override
    protected void onCreateTitleBar() {
    }

    @Override
    protected void initView() {
        mListView = (AutoListView) mView.findViewById(R.id.listView_message);
        mService = new UserService();

        mMessageList = new ArrayList<>();
        mAdapter = new MessageAdapter(mMessageList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initEvents() {
        mListView.setOnRefreshListener(new AutoListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // The listener is set on the shared service before each request, so the newest call's
        // callback handles the reply.
        mService.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object obj) {
                mListView.onRefreshComplete();
                mListView.onLoadComplete();
                getLocalMessage(obj);
            }

            @Override
            public void onError(String msg) {
                mListView.onRefreshComplete();
                mListView.onLoadComplete();
                mListView.setResultSize(0);
                // handleUnLogin returns true when it handled the message; only otherwise is the
                // message shown as a toast.
                if (!LoginUnuseHandle.handleUnLogin(getActivity(), msg)) {
                    showShortToast(msg);
                }
            }
        });
        // 未登录时不请求消息
        if (Consts.userId == null && !UserService.replace()) {
            mListView.onRefreshComplete();
            mListView.onLoadComplete();
            mListView.setResultSize(0);
        } else {
            mService.getUnreaderMessage(2);
        }
    }

    @SuppressWarnings("unchecked")
    private void getLocalMessage(Object obj) {
        mMessageList.clear();
        List<MMessage> tempList = (List<MMessage>) obj;
        mMessageList.addAll(tempList);
        // The result size is set to 0 for an empty list and 1 for a non-empty one, before the
        // adapter is notified.
        if (mMessageList.size() == 0) {
            mListView.setResultSize(0);
        } else {
            mListView.setResultSize(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mView != null) {
            ViewGroup group = (ViewGroup) mView.getParent();
            group.removeView(mView);
        }
    }
}
