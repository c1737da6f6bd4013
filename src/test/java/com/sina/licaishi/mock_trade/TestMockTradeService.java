package com.sina.licaishi.mock_trade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.sina.lcs.protocol.service.mocktrade.IMockTradeService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's mock-trade provider (MockTradeServiceImpl, which waits with the app in
 * src/pending/java): a signed-in user whose requests carry its access token, whose mock and
 * contest account ids are kept here, and whose share, quote and link requests are only noted in
 * {@link #asked}.
 */
public class TestMockTradeService implements IMockTradeService {
    static String token;
    static String accountId;
    static String matchAccountId;
    static boolean showShare = true;
    /** What the screens asked for that the app would open: quote pages, shares, links. */
    public static final List<String> asked = new ArrayList<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public String getAccountId() {
        return accountId;
    }

    @Override
    public void setMockTradeAccountId(String id) {
        accountId = id;
    }

    @Override
    public String getMatchAccountId() {
        return matchAccountId;
    }

    @Override
    public void click(String code, Map<String, Object> params) {
    }

    @Override
    public void click_moni_stock_more() {
    }

    @Override
    public void click_moni_medal_more() {
    }

    @Override
    public boolean shouldShowShareButton() {
        return showShare;
    }

    @Override
    public void setCloseShareButton() {
        showShare = false;
    }

    @Override
    public boolean isLogin(Context context) {
        return token != null;
    }

    /** Not signed in, the app would open its sign-in page and answer true. */
    @Override
    public boolean isToLogin(Context context) {
        if (token == null) {
            asked.add("login");
            return true;
        }
        return false;
    }

    @Override
    public void showStockQuote(Activity activity, String code) {
        asked.add("quote " + code);
    }

    @Override
    public CommonHeader getCommenHeader() {
        return new CommonHeader.Builder().add("access-token", token).build();
    }

    @Override
    public Uri.Builder getCommenParams(Uri.Builder builder) {
        return builder.appendQueryParameter("access-token", token);
    }

    @Override
    public Uri.Builder getNoParams(Uri.Builder builder) {
        return builder == null ? new Uri.Builder() : builder;
    }

    @Override
    public HashMap<String, String> getCommenParam() {
        HashMap<String, String> params = new HashMap<>();
        if (token != null) {
            params.put("access-token", token);
        }
        return params;
    }

    @Override
    public HashMap<String, String> getCommenHeaderMap() {
        HashMap<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("access-token", token);
        }
        return headers;
    }

    @Override
    public void onAnalogMarketTurnToFamouse(Activity activity, String code) {
        asked.add("famouse " + code);
    }

    @Override
    public void onRequestSuccess(Activity activity, ApiEvent event) {
    }

    @Override
    public void setBannerClickListener(Context context, View rootView, String json) {
        asked.add("banner " + json);
    }

    @Override
    public void shareMockTradeClearance(Context context, Map<String, String> source) {
        asked.add("share clearance " + source);
    }

    @Override
    public void shareMockTradeMoney(Context context, Map<String, String> source) {
        asked.add("share money " + source);
    }

    @Override
    public void shareMockTradeMedal(Context context, Map<String, String> source) {
        asked.add("share medal " + source);
    }

    @Override
    public void shareMockTradeWin(Context context, Map<String, String> source) {
        asked.add("share win " + source);
    }

    @Override
    public void jumpToLinkDetail(Context context, String url, boolean showShare, boolean close) {
        asked.add("link " + url);
    }
}
