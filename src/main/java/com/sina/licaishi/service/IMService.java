/*
 * Shows a system notification for an incoming chat message that arrives as a serializable
 * "msgmodel" extra. onStartCommand reads that extra and passes it to createNewNotifition. That
 * method builds a broadcast PendingIntent to LcsNotificationReceiver, carrying a MsgModel of type
 * IM_TYPE, and posts it under notify_id. Because notify_id stays 1 and FLAG_UPDATE_CURRENT is
 * used, a newer message replaces both the visible notification and the pending intent's extras.
 * The static cancelNotify clears every notification the app has posted, including those from
 * NotificationService.
 */
package com.sina.licaishi.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.broadcast.LcsNotificationReceiver;
import com.sina.licaishi.model.IMsgModel;
import com.sina.licaishi.model.MsgModel;

/**
 * IM对话消息接收展示
 */
@NBSInstrumented
public class IMService extends Service {
    private static NotificationManager notifyManager = null;
    private static Notification notification = null;
    /**
     * Used as both the notification id and the PendingIntent request code, so only one chat
     * notification is visible at a time.
     */
    private int notify_id = 1;
    private static final int IM_TYPE = 15;

    private Context context = LCSApp.getInstance();
    private LCSApp app = LCSApp.getInstance();
    private Intent intent=null;
    private PendingIntent pendIntent = null;

    //开启、取消震动
    private long[] vibrate = new long[]{1000, 100};


    /**
     * Gets the manager from the application instance, so callers need no running service.
     */
    public static void cancelNotify() {
        notifyManager = (NotificationManager) LCSApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();
    }

    private void createNewNotifition(IMsgModel msgModel) {
        // Nothing is shown for a null model or when the app-wide isSendNotify flag is off.
        if (null == msgModel || !app.isSendNotify) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        String alert = msgModel.getBody();
        builder.append(alert);
        Intent intent = new Intent(context, LcsNotificationReceiver.class);
        // The receiver gets only a fresh MsgModel whose type is IM_TYPE, not the chat body, so
        // handling a tap can depend on the type alone.
        MsgModel msModel = new MsgModel();
        msModel.setType(IM_TYPE);
        String json = NBSGsonInstrumentation.toJson(new Gson(), msModel);
        intent.putExtra("msgmodel", json);
        intent.putExtra("title", "专属客服");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Matching request code plus FLAG_UPDATE_CURRENT makes an existing pending intent take
        // these new extras instead of creating another.
        pendIntent = PendingIntent.getBroadcast(context, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendIntent, context, notify_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //通知中心要展示的内容
        String title = context.getResources().getString(R.string.app_name);
        // A null body still yields text, because StringBuilder.append of a null String writes
        // "null".
        String ticker = builder.toString();
        //定义通知的样式
        notification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(builder)
                .setTicker(ticker)
                .setWhen(System.currentTimeMillis())
                .setNumber(0)
                .setContentIntent(pendIntent)
                .setVibrate(vibrate)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setSmallIcon(R.mipmap.app_logo)
                .build();
        notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.notify(notify_id, notification);
        PushAutoTrackHelper.onNotify(notifyManager, notify_id, notification);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        if(intent!=null){
            try{
                // A missing extra gives null, which createNewNotifition ignores. An extra of
                // another type throws ClassCastException, which is swallowed so the start command
                // still completes.
                IMsgModel imsgModel = (IMsgModel) intent.getSerializableExtra("msgmodel");
                createNewNotifition(imsgModel);
            }catch (Exception e){
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

}
