/*
 * Full-screen WebView page that loads a bundled HTML asset with JavaScript on. It exposes a Java
 * object to the page under the name "android". JavaScript dialogs and progress go through a chrome
 * client that keeps the default WebView behaviour. Clicks and new intents only pass through
 * analytics and push tracking.
 */
package cn.com.galvevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

@NBSInstrumented
public class unzipActivity extends Activity {

    WebView mWebView;// 网页容器
    // 前端页面文件名
    private final String unzipUrl = "file:///android_asset/unzip/unzip.html";

    // 前端页面过程事件监听
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        // Each override calls super, which returns false, so WebView shows its own alert, confirm
        // and prompt dialogs.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message,
                                  String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 进度改变时的事件，可根据newProgress更新进度条进度
            super.onProgressChanged(view, newProgress);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unzip);
        initView();
    }

    // 初始化容器和布局
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled" })
    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        // JavaScript is needed for the page and for calls into JSApi. Caching is off, so the asset
        // is read fresh on each load.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setDrawingCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebChromeClient(mWebChromeClient);// 监听事件
        // The URL points into the app's assets folder, so no network is used to fetch the page.
        mWebView.loadUrl(unzipUrl);// 加载本地文件
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, unzipUrl);
        // Page scripts reach this object as window.android. Only methods marked
        // @JavascriptInterface can be called.
        mWebView.addJavascriptInterface(new JSApi(),"android");// 添加交互对象
    }

    /**
     * Bridge for messages from the page. Its one method ignores what it gets.
     */
    class JSApi{
        @JavascriptInterface
        public void getMessage(String msg){
            // 该方法在子线程中运行
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        // Enter and exit instrumentation calls bracket the handler body, and the click is then
        // reported to analytics.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        view.getId();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets the push analytics library record the intent that brought this activity back.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
