/*
 * Opens the URL, turns away replies outside 2xx, streams the body into the target file in 8 KB
 * chunks, and posts a runnable to the handler for every chunk and for the final outcome. Callers
 * use updatePercent to turn those per-chunk posts into one event per whole percent.
 */
package com.pelrezo.framework.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a URL into a file on the calling thread and reports start, progress, success or
 * failure through the callback, on the handler's thread.
 */
public class FileDownloader {

    public interface DownloadCallback {
        void onStart();

        /**
         * total is the Content-Length, which is -1 when the server sends none; current counts the
         * bytes written so far.
         */
        void onLoading(long total, long current);

        void onSuccess(File file);

        void onFailure(Throwable throwable);
    }

    /**
     * Keeps the whole percent done under the name; true when it changed (false while the total is
     * unknown).
     */
    static boolean updatePercent(Map<String, Integer> progress, String name, long total, long current) {
        if (total <= 0) {
            return false;
        }
        // Whole percent, rounded down: 4096 of 10000 bytes gives 40.
        int percent = (int) (current * 100 / total);
        Integer last = progress.get(name);
        // A repeat of the last stored percent for this name is not news, so chunks that fall
        // within the same percent report false.
        if (last != null && last == percent) {
            return false;
        }
        progress.put(name, percent);
        return true;
    }

    public static void download(String uri, File targetFile, DownloadCallback task, Handler handler) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            int status = connection.getResponseCode();
            // Any 2xx reply passes. A 404 gives 4 and a 500 gives 5, so the failure carries "HTTP
            // 404" and no file is touched.
            if (status / 100 != 2) {
                handler.post(new FailureRunnable(task, new IOException("HTTP " + status)));
                return;
            }
            long total = connection.getContentLength();
            File parent = targetFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long current = 0;
            // Both streams close before success is posted, so the file is complete when onSuccess
            // sees it.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    current += count;
                    handler.post(new LoadingRunnable(task, total, current));
                }
            }
            handler.post(new SuccessRunnable(task, targetFile));
        } catch (Exception e) {
            handler.post(new FailureRunnable(task, e));
        } catch (Throwable t) {
            // Errors that are not Exceptions, such as OutOfMemoryError, still reach the callback
            // as a failure.
            handler.post(new ThrowableFailureRunnable(task, t));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
