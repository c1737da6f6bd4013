/*
 * Downloads files on a shared five-thread pool, shows each download as a system notification and
 * hands a finished APK to the package installer. startDownload registers the name in the static
 * downloadProgress map, posts a 0% notification under a clock-based id and queues a
 * NotificationDownloadRunnable. The static NotificationHandler runs on the looper of the thread
 * that built the latest instance, and it acts on what codes. Code 3 refreshes the percentage, 2
 * shows completion and opens the installer, and 0 and 4 show a toast. Each of 2, 0 and 4 also
 * frees the name. The manager, context, handler and notification are static and are replaced by
 * every new instance.
 */
package com.pelrezo.framework.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationDownloader {

    /**
     * Used both by the channel created in the constructor and by every notification built on
     * Android O and later.
     */
    private static final String CHANNEL_ID = "cn.com.galvevio.licaishi.channal_id";

    /**
     * Non-static inner handler, so currentName comes from the instance that created it; the other
     * fields it uses are static.
     */
    class NotificationHandler extends Handler {
        private Context context;


        public NotificationHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                Intent intent = null;
                PendingIntent pendingIntent = null;
                switch (msg.what) {
                    case 2:
                        intent = new Intent();
                        // A tap opens the activity class named in the message; the notification id
                        // is reused as request code so each download keeps its own PendingIntent.
                        intent.setClassName(context, msg.getData().getString("classname"));
                        pendingIntent = PendingIntent.getActivity(context, msg.arg1,
                                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("下载完成 100%")
                                    .setTicker(currentName + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();

                        } else {
                            notification = new NotificationCompat.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("下载完成 100%")
                                    .setTicker(currentName + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        }
                        // The progress notification is cancelled, then the completion notification
                        // is posted under the same id.
                        notificationManager.cancel(msg.arg1);
                        notificationManager.notify(msg.arg1, notification);
                        // Removing the name lets startDownload accept that name again.
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        // msg.obj must be the downloaded APK as a File here.
                        installApk((File) msg.obj, context);
                        break;
                    // Shows msg.obj as a toast and frees the name, but leaves the notification as
                    // it is.
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        break;
                    // Like 0, but it also removes the notification with id msg.arg1.
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        notificationManager.cancel(msg.arg1);
                        break;
                    // Rebuilds the notification with the percentage stored under the name and
                    // reposts it under the same id, replacing the old one; if the name is already
                    // gone, the text reads "null%".
                    case 3:
                        intent = new Intent();
                        intent.setClassName(context, msg.getData().getString("classname"));
                        pendingIntent = PendingIntent.getActivity(context, msg.arg1,
                                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("正在下载 " + String.valueOf(downloadProgress.get(msg.getData().getString("name"))) + "%")
                                    .setTicker(currentName + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();

                        } else {
                            notification = new NotificationCompat.Builder(context)
                                    .setAutoCancel(true)
                                    .setContentTitle(msg.getData().getString("name"))
                                    .setContentText("正在下载 " + String.valueOf(downloadProgress.get(msg.getData().getString("name"))) + "%")
                                    .setTicker(currentName + "开始下载")
                                    .setWhen(System.currentTimeMillis())
                                    .setContentIntent(pendingIntent)
                                    .setSmallIcon(android.R.drawable.stat_sys_download)
                                    .build();
                        }
                        notificationManager.notify(msg.arg1, notification);
                        break;
                    // Code 1 triggers no action.
                    case 1:
                        break;
                }
            }

        }
    }

    /**
     * At most five downloads run at once, and later ones wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Application context, so this static field does not keep an activity alive.
     */
    private static Context context;
    /**
     * Package-visible and reassigned by every constructor call.
     */
    static NotificationHandler handler;
    private static Notification notification;
    private static NotificationManager notificationManager;
    static boolean downloading = false;
    /**
     * Maps each running download's name to its percentage; a name present here blocks a second
     * download of the same name until the handler removes it.
     */
    public static Map<String, Integer> downloadProgress = new HashMap<>();
    /**
     * Last name started through this instance. It is used only for the ticker text, so with
     * several downloads the ticker shows the most recent name.
     */
    private String currentName;

    /**
     * Must run on a thread with a Looper, because the handler binds to Looper.myLooper(); on a
     * thread without one that call returns null and building the handler fails.
     */
    public NotificationDownloader(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "文件下载", NotificationManager.IMPORTANCE_DEFAULT);
            // The channel is made silent, with no sound, vibration or lights.
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0});
            mChannel.enableLights(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        handler = new NotificationHandler(Looper.myLooper(), context.getApplicationContext());
        NotificationDownloader.context = context.getApplicationContext();
    }

    /**
     * cls names the activity opened by a tap on the notification; the name is the key that stops
     * duplicate downloads.
     */
    public void startDownload(String cls, String name, String url) {
        // This is set before the duplicate check, so even an ignored call changes the ticker name.
        currentName = name;
        if (downloadProgress.containsKey(name)) {
            return;
        }
        // The current time in milliseconds, cut to int, becomes the notification id, the
        // PendingIntent request code and the id passed along with the download runnable.
        int id = (int) System.currentTimeMillis();
        Intent intent = new Intent();
        intent.setClassName(context, cls);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id,
                intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setAutoCancel(true)
                    .setContentTitle(name)
                    .setContentText("0%")
                    .setTicker(name + "开始下载")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .build();

        } else {
            notification = new NotificationCompat.Builder(context)
                    .setAutoCancel(true)
                    .setContentTitle(name)
                    .setContentText("0%")
                    .setTicker(name + "开始下载")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .build();
        }
        // The name is registered at 0% before the work is queued, so a repeat call during the
        // download returns early.
        downloadProgress.put(name, 0);
        notificationManager.notify(id, notification);
        executeDownload(cls, url, id, name);
    }

    /**
     * Queues the work on the shared pool; the runnable gets this instance along with the URL, id,
     * name and activity class.
     */
    private void executeDownload(String cls, final String downLoadUrl, final int id, final String name) {
        this.currentName = name;
        executor.execute(new NotificationDownloadRunnable(this,downLoadUrl, id, name, cls));
    }

    /**
     * Opens the system installer for the downloaded APK.
     */
    private void installApk(File path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From O on, installing needs the user's permission for unknown apps; when that is
        // missing, its settings screen is opened and the installer intent is still started right
        // after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstalledAppsPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!hasInstalledAppsPermission) {
                openInstallPermissionSettings(context);
            }
        }
        // from Android 7 on, the installer reads the file through the app's file provider
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must equal the app's package name plus ".fileprovider", and the read grant
        // added above lets the installer open the content URI.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", path) : Uri.fromFile(path), "application/vnd.android.package-archive");
        // NEW_TASK is required because the context here is the application context, not an
        // activity.
        context.startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallPermissionSettings(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
