/*
 * Builds the home tab: a news banner, a shortcut grid, a hospital list, an exam-report notice, an
 * auto-scrolling tips list and an encyclopedia list, all filled from two service calls.
 * onCreateView inflates the layout once and then runs initView, initEvents and initData in that
 * order, because the later steps use the views, adapters and services created by initView.
 * initData loads hospitals, the exam and tips behind a blocking dialog, while onResume reloads
 * only the hospitals. Every list is changed in place and then its adapter is notified, and the
 * list heights are set by hand so the lists lie flat inside the outer scroll view.
 */
package com.ixtalix.huaxi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.ActIndex;
import com.ixtalix.huaxi.activity.ActWebviewNews;
import com.ixtalix.huaxi.activity.archive.Conclution;
import com.ixtalix.huaxi.activity.discover.NewsList;
import com.ixtalix.huaxi.activity.health.HospitalDetail;
import com.ixtalix.huaxi.activity.personal.HospitalList;
import com.ixtalix.huaxi.activity.personal.HospitalLocateList;
import com.ixtalix.huaxi.activity.plan.DoctorOutpatientList;
import com.ixtalix.huaxi.activity.plan.HomeHospitalList;
import com.ixtalix.huaxi.adapter.BaikeHomeAdapter;
import com.ixtalix.huaxi.adapter.HospitalLocateHomeAdapter;
import com.ixtalix.huaxi.adapter.TipsAdapter;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.App;
import com.ixtalix.huaxi.commontools.BaseFragment;
import com.ixtalix.huaxi.commontools.ui.BannerLayout;
import com.ixtalix.huaxi.commontools.ui.RoundRadiusLayout;
import com.ixtalix.huaxi.model.MExam;
import com.ixtalix.huaxi.model.MHospital;
import com.ixtalix.huaxi.model.MNews2;
import com.ixtalix.huaxi.service.ArchiveService;
import com.ixtalix.huaxi.service.DiscoverService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Home extends BaseFragment {

    private View mView;
    private RoundRadiusLayout roundRadiusLayout;
    private ArchiveService mService;
    private DiscoverService mDiscoverService;
    private ListView mListView;
    /**
     * Backing list owned by mAdapter; it must only be cleared and refilled, never replaced, or the
     * adapter keeps showing the old object.
     */
    private List<Object> mList;
    private HospitalLocateHomeAdapter<Object> mAdapter;
    private LinearLayout LlNotice;  //体检通知Layout
    private TextView mTvNotice;
    /**
     * Set only when the home data holds an exam; while it is null, a tap on the notice does
     * nothing.
     */
    private MExam mExam;
    private LinearLayout mLlMoreHospital; //更多医院
    private ScrollView mScrollView, mAllScrollView;
    private LinearLayout mLayout; //tips的父布局
    private ListView mListViewTips, mListViewBaike; //tips列表 和百科列表
    private TipsAdapter tipsAdapter;
    /**
     * Both lists are handed to their adapters in initView, so they are updated in place like
     * mList.
     */
    private List<MNews2> tipsList, mListBaike;//tips列表数据和baike列表数据
    private BaikeHomeAdapter<MNews2> mBaikeAdapter;
    private LinearLayout llOutpatientRegistration, mTab, mLlCheckNotice, mLlNavigation,
            mLlBaike, mLlHealthLife, mLlMoreBaike;
    private BannerLayout mBanner;
    private List<MHospital> hospitalList;

    //用于定时滚动tips列表的Handler
    private final Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so when the view is created again the same tree is returned
        // and listeners and requests are not set up twice.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_home, null);
            initView();
            initEvents();
            initData();
        }
        return mView;
    }

    @Override
    protected void onCreateTitleBar() {
    }

    @Override
    protected void initView() {
        mService = new ArchiveService();
        mDiscoverService = new DiscoverService();

        mBanner = mView.findViewById(R.id.banner);
        mTab = mView.findViewById(R.id.tap);
        mBanner.setDotsLayout(mTab);

        llOutpatientRegistration = mView.findViewById(R.id.ll_outpatient_registration);

        // Filled from the "hospitals" entry in initData and then shared through
        // Consts.hospitalList, so other screens see the same list object.
        hospitalList=new ArrayList<>();

        roundRadiusLayout = mView.findViewById(R.id.rrl_main);
        roundRadiusLayout.setRadius(15);

        mListView = (ListView) mView.findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new HospitalLocateHomeAdapter<Object>(getContext(), mList);
        mListView.setAdapter(mAdapter);

        LlNotice = (LinearLayout) mView.findViewById(R.id.ll_notice);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_notice);

        mLlMoreHospital = (LinearLayout) mView.findViewById(R.id.ll_more_hospital);
        mScrollView = (ScrollView) mView.findViewById(R.id.l_rp_ques_main_scrollview);
        mLayout = (LinearLayout) mView.findViewById(R.id.l_rp_ques_main_scrolllayout);
        mListViewTips = (ListView) mView.findViewById(R.id.lv_tips);
        tipsList = new ArrayList<>();
        tipsAdapter = new TipsAdapter(getContext(), tipsList);
        mListViewTips.setAdapter(tipsAdapter);
        // Sizes the tips list while it is still empty; initData sizes it again once tips arrive.
        setListViewHeightBasedOnChildren(mListViewTips);


        mLlCheckNotice = (LinearLayout) mView.findViewById(R.id.ll_check_notice);
        mLlNavigation = (LinearLayout) mView.findViewById(R.id.ll_navigation);

        //baike
        mLlBaike = (LinearLayout) mView.findViewById(R.id.ll_baike);
        mLlHealthLife = (LinearLayout) mView.findViewById(R.id.ll_health_life);
        mLlMoreBaike = (LinearLayout) mView.findViewById(R.id.ll_more_baike);
        mListViewBaike = (ListView) mView.findViewById(R.id.listView_baike);
        mListBaike = new ArrayList<>();
        mBaikeAdapter = new BaikeHomeAdapter<MNews2>(getContext(), mListBaike);
        mListViewBaike.setAdapter(mBaikeAdapter);

        mAllScrollView = mView.findViewById(R.id.scroll_view);
    }

    @Override
    protected void initEvents() {

        // Placeholder slide, so the banner is not empty before the news request returns or if it
        // fails.
        ImageView imageView = new ImageView(App.getContext());
        imageView.setClickable(true);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_img));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBanner.addView(imageView);

        // 加载banner
        mDiscoverService.getNewsList(new OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object obj) {
                Map<String, Object> tempMap = (Map<String, Object>) obj;
                List<MNews2> news = (List<MNews2>) tempMap.get("newsList");
                // The placeholder is removed only when news came back; with an empty list it
                // stays. The encyclopedia list below is filled from the same news either way.
                if (news.size() > 0) {
                    mBanner.removeAllViews();
                    for (int i = 0; i < news.size(); i++) {
                        String newsID = String.valueOf(news.get(i).id);
                        String img = news.get(i).pic;
                        setBannerImage(newsID, img);
                    }
                }
                mListBaike.clear();
                mListBaike.addAll(news);
                mBaikeAdapter.notifyDataSetChanged();
                // The list sits inside a scroll view, so its height is set from its rows after
                // each change, or only part of it would show.
                Home.setListViewHeightBasedOnChildren(mListViewBaike);
            }

            @Override
            public void onError(String errorStr) {
            }
        });

        llOutpatientRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DoctorOutpatientList.class);
                startActivity(intent);
            }
        });

        // 跳转百科
        mLlBaike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast fails if the host is not ActIndex; the error is logged and the tap is
                // ignored.
                try {
                    ((ActIndex) getActivity()).switchToOtherFragment(3);
                } catch (Exception e) {
                    Log.e("jumpToHealthy", e.toString());
                }
            }
        });
        mLlMoreBaike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ((ActIndex) getActivity()).switchToOtherFragment(3);
                } catch (Exception e) {
                    Log.e("jumpToHealthy", e.toString());
                }
            }
        });
        mLlHealthLife.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewsList.class);
                intent.putExtra("typeId", "4");
                intent.putExtra("subjectName", "健康人生");
                startActivity(intent);
            }
        });

        // 体检报告通知
        LlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mExam != null) {
                    Intent intent = new Intent(getActivity(), Conclution.class);
                    intent.putExtra("idRow", mExam.idRow);
                    intent.putExtra("examType", mExam.examType);
                    startActivity(intent);
                }
            }
        });

        // 查看更多
        mLlMoreHospital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeHospitalList.class);
                startActivity(intent);
            }
        });

        // 季节性预防跳转详情
        mListViewTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActWebviewNews.class);
                // The news id is read from the row's hidden tv_id text, not from the adapter by
                // position; rows without that view, or with id "0", open nothing.
                TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                if (tvId == null)
                    return;
                String id2String = tvId.getText().toString();
                if ("0".equals(id2String))
                    return;
                intent.putExtra("id", id2String);
                startActivity(intent);
            }
        });

        // 医院详情
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value passed as the hospital "id" is the text of the row's tv_addr view.
                TextView tvAddr = (TextView) view.findViewById(R.id.tv_addr);
                if (tvAddr == null)
                    return;
                String hospitalId = tvAddr.getText().toString();
                Intent intent = new Intent(getActivity(), HospitalDetail.class);
                intent.putExtra("id", hospitalId);
                startActivity(intent);
            }
        });

        // 预约通知
        mLlCheckNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HospitalList.class);
                startActivity(intent);
            }
        });

        // 院内导航
        mLlNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HospitalLocateList.class);
                startActivity(intent);
            }
        });

        // 百科跳转详情
        mListViewBaike.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ActWebviewNews.class);
                TextView tvId = (TextView) view.findViewById(R.id.tv_id);
                if (tvId == null)
                    return;
                String id2String = tvId.getText().toString();
                if ("0".equals(id2String))
                    return;
                intent.putExtra("id", id2String);
                startActivity(intent);
            }
        });

    }

    /* banner数据*/
    List<Map<String, String>> listBanner = new ArrayList<>();

    /**
     * Each call adds one slide and appends one entry to listBanner, so slide i matches listBanner
     * entry i when the banner was empty before the loop. For example, three news items give three
     * slides, with positions 0 to 2.
     */
    private void setBannerImage(String newsID, String img) {
        String url = "https://news.example/hxjk/health/getNewsDetailForPage?id=" + newsID;
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        map.put("title", "热门资讯");
        map.put("newsId", newsID);
        // listBanner is never cleared here, so a second load adds entries after the earlier ones.
        listBanner.add(map);

        ImageView imageView = new ImageView(App.getContext());
        imageView.setClickable(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.banner_img));

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActWebviewNews.class);
                intent.putExtra("id", newsID);
                startActivity(intent);
            }
        });

        // Glide first shows a thumbnail at 10% size, then the full image; banner_img stays visible
        // until loading finishes.
        Glide.with(getContext()).load(img).thumbnail(0.1f).into(imageView);
        mBanner.addView(imageView);

        mBanner.setOnItemClickListener(new BannerLayout.OnItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                // Positions past the end of listBanner are ignored, for example position 3 when
                // only three entries exist.
                if (position > listBanner.size() - 1) {
                    return;
                }
                Map<String, String> map = listBanner.get(position);
                Intent intent = new Intent(getActivity(), ActWebviewNews.class);
                intent.putExtra("id", map.get("newsId"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so on first show the hospitals are requested
        // both here and in initData.
        initData3();
    }

    private void initData() {
        // The dialog blocks input until either callback closes it; both paths must call
        // closeProcessDialog or it stays open.
        showUnClickableProcessDialog(getContext());
        mService.getAllHomeData(new OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object obj) {
                Map<String, Object> tempMap = (Map<String, Object>) obj;

                // Cleared before the null check, so a response with no "hospitals" entry leaves
                // the shared list empty.
                hospitalList.clear();

                if (tempMap.get("hospitals") != null) {
                    hospitalList.addAll((List<MHospital>)tempMap.get("hospitals"));
                    Consts.hospitalList=hospitalList;

                    List<MHospital> tempList = (List<MHospital>) tempMap.get("hospitals");
                    mList.clear();
                    mList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                    Home.setListViewHeightBasedOnChildren2(mListView);
                }

                if (tempMap.get("exam") != null) {
                    mExam = (MExam) tempMap.get("exam");
                    mTvNotice.setText("您的" + mExam.dateFinalExamed + "已生成");
                } else {
                    // The notice is only ever hidden here, never shown again, so once it is gone a
                    // later exam result cannot bring it back.
                    LlNotice.setVisibility(View.GONE);
                }

                tipsList.clear();
                // Removes any pending scroll step before the tips change, so two scroll loops
                // never run at once.
                mHandler.removeCallbacks(ScrollRunnable);
                if (tempMap.get("tips") != null) {
                    tipsList.addAll((List<MNews2>) tempMap.get("tips"));
                }
                tipsAdapter.notifyDataSetChanged();
                Home.setListViewHeightBasedOnChildren(mListViewTips);
                // 开始滚动
                mHandler.post(ScrollRunnable);
                closeProcessDialog();
            }

            @Override
            public void onError(String errorStr) {
                closeProcessDialog();
            }
        });
    }

    /**
     * Lighter reload for onResume: it updates only the hospital list, with no dialog, and leaves
     * the exam, tips and Consts untouched.
     */
    private void initData3() {
        mService.getAllHomeData(new OnResultListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object obj) {
                Map<String, Object> tempMap = (Map<String, Object>) obj;
                if (tempMap.get("hospitals") != null) {
                    List<MHospital> tempList = (List<MHospital>) tempMap.get("hospitals");
                    mList.clear();
                    mList.addAll(tempList);
                    mAdapter.notifyDataSetChanged();
                    Home.setListViewHeightBasedOnChildren2(mListView);
                }
            }

            @Override
            public void onError(String errorStr) {
            }
        });
    }

    /**
     * Scrolls the tips one row at a time every 5 seconds and jumps back to the top near the end.
     * It works out the row height as the layout height divided by the tip count. For example, a
     * height of 600 with 3 tips gives a row height of 200: at scrollY 0, 600 < 400 is false, so it
     * scrolls down 200; at 200, 600 < 600 is false, so it scrolls again; at 400, 600 < 800 is
     * true, so it jumps to the top.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int scrollViewLayoutHeight = mLayout.getMeasuredHeight();
            int tipsCount = tipsList.size();
            // When there are no tips, or the layout has not been measured (row height 0), nothing
            // is posted again and the loop stops until initData posts it.
            if (tipsCount > 0) {
                int perHeight = scrollViewLayoutHeight / tipsCount;
                if (perHeight > 0) {
                    if (scrollViewLayoutHeight < mScrollView.getScrollY()
                            + perHeight * 2) {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    } else {
                        mScrollView.smoothScrollBy(0, perHeight);
                    }
                    mHandler.postDelayed(this, 5000);
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the cached view from its old parent, so onCreateView can return the same view
        // and attach it again.
        if (mView != null) {
            ViewGroup group = (ViewGroup) mView.getParent();
            group.removeView(mView);
        }
    }

    /**
     * 自适应高度
     *
     * @param listView
     */
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) // 判断适配器为空
        {
            return;
        }
        // Each row is measured unconstrained and the heights are added up. For example, 3 rows of
        // 100 with a divider of 2 give 300 + 2*2 = 304.
        int totalHeight = 0; // 记录高度
        for (int i = 0; i < listAdapter.getCount(); i++) { // 循环listAdapter
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);

    }

    /**
     * 自适应高度,最多按6项计算
     *
     * @param listView
     */
    private static void setListViewHeightBasedOnChildren2(ListView listView) {
        // 获取ListView的适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // The count is capped at 6 rows, so longer hospital lists are sized to six rows. For
        // example, 10 rows of 80 with a divider of 1 give 6*80 + 5 = 485.
        int Count = listAdapter.getCount();
        if (Count > 6)
            Count = 6;

        int totalHeight = 0; // 记录高度
        for (int i = 0; i < Count; i++) { // 循环listAdapter
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (Count - 1));
        listView.setLayoutParams(params);

    }
}
