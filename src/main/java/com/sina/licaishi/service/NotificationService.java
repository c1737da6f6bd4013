/*
 * Handles push SDK callbacks and turns pass-through payloads into in-app alerts.
 * onReceiveMessageData drops some message ids and parses the JSON payload. Payloads with a "body"
 * key go to IMService through touchuanIM; all others become a MsgModel and reach
 * createNewNotifition through touchuanCommon. createNewNotifition may only post an EventBus event,
 * may stop on the app's notify flag, and may show a snackbar over the foreground activity instead
 * of a system notification. onReceiveClientId stores the client id and reports it to the server
 * through noticeService, which retries on failure.
 */
package com.sina.licaishi.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Window;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.android.uilib.snackbar.TSnackbar;
import com.google.gson.Gson;
import com.huawei.hms.framework.common.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.R;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.broadcast.LcsNotificationReceiver;
import com.sina.licaishi.db.DBManager;
import com.sina.licaishi.model.IMsgModel;
import com.sina.licaishi.model.MsgContentModel;
import com.sina.licaishi.model.MsgModel;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.RomUtil;
import com.pelrezo.framework.json.JsonUtils2;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.在app内收到信息，在通知中心展示及点击后后触发的服务。
 * 2.在app内收到信息，不展示在通知中心，而用弹出snackbar形式展示。用户点击后触发页面跳转。
 */
@NBSInstrumented
public class NotificationService extends GTIntentService {
    /**
     * Only used together with XM_MSG_FILTER_TIME in the cold-boot filter of onReceiveMessageData.
     */
    private static final int XM_MSG_EXPIRE_TIME = 300000;
    private static final int XM_MSG_FILTER_TIME = 120000;
    /**
     * Static and shared with cancelNotify, which reassigns it.
     */
    private static NotificationManager notifyManager = null;
    Notification notification = null;
    PendingIntent pendIntent = null;
    NotificationCompat.Builder builder = null;
    private NotificationChannel channel;

    private Context context = LCSApp.getInstance();
    private LCSApp app = LCSApp.getInstance();

    //开启、取消震动
    private long[] vibrate = new long[]{1000, 100};

    public static void cancelNotify() {
        notifyManager = (NotificationManager) LCSApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        notifyManager.cancelAll();

    }

    private void createNewNotifition(final MsgModel msgModel) {
        if (null == msgModel) {
            return;
        }
        String modelLog = "=======> msg-model=" + JSON.toJSONString(msgModel);
        notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On API 26+ the channel has to exist before a notification naming its id is posted;
        // re-creating an existing channel id does not reset settings the user changed.
        if (Build.VERSION.SDK_INT >= 26) {
            channel = new NotificationChannel("cn.com.galvevio.licaishi.channal_id", "默认通知", NotificationManager.IMPORTANCE_DEFAULT);
            //开启指示灯，如果设备有的话。
            channel.enableVibration(true);
            channel.enableLights(true);
            notifyManager.createNotificationChannel(channel);
        }

        // Type 22 only posts an event and returns without any alert. Type 76 posts a different
        // event and then continues to the normal display path.
        if (msgModel.getType() == 22) {
            EventBus.getDefault().post(new ApiEvent(9007, null));
            return;
        } else if (msgModel.getType() == 76) {
            EventBus.getDefault().post(new ApiEvent(400000, null));
        }

        if (!app.isSendNotify) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        String alert = msgModel.getAlert();
        // With an empty alert, the text is every content value followed by a space, e.g. values
        // "A" and "B" give "A B ".
        if (TextUtils.isEmpty(alert)) {
            List<MsgContentModel> content = msgModel.getContent();
            if (null != content) {
                for (int i = 0; i < content.size(); i++) {
                    MsgContentModel conModel = content.get(i);
                    String value = conModel.getValue();
                    builder.append(value + " ");
                }
            }

        } else {
            builder.append(alert);
        }


        //通知中心要展示的内容
        String title = context.getResources().getString(R.string.app_name);
        String ticker = builder.toString();

        String content_client = msgModel.getContent_client();
        String contentClientLog = "content_client=" + content_client;
        // A "title" in the content_client JSON replaces the app name. Malformed JSON keeps the app
        // name.
        if (!TextUtils.isEmpty(content_client)) {
            try {
                JSONObject jsonObject = new JSONObject(content_client);
                if (jsonObject.has("title"))
                    title = jsonObject.optString("title");
            } catch (JSONException e) {
                String errorLog = "e = " + e.getMessage();
                e.printStackTrace();
            }
        }

        // A snackbar is used only when app_show is exactly "1", the app is in the foreground, and
        // the top activity's class name does not contain "LiveActivity". Otherwise a system
        // notification follows.
        if (TextUtils.equals("1", msgModel.getApp_show()) && LCSApp.isApplicationForeground(this.context) && !isTopActivity("LiveActivity", this.context)) {
            createSnackbar(title, builder, msgModel);
            return;
        }

        Intent intent = new Intent(context, LcsNotificationReceiver.class);
        // The full model is serialized with Gson so the receiver can rebuild it when the
        // notification is tapped.
        String json2 = NBSGsonInstrumentation.toJson(new Gson(), msgModel);
        String jsonLog = "json = " + json2;
        intent.putExtra("msgmodel", json2);
        intent.putExtra("title", title);
        String relationLog = "ralation_id = " + msgModel.getChild_relation_id();

        // Messages with the same child relation id share one PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT replaces with the latest message's. Different relation ids keep
        // separate intents.
        int requestCode = (int) msgModel.getChild_relation_id();
        PushAutoTrackHelper.hookIntentGetBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        pendIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendIntent, context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        //定义通知的样式
        //8.0以上的手机  notification需要设置channelId
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This branch and the else branch differ only in the channel id passed to the builder.
            this.builder = new NotificationCompat.Builder(context, "cn.com.galvevio.licaishi.channal_id")
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(builder)
                    .setTicker(ticker)
                    .setWhen(System.currentTimeMillis())
                    .setNumber(0)
                    .setContentIntent(pendIntent)
                    .setVibrate(vibrate)
                    .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.app_logo))
                    .setSmallIcon(R.mipmap.app_logo);
        } else {
            this.builder = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(builder)
                    .setTicker(ticker)
                    .setWhen(System.currentTimeMillis())
                    .setNumber(0)
                    .setContentIntent(pendIntent)
                    .setVibrate(vibrate)
                    .setLargeIcon(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.mipmap.app_logo))
                    .setSmallIcon(R.mipmap.app_logo);
        }

        // Sets the big view "big text" style for the expanded notification.
        NotificationCompat.BigTextStyle notifyStyle = new NotificationCompat.BigTextStyle();
        // The expanded notification shows the whole text, which may be cut off in the collapsed
        // view.
        notifyStyle.setBigContentTitle(title).bigText(builder);
        this.builder.setStyle(notifyStyle);

        // Types other than 2 always vibrate and use the default sound. Type 2 does the same only
        // when getIsRing is nonzero, and gets setDefaults(8) when it is 0.
        if (msgModel.getType() != 2) {
            this.builder.setVibrate(vibrate);
            this.builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }

        if (msgModel.getType() == 2) {
            if (msgModel.getIsRing() == 0)
                this.builder.setDefaults(8);
            else {
                this.builder.setVibrate(vibrate);
                this.builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
            }
        }


        notification = this.builder.build();

        // The id is the relation id times 1000, computed as a long and then cast to int. For
        // example, relation 5 gives id 5000 with request code 5, and a later message for relation
        // 5 replaces that notification.
        notifyManager.notify((int) (msgModel.getChild_relation_id() * 1000L), notification);
        PushAutoTrackHelper.onNotify(notifyManager, (int) (msgModel.getChild_relation_id() * 1000L), notification);
    }

    /**
     * Returns when no valid top activity is held, and vibrates for 150 ms before showing the bar.
     * A tap broadcasts the model to LcsNotificationReceiver under the same "msgmodel" key,
     * serialized with fastjson rather than Gson.
     */
    private void createSnackbar(String title, StringBuilder contentText, MsgModel model) {
        if (!LCSApp.isTopActivityValid()) {
            return;
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(150);
        Window window = LCSApp.mTopActivity.get().getWindow();
        if (null != window) {
            TSnackbar.make(window.getDecorView(), title, contentText, 0).setOnClickListener(v -> {
                Intent intent = new Intent(context, LcsNotificationReceiver.class);
                intent.putExtra("msgmodel", JSON.toJSONString(model));
                sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }).show();
        }
    }

    /**
     * Matches by substring on the class name of the top activity in the most recent task. Any
     * exception, such as an empty or restricted task list, yields false.
     */
    private boolean isTopActivity(String cmdName, Context context) {
        boolean isTop = false;

        try {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (!am.getRunningTasks(1).isEmpty() && am.getRunningTasks(1).get(0).topActivity.getClassName().contains(cmdName))
                isTop = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTop;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String createLog = "NotificationService -> onCreate, Thread ID: " + Thread.currentThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String startLog = "NotificationService -> onStartCommand, Thread ID: " + Thread.currentThread();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        //通知到达
        String arrivedLog = "onNotificationMessageArrived -> appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = "
                + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent();
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        //通过第三方sdk，对用户的推送点击事件进行了统计
        PushAutoTrackHelper.onGeTuiNotificationClicked(msg);
        String clickedLog = "onNotificationMessageClicked -> appid = " + msg.getAppid() + "\ntaskid = " + msg.getTaskId()
                + "\nmessageid = " + msg.getMessageId() + "\npkg = " + msg.getPkgName() + "\ncid = "
                + msg.getClientId() + "\ntitle = " + msg.getTitle() + "\ncontent = " + msg.getContent();
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        //接收个推Clientid，用于个推信息推送
        String clientIdLog = "onReceiveClientId -> clientid = " + clientId;
        String clientIdLog2 = "onReceiveClientId -> clientid = " + clientId;

        // The client id is logged to the database and saved to preferences before it is reported
        // to the server.
        DBManager.getInstance().insertHttpLogData(clientId, "SPNS");
        LcsSharedPreferenceUtil.writeCID(clientId, context);
        noticeService(clientId);
    }

    /**
     * The retry counter is shared by every noticeService call on this instance and is reset after
     * success or after the last retry.
     */
    private int repeatCount;

    /**
     * Trace of a server that keeps failing: the first call fails with count 0 and retries with
     * count 1, then again with 2 and 3. The fourth failure resets the count to 0, so there are
     * four attempts in all. Error code -1001 stops retrying at once, without resetting.
     */
    private void noticeService(final String aid) {
        CommenApi.noticeServicePushConnected(NotificationService.class.getSimpleName(), aid, new ResponseCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                String error = "通知服务器连接 == " + errCode + "   :　　" + errMsg;
                if (-1001 == errCode) {

                } else {
                    if (repeatCount < 3) {
                        repeatCount++;
                        noticeService(aid);
                    } else {
                        repeatCount = 0;
                    }
                }
            }

            @Override
            public void onSuccess(Object res) {
                String success = "通知服务器连接成功 == " + res.toString();
                repeatCount = 0;
            }
        });
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        //透传消息
        PushAutoTrackHelper.onGeTuiReceiveMessageData(msg);
        String msgIdLog = "msgID  :   " + msg.getMessageId();
        String msgIdLog2 = "=======> onReceiveMessageData==msgID  :   " + msg.getMessageId();
        String msgID = msg.getMessageId();
        // Ids that are null or start with one of these three prefixes are dropped before the
        // payload is read.
        if (null == msgID || msgID.startsWith("HW_") || msgID.startsWith("XM_") || msgID.startsWith("MZ_")) {
            return;
        }
        byte[] payload = msg.getPayload();
        if (null != payload) {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            JSONObject jo;
            try {
                jo = new JSONObject(data);
                // The "body" key alone decides between the chat path and the common message path.
                if (jo.has("body")) {
                    IMsgModel imsg = (IMsgModel) JsonUtils2.fromJson(data, IMsgModel.class);
                    String bodyLog = "onReceive: msgModel body " + imsg.getBody();
                    touchuanIM(imsg, context);
                } else {
                    String dataLog = "onReceive: msgModel data " + data;
                    MsgModel msgModel = (MsgModel) JsonUtils2.fromJson(data, MsgModel.class);

                    // On ROMs matched by these three checks every common message is delivered.
                    // Elsewhere the cold-boot filter below applies.
                    if (RomUtil.isOppo() || RomUtil.isEmui() || RomUtil.isFlyme()) {
                        touchuanCommon(msgModel, context);
                    } else {
                        //小米的推送
                        if (LcsUtil.getTimeFromColdBoot() < XM_MSG_FILTER_TIME && LcsUtil.elapseTimeFrom(msgModel.getSystem_time()) >= XM_MSG_EXPIRE_TIME) {
                            Logger.d("mi_push", "=Filter==surplus=" + LcsUtil.getTimeFromColdBoot() / 1000);
                        } else {
                            touchuanCommon(msgModel, context);
                        }
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        //判断个推是否在线
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        //收到命令结果反馈
        String commandLog = "onReceiveCommandResult action-> " + cmdMessage.getAction();
    }

    /**
     * Marks the model as internal before display. When MainTabActivity is on top, it is also
     * restarted with the push action and the current tab so that it can refresh. In both branches
     * createNewNotifition then runs.
     */
    private void touchuanCommon(final MsgModel msgModel, Context context) {
        if (msgModel == null) {
            return;
        }
        msgModel.setInternal(true);
        String tabInfo = LcsUtil.getTabInfo(LCSApp.getInstance(), "current_tab");
        if (isTopActivity("MainTabActivity", context)) {
            //如果是当前正在展示的页面由MainTabActivity承担，则直接调用Activity更新UI
            Intent intent = new Intent(context, MainTabActivity.class);
            intent.putExtra("current_tab", tabInfo);
            intent.setAction("com.sina.licaishi.push");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent); //如果MainTabActivity已经在前台，则会调用onNewIntent
            createNewNotifition(msgModel);

        } else {
            Intent intent = new Intent("sina.licaishi.action.notificationservice");
            intent.putExtra("msgmodel", msgModel);
            createNewNotifition(msgModel);
        }
    }

    private void touchuanIM(IMsgModel msgModel, Context context) {
        // No chat alert is started while CourseIMWebActivity is on top.
        if (isTopActivity("CourseIMWebActivity", context)) {
            return;
        }
        Intent intent = new Intent("sina.licaishi.action.imservice");
        intent.setClass(context, IMService.class);
        // IMService reads this extra with getSerializableExtra and casts it back to IMsgModel.
        intent.putExtra("msgmodel", msgModel);
        LCSApp.getInstance().startService(intent);
    }
}
