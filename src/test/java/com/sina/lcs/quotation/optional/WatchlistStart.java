package com.sina.lcs.quotation.optional;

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
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.QuotationHelper;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the watchlist as the app's start-up does (its quotation provider and navigator wait with
 * the app): the quotation provider at /lcs/quotation/helpservice, joined to the router like the
 * other route tables, gives a signed-in user's token; the navigator answers as for that user.
 */
public final class WatchlistStart {
    static String token;
    private static boolean routed;

    private WatchlistStart() {
    }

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

    /** The module started for user, whose token the app's requests carry. */
    public static void start(Application app, String user) throws ReflectiveOperationException {
        token = user;
        if (!routed) {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, Root.class.getName());
            LcsQuotationHttpServiceHelper.init(app, false);
            LcsQuotationHttpServiceHelper.getInstance();
            routed = true;
        }
        ApiClientFactory.init(() -> new Service().getHeaderParams(), false);
        ApiClientFactory.switchScheme("http");
        IMOptStockImpl.init(app);
        QuotationHelper.getInstance().init(app, new HashMap<>());
        QuotationHelper.getInstance().setNavigator((QuotationHelper.Navigator) Proxy.newProxyInstance(
                WatchlistStart.class.getClassLoader(), new Class<?>[]{QuotationHelper.Navigator.class}, (proxy, method, args) -> {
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
}
