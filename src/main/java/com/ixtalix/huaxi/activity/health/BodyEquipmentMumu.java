/*
 * Runs a blood-pressure or heart-rate measurement on a Bluetooth LE device through
 * ProxyBleManager, which reports back through the IAnalysisData callbacks this activity
 * implements. Connection-state codes are sent to myHandler, which sets isConnet and the status
 * views; state 4 sends the device command. The device-info reply then either sends a time command
 * or starts checkConnet's battery poll. Pressing start sends a start command and asks for a result
 * every 450 ms; pressure readings update the display, and a result stops the polling and opens a
 * result screen chosen by typeMeasure. The timers, receiver and manager are torn down in finish(),
 * or in onDestroy() when finish() did not run.
 */
package com.ixtalix.huaxi.activity.health;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratevel.health.ble.BatteryInfo;
import com.bratevel.health.ble.DeviceInfo;
import com.bratevel.health.ble.ProxyBleManager;
import com.bratevel.health.ble.ProxyBleManager.IAnalysisData;
import com.bratevel.health.ble.ResultInfo;
import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.BaseActivity;
import com.ixtalix.huaxi.commontools.ui.TopBar;

import java.util.Timer;
import java.util.TimerTask;

public class BodyEquipmentMumu extends BaseActivity implements IAnalysisData{


    private TextView tvStatus;
    private TextView tvPressure;
    private Button btnStart;
    private ImageView ivBlueTooth;
    /**
     * Timer for the battery poll in checkConnet; null whenever no poll is running.
     */
    private Timer checkTimer;
    private TimerTask taskcc;
    /**
     * Read from the launching intent: 1 opens the blood-pressure result and 3 the heart-rate
     * result, while the default 0 or any other value opens no result screen.
     */
    private int typeMeasure;
    /**
     * Result-poll timer set by doStartMeasure; it sends sendResultCmd every 450 ms until stopTimer
     * cancels it and sets it to null.
     */
    private Timer timer = null;
    /**
     * Time of the last battery reply, set in getBatteryInfo; the poll compares it with sendTime to
     * notice a device that stopped answering.
     */
    private long responseTime = 0;
    private long sendTime = 0;
    /**
     * Consecutive poll ticks that found the last battery command unanswered; a tick that sees a
     * timely reply resets it.
     */
    private int count = 0;
    // application life cycle
    public static boolean isAppStart = false;
    /**
     * Becomes true only on a state-3 message while isAppStart is set; scanLeDevice, measureStart
     * and measureStop all test it first.
     */
    private boolean isConnet = false;
    /**
     * Set when a start command goes out and cleared by a stop confirmation, a result, an error, or
     * connection state 0 or 1; while it is set, getStartOk ignores further starts.
     */
    private boolean measureStart = false;
    /**
     * Set by the first pressure reading; only getErrorCode clears it.
     */
    private boolean measureIng = false;

    private ProxyBleManager bleManager;
    private BatteryInfo batteryInfo;
    private DeviceInfo deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthy_body_blood_pressure);
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        isAppStart=true;
        initView();
        onCreateTitleBar();
        initEvents();
        // The receiver is registered 100 ms after creation, not at once. A finish() inside that
        // window finds no receiver to unregister, which finish() catches.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initReceiver();
            }
        }, 100);

        // The manager is created after initEvents, but the scan that initEvents asks for runs 200
        // ms later on myHandler, so bleManager is assigned by the time it is used.
        bleManager = new ProxyBleManager(this, this);
    }

    @Override
    protected void initView() {
        tvStatus = (TextView)findViewById(R.id.tv_status);
        tvPressure = (TextView)findViewById(R.id.tv_pressure);
        btnStart = (Button)findViewById(R.id.btn_start);
        ivBlueTooth = (ImageView)findViewById(R.id.iv_bluetooth);

        typeMeasure = getIntent().getIntExtra("typeMeasure", 0);
    }

    @Override
    protected void onCreateTitleBar() {
        TopBar mTopBar = (TopBar)findViewById(R.id.titlebar);
        mTopBar.setTitle("心率测量");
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
        btnStart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button btn = (Button)v;
                // The button text doubles as the state: "开始" starts a measurement and switches the
                // text to "停止", "停止" stops it and switches back, and measureOver and getErrorCode
                // reset the text to "开始".
                if("开始".equals(btn.getText())) {

                    measureStart();

                    btn.setText("停止");

                }else if("停止".equals(btn.getText())) {
                    measureStop();
                    btn.setText("开始");
                }
            }
        });

        try{
            scanLeDevice();
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // The manager's receiver is registered here and removed in onPause, so the pair
            // brackets the time the activity is in the foreground.
            bleManager.registerReceiver();
        }catch(NullPointerException npe){
            npe.printStackTrace();
        }
    }

    @Override
    protected void onPause(){
        super.onPause();
        bleManager.unRegisterReceiver();
    }

    @Override
    public void finish() {
        super.finish();

        // Clearing isAppStart makes onDestroy skip its copy of this teardown, so the teardown runs
        // once.
        isAppStart=false;
        try{
            unregisterReceiver(mBtChangeReceiver);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }
        stopTimer();
        stopConnet();
        bleManager.finish();
        bleManager.unBind();
    }

    @Override
    protected void onDestroy() {
        Log.e("mg", "ondestroy....");
        super.onDestroy();
        // Only reached with isAppStart still set, which happens when the activity is destroyed
        // without finish() being called.
        if(isAppStart){
            isAppStart=false;
            unregisterReceiver(mBtChangeReceiver);
            stopTimer();
            stopConnet();
            bleManager.finish();
            bleManager.unBind();
        }
    }

    /**
     * Drops the device connection when ACTION_CLOSE_SYSTEM_DIALOGS arrives with a reason extra, as
     * the system sends for example when Home or the recent-apps key is pressed.
     */
    private  BroadcastReceiver mBtChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action==null)
                return;

            if (action
                    .equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);

                if ( reason != null ) {
                    stopConnet();
                }
            }
        }
    };

    private static final String SYSTEM_REASON = "reason";

    private void initReceiver(){
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mBtChangeReceiver, iFilter);
    }

    private void scanLeDevice(){
        // Once connected it does nothing; otherwise the scan starts 200 ms later on the main
        // thread, and any exception from it is logged rather than thrown.
        if(isConnet) return;

        myHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                try{
                    bleManager.scanLeDevice(true);
                }catch(Exception e){
                    e.printStackTrace();
                    Log.e("---------scan error:", String.valueOf(e.getMessage()));
                }
            }

        },200);
    }

    /**
     * Called from myHandler for connection state 4.
     */
    public void changeUi() {
        bleManager.sendDeviceCmd();
    }

    // Polls the battery every 2s to detect a lost connection
    private void checkConnet(){
        // Any running poll is cancelled and the miss count cleared first, so repeated checkCmdOk
        // calls leave a single poll running.
        stopCheckTimer();
        count=0;
        if(!isConnet)return;
        // stopCheckTimer has just set checkTimer to null, so a new task and timer are built on
        // every call; a cancelled Timer cannot be scheduled again.
        if(checkTimer==null){
            taskcc = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Example: a send at 0 ms gets a reply at 100 ms and then replies
                            // stop; the ticks at 2000 and 4000 see gaps of -100 and 1900 and send
                            // normally, and from 6000 the gap is 3900, so misses are counted.
                            if ((sendTime - responseTime) < 2000) {
                                count = 0;

                                bleManager.sendBatteryCmd();
                                sendTime = System.currentTimeMillis();
                            } else {
                                // count is tested before it is increased, so counts 0 to 3 resend
                                // and the fifth miss in a row (count 4) cancels the poll and posts
                                // MESSAGE_TOAST, which marks the device disconnected.
                                if (count > 3) {
                                    if (checkTimer != null) {
                                        checkTimer.cancel();
                                        checkTimer = null;
                                        taskcc = null;

                                        myHandler.sendEmptyMessage(MESSAGE_TOAST);
                                    }
                                } else {
                                    sendTime = System.currentTimeMillis();
                                    bleManager.sendBatteryCmd();
                                }
                                count++;
                            }
                        }
                    });
                }
            };

            checkTimer = new Timer();
        }
        // First tick after 10 ms, then every 2000 ms.
        checkTimer.schedule(taskcc, 10, 2000);
    }

    private void stopConnet(){
        // Ends any running measurement (result timer and stop command) and the battery poll before
        // closing the manager's connection.
        stopError();
        stopCheckTimer();
        bleManager.stopConnet();
    }

    private void stopCheckTimer(){
        if(checkTimer!=null){
            checkTimer.cancel();
            checkTimer=null;
        }
    }

    private void measureIng(int index){
        // Left-pads with zeros and keeps the last three characters, then spaces them: 85 becomes
        // "00085", then "085", then "0 8 5"; 1234 keeps only "2 3 4".
        String h = "000"+index;
        String mH = h.substring(h.length()-3,h.length());
        h = mH.charAt(0)+" "+mH.charAt(1)+" "+mH.charAt(2);
        tvPressure.setText(h);
    }

    private void stopTimer(){
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    public void doStartMeasure(){
        // Replaces any earlier result poll, then asks the device for a result every 450 ms (first
        // after 10 ms) on the UI thread until stopTimer cancels it.
        stopTimer();

        TimerTask task = new TimerTask(){
            @Override
            public void run() {
                runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        bleManager.sendResultCmd();
                    }

                });
            }

        };
        timer = new Timer();
        timer.schedule(task, 10, 450);

    }

    private void stopError() {
        stopTimer();
        bleManager.sendStopMeasure();
    }

    private void measureOver(int h,int l,int hr){
        // Stops the result poll and returns the UI to the connected idle state before choosing a
        // result screen from typeMeasure.
        stopTimer();

        tvStatus.setText("设备已连接");
        btnStart.setText("开始");

        Intent intent =null;
        switch (typeMeasure) {
            case 1:
                intent = new Intent(this,BodyResultBloodPressure.class);
                break;
            case 3:
                intent = new Intent(this,BodyResultHeartRate.class);
                break;

            default:
                return;
        }

        intent.putExtra("systolic", h);
        intent.putExtra("diastolic", l);
        intent.putExtra("heartHate", hr);
        // Systolic, diastolic and heart rate go along as extras, with typeEquipment set to 1.
        intent.putExtra("typeEquipment", 1);
        startActivity(intent);
    }


    public void measureStart(){
        if(!isConnet) return;
        // Goes through getStartOk(true), so a button press and a device callback share the same
        // once-only start path.
        getStartOk(true);
    }

    public void measureStop(){
        if(!isConnet) return;
        // Only sends the stop command and logs what it returns; the timer and measureStart are
        // cleared when getStopOk(true) arrives.
        Log.e("mg", "stop"+bleManager.sendStopMeasure());

    }

    @Override
    public void getStartOk(final boolean bool) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // While a start is already in progress further starts are ignored, and a false
                // flag changes nothing.
                if(measureStart) return;

                if(bool){
                    measureStart=true;
                    bleManager.sendStartMeasure();

                    doStartMeasure();
                }
            }
        });
    }

    @Override
    public void getStopOk(final boolean b) {
        Log.e("mg", "getStopOk   "+b);
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(b){
                    stopTimer();
                    measureStart=false;
                }
            }
        });
    }



    @Override
    public void getBatteryInfo(final BatteryInfo info) {
        batteryInfo = info;

        // Recording responseTime is what tells checkConnet's next tick that the device answered
        // its last battery command.
        responseTime=System.currentTimeMillis();
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
            }

        });
    }

    @Override
    public void getDeviceInfo(final DeviceInfo info) {
        deviceInfo = info;

        // Ids with this prefix send a system-time command when the manager's check here passes,
        // and they do not start the battery poll at this point; every other device starts the poll
        // at once through checkCmdOk(true).
        if(info.getDeviceId().startsWith("0280")){
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    boolean isCTL = bleManager.isChinaTelecom();
                    Log.e("mg", "-->isCTL: "+isCTL);
                    if(isCTL){
                        bleManager.sendSystemTimeCmd();
                    }
                }

            });

        }else{
            checkCmdOk(true);

        }
    }

    @Override
    public void getPressValue(final int value) {

        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // A reading that arrives while not connected closes the connection instead of
                // updating the display.
                if(!isConnet){
                    stopConnet();
                    return;
                }
                measureIng(value);
                measureIng=true;
            }
        });

    }

    @Override
    public void getResult(final ResultInfo info) {

        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                if(!isConnet){
                    stopConnet();
                    return;
                }
                // Clearing measureStart before measureOver lets the next press of start go through
                // getStartOk.
                measureStart=false;
                measureOver(info.sbpValue, info.dbpValue, info.hhValue);
            }
        });
    }

    @Override
    public void getErrorCode(final String msg) {

        runOnUiThread(new Runnable(){
            @Override
            public void run() {

                // Errors are acted on while a measurement is started or a pressure reading has been seen.
                if(measureIng || measureStart){
                    // stopError cancels the result poll and sends the stop command; the flags and
                    // button text then return to idle.
                    stopError();

                    measureIng=false;
                    measureStart=false;
                    btnStart.setText("开始");
                }
            }
        });

    }

    @Override
    public void getConnetState(int status) {
        // Sends the state code to myHandler as arg1, so all flag and view changes for connection
        // states run on the main thread, in arrival order.
        myHandler.obtainMessage(MESSAGE_STATE_CHANGE, status, -1).sendToTarget();
        Log.e("mg", "state: "+status);
    }

    @Override
    public void checkCmdOk(boolean bool) {
        // Only true starts the battery poll; false does nothing.
        if(bool){
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    checkConnet();
                }

            });
        }
    }

    @Override
    public void getCmdTime(final int t) {
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                // The received value is passed straight back in an unlock command.
                bleManager.sendUnlockCmd(t);
            }

        });

    }

    /**
     * Created on the main thread, so its delayed scan, receiver setup and messages all run there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_TOAST:
                    // Zeroing both timestamps lets the next checkConnet poll start with a gap of 0
                    // and send at once.
                    sendTime = responseTime = 0;
                    isConnet = false;


                    bleManager.stopConnet();
                    break;
                case MESSAGE_STATE_CHANGE:
                    // Codes 0, 1 and 2 clear isConnet and grey the icon and button. 0 and 1 change
                    // views only while isAppStart is set and also clear measureStart, and 1 also
                    // stops the manager. 3 sets isConnet only while isAppStart is set, and 4 sends
                    // the device command.
                    switch (msg.arg1) {
                        //state check
                        case 0:
                            isConnet = false;

                            if(isAppStart){
                                tvStatus.setText("没有找到设备");

                                ivBlueTooth.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_gray));
                                btnStart.setBackgroundDrawable(getResources().getDrawable(R.color.deepGrey));
                                tvPressure.setText("0 0 0");

                            }

                            measureStart=false;
                            break;

                        case 1:
                            isConnet = false;

                            bleManager.stopConnet();
                            if(isAppStart){
                                tvStatus.setText("设备已断开");

                                ivBlueTooth.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_gray));
                                btnStart.setBackgroundDrawable(getResources().getDrawable(R.color.deepGrey));
                                tvPressure.setText("0 0 0");
                            }
                            measureStart=false;
                            break;

                        case 2:
                            isConnet = false;

                            tvStatus.setText("正在查找设备中");

                            ivBlueTooth.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_gray));
                            btnStart.setBackgroundDrawable(getResources().getDrawable(R.color.deepGrey));
                            tvPressure.setText("0 0 0");
                            break;

                        case 3:
                            if (isAppStart) {
                                isConnet = true;

                                tvStatus.setText("设备已连接");

                                ivBlueTooth.setImageDrawable(getResources().getDrawable(R.drawable.icon_bluetooth_blue));
                                btnStart.setBackgroundDrawable(getResources().getDrawable(R.color.titleblue));
                                tvPressure.setText("0 0 0");
                            }
                            break;
                        case 4:
                            Log.d("mg","gatt...");
                            changeUi();
                            break;
                    }
                    break;

            }
        }
    };

    // Message types handled by myHandler
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_OK = 0;
    public static final int MESSAGE_TOAST = 5;
}
