/*
 * Hosts a payment web page in an embedded WebView and hands payment-app links to the system so
 * that app can take over. onCreate reads the "url" extra and closes at once when it is missing or
 * empty. Otherwise it binds the views, tunes the WebView settings and loads the URL through
 * UrlHelper.buildUrl. MyWebViewClient drives the progress bar and routes each navigation: links
 * starting with "alipays:" or "alipay" go out as ACTION_VIEW intents, http links are rebuilt and
 * reloaded in place, and anything else is dropped. The isStartALipay flag, set when an external
 * app is launched, makes the next onResume close the screen, and every exit path returns
 * RESULT_OK.
 */
package com.sina.licaishi.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sina.licaishi.R;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.util.ToastUtil2;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@NBSInstrumented
public class AlipayWebActivity extends Activity {

    public NBSTraceUnit _nbs_trace;

    private WebView mWebView;

    private TextView closeTv;
    private ProgressBar proBar;
    /**
     * True once an external intent (the payment app or the download page) has been started;
     * onResume reads it to close this screen when the user comes back. It starts false, so the
     * first onResume after onCreate does not close anything.
     */
    private boolean isStartALipay = false;
    private ImageView backView;
    private TextView tvTitle;

    /**
     * Single exit used by the close text, the back arrow, the back key and the return from the
     * payment app; each reports RESULT_OK, so the result code alone does not tell the caller which
     * path ended the screen.
     */
    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs only on the valid-URL path of onCreate, so these view fields stay null when the
     * activity closes early.
     */
    private void initView() {
        backView = (ImageView) findViewById(R.id.backView);
        mWebView = (WebView) findViewById(R.id.wv_h_common_web);
        tvTitle = (TextView) findViewById(com.nortevio.chart.R.id.tv_title);
        closeTv = (TextView) findViewById(R.id.tv_h_common_close);
        proBar = (ProgressBar) findViewById(R.id.pb_h_common_bar);
        closeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                goBack();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                goBack();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle arg0) {
        NBSTraceEngine.startTracing(AlipayWebActivity.class.getName());

        // Must come before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);
        setContentView(R.layout.activity_alipay_web);
        // Without a "url" extra there is nothing to show, so the activity finishes; control still
        // reaches the trace end call at the bottom of the method.
        if (!getIntent().hasExtra("url")) {
            finish();
        } else {
            Bundle bundleData = getIntent().getExtras();
            String url = null;
            // Any exception while reading the extra closes the activity; the early return skips
            // the trace end call at the bottom, so it is made here to keep the start and end calls
            // paired.
            try {
                url = bundleData.getString("url");
            } catch (Exception e) {
                finish();
                NBSAppInstrumentation.activityCreateEndIns();
                return;
            }
            // A null or empty URL closes the screen and shows a toast saying the page address is
            // empty.
            if (TextUtils.isEmpty(url)) {
                finish();
                ToastUtil2.showToast("网页地址为空");
            } else {
                initView();
                mWebView.setVisibility(View.VISIBLE);
                WebSettings webSettings = mWebView.getSettings();
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                // 启用支持javascript
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSavePassword(false);

                // 允许JS自动打开窗口
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

                // 加大网站显示的字体大小
                webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);

                // 禁止WebView访问本地文件
                webSettings.setAllowFileAccess(false);

                // 设置文字大小
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);

                // 滚动条覆盖在内容之上
                mWebView.setVerticalScrollbarOverlay(true);

                mWebView.setWebViewClient(new MyWebViewClient());
                mWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        super.onProgressChanged(view, newProgress);
                        // At 100 the bar is hidden; any lower value shows it and sets its
                        // progress, so a new load that restarts below 100 brings the bar back.
                        if (newProgress == 100) {
                            proBar.setVisibility(View.GONE);
                        } else {
                            proBar.setVisibility(View.VISIBLE);
                            proBar.setProgress(newProgress);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        if (TextUtils.isEmpty(title)) {
                            tvTitle.setText("");
                        } else {
                            // Titles of up to 10 characters are shown whole; longer ones are cut
                            // to their first 10, e.g. a 14-character title shows characters 0 to
                            // 9.
                            if (title.length() < 11) {
                                tvTitle.setText(title);
                            } else {
                                tvTitle.setText(title.substring(0, 10));
                            }
                        }
                        super.onReceivedTitle(view, title);
                    }
                });
                // The raw extra goes through UrlHelper.buildUrl before loading, and the same built
                // URL is reported to the analytics helper.
                String loadUrl = UrlHelper.buildUrl(url);
                mWebView.loadUrl(loadUrl);
                SensorsDataAutoTrackHelper.loadUrl2(mWebView, loadUrl);
            }
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mWebView is null when onCreate finished early, so teardown runs only for a view that was
        // set up.
        if (mWebView != null) {
            // Child views are removed before destroy; any Throwable from destroy is swallowed so
            // teardown cannot crash the activity, and the field is cleared to drop the reference.
            mWebView.removeAllViews();
            try {
                mWebView.destroy();
            } catch (Throwable ex) {

            }
            mWebView = null;
        }
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AlipayWebActivity.class.getName());
        // Coming back from the payment app or the download page closes this screen with RESULT_OK;
        // finish is requested before super.onResume, and the resume still completes.
        if (isStartALipay) {
            goBack();
        }
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key to the tracing library, then delegates, so the back key still reaches
        // onBackPressed and goBack.
        NBSActionInstrumentation.onKeyDownAction(keyCode,AlipayWebActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only forwards the new intent to push tracking; setIntent is not called, so getIntent
        // keeps the original "url" extra.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AlipayWebActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AlipayWebActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AlipayWebActivity.class.getName());
        super.onStop();
    }

    /**
     * Keeps the progress bar in step with page events and decides, for each navigation, whether
     * the WebView, another app or nothing handles the URL.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Once a page completes, the WebView is shown and the bar hidden regardless of the
            // last progress value.
            mWebView.setVisibility(View.VISIBLE);
            proBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            proBar.setVisibility(View.VISIBLE);
        }

        /**
         * A failed load hides the bar so it does not stay on screen over the error page.
         */
        @Override
        public void onReceivedError(WebView arg0, WebResourceRequest arg1, WebResourceError arg2) {
            super.onReceivedError(arg0, arg1, arg2);
            proBar.setVisibility(View.GONE);
        }

        /**
         * Any certificate error cancels the load, so a page with a bad certificate is never shown.
         */
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时拒绝加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Payment-app links are always consumed here: the flag is set first so that returning
            // to this activity closes it, then the link is opened with ACTION_VIEW.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    // Set before the launch and cleared again below when no app can handle the URL.
                    isStartALipay = true;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    // No activity took the link, so the flag is reset to keep onResume from
                    // closing the page, and a dialog says the client app was not found, offering
                    // to install it or cancel.
                    isStartALipay = false;
                    new AlertDialog.Builder(AlipayWebActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Opening the download page sets the flag again, so coming
                                    // back from the browser also closes this screen.
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                    isStartALipay = true;
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }).setNegativeButton("取消", null).show();

                }
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                view.loadUrl(UrlHelper.buildUrl(url));
                return true;
            } else {
                // Any other scheme is swallowed: returning true without loading means the page
                // does not navigate.
                return true;
            }
        }
    }

}
