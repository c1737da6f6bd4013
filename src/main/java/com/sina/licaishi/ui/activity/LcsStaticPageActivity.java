/*
 * Shows one static web page in a web view, chosen by the intent's "type" extra. Types 10, 11 and 2
 * load fixed pages, type 8 loads the course page with the "p_uid" extra, and every other type
 * loads a generic static page keyed by the type number, with an optional partner_id. Each URL
 * passes through UrlHelper.buildUrl before loading and is also reported to the analytics helper. A
 * chrome client hides the progress bar when loading finishes and copies the page title into the
 * action bar; lifecycle callbacks report to the tracing agent.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.uilib.browser.SinaWebView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.licaishi.R;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@NBSInstrumented
public class LcsStaticPageActivity extends BaseActionBarActivity2 {
    private SinaWebView webView;
    /**
     * Selects the page in initView; it comes from the "type" extra.
     */
    private int type;
    /**
     * When not empty, it is appended as a partner_id query parameter for the generic static page.
     */
    private String partner_id;
    private String courseUrl = "http://pages.example/lcs/wap/index.html#/courseAgreement";   //投顾课程和规则
    private String registUrl = "http://pages.example/lcs/wap/index.html#/registerAggrement";    //注册规则
    private String disclaimer = "http://pages.example/lcs/wap/index.html#/disclaimer";// 免责声明
    private String userServiceUrl = "http://pages.example/lcs-static/pdf-website/index.html?file=http://files.example/licaishi/190815/0952406620.pdf&title=%e7%94%a8%e6%88%b7%e6%9c%8d%e5%8a%a1%e5%8d%8f%e8%ae%ae";//用户服务协议
    public NBSTraceUnit _nbs_trace;

    @Override
    public void reloadData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LcsStaticPageActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_view_detail);
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        findViewById(R.id.view_go_circle).setVisibility(View.GONE);
        findViewById(R.id.input_bottom).setVisibility(View.GONE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With no "type" extra the value is 0, which takes the generic static page branch.
        type = getIntent().getIntExtra("type", 0);
        String p_uid = getIntent().getStringExtra("p_uid");
        partner_id = getIntent().getStringExtra("partner_id");
        webView = findViewById(R.id.wb_askdetail);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setDefaultTextEncodingName("utf-8");
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        webView.setWebChromeClient(new MyWebChromeClient());
        // Shown before any load starts; only MyWebChromeClient hides it, once progress reaches
        // 100.
        showProgressBar();
        // Type 10 loads the registration rules page, 11 the disclaimer and 2 the user service
        // agreement, each unchanged apart from buildUrl.
        if (type == 10) {
            String url = UrlHelper.buildUrl(registUrl);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else if (type == 11) {
            String url = UrlHelper.buildUrl(disclaimer);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        } else if (type == 2) {
            String url = UrlHelper.buildUrl(userServiceUrl);
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
        else {
            String url;
            if (type == 8) {
                // String concatenation turns a missing p_uid into the text "null" in the query.
                url = courseUrl + "?p_uid=" + p_uid;
            } else {
                // For example, type 5 with partner_id "7" gives the query page=5&partner_id=7, and
                // an empty partner_id gives just page=5.
                url = "http://app.example/wap/staticPage?page=" + type + (TextUtils.isEmpty(partner_id) ? "" : "&partner_id=" + partner_id);
            }
            String loadUrl = UrlHelper.buildUrl(url);
            webView.loadUrl(loadUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, loadUrl);
        }
        // Set after the first loadUrl, so it applies to later navigations. Each one is loaded
        // again through b.a.b, and the web view's own load of the raw URL is cancelled.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(UrlHelper.buildUrl(url));
                return true;
            }

        });
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Intermediate progress values leave the bar showing; only a full load dismisses it.
            if (newProgress == 100) {
                dismissProgressBar();

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title leaves the action bar's current title in place.
            if (null != title) {
                LcsStaticPageActivity.this.getSupportActionBar().setTitle(title);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,LcsStaticPageActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LcsStaticPageActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LcsStaticPageActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LcsStaticPageActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LcsStaticPageActivity.class.getName());
        super.onStop();
    }
}
