package com.pelrezo.framework.util;

import android.content.Context;

/**
 * Downloads an app package (see {@link PluginDownloader}) and reports progress, the file's path
 * and failure to its listener.
 */
public class ApkDownloader {

    public interface DownloadListener extends PluginDownloader.DownloadListener {
    }

    private final PluginDownloader downloader;

    public ApkDownloader(Context context) {
        downloader = new PluginDownloader(context);
    }

    public void setDownloadListener(DownloadListener listener) {
        downloader.setListener(listener);
    }

    /**
     * With usePluginPath the file is kept for the app; otherwise its installation starts when it
     * has arrived.
     */
    public void download(String packageName, String name, String url, boolean usePluginPath) {
        downloader.download(url, name, packageName, usePluginPath);
    }
}
