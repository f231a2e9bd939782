/*
 * Lets the user set a diastolic and a systolic value on two wheels and pick a measurement time,
 * then sends them with HealthyService.addSignsData using type 2. Wheel positions become values
 * again by adding the same offsets that start the item lists, 50 for the low wheel and 80 for the
 * high wheel. Submitting is refused with a toast until a time has been picked through the
 * TimeSelector, which is built on first use. On success the screen closes; on error the message is
 * shown and the screen stays open.
 */
package com.ixtalix.huaxi.activity.health;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.common.timeselector.TimeSelector;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;
import com.ixtalix.huaxi.commontools.ui.wheelview.WheelView;
import com.ixtalix.huaxi.commontools.ui.wheelview.adapter.ArrayWheelAdapter;
import com.ixtalix.huaxi.service.HealthyService;
import com.ixtalix.huaxi.service.OnResultListener;

import java.util.Calendar;

public class BodyInsertBloodPressure extends BaseActivity {

    private WheelView mWheelViewLow;
    private WheelView mWheelViewHigh;
    private TextView mTvDate;
    private Button mBtnSubmit;
    private TimeSelector mTimeSelector;
    private HealthyService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_body_insert_blood_pressure);
        initView();
        onCreateTitleBar();
        initEvents();
     }

    @Override
    protected void initView() {
        mWheelViewLow = (WheelView) findViewById(R.id.wheel_view_low);
        mWheelViewHigh = (WheelView) findViewById(R.id.wheel_view_high);
        ArrayWheelAdapter<String> lowAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), getItems());
        mWheelViewLow.setViewAdapter(lowAdapter);

        ArrayWheelAdapter<String> highAdapter = new ArrayWheelAdapter<String>(getApplicationContext(), getHighItems());
        mWheelViewHigh.setViewAdapter(highAdapter);

        mTvDate = (TextView) findViewById(R.id.et_date);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);

        mService = new HealthyService();
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar mTopBar = (TopBar) findViewById(R.id.titlebar);
        mTopBar.setClickListener(new TopBar.ButtonClickListener() {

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
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: index 30 on the low wheel submits 80, and index 40 on the high wheel
                // submits 120.
                int lowItem = mWheelViewLow.getCurrentItem() + 50;
                int highItem = mWheelViewHigh.getCurrentItem() + 80;
                final String time = mTvDate.getText().toString();
                // An empty date text means no time has been picked yet.
                if (!"".equals(time)) {
                    // The blocking dialog stays up until the service answers, and both callbacks
                    // close it.
                    showUnClickableProcessDialog(BodyInsertBloodPressure.this);
                    // Type 2 with the first three value arguments null; low and high go as
                    // strings, ahead of the picked time text.
                    mService.addSignsData(2, null, null, null, String.valueOf(lowItem),
                            String.valueOf(highItem), time, new OnResultListener() {
                                @Override
                                public void onSuccess(Object object) {
                                    closeProcessDialog();
                                    showShortToast("添加成功");
                                    finish();
                                }

                                @Override
                                public void onError(String message) {
                                    closeProcessDialog();
                                    showShortToast(message);
                                }
                            });
                } else {
                    showShortToast("请选择测量时间");
                }

            }
        });

        mTvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector is built on first use; after show, the current time is selected
                // again on every open, so an earlier pick is not kept in the wheel.
                if (mTimeSelector == null) {
                    createTimeSelector();
                }
                mTimeSelector.show();
                mTimeSelector.setSelectedCalender(Calendar.getInstance());
            }
        });
    }

    private void createTimeSelector() {
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.YEAR);
        mTimeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                mTvDate.setText(time);
            }
        }, now + "-01-01" + " 00:00", (now + 3) + "-12-31" + " 00:00");
    }

    // Low (diastolic) values 50..100, matching the +50 offset on submit
    private String[] getItems() {
        String[] items = new String[51];
        for (int i = 0; i < 51; i++) {
            items[i] = String.valueOf(i + 50);
        }
        return items;
    }

    // High (systolic) values 80..160, matching the +80 offset on submit
    private String[] getHighItems() {
        String[] items = new String[81];
        for (int i = 0; i < 81; i++) {
            items[i] = String.valueOf(i + 80);
        }
        return items;
    }

}
