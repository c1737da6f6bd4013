/*
 * Shows a web page in an X5 WebView from the Tencent SDK and handles file uploads the page asks
 * for. onCreate sets a fixed page address, initView configures the view and its two clients, and
 * loadData loads the address and passes it to the SensorsData helper. When the page requests
 * files, MyWebChromeClient keeps the callback in one of two fields and opens a system content
 * picker under FILECHOOSER_RESULTCODE. onActivityResult then delivers the picked URIs to whichever
 * callback is pending and clears it, and onDestroy detaches and destroys the view.
 */
package com.sina.licaishi_discover.sections.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.application.BaseActivity;
import com.sina.licaishi_discover.R;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@NBSInstrumented
public class TbsTestWebActivity extends BaseActivity {

    private WebView mTbsWebView;
    /**
     * Request code shared by every picker launch; onActivityResult uses it to recognise a picker
     * result.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Single-URI callback from the openFileChooser overloads; it stays set until a picker result
     * is delivered.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-URI callback from onShowFileChooser; when set, it takes priority over mUploadMessage
     * in onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mUrl = "";

    private void initView() {
        mTbsWebView = (WebView) findViewById(R.id.wb_linkdetail);
        WebSettings webSettings = mTbsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MB application cache kept under the app's cache
        // directory set below.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mTbsWebView.setWebChromeClient(new MyWebChromeClient());
        mTbsWebView.setWebViewClient(new MyWebViewClient());

        // A non-null X5 extension shows that the X5 core is loaded; a toast reports either case.
        if (mTbsWebView.getX5WebViewExtension() != null) {
            ToastUtil2.show("X5内核已加载!!!");
        } else {
            ToastUtil2.show("X5内核未加载...");
        }

    }

    private void loadData() {
        String url = mUrl;
        mTbsWebView.loadUrl(url);
        // The same URL is handed to the SensorsData helper after loadUrl.
        SensorsDataAutoTrackHelper.loadUrl2(mTbsWebView, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TbsTestWebActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbs_web_test);


        // The address is fixed here and must be set before loadData reads mUrl.
        mUrl = "https://soft.thinkive.com:33276/demo/faceMode.html";

        initView();
        loadData();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes are ignored. The multi-URI callback is checked first,
        // and the single-URI path runs only when it is absent.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                // A cancelled pick or a missing intent yields null, which is still passed on so
                // the page's pending request gets an answer.
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                // Clearing the field keeps a later result from going to a callback that has
                // already received its value.
                mUploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }

        // results stays null unless the pick succeeded with an intent, so a cancel sends null to
        // the page.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // ClipData carries a multiple selection; each item's URI is copied in order, so
                // three picked files give a three-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the intent also has a data string, that single URI replaces any array built
                // from ClipData, so the page receives one entry.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared after delivery so each callback gets one value.
        mUploadCallbackAboveL = null;
        return;
    }

    @Override
    protected void onDestroy() {
        if (mTbsWebView != null) {
            // The view is removed from its parent before destroy, so the layout no longer holds it
            // while it is torn down.
            if (mTbsWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mTbsWebView.getParent()).removeView(mTbsWebView);
            }
            mTbsWebView.destroy();
        }
        mTbsWebView = null;
        super.onDestroy();
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the chooser is handled here, and the callback is
            // kept until onActivityResult answers it. The accept types in fileChooserParams are
            // not applied, so any file type is offered.
            mUploadCallbackAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }

        /**
         * The openFileChooser overloads receive a single-URI callback. Each stores it in
         * mUploadMessage and opens the same any-type picker under the shared request code.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);

        }

        /**
         * The raw ValueCallback goes into the single-URI field, and acceptType is not used.
         */
        public void openFileChooser(ValueCallback uploadMsgs, String acceptType) {
            mUploadMessage = uploadMsgs;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

        }

        /**
         * These overrides only defer to the superclass and add no behaviour.
         */
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
            return super.onJsPrompt(webView, s, s1, s2, jsPromptResult);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every non-empty URL is loaded in this same view and true is returned, so links stay
            // inside this activity; an empty URL falls back to the default handling.
            if (!TextUtils.isEmpty(s)) {
                webView.loadUrl(s);
                return true;
            } else
                return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Never load a page whose certificate failed validation
            sslErrorHandler.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the NBS agent before normal handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, TbsTestWebActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart and resume bracket the superclass call with NBS begin and end markers, while
        // onStart and onStop report to the state monitor before calling super.
        NBSAppInstrumentation.activityRestartBeginIns(TbsTestWebActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TbsTestWebActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TbsTestWebActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TbsTestWebActivity.class.getName());
        super.onStop();
    }

    public NBSTraceUnit _nbs_trace;
}
