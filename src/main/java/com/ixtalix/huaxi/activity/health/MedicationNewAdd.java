/*
 * Collects a medication reminder on one form and sends it to the server through SetupService. The
 * form holds a name, a dose unit, a start date and either an end date or a long-term flag, and
 * four dosing slots (breakfast, lunch, dinner, bedtime). Each slot has an on/off toggle, a time, a
 * dose and a repeat interval in days. Taps open bottom popups that write the picked value back
 * into the tapped text view. All popups share the dateWindow field. The submit handler reads those
 * texts back, validates them in a fixed order, strips the display decorations and passes
 * everything as positional strings to updateMedication. On success the activity closes.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.BasePopupWindow;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.utils.DateUtil;
import com.ixtalix.huaxi.service.LoginUnuseHandle;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.SetupService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MedicationNewAdd extends BaseActivity {

    private TopBar mBar;//titlebar
    private EditText etName;//用药名称
    private TextView tvStartTime;   //开始用药时间
    private TextView tvEndTime; //结束用药时间
    private ToggleButton tbtnBreakfast; //早餐 开关
    private ToggleButton tbtnLunch; //中餐 开关
    private ToggleButton tbtnDinner;    //晚餐 开关
    private ToggleButton tbtnSleep; //睡前 开关
    private RelativeLayout llBreakfast; //早餐模块
    private RelativeLayout llLunch; //中餐模块
    private RelativeLayout llDinner;//晚餐模块
    private RelativeLayout llSleep; //睡前模块
    private Switch switchLongdate;  //长期用药
    private RelativeLayout llStartDate; //开始提醒日期
    private RelativeLayout llEndStart;  //结束提醒日期
    private TextView tvBreakfast; //早餐选择服用时间
    private TextView tvLunch;   //中餐选择服用时间
    private TextView tvDinner;  //晚餐选择服用时间
    private TextView tvSleep;   //睡前服用时间
    private Button btnSubmit;   //保存按钮
    private SegmentView svBreakfast;    //早餐服用标记
    private SegmentView svLunch;    //中餐服用标记
    private SegmentView svDinner;   //晚餐服用标记
    private EditText mEtUnit;   //计量单位
    private EditText weightBreakfast;   //早餐 服用药量
    private EditText weightLunch;   //中餐 服用药量
    private EditText weightDinner;  //晚餐 服用药量
    private EditText weightSleep;   //睡前 服用药量
    private TextView daysBreakfast; //早餐 服用天数
    private TextView daysLunch; //中餐 服用天数
    private TextView daysDinner;    //晚餐 服用天数
    private TextView daysSleep; //睡前 服用天数

    //后台
    private BasePopupWindow dateWindow; //时间选择器对象
    private BasePopupWindow tiemWindow; //时间选择器对象
    /**
     * Created in initView. The submit handler replaces its result listener on every click before
     * issuing the request.
     */
    private SetupService mService;  //网络请求对象
    private String startTime;
    private String endTime;
    private String daysBreakfastVal;
    private String daysDinnerVal;
    private String daysLunchVal;
    private String daysSleepVal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must bind every view field before the title bar, initData
        // and initEvents touch them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_new_add);
        initView(); //初始化控件
        onCreateTitleBar();
        initData();
        initEvents();
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        // The service is created here, before any listener can fire, so the submit handler never
        // sees it unset.
        mService = new SetupService();  //网络请求对象
        etName = (EditText) findViewById(R.id.et_name);
        tvStartTime = (TextView) findViewById(R.id.tv_start_date);
        tvEndTime = (TextView) findViewById(R.id.tv_end_date);
        tbtnBreakfast = (ToggleButton) findViewById(R.id.tbtn_breakfast);
        tbtnLunch = (ToggleButton) findViewById(R.id.tbtn_lunch);
        tbtnDinner = (ToggleButton) findViewById(R.id.tbtn_dinner);
        tbtnSleep = (ToggleButton) findViewById(R.id.tbtn_sleep);
        llBreakfast = (RelativeLayout) findViewById(R.id.ll_breakfast);
        llLunch = (RelativeLayout) findViewById(R.id.ll_lunch);
        llDinner = (RelativeLayout) findViewById(R.id.ll_dinner);
        llSleep = (RelativeLayout) findViewById(R.id.ll_sleep);
        switchLongdate = (Switch) findViewById(R.id.switch_longdate);
        llStartDate = (RelativeLayout) findViewById(R.id.ll_start_date);
        llEndStart = (RelativeLayout) findViewById(R.id.ll_end_date);
        tvBreakfast = (TextView) findViewById(R.id.tv_breakfast);
        tvLunch = (TextView) findViewById(R.id.tv_lunch);
        tvDinner = (TextView) findViewById(R.id.tv_dinner);
        tvSleep = (TextView) findViewById(R.id.tv_sleep);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        svBreakfast = (SegmentView) findViewById(R.id.sv_breakfast);
        svLunch = (SegmentView) findViewById(R.id.sv_lunch);
        svDinner = (SegmentView) findViewById(R.id.sv_dinner);
        mEtUnit = (EditText) findViewById(R.id.et_unit);
        weightBreakfast = (EditText) findViewById(R.id.et_weight_breakfast);
        weightLunch = (EditText) findViewById(R.id.et_weight_lunch);
        weightDinner = (EditText) findViewById(R.id.et_weight_dinner);
        weightSleep = (EditText) findViewById(R.id.et_weight_sleep);
        daysBreakfast = (TextView) findViewById(R.id.tv_days_breakfast);
        daysLunch = (TextView) findViewById(R.id.tv_days_lunch);
        daysDinner = (TextView) findViewById(R.id.tv_days_dinner);
        daysSleep = (TextView) findViewById(R.id.tv_days_sleep);
    }

    private void initData() {
        // Only three toggles are forced off. The bedtime toggle keeps whatever state the layout
        // gives it, and the check below reads that state.
        tbtnBreakfast.setChecked(false);
        tbtnLunch.setChecked(false);
        tbtnDinner.setChecked(false);
        // Listeners are not attached yet, so setChecked above fires nothing. Each section's
        // visibility is synced by hand here, and the listeners in initEvents take over later.
        if (tbtnBreakfast.isChecked()){
            llBreakfast.setVisibility(View.VISIBLE);
        }else {
            llBreakfast.setVisibility(View.GONE);
        }
        if (tbtnLunch.isChecked()){
            llLunch.setVisibility(View.VISIBLE);
        }else {
            llLunch.setVisibility(View.GONE);
        }
        if (tbtnDinner.isChecked()){
            llDinner.setVisibility(View.VISIBLE);
        }else {
            llDinner.setVisibility(View.GONE);
        }
        if (tbtnSleep.isChecked()){
            llSleep.setVisibility(View.VISIBLE);
        }else {
            llSleep.setVisibility(View.GONE);
        }
        // When the long-term switch starts checked, both date rows are hidden. The switch listener
        // later toggles only the end-date row.
        if (switchLongdate.isChecked()){
            llStartDate.setVisibility(View.GONE);
            llEndStart.setVisibility(View.GONE);
        }else {
            llStartDate.setVisibility(View.VISIBLE);
            llEndStart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化titleBar
     */
    @Override
    protected void onCreateTitleBar() {
        mBar = (TopBar) findViewById(R.id.titlebar);
        mBar.setClickListener(new TopBar.ButtonClickListener() {
            @Override
            public void leftButtonOnClick() {
                MedicationNewAdd.this.finish();
            }

            // The right title-bar button has no action on this screen.
            @Override
            public void rightButtonOnClick() {

            }
        });


    }

    @Override
    protected void initEvents() {
        //计量单位
        mEtUnit.setFocusable(false);
        // The unit field was just made non-focusable, so a tap opens the unit picker instead of
        // the keyboard. Choosing "其他" in that picker makes it editable again.
        mEtUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitWindows(mEtUnit);
            }
        });
        //早餐开关
        tbtnBreakfast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Hiding a slot's section does not clear its values. Submit ignores a slot purely by
            // reading its toggle.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llBreakfast.setVisibility(View.VISIBLE);
                } else {
                    llBreakfast.setVisibility(View.GONE);
                }
            }
        });
        //中餐开关
        tbtnLunch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llLunch.setVisibility(View.VISIBLE);
                } else {
                    llLunch.setVisibility(View.GONE);
                }
            }
        });
        //晚餐开关
        tbtnDinner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llDinner.setVisibility(View.VISIBLE);
                } else {
                    llDinner.setVisibility(View.GONE);
                }
            }
        });
        //睡前开关
        tbtnSleep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llSleep.setVisibility(View.VISIBLE);
                } else {
                    llSleep.setVisibility(View.GONE);
                }
            }
        });
        //长期服药提醒开关
        switchLongdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the end-date row follows this switch. The start-date row stays visible
                // because submit still requires a start date in long-term mode.
                if (isChecked) {
                    llEndStart.setVisibility(View.GONE);
                } else {
                    llEndStart.setVisibility(View.VISIBLE);
                }
            }
        });
        //开始提醒服药日期
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A chosen end date becomes the picker's upper bound, so the start date cannot be
                // set after it. With no end date the picker is unbounded.
                if (!"".equals(tvEndTime.getText().toString())) {
                    showDateWindow(tvStartTime, "", tvEndTime.getText().toString());
                } else {
                    showDateWindow(tvStartTime, "", "");
                }
            }
        });
        //结束提醒服药日期
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the start-date handler: a chosen start date becomes the lower bound of
                // the end-date picker.
                if (!"".equals(tvStartTime.getText().toString())) {
                    showDateWindow(tvEndTime, tvStartTime.getText().toString(), "");
                } else {
                    showDateWindow(tvEndTime, "", "");
                }
            }
        });
        //早餐吃药时间
        tvBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every time label is filled by the same 24-hour picker, as zero-padded "HH:mm".
                showTimeWindow(tvBreakfast);
            }
        });
        //中餐吃药时间
        tvLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeWindow(tvLunch);
            }
        });
        //晚餐餐吃药时间
        tvDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeWindow(tvDinner);
            }
        });
        //睡前吃药时间
        tvSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeWindow(tvSleep);
            }
        });

        //早餐服用天数
        daysBreakfast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each interval label gets one entry of the days table in showDaysWindows, such as
                // "3天(隔3天吃)". Submit later parses the number back out of it.
                showDaysWindows(daysBreakfast);

            }
        });
        //中餐天数
        daysLunch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDaysWindows(daysLunch);
            }
        });
        //晚餐天数
        daysDinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDaysWindows(daysDinner);
            }
        });
        //睡前天数
        daysSleep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDaysWindows(daysSleep);
            }
        });


        // 提交
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached before the request is sent, so the callback for this
                // submission is always this one.
                MedicationNewAdd.this.mService.setResultListener(new OnResultListener() {
                    @Override
                    public void onSuccess(Object result) {
                        closeProcessDialog();
                        showShortToast("保存成功");
                        MedicationNewAdd.this.finish();
                    }

                    @Override
                    public void onError(String error) {
                        // 如果是因为未登录时点击导致
                        if (!LoginUnuseHandle.handleUnLogin(MedicationNewAdd.this, error)) {
                            // The raw error is toasted only when handleUnLogin returns false,
                            // meaning it did not handle the error itself.
                            showShortToast(error);
                        }
                        // The progress dialog is closed on both error paths. It was opened just
                        // before updateMedication.
                        closeProcessDialog();
                    }
                });

                // Every field is sent as a string, and a disabled slot's values stay "".
                String pillName = etName.getText().toString().trim();//用药名称
                String volume = mEtUnit.getText().toString().trim();
                String endTime = "";//结束用药日期
                String startTime = "";//开始用药日期
                String isLongTime = "";//是否长期用药
                String isBreak = "";//早餐服用标记
                String isLunch = "";//中餐服用标记
                String isDinner = "";//晚餐服用标记
                String breakfastTime = "";//早餐吃药时间
                String breakfastTimes = "";//早餐吃药份数
                String breakfastDays = "";//早餐吃药天数
                String lunchTime = "";//中餐吃药时间
                String lunchTimes = "";//中餐吃药份数
                String lunchDays = "";//中餐吃药天数
                String launchTime = "";//晚餐吃药时间
                String launchTimes = "";//晚餐吃药份数
                String launchDays = "";//晚餐吃药天数
                String sleepTime = "";//睡前吃药时间
                String sleepTimes = "";//睡前吃药份数
                String sleepDays = "";//睡前吃药天数
                // Checks run in a fixed order: unit, name, dates, then breakfast, lunch, dinner
                // and bedtime. The first failure toasts and returns before any dialog or request.
                if ("".equals(volume)) {
                    showShortToast("请填写计量单位");
                    // This turns focus back on for the unit field, which initEvents had made
                    // non-focusable so taps would open the picker.
                    mEtUnit.setFocusable(true);
                    return;
                }
                if ("".equals(pillName)) {
                    showShortToast("请填写药名");
                    etName.setFocusable(true);
                    return;
                }
                // In long-term mode only the start date is required, and endTime stays "".
                if (switchLongdate.isChecked()) {//判断是长期服用
                    startTime = tvStartTime.getText().toString().trim();//开始用药日期
                    if ("".equals(startTime)) {
                        showShortToast("请选择开始提醒日期");
                        if (!"".equals(tvEndTime.getText().toString())) {
                            // A missing start date reopens its picker, still bounded by the end
                            // date if one is set, as in the tap handler.
                            showDateWindow(tvStartTime, "", tvEndTime.getText().toString());
                        } else {
                            showDateWindow(tvStartTime, "", "");
                        }
                        return;
                    }
                    // The long-term flag is sent as "1" when on and "" otherwise.
                    isLongTime = "1";
                } else {
                    // A fixed range needs both dates, and the start date is checked first. Each
                    // missing date reopens its own picker bounded by the other.
                    endTime = tvEndTime.getText().toString().trim();//结束用药日期
                    startTime = tvStartTime.getText().toString().trim();//开始用药日期
                    if ("".equals(startTime)) {
                        showShortToast("请选择开始提醒日期");
                        if (!"".equals(tvEndTime.getText().toString())) {
                            showDateWindow(tvStartTime, "", tvEndTime.getText().toString());
                        } else {
                            showDateWindow(tvStartTime, "", "");
                        }
                        return;
                    } else if ("".equals(endTime)) {
                        showShortToast("请选择结束提醒日期");
                        if (!"".equals(tvStartTime.getText().toString())) {
                            showDateWindow(tvEndTime, tvStartTime.getText().toString(), "");
                        } else {
                            showDateWindow(tvEndTime, "", "");
                        }
                        return;
                    }
                    isLongTime = "";
                }
                // A slot is read only when its toggle is on. It then needs a time and a dose,
                // while its interval comes from the days label.
                if (tbtnBreakfast.isChecked()) {    //判断是否开启早餐药开关
                    breakfastTime = tvBreakfast.getText().toString().trim();
                    if ("".equals(breakfastTime)) {
                        showShortToast("请选择早餐吃饭时间");
                        showTimeWindow(tvBreakfast);
                        return;
                    }
                    // The picker yields "HH:mm", and the server value gets seconds appended: hour
                    // 7, minute 5 gives "07:05" and then "07:05:00".
                    breakfastTime += ":00";
                    // The mapping is inverted on purpose of the code as written: a checked segment
                    // sends "0" and an unchecked one sends "1". Lunch and dinner use the same
                    // rule.
                    isBreak = svBreakfast.isChecked() ? "0" : "1";
                    breakfastTimes = weightBreakfast.getText().toString();
                    if ("".equals(breakfastTimes)) {
                        showShortToast("请填写早上用药剂量");
                        weightBreakfast.setFocusable(true);
                        return;
                    }
                    String daysBreakfastString = daysBreakfast.getText().toString();
                    // This keeps the text before "天(", which is the interval number, so "3天(隔3天吃)"
                    // gives "3". The label must contain "天(", as every entry of the days table
                    // does.
                    breakfastDays = daysBreakfastString.substring(0, daysBreakfastString.indexOf("天("));

                }
                if (tbtnLunch.isChecked()) {//判断是否开启中餐药开关
                    lunchTime = tvLunch.getText().toString().trim();
                    if ("".equals(lunchTime)) {
                        showShortToast("请选择午餐吃饭时间");
                        showTimeWindow(tvLunch);
                        return;
                    }
                    lunchTime += ":00";
                    isLunch = svLunch.isChecked() ? "0" : "1";
                    lunchTimes = weightLunch.getText().toString();
                    if ("".equals(lunchTimes)) {
                        showShortToast("请填写中午用药剂量");
                        weightLunch.setFocusable(true);
                        return;
                    }
                    String daysLunchString = daysLunch.getText().toString();
                    lunchDays = daysLunchString.substring(0, daysLunchString.indexOf("天("));
                }
                if (tbtnDinner.isChecked()) {//判断是否开启晚餐药开关
                    launchTime = tvDinner.getText().toString().trim();
                    if ("".equals(launchTime)) {
                        showShortToast("请选择晚餐吃饭时间");
                        showTimeWindow(tvDinner);
                        return;
                    }
                    // The dinner values are held in the launch* locals, and those are what get
                    // sent as the dinner arguments.
                    launchTime += ":00";
                    isDinner = svDinner.isChecked() ? "0" : "1";
                    launchTimes = weightDinner.getText().toString();
                    if ("".equals(launchTimes)) {
                        showShortToast("请填写晚上用药剂量");
                        weightDinner.setFocusable(true);
                        return;
                    }
                    String daysDinnerString = daysDinner.getText().toString();
                    launchDays = daysDinnerString.substring(0, daysDinnerString.indexOf("天("));
                }
                // The bedtime slot has no segment flag, so only its time, dose and interval are
                // sent.
                if (tbtnSleep.isChecked()) {//判断是否开启睡觉服用药开关
                    sleepTime = tvSleep.getText().toString().trim();
                    if ("".equals(sleepTime)) {
                        showShortToast("请选择晚餐吃饭时间");
                        showTimeWindow(tvSleep);
                        return;
                    }
                    sleepTime += ":00";
                    sleepTimes = weightSleep.getText().toString();
                    if ("".equals(sleepTimes)) {
                        showShortToast("请填写晚上用药剂量");
                        weightSleep.setFocusable(true);
                        return;
                    }
                    String daysSleepString = daysSleep.getText().toString();
                    sleepDays = daysSleepString.substring(0, daysSleepString.indexOf("天("));
                }
                // The progress dialog opens only after every check has passed. It is closed by
                // onSuccess or onError.
                showUnClickableProcessDialog(MedicationNewAdd.this, R.string.submiting);
                // Date labels read "date" + two spaces + weekday, and splitting on two spaces
                // keeps just the date. An empty endTime splits to [""], so index 0 still yields
                // "".
                endTime = endTime.split("  ")[0];
                startTime = startTime.split("  ")[0];
                // The arguments are positional and must match the order of updateMedication
                // exactly. Each dose is sent with the unit appended, so "2" with "片" becomes "2片".
                // A slot left off sends just the unit.
                mService.updateMedication(isBreak, isDinner, isLunch, breakfastTime, launchTime, endTime, lunchTime, pillName, sleepTime
                        , startTime, isLongTime, breakfastTimes + volume, breakfastDays, lunchTimes + volume, lunchDays, launchTimes + volume, launchDays, sleepTimes + volume, sleepDays);
            }
        });
    }

    /**
     * 弹出日期选择框
     */
    private void showDateWindow(final TextView tv, String minDate, String maxDate) {
        // The soft keyboard is hidden first so the bottom popup is not covered. Each of the four
        // popup methods starts this way.
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LayoutInflater inflater =
                (LayoutInflater) this.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.activity_select_date_popup_window, null);

        // 取消 确定 按钮
        TextView tvOk = (TextView) popupView.findViewById(R.id.tv_ok);
        final DatePicker datePicker = (DatePicker) popupView.findViewById(R.id.datePickerStart);
        // Bounds are parsed from label texts like "y-M-d  weekday". DateFormat.parse(String) reads
        // the leading date and ignores the trailing weekday.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        // An empty string means no bound. The callers pass "" whenever the other date label is
        // empty.
        if (!"".equals(minDate)) {
            Date minstartDate = null;
            try {
                minstartDate = formatter.parse(minDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePicker.setMinDate(minstartDate.getTime());
        }
        if (!"".equals(maxDate)) {
            Date maxstartDate = null;
            try {
                maxstartDate = formatter.parse(maxDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            datePicker.setMaxDate(maxstartDate.getTime());
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1. No zero padding is applied, so
                // month index 0 becomes "1".
                String time = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                startTime = time;
                // 日期后面附加星期
                time = time + "  " + DateUtil.getWeekOfDate(DateUtil.strToDate(time, "yyyy-MM-dd"));
                // The weekday is appended after two spaces. Submit relies on that exact separator
                // to strip it again.
                tv.setText(time);
                dateWindow.dismiss();
            }
        });
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_off);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateWindow.dismiss();
            }
        });
        // Each call builds a new popup and stores it in the shared dateWindow. The OK and Cancel
        // handlers dismiss whatever dateWindow points to when they run.
        dateWindow = new BasePopupWindow(this, popupView, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The start-date view only supplies a window token here. The popup is placed at the bottom
        // centre of the window whichever label was tapped.
        dateWindow.showAtLocation((View) findViewById(R.id.tv_start_date), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 时间选择框
     */
    private void showTimeWindow(final TextView tv) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LayoutInflater inflater = this.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.activity_select_time_popup_window, null);

        // 取消 确定 按钮
        TextView tvOk = (TextView) popupView.findViewById(R.id.tv_ok);
        final TimePicker timePicker = (TimePicker) popupView.findViewById(R.id.timePicker);
        // 24-hour mode makes getCurrentHour return 0 to 23, so no AM/PM handling is needed.
        timePicker.setIs24HourView(true);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values below 10 get a leading zero: hour 9 and minute 0 give "09:00".
                String hh = timePicker.getCurrentHour() < 10 ? "0" + timePicker.getCurrentHour() : timePicker.getCurrentHour() + "";
                String mm = timePicker.getCurrentMinute() < 10 ? "0" + timePicker.getCurrentMinute() : timePicker.getCurrentMinute() + "";
                tv.setText(hh + ":" + mm);
                // This dismisses dateWindow, which this method reassigned to the time popup, so
                // the shared field names the right window.
                dateWindow.dismiss();
            }

        });
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_off);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateWindow.dismiss();
            }
        });
        dateWindow = new BasePopupWindow(this, popupView, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dateWindow.showAtLocation((View) findViewById(R.id.tv_start_date), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择服用天数
     */
    private void showDaysWindows(final TextView tv) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LayoutInflater inflater = this.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.activity_select_ever_days_popup, null);

        // 取消 确定 按钮
        TextView tvOk = (TextView) popupView.findViewById(R.id.tv_ok);
        final NumberPicker unitPickerView = (NumberPicker) popupView.findViewById(R.id.daysPickerView);
        // There are 31 entries, and the index equals the interval in days. Index 0 is "every day"
        // and index 30 is the last.
        final String[] days = new String[]{"0天(每天吃)", "1天(隔1天吃)", "2天(隔2天吃)", "3天(隔3天吃)", "4天(隔4天吃)", "5天(隔5天吃)", "6天(隔6天吃)", "7天(隔7天吃)", "8天(隔8天吃)", "9天(隔9天吃)",
                "10天(隔10天吃)", "11天(隔11天吃)", "12天(隔12天吃)", "13天(隔13天吃)", "14天(隔14天吃)", "15天(隔15天吃)", "16天(隔16天吃)", "17天(隔17天吃)", "18天(隔18天吃)", "19天(隔19天吃)",
                "20天(隔20天吃)", "21天(隔21天吃)", "22天(隔22天吃)", "23天(隔23天吃)", "24天(隔24天吃)", "25天(隔25天吃)", "26天(隔26天吃)", "27天(隔27天吃)", "28天(隔28天吃)", "29天(隔29天吃)",
                "30天(隔30天吃)"
        };
        // The displayed values are set before the range, and the range 0 to length-1 matches the
        // array exactly, so getValue indexes days directly.
        unitPickerView.setDisplayedValues(days);
        unitPickerView.setMinValue(0);
        unitPickerView.setMaxValue(days.length - 1);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole label is stored, including the bracketed text. Submit strips
                // everything from "天(" on.
                tv.setText(days[unitPickerView.getValue()]);
                dateWindow.dismiss();
            }

        });
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_off);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateWindow.dismiss();
            }
        });
        dateWindow = new BasePopupWindow(this, popupView, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dateWindow.showAtLocation((View) findViewById(R.id.tv_start_date), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择单位
     */
    private void showUnitWindows(final TextView tv) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LayoutInflater inflater = this.getLayoutInflater();
        View popupView = inflater.inflate(R.layout.activity_select_unit_popup_window, null);

        // 取消 确定 按钮
        TextView tvOk = (TextView) popupView.findViewById(R.id.tv_ok);
        final NumberPicker unitPickerView = (NumberPicker) popupView.findViewById(R.id.unitPickerView);
        // Seven unit choices. The last one, "其他", lets the user type a custom unit instead of
        // picking one.
        final String[] days = new String[]{"颗", "片", "克", "毫克", "升", "毫升", "其他"};
        unitPickerView.setDisplayedValues(days);
        unitPickerView.setMinValue(0);
        unitPickerView.setMaxValue(days.length - 1);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "其他" the field is cleared and made editable and focused, and the keyboard is
                // opened so the user can type a unit. Later taps no longer open this picker
                // because the field stops being clickable.
                if ("其他".equals(days[unitPickerView.getValue()])) {
                    tv.setText("");
                    tv.setFocusable(true);
                    tv.setFocusableInTouchMode(true);
                    tv.setClickable(false);
                    tv.requestFocus();
                    dateWindow.dismiss();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput is used because the popup is being dismissed and no focused
                    // view token is at hand. It opens the keyboard for the unit field that just
                    // requested focus.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Any other choice is written as-is and later appended to every dose on
                    // submit.
                    tv.setText(days[unitPickerView.getValue()]);
                    dateWindow.dismiss();
                }
            }

        });
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_off);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateWindow.dismiss();
            }
        });
        dateWindow = new BasePopupWindow(this, popupView, R.style.AnimBottom, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dateWindow.showAtLocation((View) findViewById(R.id.tv_start_date), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
