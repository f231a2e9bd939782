/*
 * Lists the same hospitals as the tips page, with the same layout, adapter and request, but a tap
 * opens ActNavigation to route to that hospital. The tapped row's tv_coordinate and tv_name texts
 * are copied into mCoordinate and mName. callMap then reads those fields to build the navigation
 * intent, so they always hold the last tapped row. Loading follows the same order in onCreate:
 * views and listeners are set up first, then the request runs and its callbacks refill mList in
 * place.
 */
package com.ixtalix.huaxi.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.common.ActNavigation;
import com.ixtalix.huaxi.adapter.HospitalGuideAdapter;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院定位列表
 */
public class HospitalLocateList extends BaseActivity {

    private ListView mListView;
    private HospitalGuideAdapter<Object> mAdapter;
    private List<Object> mList;
    private UserService mService;
    /**
     * Coordinate text of the last tapped row, in the longitude,latitude form that callMap parses.
     * It is null until a row is tapped.
     */
    private String mCoordinate;
    private String mName;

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
                TextView tv_addr = (TextView) view.findViewById(R.id.tv_addr);
                TextView tv_coordinate = (TextView) view.findViewById(R.id.tv_coordinate);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                // Only tv_addr is checked for presence. The coordinate and name views are read
                // right after it.
                if (tv_addr == null) {
                    return;
                }
                mCoordinate = tv_coordinate.getText().toString();
                mName = tv_name.getText().toString();

                callMap();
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
        showUnClickableProcessDialog(this);
        mService.getHospitalList(new OnResultListener() {

            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                // Cast unchecked to a list. Its contents replace those of the adapter's own list,
                // and the view is then refreshed.
                List<Object> list = (List<Object>) result;
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                closeProcessDialog();
                // Errors go to handleUnLogin first. A false return means it did not handle them,
                // and the message is shown as a toast.
                if (!LoginUnuseHandle.handleUnLogin(HospitalLocateList.this, error)) {
                    showShortToast(error);
                }
            }
        });
    }

    private void callMap() {//跳转导航页面
        // Navigation starts only when the text splits on commas into exactly two parts. For
        // example, 104.06,30.67 gives longitude 104.06 and latitude 30.67. One part or three parts
        // do nothing, and parseDouble throws NumberFormatException for a part that is not a
        // number.
        if (null != mCoordinate) {
            String[] s = mCoordinate.split(",");
            if (s.length == 2) {
                Intent intent = new Intent(this, ActNavigation.class);
                intent.putExtra("desLongitude", Double.parseDouble(s[0]));//目的经度
                intent.putExtra("desLatitude", Double.parseDouble(s[1]));
                // The displayed hospital name goes along as the destination label.
                intent.putExtra("desName", mName);
                startActivity(intent);
            }
        }

    }

}
