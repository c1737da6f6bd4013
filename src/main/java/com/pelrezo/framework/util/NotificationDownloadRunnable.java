/*
 * Works out the target file and drives FileDownloader with a callback. The callback updates
 * NotificationDownloader's shared static state, the downloading flag and the percent map, and
 * turns progress, success and failure into messages to that class's handler. Every message carries
 * the notification id in arg1 and the name and class name in its data.
 */
package com.pelrezo.framework.util;

import android.os.Environment;
import android.os.Message;

import com.pelrezo.framework.FrameworkApp;

import java.io.File;

/**
 * Downloads one file for {@link NotificationDownloader} and tells its handler: 3 on each new
 * percent, 2 with the file when done, 4 with a message on failure.
 */
class NotificationDownloadRunnable implements Runnable {
    final NotificationDownloader downloader;
    final String url;
    final int id;
    final String name;
    final String cls;

    NotificationDownloadRunnable(NotificationDownloader downloader, String url, int id, String name, String cls) {
        this.downloader = downloader;
        this.url = url;
        this.id = id;
        this.name = name;
        this.cls = cls;
    }

    @Override
    public void run() {
        // The flag is static, so one flag covers all of NotificationDownloader's downloads;
        // success and failure both clear it.
        NotificationDownloader.downloading = true;
        File dir = FrameworkApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to the cache dir when external storage is unavailable. The file is named from
        // name, so "app" gives app.apk.
        File target = new File(dir != null ? dir : FrameworkApp.getInstance().getCacheDir(), name + ".apk");
        FileDownloader.download(url, target, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current) {
                // The percent map is keyed by name, so two downloads with the same name share one
                // entry.
                if (FileDownloader.updatePercent(NotificationDownloader.downloadProgress, name, total, current)) {
                    send(3, null);
                }
            }

            @Override
            public void onSuccess(File file) {
                NotificationDownloader.downloading = false;
                send(2, file);
            }

            @Override
            public void onFailure(Throwable throwable) {
                NotificationDownloader.downloading = false;
                send(4, name + "下载失败");
            }
        }, NotificationDownloader.handler);
    }

    private void send(int what, Object obj) {
        Message msg = NotificationDownloader.handler.obtainMessage(what, obj);
        msg.arg1 = id;
        msg.getData().putString("name", name);
        msg.getData().putString("classname", cls);
        NotificationDownloader.handler.sendMessage(msg);
    }
}
