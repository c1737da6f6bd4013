/*
 * Sets up the application process and keeps track of its activities. attachBaseContext installs
 * MultiDex and adjusts the finalizer timeout. onCreate then builds the core state, registers the
 * activity lifecycle callbacks, and runs init for the wider set of SDKs once a permission dialog
 * version has been recorded. The callbacks maintain the activity list, a weak reference to the
 * last resumed activity and a count of started activities. That count connects or disconnects the
 * two quote sockets and shows or hides the floating audio window. On each resume, the clipboard is
 * checked for a JSON route to open.
 */
package com.sina.licaishi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.exception.HandlerException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.lcs.aquote.utils.ToastUtil;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.playerlibrary.config.PlayerConfig;
import com.sina.lcs.playerlibrary.config.PlayerLibrary;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity;
import com.sina.licaishi.business.search.SearchHistHandler;
import com.sina.licaishi.common.login.onekeylogin.OneKeyLogin;
import com.sina.licaishi.commonuilib.view.LcsClassicHeader;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.kotlin.SearchHomeActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.util.FlutterUtil;
import com.sina.licaishi.util.FontUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.Unit;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi.util.component.ComponentManager;
import com.sina.licaishi.util.deviceid.SylOaid;
import com.sina.licaishi.util.login.SylToken;
import com.sina.licaishi.util.network.NetworkMonitor;
import com.sina.licaishi.util.network.SylHeader;
import com.sina.licaishi.util.network.SylHostEnv;
import com.sina.licaishi.util.network.SylNetRespCache;
import com.sina.licaishi.util.network.SylRetrofit;
import com.sina.licaishi.util.network.SylVolley;
import com.sina.licaishi.util.os.SysAdapter;
import com.sina.licaishi.util.report.EventTrack;
import com.sina.licaishi.util.svga.SVGAManager;
import com.sina.licaishi.util.time.SylTimeLine;
import com.sina.licaishi.util.x5.YinTbs;
import com.sina.licaishi_discover.sections.utils.ShareHelper;
import com.sina.licaishi_library.media.AudioFloatManager;
import com.sina.licaishi_library.media.MusicPlayer;
import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.bootstrap.LcsWebSocketManager;
import com.sina.licaishilibrary.model.MOptionalModel;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.ui.widget.UILImageLoader;
import com.sina.licaishilibrary.ui.widget.UILPauseOnScrollListener;
import com.sina.licaishilibrary.util.SinaLcsUtil;
import com.pelrezo.framework.finalteam.CoreConfig;
import com.pelrezo.framework.finalteam.FunctionConfig;
import com.pelrezo.framework.finalteam.GalleryFinal;
import com.pelrezo.framework.finalteam.ThemeConfig;
import com.pelrezo.framework.util.FrameworkUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.LogAdapter;

@NBSInstrumented
public class LCSApp extends BaseApp {
    public static String APPID = "YOUR_APP_ID";
    private static final String TAG = "LCSApp";
    private static final String X5_TAG = "X5-TAG";
    /**
     * Set in onCreate; null until then.
     */
    public static Context applicationContext = null;
    private static LCSApp instance = null;
    private static String mOaid = "";
    public static EventBus viewEventBus;
    /**
     * Created in onCreate before the callbacks are registered. Holds every activity that has been
     * created and not yet destroyed, in creation order.
     */
    private List<Activity> activities;
    public String cid;
    private int tryCount;
    public static List<MOptionalModel> userOptionalList = new ArrayList();
    public static boolean showQuoteShare = true;
    /**
     * Last resumed activity, held weakly so it can still be collected. Null until the first
     * resume.
     */
    public static WeakReference<Activity> mTopActivity = null;
    /**
     * Number of activities started minus those stopped. Zero means no activity is visible.
     */
    private int activityAount = 0;
    public boolean isSendNotify = true;
    public Map<String, Activity> acts = new HashMap();
    public String circleId = "";
    public long startTime = 0;
    public long realDuration = 0;
    public boolean isFromCombo = false;
    public boolean isExtension = false;
    public String sys_time = "";
    public String sys_time_page_one = "";
    /**
     * Built while the application object is constructed on the main thread, so postDelay runs its
     * tasks there.
     */
    private Handler mHandler = new Handler();
    public String appPolicy = "0";
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            String str = "=onActivityCreated=====" + activity.getClass().getSimpleName();
            LCSApp.this.activities.add(activity);
            WeakReference<Activity> weakReference = LCSApp.mTopActivity;
            // A quote detail opened from the search page replaces that page. The search activity
            // is finished and the new detail is recorded in the search history handler.
            if (weakReference != null && weakReference.get() != null) {
                Activity topActivity = LCSApp.mTopActivity.get();
                if ((topActivity instanceof SearchHomeActivity) && (activity instanceof QuotationDetailActivity)) {
                    topActivity.finish();
                    SearchHistHandler.getInstance().add((QuotationDetailActivity) activity);
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LCSApp.this.activities.remove(activity);
            String str = "=onActivityDestroyed=====" + activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            String str = "=onActivityPaused=====" + activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            String str = "=onActivityResumed=====" + activity.getClass().getSimpleName();
            // The clipboard check is posted to the decor view, so it runs after this callback
            // returns rather than inside the resume.
            LCSApp.mTopActivity = new WeakReference<>(activity);
            activity.getWindow().getDecorView().post(() -> LCSApp.this.resolveCerpenterText(activity));
            // Leaving the search and detail pages for any other page empties the recorded search
            // history.
            if (!(activity instanceof SearchHomeActivity) && !(activity instanceof QuotationDetailActivity) && !(activity instanceof LandscapeQuotationDetailActivity)) {
                SearchHistHandler.getInstance().clear();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            String str = "=onActivitySaveInstanceState=====" + activity.getClass().getSimpleName();
        }

        @Override
        public void onActivityStarted(Activity activity) {
            String str = "=onActivityStarted=====" + activity.getClass().getSimpleName();
            LCSApp.this.activityAount++;
            // Only the 0 to 1 change counts as coming to the foreground. Switching from activity A
            // to B starts B before A stops, so the count goes 1, 2, 1 and the sockets are not
            // reconnected.
            if (LCSApp.this.activityAount == 1) {
                QuoQasSocketManager.onAppForeground();
                QuoTDSocketManager.onAppForeground();
                QuoTDSocketManager.getInstance().connect();
                QuoQasSocketManager.getInstance().connect();
                AudioFloatManager.getInstance().setAudioWindowVisible(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String str = "=onActivityStopped=====" + activity.getClass().getSimpleName();
            LCSApp.this.activityAount--;
            // Reaching 0 means the last visible activity stopped. The sockets are disconnected and
            // the audio window is hidden until the next 0 to 1 change.
            if (LCSApp.this.activityAount == 0) {
                QuoQasSocketManager.onAppBackground();
                QuoTDSocketManager.onAppBackground();
                QuoTDSocketManager.getInstance().disConnected();
                QuoQasSocketManager.getInstance().disConnected();
                AudioFloatManager.getInstance().setAudioWindowVisible(false);
            }
        }
    };

    public static void exit() {
        // Kills the current process at once, without finishing activities or running any further
        // lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // Lifts the finalizer watchdog timeout on older Android versions
    private void fixTimeoutException() {
        if (Build.VERSION.SDK_INT < 24) {
            // On API 24 and above nothing is changed. Each reflection failure is only printed, and
            // startup continues.
            try {
                Field declaredField = Class.forName("java.lang.Daemons").getDeclaredField("MAX_FINALIZE_NANOS");
                declaredField.setAccessible(true);
                declaredField.set(null, Long.MAX_VALUE);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private String getAppName(int pid) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager) getSystemService("activity")).getRunningAppProcesses().iterator();
        PackageManager packageManager = getPackageManager();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
            try {
                if (processInfo.pid == pid) {
                    // A process without an installed application is skipped
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(processInfo.processName, PackageManager.GET_META_DATA));
                    return processInfo.processName;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private List<String> getHomes() {
        // Collects the package of every activity that answers the MAIN intent with the HOME
        // category, that is, the installed launchers.
        ArrayList arrayList = new ArrayList();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        Iterator<ResolveInfo> iterator = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).iterator();
        while (iterator.hasNext()) {
            arrayList.add(iterator.next().activityInfo.packageName);
        }
        return arrayList;
    }

    public static LCSApp getInstance() {
        // Returns the object that onCreate stored; a new LCSApp is built here only if nothing has
        // been stored yet.
        if (instance == null) {
            instance = new LCSApp();
        }
        return instance;
    }

    public static Activity getTopActivity() {
        return mTopActivity.get();
    }

    private void initGalleryFinal() {
        // Configures the picker with camera, editing, cropping, rotation and preview all turned
        // off, loading images through the UIL loader.
        GalleryFinal.init(new CoreConfig.Builder(this, new UILImageLoader(), ThemeConfig.TEAL).setFunctionConfig(new FunctionConfig.Builder().setEnableCamera(false).setEnableEdit(false).setEnableCrop(false).setForceCrop(false).setEnableRotate(false).setEnablePreview(false).build()).setPauseOnScrollListener(new UILPauseOnScrollListener(false, true)).build());
    }

    public static void initImageLoader(Context context) {
        // Images go to disk under MD5-derived names, and only one size per image is kept in
        // memory. With LIFO ordering, the most recently requested image loads first, so newly
        // scrolled-in items appear before older pending ones.
        ImageLoaderConfiguration build = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs().build();
        ImageLoader.getInstance().init(build);
    }

    private void initLP() {
        if (Build.VERSION.SDK_INT >= 23) {
            // An empty builder replaces the VM policy with one that has no checks and no
            // penalties.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        ToastUtil.getInstance().init(this);
        try {
            ComponentManager.initComponent();
        } catch (HandlerException e) {
            e.printStackTrace();
            // Drop the cached router map so the component init can rebuild it
            getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit().putString("LAST_VERSION_NAME", null).putInt("LAST_VERSION_CODE", -1).putStringSet("ROUTER_MAP", null).apply();
            ComponentManager.initComponent();
        }
        // Router init runs after the components are ready, whichever path was taken.
        ComponentManager.initRouter();
    }

    private void initLiveLib() {
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerLibrary.init(this);
    }

    private void initSmartRefreshView() {
        // Static label texts shared by every refresh header and footer created afterwards.
        LcsClassicHeader.REFRESH_HEADER_LOADING = "正在刷新";
        LcsClassicHeader.REFRESH_HEADER_REFRESHING = "正在刷新";
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "没有更多";
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                // Headers are built on the application context, not the context passed in, and use
                // the app's arrow drawable.
                LcsClassicHeader lcsClassicHeader = new LcsClassicHeader(LCSApp.this.getApplicationContext());
                lcsClassicHeader.setArrowResource(R.drawable.lcs_classic_header_arrow);
                return lcsClassicHeader;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                ClassicsFooter classicsFooter = new ClassicsFooter(context);
                // A duration of zero makes the footer finish loading without any extra delay.
                classicsFooter.setFinishDuration(0);
                return classicsFooter;
            }
        });
    }

    private void initWebView() {
        // From API 28, WebView data directories cannot be shared between processes. Each process
        // other than the main one, whose name equals the package name, gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static boolean isApplicationForeground(Context context) {
        // Foreground here means two things. The top activity of the most recent task belongs to
        // this package, and the screen is interactive. An empty task list returns false.
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (runningTasks.isEmpty()) {
            return false;
        }
        ComponentName componentName = runningTasks.get(0).topActivity;
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        return componentName.getPackageName().equals(context.getPackageName()) && powerManager.isInteractive();
    }

    private boolean isDebuggable() {
        // Reads the debuggable flag from the application's manifest info.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isTopActivityValid() {
        WeakReference<Activity> weakReference = mTopActivity;
        // True only when a top activity exists and is neither finishing nor destroyed.
        return (weakReference == null || weakReference.get() == null || mTopActivity.get().isFinishing() || mTopActivity.get().isDestroyed()) ? false : true;
    }

    private void resolveCerpenterText(Context context) {
        TalkTopModel talkTopModel;
        // Reads the clipboard's plain text. Text starting with "fr=" or "kl=" is left alone. Any
        // other non-empty text is cleared from the clipboard first, so it is handled at most once,
        // even if it then fails to parse.
        String resolvePlainText = ShareHelper.INSTANCE.resolvePlainText(context);
        String str = "=========resolveCerpenterText=================content=====\n" + resolvePlainText;
        if (!TextUtils.isEmpty(resolvePlainText)) {
            if (resolvePlainText.startsWith("fr=") || resolvePlainText.startsWith("kl=")) {
                return;
            }
            SinaLcsUtil.clearSystemClipboardPlainTextInfo(context);
            try {
                // Only text that parses as a TalkTopModel continues. Malformed JSON is printed and
                // dropped.
                talkTopModel = NBSGsonInstrumentation.fromJson(new Gson(), resolvePlainText, TalkTopModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                talkTopModel = null;
            }
            if (talkTopModel == null) {
                return;
            }
            String str2 = "talkTopModel id=" + talkTopModel.getRoute().getRelation_id() + "talkTopModel type=" + talkTopModel.getRoute().getType();
            // A page-visit event with a fixed clipboard source label is reported before the route
            // opens. The banner click handler then navigates using position 0 and the "main" tag.
            ReportEvent pageVisitEvent = new PageVisitEvent();
            pageVisitEvent.setSource("粘贴板");
            pageVisitEvent.setTitle(talkTopModel.getTitle());
            pageVisitEvent.setType(talkTopModel.getRoute().getType());
            pageVisitEvent.setRelationId(talkTopModel.getRoute().getRelation_id());
            EventReporter.report(pageVisitEvent);
            new BannerClickListener(context, talkTopModel, 0, "main").onClick(null);
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        // MultiDex is installed right after the base context is attached, so classes from the
        // secondary dex files can load before onCreate.
        NBSAppInstrumentation.attachBaseContextBeginIns(context);
        super.attachBaseContext(context);
        MultiDex.install(this);
        fixTimeoutException();
        NBSAppInstrumentation.attachBaseContextEndIns();
    }

    @Override
    public void clearLoginStatus() {
        // Logs out only when a user is currently logged in. Otherwise nothing is done.
        if (!UserUtil.isLogin()) {
            return;
        }
        UserUtil.logout(this);
    }

    public boolean containMainActivity() {
        // Scans the tracked activities for a live MainTabActivity.
        for (Activity activity : this.activities) {
            if (activity instanceof MainTabActivity) {
                return true;
            }
        }
        return false;
    }

    public List<Activity> getActivities() {
        return this.activities;
    }

    public String getCurrentAid() {
        // Returns the push SDK's client id for this app.
        return PushManager.getInstance().getClientid(this);
    }

    public String getProcessName(Context context) {
        // Finds the running process whose pid matches this one. The result is null for a null
        // context, a missing activity manager, an empty process list, no match, or any exception.
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        if (activityManager == null || activityManager.getRunningAppProcesses().size() <= 0) {
            return null;
        }
        try {
            for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : activityManager.getRunningAppProcesses()) {
                if (runningAppProcessInfo != null && runningAppProcessInfo.pid == android.os.Process.myPid()) {
                    return runningAppProcessInfo.processName;
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public String getSys_time() {
        return this.sys_time;
    }

    public String getSys_time_page_one() {
        return this.sys_time_page_one;
    }

    public void init() {
        // Starts the analytics, network, login, component, media and web socket libraries in a
        // fixed order. onCreate calls this only after a permission dialog version has been
        // recorded, and then marks "appInit" as true.
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).startInApplication(getApplicationContext());
        SysAdapter.closePDialog();
        SylNetRespCache.init(this);
        SylOaid.initOAID(this);
        YinTbs.initTbs();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SylMarketChannel.saveChl();
        OneKeyLogin.init();
        SylToken.init();
        SylHeader.init();
        initLP();
        NetworkMonitor.initNetworkMonitor();
        SVGAManager.initSVGA(this);
        initImageLoader(getApplicationContext());
        initLiveLib();
        initGalleryFinal();
        MusicPlayer.init(this);
        LcsWebSocketManager.init(this);
        FlutterUtil.init();
    }

    public boolean isAppBackground() {
        // Also true before any activity has started, since the count is still 0.
        return this.activityAount <= 0;
    }

    public boolean isAppForeground() {
        return !isAppBackground();
    }

    public boolean isFirstInstall() {
        // First install means no permission dialog version has been recorded yet, as an empty
        // string.
        return TextUtils.isEmpty(LcsSharedPreferenceUtil.lastDisplayedPermissionDialogVersion(this));
    }

    public boolean isHome() {
        // Checks whether the top activity of the most recent task belongs to one of the launcher
        // packages from getHomes.
        return getHomes().contains(((ActivityManager) getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getPackageName());
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns();
        super.onCreate();
        // The list and the static references are set before the callbacks are registered below. A
        // callback arriving earlier would find no list.
        this.activities = new ArrayList();
        instance = this;
        applicationContext = this;
        Unit.init(this);
        SylTimeLine.initTime();
        initSmartRefreshView();
        FontUtils.init(getApplicationContext());
        ComponentManager.initComm(this);
        SylVolley.initVolley();
        SylHostEnv.init();
        SylRetrofit.init();
        FrameworkUtil.setDebug(false);
        viewEventBus = new EventBus();
        // Registers an adapter that reports nothing as loggable and discards every message, so
        // Logger prints nothing.
        Logger.addLogAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return false;
            }

            @Override
            public void log(int priority, @Nullable String tag, String message) {
            }
        });
        registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        EventTrack.init(this);
        initWebView();
        AudioFloatManager.init(this);
        // On a first install the SDK init is skipped here, and the "appInit" flag is left unset.
        if (!isFirstInstall()) {
            init();
            LcsSharedPreferenceUtil.setInit("appInit", true, applicationContext);
        }
        NBSAppInstrumentation.applicationCreateEndIns();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void postDelay(Runnable runnable, long delayMillis) {
        // Runs on the main thread after the given delay, using the shared handler.
        this.mHandler.postDelayed(runnable, delayMillis);
    }

    public void removeCallback() {
        // Removes every pending task and message on the shared handler, including tasks posted by
        // other callers.
        this.mHandler.removeCallbacksAndMessages(null);
    }

    public void setSys_time(String str) {
        this.sys_time = str;
    }

    public void setSys_time_page_one(String str) {
        this.sys_time_page_one = str;
    }

    public void startActivityAboveMainActivity(Intent intent, Context context) {
        // With no MainTabActivity alive, a fresh task is started with the main tab at its root.
        // NEW_TASK is needed because this starts from the application context. The target intent
        // then launches from the caller's context, on top of it.
        if (!containMainActivity()) {
            startActivity(new Intent(this, MainTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        context.startActivity(intent);
    }
}
