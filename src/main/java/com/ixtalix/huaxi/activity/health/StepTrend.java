/*
 * Shows a week of step-count history: it sends today's locally stored step records to
 * HealthyService together with a date window, then fills a circle bar, distance, calorie and title
 * text from the newest returned day and plots every returned day on a line chart. mStart and mEnd
 * hold the current seven-day window; the arrow buttons shift it and call initAskList again, whose
 * success callback stores the results in mList and redraws the chart. initView must run before
 * initEvents, because the first request reads the window and the local records it sets up. Tapping
 * a chart point shows that day's values in the circle and text views.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.activity.personal.Login;
import com.ixtalix.huaxi.common.Consts;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.CircleBar;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.commontools.utils.HealthyUtil;
import com.ixtalix.huaxi.commontools.volley.RequestManager;
import com.ixtalix.huaxi.model.MStep;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.StepCountHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StepTrend extends BaseActivity implements
        OnChartValueSelectedListener {
    // 存储表的数据
    private List<Object> mList;
    // 圆弧
    private CircleBar mCircleBar;
    // 圆弧中的步数
    private int mSteps;
    // 距离
    private TextView mTvDistance;
    // 消耗热量
    private TextView mTvCalorie;
    // 上一周
    private ImageView mIvLeft;
    // 下一周
    private ImageView mIvRight;
    // 顶部日期
    private TopBar mBar;
    // 开始时间
    private Date mStart;
    // 结束时间
    private Date mEnd;
    /**
     * Local step store, keyed by a day string in yyyyMMdd form; it is read once in initView and
     * today's rows are deleted after each successful request.
     */
    private StepCountHelper schelper;

    // 折线图
    private LineChart mChart;

    private MStep mstep;

    /**
     * Loaded in drawChart and then read by setData, so it must be assigned before setData runs.
     */
    private Typeface tf;

    private HealthyService hservice = new HealthyService();
    /**
     * Today's local records, read once in initView and sent with every request, including those
     * made after a week change.
     */
    private List<MStep> lststep = null;

    private HealthyUtil hutil = new HealthyUtil();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById call depends on it.
        setContentView(R.layout.activity_healthy_steptrend);

        // Order matters: initView sets mStart, mEnd and lststep, and initEvents immediately sends
        // the first request using them.
        initView();
        onCreateTitleBar();
        initEvents();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mCircleBar = (CircleBar) findViewById(R.id.circle_bar);

        schelper = new StepCountHelper(this.getApplicationContext());

        String datetime = DateUtil.getCurrentDate("yyyyMMdd");
        // Only today's records are loaded; older days come from the server response.
        this.lststep = this.schelper.queryAll(datetime);

        mChart = (LineChart) findViewById(R.id.chart);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);
        mTvCalorie = (TextView) findViewById(R.id.tv_calorie);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvLeft.setAlpha(150f);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setAlpha(150f);
        Date now = new Date();
        // The initial window is the seven days ending yesterday; for example, if today is the
        // 10th, mStart is the 3rd and mEnd is the 9th.
        mStart = DateUtil.addDate(now, -7);
        mEnd = DateUtil.addDate(now, -1);
    }

    /**
     * 顶栏
     */
    @Override
    protected void onCreateTitleBar() {
        mBar = (TopBar) findViewById(R.id.titlebar);
        mBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void rightButtonOnClick() {
                Intent intent = new Intent(StepTrend.this, StepSetup.class);
                startActivity(intent);
            }

            @Override
            public void leftButtonOnClick() {
                finish();
            }
        });
    }

    /**
     * 初始化事件
     */
    @Override
    protected void initEvents() {
        
        initAskList();
        
        mIvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves one week back. With mStart on the 3rd, mEnd becomes the 2nd and mStart
                // becomes the 2nd minus 6 days.
                mEnd = DateUtil.addDate(mStart, -1);
                mStart = DateUtil.addDate(mEnd, -6);
                initAskList();
            }
        });

        mIvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dates are formatted to strings and parsed back, which drops the time of day, so
                // the comparison below is made per day rather than per millisecond.
                String end = DateUtil.dateToStr(mEnd, "yyy-MM-dd");
                String now = DateUtil.dateToStr(DateUtil.addDate(new Date(), -1), "yyyy-MM-dd");
                Date endDate = DateUtil.strToDate(end, "yyyy-MM-dd");
                Date nowDate = DateUtil.strToDate(now, "yyyy-MM-dd");
                // Once the window already ends on yesterday or later, there is no newer week to
                // load.
                if (endDate.getTime() >= nowDate.getTime()) {
                    StepTrend.this.showShortToast("没有更多数据");
                } else {
                    // Moves one week forward: with mEnd on the 9th, mStart becomes the 10th and
                    // mEnd the 16th.
                    mStart = DateUtil.addDate(mEnd, 1);
                    mEnd = DateUtil.addDate(mStart, 6);
                    initAskList();
                }
            }
        });
    }

    /**
     * Requests the current window. The listener is set before the dialog is shown and the request
     * is sent; if UserService.replace() is false, the user is sent to Login and this screen closes
     * instead.
     */
    private void initAskList() {
        if (UserService.replace()) {
            hservice.setResultListener(new OnResultListener() {

                @Override
                public void onSuccess(Object result) {
                    closeProcessDialog();
                    mList = (List<Object>) result;
                    if (mList != null && !mList.isEmpty()) {
                        // The last element is taken as the newest day, and its values fill the
                        // circle, the texts and the title.
                        MStep step = (MStep) mList.get(mList.size() - 1);
                        // 取最新数据显示数值
                        mSteps = step.steps;
                        mCircleBar.initStep(mSteps, Consts.MAX_STEP);
                        mTvDistance.setText(String.valueOf(step.distance));
                        mTvCalorie.setText(String.valueOf(step.calorie));
                        // 设置日期
                        Date date = DateUtil.strToDate(step.date, "yyyy-MM-dd");
                        String dateStr = DateUtil.dateToStr(date, "MM月dd日");
                        mBar.setTitle(dateStr + "运动数据");
                    }
                    // 请求过了同步线上一次的数据
                    schelper.delete(DateUtil.getCurrentDate("yyyyMMdd"));
                    // 设置图表数据
                    drawChart();
                }

                @Override
                public void onError(String error) {
                    closeProcessDialog();
                    // 判断没有登陆
                    boolean login = LoginUnuseHandle.handleUnLogin(StepTrend.this, error);
                    if(!login) {
                        showShortToast(error);
                    }
                }
            });

            showUnClickableProcessDialog(this);
            hservice.addWalkData(lststep, DateUtil.dateToStr(mStart, "yyy-MM-dd"),
                    DateUtil.dateToStr(mEnd, "yyyy-MM-dd"));
        } else {
            Intent intent = new Intent(this, Login.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新步数显示
        mCircleBar.initStep(mSteps, Consts.MAX_STEP);
    }

    @Override
    protected void onDestroy() {
        // 注销volley 请求
        super.onDestroy();

        // Cancels Volley requests queued under this tag when the screen is destroyed.
        RequestManager.cancelAll("StepTrend");
    }

    private void drawChart() {
        // The chart's whole configuration is reapplied on every redraw, and selection events come
        // back to this activity.
        mChart.setOnChartValueSelectedListener(this);

        mChart.setBackgroundColor(Color.rgb(89, 199, 250));
        // no description text
        mChart.setDescription("");

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        // The font asset is loaded again on each redraw.
        tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setTypeface(tf);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.WHITE);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTypeface(tf);
        // Asks for about six labels; false leaves the count unforced so labels can land on round
        // values.
        leftAxis.setLabelCount(6, false);
        // The left axis is not pinned to zero, so it fits the range of the step values.
        leftAxis.setStartAtZero(false);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisLineColor(Color.WHITE);
        

        // The marker view is shown on the chart when a point is selected.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

        // set the marker to the chart
        mChart.setMarkerView(mv);

        mChart.getAxisRight().setEnabled(false);

        // Data is set before the animation and invalidate so that both work on the new points.
        setData(mList);

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        // Both axes animate over 2000 ms each.
        mChart.animateXY(2000, 2000);

        // dont forget to refresh the drawing
        mChart.invalidate();
    }

    /**
     * Builds one point per record: the x label is the record's date string, the x index is its
     * list position and the y value is its steps. For example, seven days give indices 0 to 6.
     */
    private void setData(List<Object> mList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < mList.size(); i++) {
            MStep step = (MStep) mList.get(i);
            xVals.add(step.date);
            yVals.add(new Entry(step.steps, i));
        }

        LineDataSet set1;

        // create a dataset and give it a type
        set1 = new LineDataSet(yVals, "DataSet 1");
        set1.setDrawCubic(true);
        set1.setCubicIntensity(0.2f);
        set1.setDrawCircles(true);
        set1.setLineWidth(1.8f);
        set1.setCircleSize(4f);
        set1.setCircleColor(Color.WHITE);
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setColor(Color.WHITE);
        set1.setFillColor(Color.WHITE);
        set1.setFillAlpha(100);
        set1.setDrawHorizontalHighlightIndicator(false);
        // Returns a fixed fill baseline of -10 on the y axis, whatever the data.
        set1.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(LineDataSet dataSet,
                    LineDataProvider dataProvider) {
                return -10;
            }
        });

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTypeface(tf);
        data.setValueTextSize(9f);
        // Value labels are hidden; the selected day's numbers appear in the marker and the text
        // views instead.
        data.setDrawValues(false);

        // set data
        mChart.setData(data);
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // 取折线图位置点上的步数
        mSteps = (int) e.getVal();
        // This x index matches the mList position, because setData used the list index as the
        // entry index.
        int position = h.getXIndex();
        // 重新设置圆弧步数
        mCircleBar.initStep(mSteps, Consts.MAX_STEP);
        
        // 重新显示所选点的信息
        if(mList == null || position < 0 || position >= mList.size()) return ;
        MStep step = (MStep) mList.get(position);
        mTvDistance.setText(String.valueOf(step.distance));
        mTvCalorie.setText(String.valueOf(step.calorie));
        // 设置日期
        Date date = DateUtil.strToDate(step.date, "yyyy-MM-dd");
        String dateStr = DateUtil.dateToStr(date, "MM月dd日");
        mBar.setTitle(dateStr + "运动数据");

    }

    @Override
    public void onNothingSelected() {

    }
}
