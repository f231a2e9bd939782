/*
 * Receiver that re-arms itself: each time it fires, it schedules the same intent to be broadcast
 * again about 24 hours later, then calls showNotification.
 */
package com.ixtalix.huaxi.activity.health;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class CallAlarm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //获得系统定时显示alarmMgr对象
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);//生成pi
        Calendar c = Calendar.getInstance();//获得当前时间 毫秒
        // Type 0 alarm set for now plus 86,400,000 ms, allowed to fire within a 1000 ms window.
        alarmMgr.setWindow(0, c.getTimeInMillis() + 24 * 60 * 60 * 1000, 1000, pi);// 24小时
        showNotification(context);
    }

    /**
     * 显示通知，目前为空实现
     */
    private void showNotification(Context context) {
    }
}
