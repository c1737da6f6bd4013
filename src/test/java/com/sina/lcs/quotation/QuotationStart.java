package com.sina.lcs.quotation;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.lcs.quotation.util.QuotationHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the quotation module as the app's start-up does (LcsQuotationInitHelper.init), with the
 * app's parts that wait with the app stood in for: its provider at /lcs/quotation/helpservice,
 * joined to the router like the other route tables, gives a signed-in user's token, and its
 * navigator records the pages the screens ask for. As a start.setup of the start command it signs
 * in USER.
 */
public class QuotationStart implements Runnable {
    public static final String USER = "quote-user";
    static String token;
    /** The navigator calls the screens made, by method name, in order. */
    public static final List<String> navigated = new ArrayList<>();
    private static boolean routed;

    public static class Root implements IRouteRoot {
        @Override
        public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
            routes.put("lcs", Group.class);
        }
    }

    public static class Group implements IRouteGroup {
        @Override
        public void loadInto(Map<String, RouteMeta> atlas) {
            atlas.put("/lcs/quotation/helpservice", RouteMeta.build(RouteType.PROVIDER, Service.class,
                    "/lcs/quotation/helpservice", "lcs", null, -1, Integer.MIN_VALUE));
        }
    }

    /** The app's side of the quotation protocol for the signed-in test user. */
    public static class Service implements ILcsQuotationService {
        @Override
        public void init(Context context) {
        }

        @Override
        public void setBannerClick(View view, String url) {
        }

        @Override
        public boolean isLogin(Context context) {
            return token != null;
        }

        @Override
        public boolean hasBsPermission() {
            return false;
        }

        @Override
        public HashMap<String, String> getCommenParams() {
            HashMap<String, String> params = new HashMap<>();
            params.put("access-token", token == null ? "" : token);
            return params;
        }

        @Override
        public HashMap<String, String> getHeaderParams() {
            return getCommenParams();
        }

        @Override
        public String getdiscoverConfig() {
            return "";
        }

        @Override
        public String getUserId() {
            return token;
        }

        @Override
        public int getTargetApp() {
            return LCS_APP;
        }
    }

    /** The module started, signed in as user (null for nobody). */
    public static void start(Application app, String user) throws ReflectiveOperationException {
        token = user;
        navigated.clear();
        if (!routed) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, Root.class.getName());
            routed = true;
        }
        LcsQuotationInitHelper.init(app, false);
        ApiClientFactory.init(() -> new Service().getHeaderParams(), false);
        ApiClientFactory.switchScheme("http");
        QuotationHelper.getInstance().setNavigator((QuotationHelper.Navigator) Proxy.newProxyInstance(
                QuotationStart.class.getClassLoader(), new Class<?>[]{QuotationHelper.Navigator.class}, (proxy, method, args) -> {
                    navigated.add(method.getName());
                    switch (method.getName()) {
                        case "isLogin":
                            return token != null;
                        case "isToLogin":
                            return token == null;
                        default:
                            Class<?> type = method.getReturnType();
                            return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                    }
                }));
    }

    @Override
    public void run() {
        try {
            start(RuntimeEnvironment.getApplication(), USER);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
