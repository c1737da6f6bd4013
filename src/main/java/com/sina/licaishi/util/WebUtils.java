/*
 * Static helpers for the app's H5 pages: they build account-opening transit URLs, open a URL in
 * the system browser, and send results back into page JavaScript through LcsBridge.callByNative.
 * Bridge calls use one of two routes. One is evaluateJavascript with a raw argument. The other is
 * loadUrl with a "javascript:" URL whose argument is a JSON object holding a token plus a script
 * or ret value. The loadUrl routes also pass the same URL to an analytics helper. No state is
 * kept; each method acts only on the WebView or Context passed in.
 */
package com.sina.licaishi.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class WebUtils {


    /**
     * Null or empty url gives "". Otherwise the url is percent-encoded so that its own ?, & and #
     * stay inside the single url parameter; for example "a?b=1" becomes "a%3Fb%3D1". If UTF-8
     * encoding throws, the raw url is appended unchanged.
     */
    public static String genOpenAcctUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        try {
            url = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer("http://h5.example/FE_vue_wap/jumpOutTransit.html#/index?type=openH5Account&url=");
        sb.append(url);
        return sb.toString();
    }

    /**
     * Returns the same fixed transit URL on every call and takes no caller input.
     */
    public static String genOpenDtAcctUrl() {
        StringBuffer sb = new StringBuffer("http://h5.example/FE_vue_wap/jumpOutTransit.html#/index?type=openDtAccount");
        return sb.toString();
    }

    /**
     * Calls the bridge through evaluateJavascript with script applied to params as its argument:
     * script "f" and params "1,2" give "LcsBridge.callByNative(f(1,2))". Both strings are pasted
     * in as JavaScript source, so they must already form valid expressions.
     */
    public static void lcsBrigeCallByNative(com.tencent.smtt.sdk.WebView webView, String token, String script, String params) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("token", token);
            obj.putOpt("script", script);
            webView.evaluateJavascript("javascript:LcsBridge.callByNative(" + script + "(" + params + "))", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null context or an empty url; otherwise sends an ACTION_VIEW intent
     * carrying the parsed URI, so the system picks the handling app.
     */
    public static void openSysBrowser(Context context, String url) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent i = new Intent();
            i.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            i.setData(uri);
            context.startActivity(i);
        }
    }

    /**
     * 回调页面脚本，刷新添加自选状态
     */
    public static void reloadAddStockStatus(WebView webView, String script) {
        try {
            JSONObject backJsonObj = new JSONObject();
            backJsonObj.putOpt("token", "");
            backJsonObj.putOpt("script", script + "()");
            // The bridge argument is a JSON object with an empty token and with script set to the
            // callback name plus "()"; script "refresh" gives {"token":"","script":"refresh()"}.
            String loadUrl = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(backJsonObj) + ")";
            webView.loadUrl(loadUrl);
            // Hands the analytics helper the same javascript: URL after the page has been told to
            // load it.
            SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with a fixed success result keyed by the caller's token:
     * {"token":token,"ret":{"isSuccess":"1"}}.
     */
    public static void reloadAddStockStatusForAi(WebView webView, String token) {
        try {
            JSONObject backJsonObj = new JSONObject();
            backJsonObj.putOpt("token", token);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("isSuccess", "1");
            backJsonObj.putOpt("ret", jsonObject);
            String loadUrl = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(backJsonObj) + ")";
            webView.loadUrl(loadUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void lcsBrigeCallByNative(com.tencent.smtt.sdk.WebView webView, JSONObject obj) {
        // Turns obj into its JSON text and hands it to the raw-argument overload below.
        String ret = !(obj instanceof JSONObject) ? obj.toString() : NBSJSONObjectInstrumentation.toString(obj);
        lcsBrigeCallByNative(webView, ret);
    }

    /**
     * Pastes ret verbatim as the argument of callByNative, so ret must already be a valid
     * JavaScript expression, such as JSON text.
     */
    public static void lcsBrigeCallByNative(WebView webView, String ret) {
        webView.evaluateJavascript("javascript:LcsBridge.callByNative(" + ret + ")", null);
    }

    /**
     * ret is stored as a string field, so JSON text in ret reaches the page as a quoted string,
     * not as an object: token "t" and ret {"a":1} give {"token":"t","ret":"{\"a\":1}"}. A null
     * token or ret is left out, because putOpt skips null values.
     */
    public static void lcsBrigeCallByNative(com.tencent.smtt.sdk.WebView webView, String token, String ret) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("token", token);
            obj.putOpt("ret", ret);
            String loadUrl = "javascript:LcsBridge.callByNative(" + NBSJSONObjectInstrumentation.toString(obj) + ")";
            webView.loadUrl(loadUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
