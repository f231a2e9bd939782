/*
 * Runs per-phone code countdowns on one shared Timer and shows the remaining seconds on the latest
 * TextView given. Each task ticks once a second and posts its count to the handler, which disables
 * the view and shows the number, or at zero restores the view.
 */
package com.ixtalix.huaxi.commontools.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 描述：倒计时
 *
 */
public class CountDownTimer {
    private static CountDownTimer countDownTimer = new CountDownTimer();
    private TextView mTv;
    private Timer mTimer;
    private String mCurrentPhone;
    private boolean isEnd = false;
    public static Map<String, TimerTask> map;

    private CountDownTimer() {
        map = new HashMap<>();
        mTimer = new Timer();
    }

    public static CountDownTimer getInstance() {
        return countDownTimer;
    }

    public void countDown(int mis, String mCurrentPhone, TextView mTv) {
        this.mTv = mTv;
        this.mCurrentPhone = mCurrentPhone;
        isEnd = false;
        // A phone still in the map keeps its running task; the new view and phone just take over
        // its updates, so the count is not restarted.
        if (!map.containsKey(mCurrentPhone)) {
            MyTimerTask timerTask = new MyTimerTask(mis, mCurrentPhone);
            mTimer.schedule(timerTask, 0, 1000);
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mTv.setClickable(true);
                mTv.getBackground().setAlpha(255);
                mTv.setText("获取验证码");
            } else {
                mTv.getBackground().setAlpha(100);
                mTv.setClickable(false);
                mTv.setText(String.valueOf(msg.what));
            }
        }
    };

    /**
     * 倒计时
     *
     */
    private class MyTimerTask extends TimerTask {
        private int mis;
        private String phone;

        public MyTimerTask(int mis, String phone) {
            this.mis = mis;
            this.phone = phone;
            map.put(phone, this);
        }

        @Override
        public void run() {
            if (mis > 0) {
                mis--;
                if (!isEnd) {
                    if (phone.equals(mCurrentPhone)) {
                        // With mis 60, the first tick, run at once, shows 59; the sixtieth shows 0
                        // and restores the view, and the next tick removes the task.
                        handler.sendEmptyMessage(mis);
                    }
                }
            } else {
                cancel();
                map.remove(phone);
                mTimer.purge();
            }
        }
    }

    /**
     * 立即结束计时
     */
    public void endTimer(TextView mTv) {
        this.mTv = mTv;
        // Tasks keep running and stay in the map until their own count ends; a later countDown
        // clears isEnd and lets them update the view again.
        isEnd = true;
        handler.sendEmptyMessage(0);
    }
}
