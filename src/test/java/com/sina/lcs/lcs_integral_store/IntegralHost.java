package com.sina.lcs.lcs_integral_store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.util.PrefUtil;
import com.sina.lcs.protocol.service.RouteTables;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host side of the points store for tests and the start command: the module's protocol
 * (ILcsIntergralStoreService at /integralstore/helpservice), which the app implements with its own
 * account (its implementation stays pending with the app). Its user is the account signed in
 * here: visitor until {@link #signIn}; the module's calls carry that user's token in the common
 * parameters, as the app's do. Pages the module asks the host to open are recorded in
 * {@link #opened}.
 */
public class IntegralHost implements ILcsIntergralStoreService {

    private static volatile String uid;
    private static volatile String name;
    private static volatile String token;
    public static final List<String> opened = new ArrayList<>();

    /**
     * Starts the module as the app would: ARouter with the route tables and this host service at
     * the module's provider path, then the module's init.
     */
    public static void start(Application app) {
        RouteTables.register();
        ARouter.init(app);
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/integralstore/helpservice",
                RouteMeta.build(RouteType.PROVIDER, IntegralHost.class, "/integralstore/helpservice", "integralstore", null, -1, Integer.MIN_VALUE)));
        LcsIntegralStoreInitHelper.init(app, false);
    }

    /** The account of the app: signed in with this user's id, name and access token. */
    public static void signIn(String userId, String userName, String accessToken) {
        uid = userId;
        name = userName;
        token = accessToken;
    }

    public static void signOut() {
        uid = null;
        name = null;
        token = null;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public int getTargetApp() {
        return 0;
    }

    @Override
    public String getUserId(Context mContext) {
        return isVisitor() ? "" : uid;
    }

    @Override
    public String getUserName(Context mContext) {
        return isVisitor() ? "" : name;
    }

    @Override
    public String getUserImage(Context mContext) {
        return "";
    }

    /** A visitor is sent to sign in (the answer true); a signed-in user goes on. */
    @Override
    public boolean isToLogin(Context mContext) {
        if (isVisitor()) {
            opened.add("login");
            return true;
        }
        return false;
    }

    @Override
    public boolean isVisitor() {
        return token == null;
    }

    @Override
    public void toCourse(Context mContext, String courseId, String courseType) {
        opened.add("course " + courseId);
    }

    @Override
    public void turnToPlusClubActivity(Context mContext, String trackId, boolean isNeedLogin, boolean isHideTitle) {
        opened.add("plus club");
    }

    @Override
    public void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon) {
        opened.add(url);
    }

    @Override
    public void turnToLinkDetailActivity(Context mContext, String url, boolean isShowBackIcon, boolean isShowShareIcon) {
        opened.add(url);
    }

    @Override
    public void turnToLoginActivity(Activity context, int requestCode) {
        opened.add("login");
    }

    @Override
    public void turn2QuotePage(Context context) {
        opened.add("quotes");
    }

    @Override
    public void turn2GuessIntegralDialog(FragmentManager manager, String requestId) {
    }

    @Override
    public void turnToStockDetailActivity(Context mContext, String stockCode, String stockName, String from, boolean reportData, boolean isSZ) {
        opened.add("stock " + stockName);
    }

    @Override
    public void turnToOrderDetailActivity(Context mContext) {
        opened.add("orders");
    }

    @Override
    public void action(String action, Map params) {
    }

    @Override
    public void test(String hashCode) {
    }

    @Override
    public void showSZStock(Context mContext, TextView textView_name, TextView textView_price) {
    }

    @Override
    public void turnToMyCouponActivityActivity(Context mContext) {
        opened.add("coupons");
    }

    @Override
    public void setBannerClickListener(Context mContext, View imageView, String itemUrl) {
        opened.add(itemUrl);
    }

    @Override
    public void turnToBindPhoneActivity(Context mContext, int type) {
        opened.add("bind phone");
    }

    /** The sign-in pop-up is shown once a day per user: today's date and the user id, kept in prefs. */
    @Override
    public void saveSign(Context mContext) {
        PrefUtil.put(mContext, "daily_pop_guess_dialog" + uid, today() + uid);
    }

    @Override
    public boolean isUserSigned(Context mContext) {
        return (today() + uid).equals(PrefUtil.get(mContext, "daily_pop_guess_dialog" + uid, ""));
    }

    /** The app's common parameters: its source and the signed-in user's token. */
    @Override
    public HashMap<String, String> getCommenParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fr", getFr());
        params.put("access-token", token == null ? "" : token);
        return params;
    }

    @Override
    public HashMap<String, String> getHeaderParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("fr", getFr());
        return params;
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
        for (Map.Entry<String, String> e : getCommenParams().entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder;
    }

    @Override
    public String getFr() {
        return "test_android";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
