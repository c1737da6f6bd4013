/*
 * Shows a web page in an X5 WebView. The page address and the action bar title come from intent
 * extras stored under the URL and TITLE keys. onCreate reads both extras before calling initUI,
 * which uses them to pick the title and to decide whether to load anything. The address goes
 * through UrlHelper.buildUrl and is loaded through the analytics helper, with JavaScript enabled
 * and a fixed user agent. The lifecycle and key overrides only add NBS instrumentation around the
 * superclass calls.
 */
package com.sina.licaishi.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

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
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@NBSInstrumented
public class MyaccountWebViewActivity extends BaseActionBarActivity {

    /**
     * Intent extra key for the page address; nothing loads unless the caller puts the address
     * under this key.
     */
    public static final String URL   = "url";

    /**
     * Intent extra key for the action bar title; optional, because initUI has a fallback.
     */
    public static final String TITLE = "title";

    public NBSTraceUnit        _nbs_trace;

    private WebView            webview;

    /**
     * Both are copied from the intent once in onCreate and never changed afterwards.
     */
    private String             url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyaccountWebViewActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccount_webview);
        webview = (WebView) findViewById(R.id.account_webview_login);
        title = getIntent().getStringExtra(TITLE);
        url = getIntent().getStringExtra(URL);
        initUI();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void reloadData() {

    }

    /**
     * Must run after onCreate reads url and title. Called any earlier, it would see both as null,
     * show the default title and leave the web view unloaded.
     */
    public void initUI() {
        // 箭头
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // TextUtils.isEmpty catches both a missing extra (null) and an empty string, so either one
        // gets the default title.
        if (TextUtils.isEmpty(title)) {
            setTitle("交易查询");
        } else {
            setTitle(title);
        }
        // If url is null or empty, the web view keeps its default settings and gets no clients and
        // no page, so the screen shows only the title.
        if (!TextUtils.isEmpty(url)) {
            webview.getSettings().setJavaScriptEnabled(true);// 设置webview可以执行javaScript的代码.
            // setUserAgentString replaces the whole user agent rather than adding to it, so pages
            // see exactly "lcs_android".
            webview.getSettings().setUserAgentString("lcs_android");
            SensorsDataAPI.sharedInstance().showUpX5WebView(webview, true);
            SensorsDataAutoTrackHelper.loadUrl(webview, UrlHelper.INSTANCE.buildUrl(url));
            webview.setWebViewClient(new MyWebViewClient());
            webview.setWebChromeClient(new MyWebChromeClient());
        }

    }

    // 自定义WebChromeClient
    private class MyWebChromeClient extends WebChromeClient {
        /**
         * Only calls the superclass; this screen does not display load progress.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }
    }

    // 自定义WebViewClient
    private class MyWebViewClient extends WebViewClient {

        /**
         * Leaves the decision to the superclass, so URL loading behaves as it would with a plain
         * WebViewClient.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyaccountWebViewActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyaccountWebViewActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyaccountWebViewActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyaccountWebViewActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyaccountWebViewActivity.class.getName());
        super.onStop();
    }
}
