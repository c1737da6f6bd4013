/*
 * Sends HTTP requests through the shared VolleyManager: one login POST whose outcome is only
 * logged, and three history queries. Each history query builds a query-string URL, lets Volley map
 * the JSON reply into a result model through a Gson TypeToken, and hands the list inside it to the
 * caller's ResponseCallback. Every call is asynchronous and returns at once; results arrive only
 * through callbacks. The only static state used is the header set built at class load for the
 * login request.
 */
package com.sina.lcs.lcs_quote_service.socket.api;

import android.net.Uri;

import com.google.gson.reflect.TypeToken;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.HistKlineResult;
import com.sina.lcs.lcs_quote_service.model.HistMinResult;
import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.pelrezo.framework.network.volley.RequestParams;
import com.pelrezo.framework.network.volley.CommonHeader;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.network.volley.VolleyManager;

import java.util.ArrayList;
import java.util.List;
import com.android.volley.Request;

public class QuoHttpApi {

    /**
     * Built once when the class loads and attached only to the login POST in initAuth; the history
     * requests send no headers of their own.
     */
    private static CommonHeader mCommonHeader = new CommonHeader.Builder()
            .add("OrgCode", "YOUR_ORG_CODE")
            .add("Token", "YOUR_TOKEN")
            .build();
    private static QuoHttpApi instance;

    /**
     * Calling this again simply sends another login POST; nothing records whether a previous one
     * succeeded.
     */
    public static void init() {
        initAuth();
    }

    public static void initAuth() {

        Uri.Builder builder = Uri.parse("https://auth.app-service.example/api/v30/login").buildUpon();
        // These values are built as RequestParams but sent as the POST body via toMap(), while the
        // HTTP headers come from mCommonHeader, so OrgCode and Token travel in both places.
        RequestParams header = new RequestParams.Builder()
                .add("OrgCode", "YOUR_ORG_CODE")
                .add("Token", "YOUR_TOKEN")
                .add("AppName", "YOUR_APP_NAME")
                .add("AppVer", "V4.4.2")
                .add("AppType", "android")
                .add("Tag", "initAuth1558")
                .build();

        // fromJSONString leaves the reply as raw text, so the callback gets a String; neither
        // outcome is stored or passed on, only written to the log under the QuoHttpApi tag.
        VolleyManager.getInstance().newRequest().setMethod(Request.Method.POST).setHeaders(mCommonHeader.getHeaders()).setBodyRequest(header.toMap())
                .pathUrl(builder.toString())
                .fromJSONString()
                .execute("initAuth", new RequestCallback<String>() {

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        Logger.d("QuoHttpApi", "=========onRequestError(" + errCode + ", " + errMsg + ")");
                    }

                    @Override
                    public void onRequestSuccess(String rspData) {
                        Logger.d("QuoHttpApi", "=======onRequestSuccess=================" + rspData);
                    }
                });
    }

    /**
     * exchange and symbol are sent exactly as given, with no case change, unlike the other two
     * history calls; start, end and limit are written as decimal strings, so a limit of 300
     * becomes limit=300.
     */
    public static void requestKline(String exchange, String symbol, String period, long start, long end, long limit, final ResponseCallback<List<RspHistoryQuotationData>> callback) {
        Uri.Builder builder = Uri.parse("http://history.quote-feed.example/v1/http").buildUpon();
        builder.appendQueryParameter("market", exchange);
        builder.appendQueryParameter("inst", symbol);
        // The service type depends on Stock.isTD(exchange): KLINE when it is true, KLINEB
        // otherwise.
        builder.appendQueryParameter("servicetype", Stock.isTD(exchange) ? "KLINE" : "KLINEB");
        builder.appendQueryParameter("resptype", "JSON");
        builder.appendQueryParameter("period", period);
        builder.appendQueryParameter("starttime", String.valueOf(start));
        builder.appendQueryParameter("endtime", String.valueOf(end));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        // The Uri returned by build() is not kept; the request URL comes from builder.toString(),
        // which already holds every appended parameter.
        builder.build();

        VolleyManager.getInstance().newRequest()
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<HistKlineResult>() {
                })
                .execute("requestKline", new RequestCallback<HistKlineResult>() {

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onRequestSuccess(HistKlineResult rspData) {
                        // Both a null reply and a reply without KlineData become an empty list, so
                        // this method never reports null on success.
                        if (rspData == null || rspData.KlineData == null) {
                            callback.onSuccess(new ArrayList<>());
                        } else {
                            callback.onSuccess(rspData.KlineData);
                        }
                    }
                });
    }


    /**
     * Same query as requestKline but sent to another host, with market and instId upper-cased
     * first ("abc" becomes "ABC"); a null market or instId throws NullPointerException before any
     * request is made.
     */
    public static void requestKlineHSorUSorHK(String market, String instId, String period, long beginTime, long endTime, long dataCount, final ResponseCallback<List<RspHistoryQuotationData>> callback) {
        Uri.Builder builder = Uri.parse("https://history.app-service.example/v1/http").buildUpon();
        builder.appendQueryParameter("market", market.toUpperCase());
        builder.appendQueryParameter("inst", instId.toUpperCase());
        // isTD is checked on the market string as passed in, not on the upper-cased copy sent
        // above.
        builder.appendQueryParameter("servicetype", Stock.isTD(market) ? "KLINE" : "KLINEB");
        builder.appendQueryParameter("resptype", "JSON");
        builder.appendQueryParameter("period", period);
        builder.appendQueryParameter("starttime", String.valueOf(beginTime));
        builder.appendQueryParameter("endtime", String.valueOf(endTime));
        builder.appendQueryParameter("limit", String.valueOf(dataCount));
        builder.build();

        VolleyManager.getInstance().newRequest()
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<HistKlineResult>() {
                })
                .execute("requestKline", new RequestCallback<HistKlineResult>() {

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onRequestSuccess(HistKlineResult rspData) {
                        // todo 是否还需要判断下其它数据呢
                        callback.onSuccess(rspData == null ? null : rspData.KlineData);
                    }
                });
    }


    /**
     * Fetches minute data over a time range for one instrument; there is no period parameter and
     * the service type is fixed to MIN, with market and inst upper-cased as in
     * requestKlineHSorUSorHK.
     */
    public static void requestMultiDayMinData(String exchange, String symbol, long start, long end, long limit, final ResponseCallback<List<RspHistoryQuotationData>> callback) {

        Uri.Builder builder = Uri.parse("https://history.app-service.example/v2/http").buildUpon();
        builder.appendQueryParameter("market", exchange.toUpperCase());
        builder.appendQueryParameter("inst", symbol.toUpperCase());
        builder.appendQueryParameter("servicetype", "MIN");
        builder.appendQueryParameter("resptype", "JSON");
        builder.appendQueryParameter("starttime", String.valueOf(start));
        builder.appendQueryParameter("endtime", String.valueOf(end));
        builder.appendQueryParameter("limit", String.valueOf(limit));
        builder.build();

        VolleyManager.getInstance().newRequest()
                .pathUrl(builder.toString())
                .fromJsonObject()
                .mappingInto(new TypeToken<HistMinResult>() {
                })
                .execute("requestKline", new RequestCallback<HistMinResult>() {

                    @Override
                    public void onRequestError(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }

                    @Override
                    public void onRequestSuccess(HistMinResult rspData) {
                        // The reply is mapped into HistMinResult and its MinData list is delivered
                        // as is; a null reply becomes null, not an empty list.
                        callback.onSuccess(rspData == null ? null : rspData.MinData);

                    }
                });
    }
}
