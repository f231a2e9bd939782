/*
 * Shows the item list of a medical package that can come in a male and a female variant, lets the
 * user switch between them, and after a confirm dialog passes the chosen variant on to
 * MedicaAddMenuDH. Setup runs initView (intent extras, views, list adapter, broadcast
 * registration), then initEvents, then initData. initData uses the two order-set ids to decide
 * whether only one sex is offered, then loads that variant. Each variant's station items are
 * fetched once through apiForward and cached in mMap under its sex label, and switching back
 * reuses that cache through showData. Every load refills the shared mList in place and then
 * expands all groups.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.adapter.MediacPlanDetailAdapterDH;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.AutoExpandedListView;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.resultModel.PackageItemData;
import com.ixtalix.huaxi.service.DhApiService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicaPlanDetailDH extends BaseActivity {

    private AutoExpandedListView mListView;
    private MediacPlanDetailAdapterDH mAdapter;
    /**
     * Given to the adapter at construction and afterwards only cleared and refilled, never
     * reassigned; it is also the payload sent on submit.
     */
    private List<PackageItemData.StationItem> mList;
    /**
     * Cache of station items keyed by the sex label of the variant. An entry is added only by a
     * successful fetch, so after a failed fetch the next switch to that variant tries the request
     * again.
     */
    private Map<String, List<PackageItemData.StationItem>> mMap = new HashMap<>();
    private DhApiService mApiService;
    private LinearLayout mLlSexChoice;
    private TextView mTvManChoice;
    private TextView mTvWomanChoice;

    /**
     * isMan marks the variant on screen. isSingleSex is set when only one order-set id was
     * supplied, and it locks both switch handlers.
     */
    private boolean isMan = true;
    private boolean isSingleSex = false;

    private Button mBtnSubmit;
    private int mLocID;
    private TextView mTvTitleMan;
    private TextView mTvPriceMan;
    private TextView mTvTitleWoman;
    private TextView mTvPriceWoman;
    private TextView mTvPackageName;

    /**
     * Price of the variant on screen, sent as packagePrice; each switch copies mPriceMan or
     * mPriceWoman into it.
     */
    private String mPrice = "0";
    private String mPriceMan = "0";
    private String mPriceWoman = "0";
    private String mName;

    private String mOrdSetsIdFemale;
    private String mOrdSetsIdMale;
    /**
     * Recomputed from isMan on every submit click before it is shown or sent, so this starting
     * value is never used.
     */
    private String mSex = "女";
    private String mLevelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_plan_detail_dh);
        super.onCreate(savedInstanceState);
        initView();
        onCreateTitleBar();
        initEvents();

        // Must run after initView and initEvents, because it reads the intent fields and views set
        // up there and starts the first fetch.
        initData();
    }

    @Override
    protected void initView() {
        mApiService = new DhApiService();
        mLlSexChoice = (LinearLayout) findViewById(R.id.ll_sex_choice);
        mTvManChoice = (TextView) findViewById(R.id.tv_man_choice);
        mTvWomanChoice = (TextView) findViewById(R.id.tv_woman_choice);

        mList = new ArrayList<>();
        mListView = (AutoExpandedListView) findViewById(R.id.expandable_listView);
        // The list behaves as a fixed, fully expanded list: paging and refresh are off, there is
        // no group arrow, and GroupClickListener stops groups from collapsing.
        mListView.setLoadEnable(false);
        mListView.setRefreshEnable(false);
        mListView.setGroupIndicator(null);
        mListView.setOnGroupClickListener(new GroupClickListener());
        mAdapter = new MediacPlanDetailAdapterDH(mList);
        mListView.setAdapter(mAdapter);

        mTvPriceMan = (TextView) findViewById(R.id.tv_price_male);
        mTvPriceWoman = (TextView) findViewById(R.id.tv_price_female);

        mTvTitleMan = (TextView) findViewById(R.id.tv_title_male);
        mTvTitleWoman = (TextView) findViewById(R.id.tv_title_female);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        mTvPackageName = (TextView) findViewById(R.id.tv_package_name);
        // If the locID extra is missing, 292 is used.
        mLocID = getIntent().getIntExtra("locID", 292);
        mName = getIntent().getStringExtra("packageName");
        mPriceMan = getIntent().getStringExtra("priceMale");
        mPriceWoman = getIntent().getStringExtra("priceFemale");
        mOrdSetsIdMale = getIntent().getStringExtra("ordSetsIdMale");
        mOrdSetsIdFemale = getIntent().getStringExtra("ordSetsIdFemale");
        mLevelId = getIntent().getStringExtra("levelId");

        mTvPriceMan.setText(mPriceMan);
        mTvPriceWoman.setText(mPriceWoman);
        mTvPackageName.setText(mName);

        //将当前Activity注册为广播接收者
        IntentFilter filter = new IntentFilter("appointmentClose");
        // Stays registered for the activity's whole life; onDestroy unregisters it.
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar titleBar = (TopBar) findViewById(R.id.titlebar);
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
        mTvManChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Acts only when moving from female to male and both variants exist. A tap on the
                // option already selected, or any tap in single-sex mode, does nothing.
                if (!isMan && !isSingleSex) {
                    isMan = true;
                    mPrice = mPriceMan;
                    mLlSexChoice.setBackgroundResource(R.drawable.plan_man);
                    mTvManChoice.setTextColor(getResources().getColor(R.color.white));
                    mTvWomanChoice.setTextColor(getResources().getColor(R.color.textBlue));
                    // The network is used only the first time male is chosen; after that the list
                    // is redrawn from the cache.
                    if (!mMap.containsKey("男")) {
                        getSinglePackagedata(mOrdSetsIdMale);
                    } else {
                        showData();
                    }

                }

            }
        });

        mTvWomanChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirror of the male handler: acts only when moving from male to female with both
                // variants available.
                if (isMan && !isSingleSex) {
                    isMan = false;
                    mPrice = mPriceWoman;
                    mLlSexChoice.setBackgroundResource(R.drawable.plan_woman);
                    mTvManChoice.setTextColor(getResources().getColor(R.color.textBlue));
                    mTvWomanChoice.setTextColor(getResources().getColor(R.color.white));
                    if (!mMap.containsKey("女")) {
                        getSinglePackagedata(mOrdSetsIdFemale);
                    } else {
                        showData();
                    }

                }
            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMan) {
                    mSex = "男";
                } else {
                    mSex = "女";
                }
                // The confirm text names the sex of the selected variant so the user can check it
                // before going on.
                String content = "提示\n\n\t\t当前您选择的套餐为" + mSex +"性套餐，请确认！";
                final MyDialog dialog = new MyDialog(MedicaPlanDetailDH.this,content);
                dialog.show();
                dialog.setClickListener(new MyDialog.ClickListener() {
                    @Override
                    public void onButtonOk() {
                        Intent intent = new Intent(MedicaPlanDetailDH.this, MedicaAddMenuDH.class);
                        // If the current variant has no items (an empty response or a failed
                        // fetch), OK does nothing and the dialog stays open.
                        if (mList.isEmpty()) return;
                        // mList is an ArrayList, so the Serializable cast holds and the whole item
                        // list travels in the intent.
                        intent.putExtra("detailList", (Serializable) mList);
                        intent.putExtra("sex", mSex);
                        intent.putExtra("locID", mLocID);
                        intent.putExtra("packageName", mName);
                        intent.putExtra("packagePrice", mPrice);
                        intent.putExtra("levelId", mLevelId);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonCancel() {
                        dialog.dismiss();
                    }
                });

            }
        });
    }

    private void initData() {

        // A null or empty male id means a female-only package: female is selected, the switch is
        // locked and the male title and price are hidden. Example: ordSetsIdMale "" and
        // ordSetsIdFemale "A" give isMan false, isSingleSex true and mPrice = mPriceWoman. If both
        // ids are empty, this branch is taken.
        if (mOrdSetsIdMale == null || "".equals(mOrdSetsIdMale)) {
            isMan = false;
            isSingleSex = true;
            mPrice = mPriceWoman;
            mTvTitleMan.setVisibility(View.GONE);
            mTvPriceMan.setVisibility(View.GONE);
            mLlSexChoice.setBackgroundResource(R.drawable.plan_woman);
            mTvManChoice.setTextColor(getResources().getColor(R.color.textBlue));
            mTvWomanChoice.setTextColor(getResources().getColor(R.color.white));
        } else if (mOrdSetsIdFemale == null || "".equals(mOrdSetsIdFemale)) {
            isMan = true;
            isSingleSex = true;
            mPrice = mPriceMan;
            mTvTitleWoman.setVisibility(View.GONE);
            mTvPriceWoman.setVisibility(View.GONE);
            mLlSexChoice.setBackgroundResource(R.drawable.plan_man);
            mTvManChoice.setTextColor(getResources().getColor(R.color.white));
            mTvWomanChoice.setTextColor(getResources().getColor(R.color.textBlue));
        } else {
            isMan = true;
            isSingleSex = false;
            mPrice = mPriceMan;
        }

        // Only the selected variant is loaded now; the other one is fetched when the user first
        // switches to it.
        if (isMan) {
            getSinglePackagedata(mOrdSetsIdMale);
        } else {
            getSinglePackagedata(mOrdSetsIdFemale);
        }

    }


    /**
     * Wraps LocID and OrdSetsId in a "Request" object, for example
     * {"Request":{"LocID":292,"OrdSetsId":"A"}}, and sends it through apiForward with code
     * "HM1006". A blocking progress dialog covers the call.
     */
    private void getSinglePackagedata(String ordId) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("LocID", mLocID);
        jsonObject.put("OrdSetsId", ordId);
        JSONObject jo = new JSONObject();
        jo.put("Request", jsonObject);
        String reqJson = jo.toJSONString();
        // Both callbacks close the dialog, so it cannot stay on screen after the call ends.
        showUnClickableProcessDialog(MedicaPlanDetailDH.this);
        mApiService.apiForward("HM1006", reqJson, new OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                closeProcessDialog();
                JSONObject jsonObject = (JSONObject) data;
                PackageItemData packageItemData = JSON.parseObject(jsonObject.toJSONString(), PackageItemData.class);
                // The cache key comes from isMan when the response arrives, not from the id that
                // was requested.
                if (isMan) {
                    mMap.put("男", packageItemData.getStationItem());
                } else {
                    mMap.put("女", packageItemData.getStationItem());
                }
                mList.clear();
                mList.addAll(packageItemData.getStationItem());
                mAdapter.notifyDataSetChanged();
                // Posted to the view's queue so expansion runs after the adapter change;
                // getGroupCount then counts the new items.
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }
                    }
                });
            }

            @Override
            public void onError(String err) {
                // On error, the list is emptied so it shows no other variant's items, and nothing
                // is cached for this variant.
                closeProcessDialog();
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Redraws from the cache. It is called only after the switch handlers confirm that mMap holds
     * the key for the current sex, so the lookup returns a stored list.
     */
    private void showData() {
        if (mMap == null) return;
        List<PackageItemData.StationItem> packageItems = new ArrayList<>();
        if (isMan) {
            packageItems = mMap.get("男");
        } else {
            packageItems = mMap.get("女");
        }
        mList.clear();
        mList.addAll(packageItems);
        mAdapter.notifyDataSetChanged();
        mListView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mListView.expandGroup(i);
                }
            }
        });
    }

    /**
     * Any "appointmentClose" broadcast finishes this screen.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    class GroupClickListener implements ExpandableListView.OnGroupClickListener {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

            // Returning true consumes the click, so groups stay as they were expanded after each
            // load.
            return true;
        }
    }
}
