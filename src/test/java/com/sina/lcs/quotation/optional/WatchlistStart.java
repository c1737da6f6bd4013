package com.sina.lcs.quotation.optional;

import android.app.Application;
import android.content.Context;
import android.view.View;

import backend.Backend;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.sina.lcs.lcs_quote_service.arouter.ILcsQuotationService;
import com.sina.lcs.lcs_quote_service.arouter.LcsQuotationHttpServiceHelper;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.QuotationHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the watchlist as the app's start-up does (its quotation provider and navigator wait with
 * the app): the quotation provider at /lcs/quotation/helpservice, joined to the router like the
 * other route tables, gives a signed-in user's token; the navigator answers as for that user. As a
 * start.setup of the start command it signs in USER, whose watchlist on the stand-in back end
 * holds three shares and a group "银行" with one of them.
 */
public final class WatchlistStart implements Runnable {
    public static final String USER = "watchlist-user";
    static String token;
    private static boolean routed;

    /** The data of a back-end call ("app/" and the rest of its path) made as user. */
    static JsonElement call(String user, String path) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.url() + "app/" + path).openConnection();
        c.setRequestProperty("access-token", user);
        try (InputStream in = c.getInputStream()) {
            JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (body.get("code").getAsInt() != 0) {
                throw new IOException(body.toString());
            }
            return body.get("data");
        }
    }

    @Override
    public void run() {
        try {
            start(RuntimeEnvironment.getApplication(), USER);
            if (call(USER, "getStockGroupList").getAsJsonArray().size() == 1) {
                call(USER, "addStock?group_id=-1&symbols=sh600000,sz000001,sh600519");
                call(USER, "addStockGroup?group_name=" + URLEncoder.encode("银行", "UTF-8"));
                for (JsonElement g : call(USER, "getStockGroupList").getAsJsonArray()) {
                    if ("银行".equals(g.getAsJsonObject().get("group_name").getAsString())) {
                        call(USER, "moveStock?from_group_id=-1&to_group_id=" + g.getAsJsonObject().get("group_id").getAsString() + "&symbols=sz000001");
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
