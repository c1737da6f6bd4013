/*
 * Downloads into the app's internal files dir and relays FileDownloader's callbacks to
 * PluginDownloader's handler as messages whose data holds the name. The callbacks also set
 * PluginDownloader's static downloading flag and its percent map. Unlike
 * NotificationDownloadRunnable, these messages carry no id in arg1.
 */
package com.pelrezo.framework.util;

import android.os.Message;

import com.pelrezo.framework.FrameworkApp;

import java.io.File;

/**
 * Downloads one plugin or package for {@link PluginDownloader} and tells its handler: 3 on each
 * new percent, 2 with the file and its path when done, 4 with a message on failure.
 */
class PluginDownloadRunnable implements Runnable {
    final PluginDownloader downloader;
    final String packageName;
    final boolean usePluginPath;
    final String name;
    final String url;

    PluginDownloadRunnable(PluginDownloader downloader, String packageName, boolean usePluginPath, String name, String url) {
        this.downloader = downloader;
        this.packageName = packageName;
        this.usePluginPath = usePluginPath;
        this.name = name;
        this.url = url;
    }

    @Override
    public void run() {
        PluginDownloader.downloading = true;
        // usePluginPath picks the subfolder, plugins or apk, and the file inside it is named
        // packageName plus .apk.
        File dir = new File(FrameworkApp.getInstance().getFilesDir(), usePluginPath ? "plugins" : "apk");
        File target = new File(dir, packageName + ".apk");
        FileDownloader.download(url, target, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current) {
                // Progress is keyed by name while the file is named by packageName, so the two
                // keys may differ.
                if (FileDownloader.updatePercent(PluginDownloader.downloadProgress, name, total, current)) {
                    send(3, null);
                }
            }

            @Override
            public void onSuccess(File file) {
                PluginDownloader.downloading = false;
                // Built with message rather than send, so plugin_path can be added before the
                // message goes out.
                Message msg = message(2, file);
                msg.getData().putString("plugin_path", file.getAbsolutePath());
                PluginDownloader.handler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                PluginDownloader.downloading = false;
                send(4, name + "下载失败");
            }
        }, PluginDownloader.handler);
    }

    /**
     * Every message gets name in its data; send is simply message followed by sendMessage.
     */
    private Message message(int what, Object obj) {
        Message msg = PluginDownloader.handler.obtainMessage(what, obj);
        msg.getData().putString("name", name);
        return msg;
    }

    private void send(int what, Object obj) {
        PluginDownloader.handler.sendMessage(message(what, obj));
    }
}
