/*
 * Implements the integral-store module's service interface by delegating to the host app: request
 * headers and common parameters come from ApiUtil and ModuleProtocolUtils, user details are
 * blanked for visitors, and a once-per-day sign flag is kept in shared preferences. showSZStock
 * subscribes to live quotes for one symbol, writes its price and percentage change into two
 * TextViews, and tears the subscription down on a timer. The turnTo methods build intents for host
 * activities or forward to the common module protocol. Several interface methods have empty
 * bodies, and getFr and getTargetApp return constants.
 */
package com.sina.licaishi.moduleprotocalimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_integral_store.ILcsIntergralStoreService;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.QuotationDetailActivity;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.licaishi.LCSApp;
import com.sina.licaishi.api.ApiUtil;
import com.sina.licaishi.common.login.LoginHandler;
import com.sina.licaishi.ui.activity.MainTabActivity;
import com.sina.licaishi.ui.activity.RegisterActivity;
import com.sina.licaishi.ui.view.listener.BannerClickListener;
import com.sina.licaishi.ui.view.listener.BannerClickListenerUtils;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.sina.licaishi.util.LcsUtil;
import com.sina.licaishi.util.TimeTools;
import com.sina.licaishi.util.UserUtil;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered with ARouter under this path, so the integral-store module finds this implementation
 * by path rather than by class.
 */
@Route(name = "积分商城服务", path = "/integralstore/helpservice")
public class LcsIntegralStoreServiceImpl implements ILcsIntergralStoreService {
    @Override
    public CommonHeader getCommenHeader(Context mContext) {
        return ModuleProtocolUtils.getHeader(mContext);
    }

    @Override
    public Uri.Builder getCommenParams(Uri.Builder builder) {
        ApiUtil.getCommenParams(builder);
        return builder;
    }

    @Override
    public HashMap<String, String> getHeaderParams() {
        return ApiUtil.getHeaderParams();
    }

    /**
     * For visitors this and the two methods below return an empty string instead of reading stored
     * user data.
     */
    @Override
    public String getUserId(Context context) {
        return UserUtil.isVisitor() ? "" : UserUtil.getUId(context);
    }

    @Override
    public String getUserImage(Context context) {
        return UserUtil.isVisitor() ? "" : UserUtil.getUserImage(context);
    }

    @Override
    public String getUserName(Context context) {
        return UserUtil.isVisitor() ? "" : UserUtil.getWeNeedName(context);
    }

    @Override
    public boolean isToLogin(Context context) {
        return UserUtil.isToLogin(context);
    }

    /**
     * Reads the value stored under the key prefix plus user id and compares it with today's date
     * plus user id, the same format saveSign writes. A value saved on an earlier date no longer
     * matches, so the check resets each day.
     */
    @Override
    public boolean isUserSigned(Context context) {
        String key = "daily_pop_guess_dialog" + UserUtil.getUId(context);
        String value = LcsSharedPreferenceUtil.getString(context, key, "");
        return value.equals(TimeTools.getCurDate() + UserUtil.getUId(context));
    }

    @Override
    public boolean isVisitor() {
        return UserUtil.isVisitor();
    }

    @Override
    public void saveSign(Context context) {
        // Records the date through LcsUtil as well, then writes the per-user key that isUserSigned
        // reads back.
        LcsUtil.savePopupSignDialog(context, TimeTools.getCurDate());
        String key = "daily_pop_guess_dialog" + UserUtil.getUId(context);
        LcsSharedPreferenceUtil.saveString(context, key, TimeTools.getCurDate() + UserUtil.getUId(context));
    }

    @Override
    public void setBannerClickListener(Context context, View view, String msg) {
        // msg must be JSON for TalkTopModel, and the parsed route must be non-null, since
        // getRoute() is dereferenced below.
        TalkTopModel talkTopModel = BannerClickListenerUtils.parseJsonToBean(msg, TalkTopModel.class);
        // The transparent navigation bar flag is true only when the route's value is exactly "1".
        BannerClickListener bannerClickListener = new BannerClickListener(context, talkTopModel, 0, "integral",
                talkTopModel.getRoute().getIsTransparentNavigationBar()!=null && "1".equals(talkTopModel.getRoute().getIsTransparentNavigationBar()));
        // Clicked at once with a null view, so the banner action runs immediately rather than
        // waiting for a tap.
        bannerClickListener.onClick(null);
    }

    @Override
    public void showSZStock(Context context, final TextView chengjiaoe, final TextView zhangdiefu) {
        // The cache notifies for every symbol, so updates are filtered by market plus code,
        // ignoring case. Updates without dynamic data or with an invalid previous close are
        // skipped so that the division below never uses a bad base.
        final GlobalCommonStockCache.OnUpdateCommonStockInfoListener onUpdateCommonStockInfoListener = (market, code, info) -> {
            if ((market + code).equalsIgnoreCase("sh000001")) {
                if (info.getDyna() == null) {
                    return;
                }
                if (!MCommonStockInfo.IsValidPrice(info.getPreClosePrice())) {
                    return;
                }
                // Unsubscribes after the first usable update, though the listener stays registered
                // until the timed cleanup removes it.
                QuotationApi.getInstance().unsubscribeDyna("sh", "000001");
                // Example: last price 10.5 and previous close 10 give a change of 0.5, so the
                // percentage is 0.5 / 10 * 100 = 5, shown with a "+" prefix. A negative change
                // gets no added prefix.
                double value = info.getDyna().getLastPrice() - info.getPreClosePrice();
                chengjiaoe.setText(BigDecimalUtil.format(info.getDyna().getLastPrice(), 2));
                zhangdiefu.setText((value > 0 ? "+" : "") + BigDecimalUtil.format(value / info.getPreClosePrice() * 100, 2) + "%");
                int color;
                if (value > 0) {
                    color = ColorValue.COLOR_RISE;
                } else if (value < 0) {
                    color = ColorValue.COLOR_FALL;
                } else {
                    color = ColorValue.COLOR_EQUAL;
                }
                chengjiaoe.setTextColor(color);
                zhangdiefu.setTextColor(color);
            }
        };
        // The listener is added before subscribing so that the first pushed update cannot arrive
        // unobserved.
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
        QuotationApi.getInstance().subscribeDyna("sh", "000001");

        // Stop listening after two minutes
        chengjiaoe.postDelayed(new Runnable() {
            public void run() {
                // Runs whether or not an update ever came, 120000 ms after being posted on the
                // TextView's handler, and removes the same listener instance that was added.
                QuotationApi.getInstance().unsubscribeDyna("sh", "000001");
                GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onUpdateCommonStockInfoListener);
            }
        }, 1000 * 60 * 2);
    }


    @Override
    public void turn2QuotePage(Context context) {
        // The MainTabActivity tab is chosen through the "current_tab_extra" extra.
        Intent intent = new Intent(context, MainTabActivity.class);
        intent.putExtra("current_tab_extra", 1);
        context.startActivity(intent);
    }

    @Override
    public void turnToBindPhoneActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("type", 19);
        context.startActivity(intent);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean is_hit_title, boolean is_show_signs) {
        // Logs the URL under the "pdfUrl" tag, then hands everything to the common module protocol
        // unchanged.
        Log.d("pdfUrl", "url=" + url);
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, url, is_hit_title, is_show_signs);
    }

    @Override
    public void turnToLoginActivity(Activity activity, int resId) {
        LoginHandler.startLoginActivity(activity);
    }

    @Override
    public void turnToMyCouponActivityActivity(Context context) {

    }

    @Override
    public void turnToOrderDetailActivity(Context context) {

    }

    @Override
    public void turnToPlusClubActivity(Context context, String order_id, boolean is_hit_title, boolean is_show_signs) {

    }

    @Override
    public void turnToStockDetailActivity(Context context, String marketCode, String symbol, String type, boolean showDkTrendPop, boolean showSignalPop) {
        // The intent is built from symbol and type only, and the two popup flags are added as
        // extras.
        Intent intent = QuotationDetailActivity.buildIntentWithLineType(context, symbol, type);
        intent.putExtra("show_dk_trend_pop", showDkTrendPop);
        intent.putExtra("show_signal_pop", showSignalPop);
        context.startActivity(intent);
    }

    @Override
    public void turnToLinkDetailActivity(Context context, String url, boolean is_show_sign) {
        ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLinkDetailActivity(context, url, is_show_sign);
    }

    @Override
    public void toCourse(Context context, String symbol, String router) {

    }

    @Override
    public void init(Context context) {

    }

    @Override
    public CommonHeader getCommenHeader() {
        // The no-argument overload uses the application instance as its context.
        return ModuleProtocolUtils.getHeader(LCSApp.getInstance());
    }

    @Override
    public HashMap<String, String> getCommenParams() {
        return ApiUtil.getCommenParams();
    }

    @Override
    public String getFr() {
        return "syl_speed_android";
    }

    @Override
    public int getTargetApp() {
        // Fixed at 0 in this implementation.
        return 0;
    }

    @Override
    public void action(String s, Map map) {

    }

    @Override
    public void test(String s) {

    }

    @Override
    public void turn2GuessIntegralDialog(FragmentManager fragmentManager, String s) {

    }
}
