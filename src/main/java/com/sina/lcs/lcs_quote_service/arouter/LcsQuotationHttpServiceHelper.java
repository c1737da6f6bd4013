/*
 * Holds the application and the routed ILcsQuotationService for the quote module. init must run
 * first: it stores the application, turns on ARouter logging in debug, registers the route tables
 * and initialises ARouter. The lazily created singleton then looks the service up by its route
 * path. If init was skipped, the constructor's NullPointerException is raised during Holder class
 * initialization, so getInstance surfaces it wrapped in ExceptionInInitializerError and later
 * calls fail with NoClassDefFoundError.
 */
package com.sina.lcs.lcs_quote_service.arouter;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sina.lcs.protocol.service.RouteTables;

public class LcsQuotationHttpServiceHelper {
    private static Application mApplication;
    private static boolean isDebug = false;
    private ILcsQuotationService lcsQuotationService;
    public static Application getApplication() {
        return mApplication;
    }

    public static LcsQuotationHttpServiceHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The nested holder defers creating the instance until getInstance first touches it, so the
     * constructor's init check runs at that moment.
     */
    public static class Holder {
        public static LcsQuotationHttpServiceHelper INSTANCE = new LcsQuotationHttpServiceHelper();
    }

    public static void init(Application application, boolean debug) {
        mApplication = application;
        isDebug = debug;
        initRouter();
    }

    private static void initRouter() {
        if (isDebug) {
            ARouter.openLog();
        }
        RouteTables.register();
        ARouter.init(mApplication);
    }

    private void initService() {
        lcsQuotationService = (ILcsQuotationService) ARouter.getInstance().build("/lcs/quotation/helpservice").navigation();
    }

    public ILcsQuotationService getLcsQuotationService() {
        return lcsQuotationService;
    }

    private LcsQuotationHttpServiceHelper() {
        if (mApplication == null) {
            throw new NullPointerException("请先调用 #LcsQuotationHttpServiceHelper.init()");
        } else {
            initService();
        }
    }

}
