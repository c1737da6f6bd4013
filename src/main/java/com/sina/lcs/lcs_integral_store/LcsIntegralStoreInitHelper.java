/*
 * Bootstraps the integral-store module and hands out the host service. init stores the
 * Application, configures the Volley queue, then registers the route tables and initialises
 * ARouter. A holder class creates the singleton lazily; its constructor refuses to run before init
 * and resolves the service by route path straight away. getLcsIntegralStoreService returns that
 * routed service, or a fallback whose methods do nothing and return null, false or 0 when routing
 * produced nothing.
 */
package com.sina.lcs.lcs_integral_store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;
import com.sina.lcs.protocol.service.RouteTables;

import java.util.HashMap;
import java.util.Map;

public class LcsIntegralStoreInitHelper {
    /**
     * Assigned in the constructor from ARouter. If it is still null on the first
     * getLcsIntegralStoreService call, it is replaced by the fallback, so it is non-null after
     * that call.
     */
    private ILcsIntergralStoreService lcsCourseService;

    public static Application getApplication() {
        return mApplication;
    }

    /**
     * Static and assigned only by init. The constructor reads it to tell whether init has already
     * run.
     */
    private static Application mApplication;
    private static boolean isDebug;

    public static LcsIntegralStoreInitHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The Context is cast to Application, so passing an Activity or another non-Application
     * context throws ClassCastException. init must run before getInstance, because the constructor
     * checks mApplication and calls ARouter.
     */
    public static void init(Context application, boolean isDebug) {
        mApplication = (Application) application;
        LcsIntegralStoreInitHelper.isDebug = isDebug;
        // mApplication is assigned first because both initVolley and initRouter read it.
        initVolley();
        initRouter();
    }

    private static void initRouter() {
        // Logging and debug mode are switched on only when init received isDebug = true, and they
        // are switched on before ARouter.init runs.
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteTables.register();
        ARouter.init(mApplication);
    }

    private void initService() {
        // navigation() returns an Object that is cast to the service interface. A null result is
        // kept here and only replaced by the fallback later, in getLcsIntegralStoreService.
        this.lcsCourseService = (ILcsIntergralStoreService) ARouter.getInstance().build("/integralstore/helpservice").navigation();
    }

    private static void initVolley() {
        VolleyConfig requestQueue = new VolleyConfig.Builder()
                .setContext(mApplication)
                .build();
        VolleyManager.init(requestQueue);
    }


    public static boolean isIsDebug() {
        return isDebug;
    }

    /**
     * Keeping INSTANCE in a nested class defers construction to the first getInstance call and
     * relies on JVM class initialisation for one-time creation. If the constructor throws because
     * init was not called, that class initialisation fails, and later getInstance calls fail as
     * well instead of retrying.
     */
    public static class Holder {
        static LcsIntegralStoreInitHelper INSTANCE = new LcsIntegralStoreInitHelper();
    }

    /**
     * The result is non-null: either the routed service, or a fallback created the first time one
     * is needed and kept for later calls.
     */
    public ILcsIntergralStoreService getLcsIntegralStoreService() {
        if (null == lcsCourseService) {
            lcsCourseService = new EmptyLcsIntegralStoreServiceImpl();
        }
        return lcsCourseService;
    }

    /**
     * Stands in when no routed service exists. Its getters return null, its flags return false,
     * getTargetApp returns 0, and its navigation, sign-in and action methods do nothing.
     */
    private class EmptyLcsIntegralStoreServiceImpl implements ILcsIntergralStoreService {

        @Override
        public int getTargetApp() {
            return 0;
        }

        @Override
        public void init(Context context) {

        }

        @Override
        public String getUserId(Context mContext) {
            return null;
        }

        @Override
        public String getUserName(Context mContext) {
            return null;
        }

        @Override
        public String getUserImage(Context mContext) {
            return null;
        }

        @Override
        public boolean isToLogin(Context mContext) {
            return false;
        }

        @Override
        public void toCourse(Context mContext, String courseId, String courseType) {

        }

        @Override
        public void turnToPlusClubActivity(Context mContext, String trackId, boolean isNeedLogin, boolean isHideTitle) {

        }

        @Override
        public void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon) {

        }

        @Override
        public void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon, boolean isShowShareIcon) {

        }

        @Override
        public void turnToLoginActivity(Activity context, int requestCode) {

        }

        @Override
        public void turn2QuotePage(Context context) {

        }

        @Override
        public void turn2GuessIntegralDialog(FragmentManager manager, String requestId) {

        }

        @Override
        public void turnToStockDetailActivity(Context mContext, String stockCode, String stockName, String from, boolean reportData, boolean isSZ) {

        }

        @Override
        public void turnToOrderDetailActivity(Context mContext) {

        }

        @Override
        public void action(String action, Map params) {

        }

        @Override
        public boolean isVisitor() {
            return false;
        }

        @Override
        public void test(String hashCode) {

        }

        @Override
        public void showSZStock(Context mContext, TextView textView_name, TextView textView_price) {

        }

        @Override
        public void turnToMyCouponActivityActivity(Context mContext) {

        }

        @Override
        public void setBannerClickListener(Context mContext, View imageView, String itemUrl) {

        }

        @Override
        public void turnToBindPhoneActivity(Context mContext, int type) {

        }

        @Override
        public void saveSign(Context mContext) {

        }

        @Override
        public boolean isUserSigned(Context mContext) {
            return false;
        }

        @Override
        public HashMap<String, String> getHeaderParams() {
            return null;
        }

        @Override
        public HashMap<String, String> getCommenParams() {
            return null;
        }

        @Override
        public String getFr() {
            return null;
        }

        @Override
        public CommonHeader getCommenHeader() {
            return null;
        }

        @Override
        public CommonHeader getCommenHeader(Context context) {
            return null;
        }

        @Override
        public Uri.Builder getCommenParams(Uri.Builder builder) {
            return null;
        }
    }

    /**
     * The constructor is private, so instances come only from Holder. It throws
     * NullPointerException with a message asking for init when mApplication is unset; otherwise it
     * resolves the service through ARouter at once.
     */
    private LcsIntegralStoreInitHelper() {
        if (null == mApplication) {
            throw new NullPointerException("请先调用 #LcsIntegralStoreInitHelper.init()");
        }
        initService();
    }
}
