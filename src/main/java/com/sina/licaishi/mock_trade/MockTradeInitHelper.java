/*
 * Holds process-wide setup for the mock-trading module. init stores the Application and the debug
 * flag, then configures Volley and ARouter. Only after that may getInstance be called; its lazily
 * created singleton looks up the mock-trade service through ARouter.
 */
package com.sina.licaishi.mock_trade;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.protocol.service.RouteTables;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;
import com.pelrezo.framework.network.volley.VolleyConfig;
import com.pelrezo.framework.network.volley.VolleyManager;

public class MockTradeInitHelper {
    private static Application mApplication;
    private static boolean isDebug;
    private IMockTradeService mockTradeService;

    /**
     * Runs when Holder is first loaded, that is on the first getInstance call. Without a prior
     * init it throws, and because this happens during class initialization the caller sees the
     * error wrapped in ExceptionInInitializerError.
     */
    private MockTradeInitHelper() {
        if (mApplication == null) {
            throw new NullPointerException("请先调用 #MockTradeInitHelper.init()");
        }
        initService();
    }

    public static class Holder {
        public static MockTradeInitHelper INSTANCE = new MockTradeInitHelper();
    }

    public static Application getApplication() {
        return mApplication;
    }

    public static MockTradeInitHelper getInstance() {
        return Holder.INSTANCE;
    }

    public static void init(Context context, boolean isDebug) {
        // Assigned first because both initVolley and initRouter read it; a context that is not an
        // Application fails here with ClassCastException.
        mApplication = (Application) context;
        MockTradeInitHelper.isDebug = isDebug;
        initVolley();
        initRouter();
    }

    private static void initRouter() {
        if (isDebug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteTables.register();
        ARouter.init(mApplication);
    }

    private void initService() {
        mockTradeService = (IMockTradeService) ARouter.getInstance().build("/mock/trade/helpservice").navigation();
    }

    private static void initVolley() {
        VolleyConfig config = new VolleyConfig.Builder()
                .setContext(mApplication)
                .build();
        VolleyManager.init(config);
    }

    public IMockTradeService getMockTradeService() {
        return mockTradeService;
    }
}
