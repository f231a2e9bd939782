/*
 * Shows a hospital list fetched through UserService.getHospitalList in a ListView, and opens an
 * in-app web page of health-check tips for the tapped row. onCreate works in a fixed order.
 * initView creates the list and adapter, then the title bar and item listener are attached, and
 * only then does initData start the request. This way the callbacks always find mList and mAdapter
 * ready. The adapter keeps the same mList instance for the life of the page, and results are
 * copied into it rather than replacing it.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActWebview;
import com.ixtalix.huaxi.adapter.HospitalGuideAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院列表
 */
public class HospitalList extends BaseActivity {

    private ListView mListView;
    private HospitalGuideAdapter<Object> mAdapter;
    /**
     * Owned by mAdapter, which was built with this exact instance, so it must be refilled in place
     * rather than reassigned.
     */
    private List<Object> mList;
    private UserService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_list);

        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mListView = (ListView) findViewById(R.id.listView);

        mList = new ArrayList<Object>();
        mAdapter = new HospitalGuideAdapter<Object>(getApplicationContext(), mList);
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onCreateTitleBar() {
        TopBar topBar = (TopBar) findViewById(R.id.titlebar);
        topBar.setClickListener(new TopBar.ButtonClickListener() {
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The link is built from the text shown in the row's tv_addr view, not from the
                // list item itself. A row without that view is ignored.
                TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                if (tv_addr == null) {
                    return;
                }
                String srting = "https://api.health.example/package/tips?id=";
                String addr = tv_addr.getText().toString();
                // The text is appended as is, so a row showing 42 gives a URL ending in id=42.
                String url = srting + addr;
                //跳转webview
                Intent intent = new Intent(HospitalList.this, ActWebview.class);
                intent.putExtra("title", "健康检查注意事项");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (mService == null) {
            mService = new UserService();
        }
        // The dialog blocks touches until one of the two callbacks closes it.
        showUnClickableProcessDialog(this);
        mService.getHospitalList(new OnResultListener() {

            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                // The result is cast unchecked to a list of rows. Its contents replace the old
                // ones, and notifyDataSetChanged redraws the list.
                List<Object> list = (List<Object>) result;
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                // handleUnLogin gets the error first. Only when it returns false is the message
                // shown as a toast.
                if (!LoginUnuseHandle.handleUnLogin(HospitalList.this, error)) {
                    showShortToast(error);
                }
            }
        });
    }
}
