package com.sina.licaishi.lcs_share;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.pelrezo.framework.network.volley.VolleyConfig;

import java.util.Map;

public class LcsShareInitHelper {

    private static Application mApplication;
    private static boolean isDebug;
    private boolean isVip;
    private ILcsShareService lcsShareService;

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Holder defers construction to the first getInstance call. init must run before that call, or
     * the constructor throws. A failed class initializer is not retried, so later calls keep
     * failing.
     */
    public static LcsShareInitHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The static application must be set before initVolley and initRouter, since both read
     * mApplication.
     */
    public static void init(Application application, boolean isDebug) {
        LcsShareInitHelper.mApplication = application;
        LcsShareInitHelper.isDebug = isDebug;
        initVolley();
        initRouter();
    }

    private static void initRouter() {
        // ARouter logging and debug mode only take effect when enabled before ARouter.init.
        if (isDebug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }
        ARouter.init(mApplication);
    }

    private void initService() {
        // This is null when nothing is registered at this path. isVip then stays false.
        lcsShareService = (ILcsShareService) ARouter.getInstance().build("/share/helpservice").navigation();
        if (lcsShareService != null) {
            isVip = (lcsShareService.getTargetApp() == 2);
        }
    }

    private static void initVolley() {
        VolleyManager.init(
                new VolleyConfig.Builder()
                        .setContext(mApplication)
                        .build()
        );

    }

    /**
     * The no-op fallback is cached in lcsShareService. A service registered later is not picked up
     * by this instance.
     */
    public ILcsShareService getLcsShareService() {
        if (lcsShareService == null) {
            lcsShareService = new EmptyLcsShareServiceImpl();
        }
        return lcsShareService;
    }

    /**
     * Both share utilities receive mApplication, which is null if init was never called.
     */
    public void initShare() {
        BaseShareUtil.init(mApplication);
        LcsShareUtil.init(mApplication);
    }

    public boolean isIsVip() {
        return isVip;
    }

    public static class Holder {
        public static LcsShareInitHelper INSTANCE = new LcsShareInitHelper();
    }

    private LcsShareInitHelper() {
        if (null == mApplication) {
            throw new NullPointerException("请先调用 #LcsShareInitHelper.init()");
        }
        initService();
    }

    private class EmptyLcsShareServiceImpl implements ILcsShareService {

        @Override
        public void action(String key, Map args) {

        }

        @Override
        public void lcs_more_function(String message) {

        }

        @Override
        public void test(String msg) {

        }

        @Override
        public int getTargetApp() {
            return 0;
        }

        @Override
        public boolean isAdminUser(Context context) {
            return false;
        }

        @Override
        public String getFr() {
            return null;
        }

        @Override
        public boolean openChannelUrlShare(Context context) {
            return false;
        }

        @Override
        public boolean openInviteUrlSahre(Context context) {
            return false;
        }

        @Override
        public boolean openCircleUrlSahre(Context context) {
            return false;
        }

        @Override
        public boolean openPHBUrlSahre(Context context) {
            return false;
        }

        @Override
        public void init(Context context) {

        }
    }
}
