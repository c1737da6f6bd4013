/*
 * Application subclass that, on process start, records itself as the static instance, drops RxJava
 * errors that cannot be delivered, then configures the image loader and Volley in that order. It
 * also serves as a process-wide ViewModelStoreOwner backed by one static store, and offers static
 * helpers to clear WebView cookies and kill the process.
 */
package com.pelrezo.framework;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrezo.framework.model.MGiftDataModel;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import io.reactivex.internal.functions.Functions;

/**
 * apk的入口类，这里会调用初始化
 */
public class FrameworkApp extends Application implements ViewModelStoreOwner {
    public MGiftDataModel mGiftModels;
    public static boolean isSendNotify = true;
    /**
     * Set in onCreate, which runs before any activity, so reads after startup return the real
     * application object.
     */
    private static FrameworkApp instance;


    /**
     * Static, so it outlives any activity; ViewModels obtained through this owner stay alive for
     * the whole process.
     */
    private static ViewModelStore mViewModelStore = new ViewModelStore();

    /**
     * 通用校验问题
     * @param host
     * @return 始终返回true
     */
    public static boolean verifierHost(String host){
        return true;
    }

    private static final String[] ARR_HOSt = new String[]{
            "api.appserver.example", "test-api.appserver.example", "emu-api.appserver.example",
            "main.appserver.example", "test-main.appserver.example", "emu-main.appserver.example",
            "pro.stockserver.example", "test-pro.stockserver.example","emu-pro.stockserver.example",
            "api.youtu.qq.com",
            "stockhq-aliyun.quotevendor.example","quoteall.quotevendor.example",
            "siasys.quotevendor.example",
            "cms.broker.example",
            "apifw.broker.example", "apitrade.broker.example",
            "hq.sinajs.cn", "video.stockserver.example","suggest3.sinajs.cn",
            "apistock.broker.example",
    };

    /**
     * 获取当前对象，FrameworkApp 继承自Application，随应用启动而启动。
     * @return
     */
    public static FrameworkApp getInstance() {
        if (instance == null) {
            instance = new FrameworkApp();
        }
        return instance;
    }

    /**
     * 清除cookies
     */
    public static void clearCookies(Context context) {
        // createInstance runs first because CookieSyncManager.getInstance at the end requires an
        // existing instance.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();// 清除
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeExpiredCookie();// 移除
        // Flushes the removals to persistent storage so they survive a restart.
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // An empty consumer means errors RxJava cannot deliver, such as those after disposal, are
        // silently dropped instead of reaching the thread's uncaught-exception handler and
        // crashing.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
        // ImageLoader must be initialized before any display call, so this runs at startup ahead
        // of every activity.
        initImageLoader(this);
        initVolley();

    }



    /**
     * 清除登录状态
     */
    public void clearLoginStatus() {



    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }

    /**
     * 进程退出
     */
    public static void exit() {
        // Kills the current process immediately; no further lifecycle callbacks such as onDestroy
        // run.
        Process.killProcess(Process.myPid());
    }

    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
        // Priority NORM_PRIORITY - 2 is 3, below normal UI work; one size per URI is kept in the
        // memory cache; disk files are named by MD5 hash; LIFO loads the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 初始化Volley
     */
    private void initVolley(){
        // Passes the application context so the Volley setup holds no reference to an activity.
        VolleyManager.init(new VolleyConfig.Builder().setContext(getApplicationContext()).build());
    }
}
