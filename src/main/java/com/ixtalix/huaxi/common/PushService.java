/*
 * Keeps a socket.io connection to a per-user push endpoint while the service runs, stores each
 * incoming message locally and alerts the user. The constructor builds the socket only when
 * Consts.userId is set; onCreate then subscribes to the news event and connects under the same
 * condition, and onDestroy disconnects. Each message is acknowledged and saved through
 * MessageHelper, then offered to the static refresh listeners. It is shown as a system
 * notification when no screen handles it, and is followed by a request for unread messages.
 */
package com.ixtalix.huaxi.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ixtalix.huaxi.R;
import com.ixtalix.huaxi.commontools.utils.FileUtils;
import com.ixtalix.huaxi.activity.personal.Message;
import com.ixtalix.huaxi.model.MMessage;
import com.ixtalix.huaxi.service.OnResultListener;
import com.ixtalix.huaxi.service.UserService;
import com.ixtalix.huaxi.sqlite.MessageHelper;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {
    private UserService mService;
    public interface RefreshListener{
        public boolean onRefresh();
    }

    public interface AskListRefreshListener{
        public void onRefresh();
    }

    /**
     * Static, so one screen-level listener is shared by every service instance; it stays
     * registered until replaced, for example with null.
     */
    private static RefreshListener mListener = null;

    private static AskListRefreshListener mAskListener = null;

    private Socket mSocket;

    /*
     * socket通信中的监听器
     */
    private Emitter.Listener onNewMessage = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {

            // The first event argument is the message object; its content object is what gets
            // stored and displayed.
            JSONObject data = (JSONObject) args[0];

            // A second argument is echoed back on pushAck so the server can tell the message
            // arrived.
            if ( args.length > 1) {
                mSocket.emit("pushAck", args[1]);
            }
            try {
                // A message whose content cannot be parsed is logged and not stored, but the
                // notification and refresh steps below still run.
                new MessageHelper(getApplicationContext()).insert(new MMessage(data.getJSONObject("content")));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mListener != null) {
                //通知界面刷新
                if (!mListener.onRefresh()) {
                    showNotification(data);
                }
            } else {
                showNotification(data);
            }
            if (mAskListener != null) {
                mAskListener.onRefresh();
            }
            getData();
        }
    };

    private int getServePort(){
        // Spreads users by numeric id, e.g. user id 12 gives 12 % 5 + 7000 = 7002; a non-numeric
        // id throws NumberFormatException.
        return (Integer.valueOf(Consts.userId)%5) + 7000;//7000~7004的服务
    }

    public static void setRefreshListener(RefreshListener listener) {
        mListener = listener;
    }

    public static void setAskRefreshListener(AskListRefreshListener listener) {
        mAskListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Relies on the constructor having created mSocket under the same userId check.
        if (Consts.userId!=null) {
            mSocket.on("news", onNewMessage);
            mSocket.connect();
        }

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creates the channel whose id the O-and-later notification builder uses below;
            // repeating the call with the same id does not add a duplicate.
            NotificationChannel mChannel = new NotificationChannel("huaxi", "普通通知", NotificationManager.IMPORTANCE_DEFAULT);
            nm.createNotificationChannel(mChannel);
        }
    }
    private String getFile(String imgPath) {
        return FileUtils.encodeBase64File(imgPath);
    }
    private void showNotification(JSONObject data) {
        try {
            JSONObject content = data.getJSONObject("content");
            String msg = content.getString("message");

            Intent intent = new Intent(this, Message.class);
            // Every notification opens the message screen; request code 0 with FLAG_UPDATE_CURRENT
            // reuses one pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 创建通知对象，确保设置了 channel_id
                Notification notification = new NotificationCompat.Builder(this, "huaxi")
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.logo)
                        .setTicker("华西健康新消息")
                        .setContentTitle("华西健康新消息")
                        .setContentText(msg)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent)
                        .build();

                // 创建通知管理器
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // 发送通知
                manager.notify(new Random().nextInt(100), notification);
            }else {
                Notification notification = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setWhen(System.currentTimeMillis())
                        .setSmallIcon(R.drawable.logo)
                        .setTicker("华西健康新消息")
                        .setContentTitle("华西健康新消息")
                        .setContentText(msg)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setContentIntent(pendingIntent).build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Ids are drawn from 0 to 99, so a repeated id replaces the earlier notification
                // instead of adding one.
                notificationManager.notify(new Random().nextInt(100), notification);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the base class's start behaviour; the connection is set up once in onCreate, not
        // on each start request.
        return super.onStartCommand(intent, flags, startId);
    }

    public PushService() {
        try {
            UserService.replace();
            if (Consts.userId!=null) {
                IO.Options mOptions = new IO.Options();
                // forceNew gives this service its own connection rather than a shared manager.
                mOptions.forceNew = true;
                mSocket = IO.socket("http://push-server.example:" + getServePort() + "/?user_id=" + Consts.userId,mOptions);
            }
        } catch (URISyntaxException e) {
            // Only URI errors are caught here, and they leave mSocket null, which onDestroy checks
            // for.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Used only as a started service; binding returns no interface.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSocket!=null) {
            mSocket.disconnect();
        }
    }

    private void getData(){
        // The UserService is created once and reused, but its result listener is replaced on every
        // call and ignores both outcomes.
        if (mService ==null){
            mService = new UserService();
        }
        mService.setResultListener(new OnResultListener() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String err) {
            }
        });
        mService.getUnreaderMessage(2);
    }
}
