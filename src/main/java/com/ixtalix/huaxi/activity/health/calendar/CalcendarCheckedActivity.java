/*
 * Shows a calendar of bookable check-up days for one clinic location and returns the chosen day to
 * the calling screen. onCreate records the screen size and reads the location, package, temp flag
 * and mode from the launching intent. It then loads appointment data from AppointmentService: the
 * by-location query when mode is 2, the package query otherwise. Either way, the result (or null
 * on error) goes to a CustomCalendarView placed in the sl_cal container, with this activity as its
 * observer. Selections arrive through onDataCustomChanged and are stored in fields that the OK
 * button reads before finishing with result code 1.
 */
package com.ixtalix.huaxi.activity.health.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.MyDialog;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.datePick.DayAndPrice;
import com.ixtalix.huaxi.model.MAppointNum;
import com.ixtalix.huaxi.model.MAppointNumCull;
import com.ixtalix.huaxi.service.AppointmentService;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * 体检预约日历
 *
 */
public class CalcendarCheckedActivity extends BaseActivity implements CellClickObserver {

    /**
     * Static so the row views can size each cell as one seventh of this width; it is set in
     * onCreate before any calendar view is built.
     */
    public static int screenWidth;
    public static int screenHeight;
    private LinearLayout sl_cal; // 日历容器
    private String mAddrId;
    private String mPackageId;
    private String mIsTemp;
    private Button btnOkButton;
    private String dateString;
    /**
     * Items the selected day cannot serve, as reported with the selection; a non-empty list makes
     * the OK button ask for confirmation first.
     */
    private List<MAppointNumCull> noNumberList;
    private int vipNumInt;
    private AppointmentService mService;
    private CustomCalendarView customCalendarView;
    private TextView mTvInfo;//若对应日期没有号数
    private TextView mTvTips;

    /**
     * Chooses which query onCreate runs: 2 uses the location-only query and any other value the
     * package query. initView overwrites it from the intent.
     */
    private int mode = 2;//号源要求约束模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_calcendar_checked);
        super.onCreate(savedInstanceState);
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        // initView must run first: it reads mode and finds the views that initEvents and the
        // loaders use. screenWidth must also already be set before the calendar is built.
        initView();
        onCreateTitleBar();
        initEvents();

        if (mode == 2) {
            initData2();
        } else {
            initData();
        }

    }

    /**
     * 获取服务器号源数据
     */
    private void initData() {
        // Blocks input until a callback closes the dialog. An empty result still builds the
        // calendar, but first shows a hint to look at other packages.
        showUnClickableProcessDialog(CalcendarCheckedActivity.this);
        mService.getAppointmentNumber(mAddrId, mPackageId, mIsTemp, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                List mAppointNum = (List) result;
                if (mAppointNum.isEmpty()) {
                    mTvTips.setText("如果没有合适号源，您可查看其他套餐");
                }
                customCalendarView = new CustomCalendarView(CalcendarCheckedActivity.this, mAppointNum);
                customCalendarView.observer = CalcendarCheckedActivity.this;
                sl_cal.addView(customCalendarView);
            }

            @Override
            public void onError(String errMsg) {
                closeProcessDialog();
                // 若返回未登录状态，则不再提示错误信息
                if (!LoginUnuseHandle.handleUnLogin(CalcendarCheckedActivity.this, errMsg)) {
                    showShortToast(errMsg);
                }
                // On failure the calendar is still shown, built with a null list instead of data.
                customCalendarView = new CustomCalendarView(CalcendarCheckedActivity.this, null);
                customCalendarView.observer = CalcendarCheckedActivity.this;
                sl_cal.addView(customCalendarView);
            }
        });
    }

    /**
     * 根据门诊地点ID，获取门诊可预约体检日期列表
     */
    private void initData2() {
        // Same flow as initData, but the query uses the location only and there is no empty-result
        // hint.
        showUnClickableProcessDialog(CalcendarCheckedActivity.this);
        mService.getAppointmentNumberByAddr(mAddrId, new OnResultListener() {
            @Override
            public void onSuccess(Object result) {
                closeProcessDialog();
                List mAppointNum = (List) result;
                customCalendarView = new CustomCalendarView(CalcendarCheckedActivity.this, mAppointNum);
                customCalendarView.observer = CalcendarCheckedActivity.this;
                sl_cal.addView(customCalendarView);
            }

            @Override
            public void onError(String errMsg) {
                closeProcessDialog();
                if (!LoginUnuseHandle.handleUnLogin(CalcendarCheckedActivity.this, errMsg)) {
                    showShortToast(errMsg);
                }
                customCalendarView = new CustomCalendarView(CalcendarCheckedActivity.this, null);
                customCalendarView.observer = CalcendarCheckedActivity.this;
                sl_cal.addView(customCalendarView);
            }
        });
    }

    /**
     * 根据日期集合设置为可预约
     *
     * @param valiteDate
     */
    private void setValiteDate(List<Object> valiteDate) {
        // Each entry must be an MAppointNum. Its yyyy-MM-dd scheduleDay becomes a label with the
        // remaining count plus year, month and day. Calendar.MONTH is zero-based, so 1 is added,
        // turning March's 2 into 3.
        List<DayAndPrice> dayAndPriceList = new ArrayList<DayAndPrice>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < valiteDate.size(); i++) {
            MAppointNum mAppointNum = (MAppointNum) valiteDate.get(i);
            c.setTime(DateUtil.strToDate(String.valueOf(mAppointNum.scheduleDay), "yyyy-MM-dd"));
            DayAndPrice da = new DayAndPrice("余" + String.valueOf(mAppointNum.rest), c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            dayAndPriceList.add(da);
        }
        // Only an empty input changes the screen, showing the no-bookable-dates message.
        if (valiteDate.isEmpty()) {
            mTvInfo.setText("没有可预订的日期");
        }
    }


    @Override
    protected void initView() {
        mService = new AppointmentService();
        // The launching intent supplies these; a missing mode falls back to 2, the location-only
        // query.
        mAddrId = getIntent().getStringExtra("addrId");
        mPackageId = getIntent().getStringExtra("packageId");
        mIsTemp = getIntent().getStringExtra("isTemp");
        // 新号源判断
        mode = getIntent().getIntExtra("mode", 2);
        sl_cal = (LinearLayout) findViewById(R.id.sl_cal);
        btnOkButton = (Button) findViewById(R.id.btn_ok);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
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
                // Finishing without setResult leaves the caller the default cancelled result and
                // no date.
                CalcendarCheckedActivity.this.finish();
            }
        });
    }

    @Override
    protected void initEvents() {

        btnOkButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // dateString stays null until onDataCustomChanged receives a non-null date.
                if (dateString == null) {
                    showShortToast("请选择体检日期");
                    return;
                }
                // 弹出dialog
                if (noNumberList.size() != 0) {
                    final MyDialog dialog = new MyDialog(CalcendarCheckedActivity.this,
                            "提示" + "\n\n\t\t" + "当天" + noNumberWarning() + "无法进行体检，是否继续？");
                    dialog.show();
                    dialog.setClickListener(new MyDialog.ClickListener() {
                        @Override
                        public void onButtonOk() {
                            dialog.dismiss();
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("date", dateString);
                            // The list is cast to Serializable for the extra, so the concrete list
                            // the observer supplied must be serializable.
                            resultIntent.putExtra("noNumberList", (Serializable) noNumberList);
                            resultIntent.putExtra("vipNum", vipNumInt);
                            // 返回码为1
                            setResult(1, resultIntent);
                            CalcendarCheckedActivity.this.finish();
                        }

                        @Override
                        public void onButtonCancel() {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // No unavailable items: return at once with date and vipNum but no
                    // noNumberList extra.
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("date", dateString);
                    resultIntent.putExtra("vipNum", vipNumInt);
                    // 返回码为1
                    setResult(1, resultIntent);
                    CalcendarCheckedActivity.this.finish();
                }

            }
        });
    }

    /**
     * Joins item names with a full-width comma and drops the trailing one. Names A and B give A，B，
     * and then A，B; an empty list gives an empty string.
     */
    private String noNumberWarning() {
        String p = "";
        for (MAppointNumCull m : noNumberList) {
            p += m.itemName;
            p += "，";
        }
        if (p.length() > 0) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    @Override
    public void onDataCustomChanged(String date,
                                    List<MAppointNumCull> noNumberList, int vipNum) {
        // The only selection callback this activity acts on. Each call overwrites the previous
        // choice, so the last reported day wins.
        this.dateString = date;
        this.noNumberList = noNumberList;
        this.vipNumInt = vipNum;
    }

    /**
     * Cell-, row- and month-level events are ignored here; the activity relies on the custom
     * calendar's callback alone.
     */
    @Override
    public void onDataChanged(String date, List<MAppointNumCull> noNumberList,
                              int vipNum) {
    }

    @Override
    public void onDataRowChanged(String date, List<MAppointNumCull> noNumberList,
                                 int vipNum) {
    }

    @Override
    public void onDataMonthChanged(String date,
                                   List<MAppointNumCull> noNumberList, int vipNum) {
    }

}
