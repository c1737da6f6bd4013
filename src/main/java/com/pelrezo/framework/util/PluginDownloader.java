/*
 * Downloads plugin files on a shared five-thread pool and reports to one DownloadListener through
 * the static DownloadHandler. download ignores a name already in downloadProgress. Otherwise it
 * registers the name at 0, records per name whether the result is used as a plugin path and queues
 * a PluginDownloadRunnable. On message 2 the handler passes the plugin path, or an empty string,
 * to onComplete, and when the path is not used it opens the system installer for the file. The
 * handler reads listener and usePluginPath from the instance that created it and drops the
 * listener once no download remains.
 */
package com.pelrezo.framework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 插件下载器
 */
public class PluginDownloader {

    /**
     * Replaced by every new PluginDownloader and bound to the looper of the constructing thread.
     */
    static DownloadHandler handler;
    /**
     * Shared by all instances: at most five downloads at once, and the rest wait in the queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(5);
    private static Context appContext;
    /**
     * Value from the latest download call, used only when no per-name flag is found.
     */
    private boolean usePluginPath = true;

    class DownloadHandler extends Handler {
        private Context context;

        public DownloadHandler(Looper looper, Context context) {
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null) {
                // The data bundle holds "name", and for 2 also "plugin_path"; msg.obj is the
                // downloaded File for 2 and the toast text for 0 and 4.
                switch (msg.what) {
                    case 2:
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        // The per-name flag takes priority. If A starts with true and then B with
                        // false, the field holds false, yet A still completes with true; remove
                        // also clears the entry.
                        Boolean pathFlag = pluginPathFlags.remove(msg.getData().getString("name"));
                        boolean usePath = pathFlag != null ? pathFlag : usePluginPath;
                        if (listener != null) {
                            Bundle data = msg.getData();
                            listener.onComplete(usePath?data.getString("plugin_path"):"",data.getString("name"));
                        }
                        // When the result is not a plugin path, msg.obj must be a File and goes to
                        // the installer as an APK.
                        if (!usePath) {
                            installApk((File) msg.obj,context);
                        }
                        break;
                    // Toast only, and the listener is not told.
                    case 0:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        break;
                    // Shows a toast and tells the listener through onFailed.
                    case 4:
                        Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                        if (!downloadProgress.isEmpty()) {
                            downloadProgress.remove(msg.getData().getString("name"));
                        }
                        if (listener!=null) {
                            listener.onFailed();
                        }
                        break;
                    // Reports the percentage stored under the name in downloadProgress.
                    case 3:
                        if (listener != null) {
                            listener.onProgress(downloadProgress.get(msg.getData().getString("name")));
                        }
                        break;
                    case 1:
                        break;
                }
                // Checked after every message; once no download remains, the listener is dropped
                // so it is not held past the batch.
                if (downloadProgress.isEmpty()) {
                    listener = null;
                }
            }

        }
    }

    static boolean downloading = false;
    /**
     * Maps each running download's name to its percentage; a present name blocks a repeat until
     * message 2, 0 or 4 removes it.
     */
    public static Map<String, Integer> downloadProgress = new HashMap<>();

    private DownloadListener listener;
    /**
     * Per-name copy of usePluginPath, removed only on completion, so the entry of a failed
     * download stays until the next download of that name overwrites it.
     */
    private static final Map<String, Boolean> pluginPathFlags = new HashMap<>();

    /**
     * Must run on a thread with a Looper, because the handler binds to Looper.myLooper().
     */
    public PluginDownloader(Context context) {
        handler = new DownloadHandler(Looper.myLooper(), context.getApplicationContext());
        appContext = context.getApplicationContext();
    }

    private void startDownloadTask(final String downLoadUrl, final String packageName, final String name, final boolean usePluginPath) {
        executor.execute(new PluginDownloadRunnable(this, packageName, usePluginPath, name, downLoadUrl));
    }

    /**
     * A name that is already downloading is ignored without any callback.
     */
    public void download(String url, String name, String packageName, boolean usePluginPath) {
        if (downloadProgress.containsKey(name)) {
            return;
        }
        downloadProgress.put(name, 0);
        // Also stored in the field, which the handler falls back to when no per-name flag exists.
        this.usePluginPath = usePluginPath;
        pluginPathFlags.put(name, usePluginPath);
        startDownloadTask(url, packageName, name, usePluginPath);
    }


    /**
     * Starts the system installer; the application context needs NEW_TASK to start an activity.
     */
    private void installApk(File path, Context context) {
        Intent intent = new Intent();
        //执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3  共享的文件
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", path);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(path), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Called on the handler's looper thread. onComplete gets an empty path when the file was not
     * kept as a plugin, and its second argument is the name given to download.
     */
    public interface DownloadListener {
        void onComplete(String pluginPath, String appPackageName);

        void onFailed();

        void onProgress(int progress);
    }

    /**
     * The handler clears this once every download has finished, so set it again before the next
     * batch.
     */
    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }


}
