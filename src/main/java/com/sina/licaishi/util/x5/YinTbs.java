/*
 * Sets up the X5 web core through QbSdk, but only inside one named process of the app. initTbs
 * checks the current process name and calls initQbSdk. That method allows downloads off Wi-Fi,
 * registers a listener that records a finished install in preferences, and starts a core download
 * when TbsDownloader reports one is needed. It then runs initX5Environment with a callback that
 * stores IS_X5_INIT on success. If loading fails with no download pending and no install recorded,
 * the callback resets QbSdk and retries once.
 */
package com.sina.licaishi.util.x5;

import android.text.TextUtils;

import com.sina.licaishi.LCSApp;
import com.pelrezo.framework.util.PrefUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;

//初始化腾讯x5内核
public class YinTbs {
    private static final String X5_TAG = "X5-TAG";

    public static void initTbs() {
        // A null or empty process name fails the isEmpty check, so no X5 setup happens at all.
        String proc = LCSApp.getInstance().getProcessName(LCSApp
                .getInstance().getApplicationContext());
        String msg = "==proc="+proc;
        if (!TextUtils.isEmpty(proc)) {
            // Any other process of the app skips the X5 setup entirely.
            if (proc.equals("cn.com.syl.client.fast")) {
                initX5();
            }
        }
    }

    //初始化X5
    private static void initX5() {
        // True marks the first attempt, which is the only one allowed to trigger a retry from the
        // callback.
        initQbSdk(true);
    }

    private static void reInitX5() {
        // Passing false stops the chain: a second failure still resets QbSdk but never calls back
        // into this method.
        initQbSdk(false);
    }

    private static void initQbSdk(boolean isFistInit) {
        String msg = "";
        msg = "初始化X5内核 -->"+"是否首次="+isFistInit;
        boolean canLoadX5 = QbSdk.canLoadX5(LCSApp.getInstance().getApplicationContext());
        msg = "是否可以加载X5内核 -->"+canLoadX5;
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int i) {
                //下载完成
                String msg = "onDownloadFinish -->下载X5内核完成："+i;
            }

            @Override
            public void onInstallFinish(int i) {
                //安装完成
                String msg = "onInstallFinish -->安装X5内核进度："+i;
                // This flag is read in onViewInitFinished; once written, it is set regardless of
                // the value passed to this callback.
                PrefUtil.put(LCSApp.getInstance().getApplicationContext(),"IS_X5_INSTALL",true);
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
                String msg = "onDownloadProgress -->下载X5内核进度："+i;

            }
        });

        // Captured as a local so the init callback below sees the value from this pass.
        boolean needDownload = TbsDownloader.needDownload(LCSApp.getInstance().getApplicationContext(), TbsDownloader.DOWNLOAD_OVERSEA_TBS);
        msg = "====TbsDownloader.needDownload=="+needDownload;
        if (needDownload) {
            TbsDownloader.startDownload(LCSApp.getInstance().getApplicationContext());
        }

        //x5内核初始化接口
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功
                String msg = "onViewInitFinished: 加载X5内核是否成功: "+ arg0 ;
                if (arg0) {
                    PrefUtil.put(LCSApp.getInstance().getApplicationContext(), "IS_X5_INIT", true);
                }
                boolean isX5Install = (boolean) PrefUtil.get(LCSApp.getInstance().getApplicationContext(), "IS_X5_INSTALL", false);
                // Example: needDownload false, IS_X5_INSTALL unset (defaults to false) and arg0
                // false means reset, then on the first pass reInitX5. Any true value here skips
                // the reset.
                if (!needDownload && !isX5Install && !arg0) {
                    QbSdk.reset(LCSApp.getInstance().getApplicationContext());
                    if (isFistInit) {
                        reInitX5();
                    }
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(LCSApp.getInstance().getApplicationContext(), cb);
    }
}
