/*
 * Declares the mock-trading calls a host must provide as an ARouter IProvider: account ids, click
 * tracking, login checks, stock quote display, common request data, share actions and a success
 * callback that takes an ApiEvent. Only signatures are shown, so any state behind the account id
 * getter and setter lives in the implementation.
 */
package com.sina.lcs.protocol.service.mocktrade;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.CommonHeader;

import java.util.HashMap;
import java.util.Map;

public interface IMockTradeService extends IProvider {
    String getAccountId();

    /**
     * 设置模拟炒股accountId
     *
     * @param accountId
     */
    void setMockTradeAccountId(String accountId);

    String getMatchAccountId();

    /**
     * 模拟炒股点击事件
     *
     * @param apest
     * @param source
     */
    void click(String apest, Map<String, Object> source);

    void click_moni_stock_more();

    /**
     * 模拟炒股-勋章埋点
     */
    void click_moni_medal_more();

    boolean shouldShowShareButton();

    void setCloseShareButton();

    boolean isLogin(Context context);

    /**
     * 展示某只股票行情
     *
     * @param activity
     * @param code
     */
    void showStockQuote(Activity activity, String code);

    boolean isToLogin(Context mContext);

    /**
     * 公用参数
     *
     * @return
     */
    CommonHeader getCommenHeader();

    Uri.Builder getCommenParams(Uri.Builder urlBuilder);

    /**
     * Same signature as getCommenParams; the two are told apart only by name.
     */
    Uri.Builder getNoParams(Uri.Builder urlBuilder);

    HashMap<String, String> getCommenParam();

    HashMap<String, String> getCommenHeaderMap();

    void onAnalogMarketTurnToFamouse(Activity activity, String code);

    /**
     * 模拟炒股成功回调
     *
     * @param activity
     * @param event
     */
    void onRequestSuccess(Activity activity, ApiEvent event);

    void setBannerClickListener(Context context, View rootView, String phone);

    /**
     * The four share calls take their content as a String-to-String map, so the keys each kind
     * expects are not fixed by these signatures.
     */
    void shareMockTradeClearance(Context context, Map<String, String> source);

    void shareMockTradeMoney(Context context, Map<String, String> source);

    void shareMockTradeMedal(Context context, Map<String, String> source);

    void shareMockTradeWin(Context context, Map<String, String> source);

    void jumpToLinkDetail(Context context, String url, boolean mShowShare, boolean hasAnimation);
}
