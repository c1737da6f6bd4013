/*
 * Downloads one bundle file to disk and, on success, posts a BundleUrlEvent carrying the bundle
 * id, mod and load type on the EventBus. Callers use the lazily created singleton and call
 * startDownload. The response is written on an RxJava io thread into a .tmp file, which is then
 * renamed to the bundle's final name; a .zip download is also extracted with WeexUtil.unzip and
 * checked for the expected .js file. The resulting flag moves to the Android main thread before
 * the event is posted, and failures produce only debug log lines.
 */
package com.sina.licaishi_weex.service;

import android.text.TextUtils;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.sina.lcs.aquote.utils.FileUtils;
import com.sina.licaishi_weex.api.WeexApi;
import com.sina.licaishi_weex.event.BundleUrlEvent;
import com.sina.licaishi_weex.util.WeexUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * js bundle 的下载
 */
@NBSInstrumented
public class JsBundleDownloadService {
    private static final String TAG = "JsBundleDownloadService";

    private static final String ZIP_SUFFIX = ".zip";
    private static final String JS_SUFFIX = ".js";
    private static final String TMP_SUFFIX = ".tmp";

    /**
     * Gates every logI and logE call; while it is false nothing is written to the log.
     */
    private boolean isDebug = false;

    private static JsBundleDownloadService instance;

    public static Retrofit getDownloadRetrofit(String baseUrl) {
        // A new client and Retrofit instance are built on each call; registering both the RxJava 1
        // and RxJava 2 call adapters lets the API interface return either observable type.
        OkHttpClient okHttpClient = NBSOkHttp3Instrumentation.builderInit(new OkHttpClient.Builder());
        return new Retrofit.Builder().client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl).build();
    }

    public static JsBundleDownloadService getInstance() {
        // Created on first use and reused afterwards.
        if (null == instance) {
            instance = new JsBundleDownloadService();
        }
        return instance;
    }

    /**
     * 下载新版本的js bundle
     */
    public void startDownload(String bundleUrl, final String bundleId, final String bundleMod, final int loadType, final String jsDirPath) {
        // A null or empty URL returns without downloading or posting anything.
        if (TextUtils.isEmpty(bundleUrl)) {
            return;
        }
        String urlPath = bundleUrl.replaceAll("[?#].*$", "");
        int dotIndex = urlPath.lastIndexOf('.');
        String suffix = dotIndex > urlPath.lastIndexOf('/') ? urlPath.substring(dotIndex) : "";
        // jsDirPath is joined without a separator, so it needs a trailing one for the file to land
        // inside that directory.
        final String filePath = jsDirPath + bundleId + suffix;
        final String tmpPath = jsDirPath + bundleId + TMP_SUFFIX;
        Retrofit retrofit = getDownloadRetrofit("https://abc.def.com/");
        WeexApi downloadService = retrofit.create(WeexApi.class);
        downloadService.download(bundleUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(responseBody -> {
                    logI(bundleId, "content length = " + responseBody.contentLength());
                    // Writing to the .tmp path first means an interrupted write leaves only the
                    // .tmp file, not a partial file under the bundle's final name.
                    boolean downloadRes = FileUtils.writeFile(tmpPath, responseBody.byteStream());
                    responseBody.close();
                    if (downloadRes) {
                        downloadRes = new File(tmpPath).renameTo(new File(filePath));
                        if (ZIP_SUFFIX.equals(suffix)) {
                            logI(bundleId, "解压文件...");
                            try {
                                // For a zip, this result replaces the rename result: success now
                                // means bundleId.js exists in jsDirPath after extraction, so
                                // bundle "home" needs home.js.
                                downloadRes = unzipFile(filePath, jsDirPath, bundleId);
                                if (downloadRes) {
                                    logI(bundleId, "解压成功..." + jsDirPath);
                                } else {
                                    logE(bundleId, "解压失败...");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                logE(bundleId, "解压异常..." + e.getMessage());
                                downloadRes = false;
                            }
                        }
                    }
                    return downloadRes;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A false result ends the chain quietly, so listeners hear only about
                    // completed downloads.
                    if (result) {
                        logI(bundleId, "发送下载完成通知... ");
                        EventBus.getDefault().post(new BundleUrlEvent(bundleId, bundleMod, loadType));
                    }
                }, throwable -> {
                    logE(bundleId, "throwable:" + throwable.getMessage());
                });

    }

    private boolean unzipFile(String filePath, String jsDirPath, String bundleId) throws IOException {
        WeexUtil.unzip(filePath, jsDirPath);
        File jsFile = new File(jsDirPath + "/" + bundleId + JS_SUFFIX);
        return jsFile.exists();
    }

    private void logE(String bundleId, String msg) {
        if (isDebug) {
            Log.e(TAG, bundleId + ": " + msg);
        }
    }

    private void logI(String bundleId, String msg) {
        if (isDebug) {
            Log.i(TAG, bundleId + ": " + msg);
        }
    }
}
