/*
 * Screen that lists medical-check packages, filtered by a chosen date and hospital and sorted by
 * price or by sales, and opens a package's detail when a row is tapped. onCreate builds the views
 * and adapters, wires the listeners, then initData fetches the date and hospital strips from
 * AppointmentService. Its success callback fills both strips and calls updatePackageList, which
 * every filter or sort change also calls. The shared fields mFullTime, mAddrId, sortCount and
 * isSaleFirst together form the query that getMedicalPackage receives. After each refresh the plan
 * ListView is resized to the total height of its rows.
 */
package com.ixtalix.huaxi.activity.plan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.health.calendar.CalcendarCheckedActivity;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.adapter.HomePlanAdapter;
import com.ixtalix.huaxi.adapter.PackageDateAdapter;
import com.ixtalix.huaxi.adapter.PackageHospitalAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.model.MDate;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MMedicalDetail;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Owns the filter and sort state; the views only mirror it, and each change leads to a fresh
 * package query.
 */
public class BookMedicalCheck extends BaseActivity {
    private RecyclerView mRecyclerViewDate;
    private RecyclerView mRecyclerViewHospital;
    private PackageDateAdapter dateAdapter;
    private PackageHospitalAdapter hospitalAdapter;
    private List<MDate> dateList = new ArrayList<MDate>();
    private List<MHospital> hospitalList = new ArrayList<MHospital>();
    /**
     * When true, updatePackageList sends "-1" in place of the price code; the sales and price
     * handlers each reset the other, so only one mode is active at a time.
     */
    private boolean isSaleFirst = false;            // 是否按销量排序
    /**
     * Only sortCount % 3 matters: 2 is the neutral default, 0 shows the down arrow and 1 shows the
     * up arrow. Starting at 2 makes the first price click land on 0.
     */
    private int sortCount = 2;                            // 默认排序
    private LinearLayout llPriceSort;
    private TextView mTvPriceSort;
    private ImageView mImgSortDefault;
    private ImageView mImgSortUp;
    private ImageView mImgSortDown;
    private TextView mTvSalesFirst;
    private AppointmentService mService;
    private ListView mListView;
    private HomePlanAdapter homePlanAdapter;
    private List<MMedicalDetail> planList = new ArrayList<MMedicalDetail>();
    /**
     * Selected date sent as the date filter; an empty string means no date is chosen. Set by a
     * date chip or by the calendar result.
     */
    private String mFullTime = "";

    private TextView mTvNoPlan;
    private TextView mTvDateMore;
    private LinearLayout mLlMore;
    private ImageView mImgMore;
    /**
     * Selected hospital id, where "0" means none is chosen. It stays null until initData succeeds
     * with a hospitals entry. Hospital rows only exist after that, so the hospital click handler
     * always sees it set.
     */
    private String mAddrId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_book_medical_check);
        super.onCreate(savedInstanceState);
        // initView must run before initEvents because the listeners attach to views and adapters
        // created there. initData runs last so its callbacks find the adapters ready.
        initView();
        onCreateTitleBar();
        initEvents();
        initData();
    }

    @Override
    protected void initView() {
        mService = new AppointmentService();
        mTvSalesFirst = (TextView) findViewById(R.id.tv_sales_first);
        llPriceSort = (LinearLayout) findViewById(R.id.ll_price_sort);
        mTvPriceSort = (TextView) findViewById(R.id.tv_price_sort);
        mImgSortDefault = (ImageView) findViewById(R.id.iv_sort_default);
        mImgSortUp = (ImageView) findViewById(R.id.iv_sort_up);
        mImgSortDown = (ImageView) findViewById(R.id.iv_sort_down);

        mTvNoPlan = (TextView) findViewById(R.id.tv_no_plan);

        mRecyclerViewDate = (RecyclerView) findViewById(R.id.rv_date);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The date strip and the hospital strip both scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewDate.setLayoutManager(layoutManager);
        dateAdapter = new PackageDateAdapter(dateList);
        mRecyclerViewDate.setAdapter(dateAdapter);

        mRecyclerViewHospital = (RecyclerView) findViewById(R.id.rv_hospital);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewHospital.setLayoutManager(layoutManager2);
        hospitalAdapter = new PackageHospitalAdapter(hospitalList);
        mRecyclerViewHospital.setAdapter(hospitalAdapter);

        mListView = (ListView) findViewById(R.id.lv_plan);
        // planList is later cleared and refilled in place, never reassigned, and
        // notifyDataSetChanged follows each change.
        homePlanAdapter = new HomePlanAdapter(App.getContext(), planList);
        mListView.setAdapter(homePlanAdapter);
        setListViewHeightBasedOnChildren(mListView); // 重新计算listview高度

        mLlMore = (LinearLayout) findViewById(R.id.ll_more);
        mTvDateMore = (TextView) findViewById(R.id.tv_date_more);
        mImgMore = (ImageView) findViewById(R.id.img_more);
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar top = (TopBar) this.findViewById(R.id.titlebar);
        top.setClickListener(new TopBar.ButtonClickListener() {

            @Override
            public void rightButtonOnClick() {

            }

            @Override
            public void leftButtonOnClick() {
                // The back button closes the screen; the right button has no action.
                BookMedicalCheck.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        // 销量排序
        mTvSalesFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips sales-first on or off. The price sort is then reset below,
                // whichever way the flag went.
                isSaleFirst = !isSaleFirst;

                if (isSaleFirst) {
                    mTvSalesFirst.setTextColor(getResources().getColor(R.color.dateBackChoice));
                } else {
                    mTvSalesFirst.setTextColor(getResources().getColor(R.color.sortGrey));
                }

                // 还原价格排序
                sortCount = 2;
                // sortCount is set back to 2; 2 % 3 = 2 matches the neutral default branch of the
                // price handler, and the views are set to match.
                mTvPriceSort.setTextColor(getResources().getColor(R.color.sortGrey));
                mImgSortDefault.setVisibility(View.VISIBLE);
                mImgSortUp.setVisibility(View.GONE);
                mImgSortDown.setVisibility(View.GONE);

                updatePackageList();
            }
        });
        // 价格排序
        llPriceSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles through three states: 2→3 (3 % 3 = 0, down arrow), 3→4 (1, up arrow), 4→5
                // (2, neutral). The same modulo is sent as the sort code.
                sortCount++;

                int sort = sortCount % 3;
                switch (sort) {
                    case 0:
                        mTvPriceSort.setTextColor(getResources().getColor(R.color.dateBackChoice));
                        mImgSortDefault.setVisibility(View.GONE);
                        mImgSortUp.setVisibility(View.GONE);
                        mImgSortDown.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mTvPriceSort.setTextColor(getResources().getColor(R.color.dateBackChoice));
                        mImgSortDefault.setVisibility(View.GONE);
                        mImgSortUp.setVisibility(View.VISIBLE);
                        mImgSortDown.setVisibility(View.GONE);
                        break;
                    default:
                        mTvPriceSort.setTextColor(getResources().getColor(R.color.sortGrey));
                        mImgSortDefault.setVisibility(View.VISIBLE);
                        mImgSortUp.setVisibility(View.GONE);
                        mImgSortDown.setVisibility(View.GONE);
                        break;
                }
                // Any price tap turns sales-first off, so the price code is what gets sent.
                isSaleFirst = false;
                mTvSalesFirst.setTextColor(getResources().getColor(R.color.sortGrey));

                updatePackageList();
            }
        });
        // 进入套餐详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // 未登录返回登录页面
                if (Consts.userId == null && !UserService.replace()) {
                    // Reached only when Consts.userId is null and UserService.replace() returns
                    // false. Because of short-circuit evaluation, replace() is not called at all
                    // when userId is set.
                    Intent i = new Intent(BookMedicalCheck.this, Login.class);
                    startActivity(i);
                    return;
                }
                // The extras come from the text shown in the tapped row, not from planList. The
                // "addrId" extra therefore carries whatever tv_addr displays.
                TextView tv = (TextView) v.findViewById(R.id.subject_item_title);
                TextView tvAddr = (TextView) v.findViewById(R.id.tv_addr);
                TextView tvForMale = (TextView) v.findViewById(R.id.tv_number_for_male);
                TextView tvForFemale = (TextView) v.findViewById(R.id.tv_number_for_female);
                String name = tv.getText().toString();
                String addr = tvAddr.getText().toString();
                String forMale = tvForMale.getText().toString();
                String forFemale = tvForFemale.getText().toString();
                Intent i = new Intent(BookMedicalCheck.this, MedicaPlanDetail.class);
                i.putExtra("packageName", name);
                i.putExtra("addrId", addr);
                // Passes the current date filter, which may be an empty string.
                i.putExtra("fullTime", mFullTime);
                i.putExtra("numberForMale", forMale);
                i.putExtra("numberForFemale", forFemale);
                startActivity(i);
            }
        });
        // 更多日期点击
        mLlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the calendar in mode 2 for the current hospital. onActivityResult handles
                // the reply by checking resultCode, not this request code 1.
                Intent i = new Intent(BookMedicalCheck.this, CalcendarCheckedActivity.class);
                i.putExtra("mode", 2);
                i.putExtra("addrId", mAddrId);
                startActivityForResult(i, 1);
            }
        });
        // 日期点击
        dateAdapter.setOnItemClickListener(new PackageDateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // A chip and a calendar date are alternatives, so picking a chip returns the "更多"
                // button to its unselected look.
                mTvDateMore.setText("更多");
                mLlMore.setBackgroundResource(R.drawable.book_medical_check_calendar_gradient_right);
                mImgMore.setImageResource(R.drawable.book_medical_check_more);
                mTvDateMore.setTextColor(getResources().getColor(R.color.dateTextNoChoice));
                TextView timeView = (TextView) view.findViewById(R.id.tv_full_time);
                // Tapping the chip that is already selected clears the filter. If mFullTime holds
                // the same text as the tapped chip it becomes "", otherwise it takes the chip's
                // text.
                if (mFullTime.equals(timeView.getText().toString())) {
                    mFullTime = "";
                } else {
                    mFullTime = timeView.getText().toString();
                }
                updatePackageList();
            }
        });

        // 医院点击
        hospitalAdapter.setOnItemClickListener(new PackageHospitalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                TextView tvAddrId = (TextView) view.findViewById(R.id.tv_id);
                // Rows without a tv_id view are ignored and no query is made.
                if (tvAddrId == null) {
                    return;
                }
                // 再次点击已选医院则取消选择
                if (mAddrId.equals(tvAddrId.getText().toString())) {
                    // "0" is the no-hospital value sent to getMedicalPackage.
                    mAddrId = "0";
                } else {
                    mAddrId = tvAddrId.getText().toString();
                }
                updatePackageList();
            }
        });
    }

    private void initData() {
        // The blocking dialog is closed in both callbacks, so either outcome releases the screen.
        showUnClickableProcessDialog(BookMedicalCheck.this);
        // 获取日期 、 医院列表
        mService.getHospitalsAndTime(new OnResultListener() {
            @Override
            public void onSuccess(Object object) {
                // The result map holds the dates under "Date" and the hospitals under "hospitals".
                // A missing key leaves that strip empty rather than failing.
                Map<String, Object> result = (Map<String, Object>) object;
                closeProcessDialog();
                // 更新日期
                dateList.clear();
                if (result.get("Date") != null) {
                    dateList.addAll((List<MDate>) result.get("Date"));
                }
                dateAdapter.notifyDataSetChanged();
                // 更新医院列表
                hospitalList.clear();
                if (result.get("hospitals") != null) {
                    hospitalList.addAll((List<MHospital>) result.get("hospitals"));
                    // Whenever hospitals arrive, the first package query is filtered by hospital
                    // id "1". Without hospitals, mAddrId stays as it was.
                    mAddrId = "1";
                }
                hospitalAdapter.notifyDataSetChanged();
                // 获取套餐列表
                updatePackageList();
            }

            @Override
            public void onError(String result) {
                // On failure the strips keep their previous contents and no package query is made.
                closeProcessDialog();
            }
        });
    }

    // 获取套餐列表
    private void updatePackageList() {
        showUnClickableProcessDialog(BookMedicalCheck.this);
        // Yields "0", "1" or "2" from the price cycle. Sales-first overrides it with "-1".
        int sort = sortCount % 3;
        String sortString = String.valueOf(sort);
        if (isSaleFirst) sortString = "-1";
        mService.getMedicalPackage(mFullTime, mAddrId, sortString, new OnResultListener() {
            @Override
            public void onSuccess(Object object) {
                closeProcessDialog();
                planList.clear();
                // Replaces the shown packages with the fetched list and toggles the no-plan label
                // on emptiness.
                planList.addAll((List<MMedicalDetail>) object);

                if (planList.isEmpty()) mTvNoPlan.setVisibility(View.VISIBLE);
                else mTvNoPlan.setVisibility(View.GONE);
                homePlanAdapter.notifyDataSetChanged();
                // The height helper asks the adapter for its rows, so it must see the refreshed
                // count.
                BookMedicalCheck.setListViewHeightBasedOnChildren(mListView); // 重新计算listview高度，放在adapter.notify()后面
            }

            @Override
            public void onError(String result) {
                closeProcessDialog();
                // A failed fetch empties the shown list rather than keeping stale packages.
                planList.clear();
                homePlanAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A resultCode of 1 with data is treated as a chosen date. Any other result leaves the
        // filters untouched.
        if (resultCode == 1 && data != null) {
            mFullTime = data.getStringExtra("date");
            // Only a ten-character yyyy-MM-dd value updates the button. substring(5, 10) keeps the
            // MM-dd part for the label. Other lengths are still used as the filter.
            if (mFullTime.length() == 10) { // 例：yyyy-MM-dd
                String date = mFullTime.substring(5, 10);
                mTvDateMore.setText(date);
                mLlMore.setBackgroundResource(R.drawable.book_medical_check_item_gradient_right);
                mImgMore.setImageResource(R.drawable.book_medical_check_more_choose);
                mTvDateMore.setTextColor(getResources().getColor(R.color.white));
            }
            // 清除日期选中状态
            dateAdapter.resetDate();
            dateAdapter.notifyDataSetChanged();
            // The query runs 100 ms later through a Handler on the current thread's looper rather
            // than immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updatePackageList();
                }
            }, 100);
        }
    }

    /**
     * 计算高度
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // Without an adapter there are no rows to measure, so the height is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Passing null as convertView makes the adapter build a fresh row for each position
            // just for measuring.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // unconstrained height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows. For example, 3 rows of 100 px with a 2 px
        // divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
