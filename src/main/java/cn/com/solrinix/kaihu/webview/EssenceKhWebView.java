/*
 * WebView for an H5 account-opening page. Each constructor runs initWebView, which applies
 * settings, strips built-in JavaScript interfaces, installs the chrome and web clients and
 * registers an H5Request callback. Pages signal the app through two custom URL schemes:
 * getUserMedia carries URL-encoded data that becomes a KhDataBean and opens an account activity,
 * and closePage invokes the close listener. interceptionRequest tells its caller whether a URL was
 * such a scheme and has been handled.
 */
package cn.com.solrinix.kaihu.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import cn.com.solrinix.kaihu.EssenceKhActivity;
import cn.com.solrinix.kaihu.log.AppLogger;
import cn.com.solrinix.kaihu.h5request.H5Request;
import cn.com.solrinix.kaihu.h5request.KhDataBean;

import java.net.URLDecoder;

public class EssenceKhWebView extends WebView {

    private static final String TAG = "EssenceKhWebView";
    /**
     * Appended to the device's default user agent rather than replacing it.
     */
    private static final String USER_AGENT_STRING = ";anxinsdk/2.0.0";
    public static final String DATAKEY = "data";
    public static final String CUSTINFO = "clientName";
    /**
     * This prefix is 21 characters long, so substring(22) in interceptionRequest also drops one
     * separator character before the encoded data.
     */
    private static final String FILE_CHOOSE_USER_MEDIA = "anxins://getUserMedia";
    private static final String FILE_CLOSE_KAUHUSDK = "anxins://closePage";
    Context mContext;
    /**
     * 其他view显示Inter
     */
    OtherViewListener otherViewInter;

    private KhDataBean dataBean;
    private CloseWebViewListener mCloseWebView;
    private StartActivityListener istartKhActivity;
    private int urlLoadCount;

    public void recordUrlLoadCount() {
        urlLoadCount++;
    }

    public interface OtherViewListener {
        //开始加载，显示
        void showStartPage();

        //加载错误
        void showErrorView(WebView webView, int i, String s, String s1);

        //加载完成，显示主界面
        void showPageFinish();

        //错误处理
        void showNewErrorView(WebView webView, WebResourceRequest webResourceRequest,
                              WebResourceError webResourceError);

        //错误处理
        void showHttpErrorView(WebView webView, WebResourceRequest webResourceRequest
                , WebResourceResponse webResourceResponse);
    }

    public interface StartActivityListener {
        void startActivity(Bundle bundle);
    }

    public EssenceKhWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public EssenceKhWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public EssenceKhWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EssenceKhWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initWebView(context);
    }



    private void initSetting() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + USER_AGENT_STRING);
        webSettings.setSavePassword(false);
    }

    /**
     * 为Webview添加WebChromeClient
     */
    private void initWebChromeClient() {
        EssenceWebChromeClient client = new EssenceWebChromeClient(this);
        setWebChromeClient(client);
    }

    /**
     * Settings and bridge removal come before the clients are attached, and all of it precedes any
     * page load through setKhUrl.
     */
    private void initWebView(Context context) {
        mContext = context;
        initSetting();
        removeJavaBridge();
        initWebChromeClient();
        setWebViewClient(new EssenceWebViewClient(this));
        H5Request.register(new H5RequestCallback(this));
    }

    /**
     * 添加关闭页面监听
     */
    public void addCloseWebViewListener(CloseWebViewListener listener){
        this.mCloseWebView = listener;
    }

    /**
     * 设置需要加载的Url连接
     */
    public void setKhUrl(String url){
        // Null or empty URLs are ignored and the current page stays.
        if(TextUtils.isEmpty(url)){
            return;
        }
        requstUrl(url);
    }

    /**
     * indexOf(...) == 0 is a prefix test. Both schemes return true even when the data is rejected
     * with a toast, so the caller treats such URLs as handled; false leaves the URL to normal
     * loading.
     */
    final boolean interceptionRequest(String url) {
        if (url.indexOf(FILE_CHOOSE_USER_MEDIA) == 0) {
            try {
                String data = URLDecoder.decode(url.substring(22));
                dataBean = new KhDataBean(data, mContext);
                AppLogger.print("data", data);
                startKhActivity(dataBean);
            } catch (KhDataBean.KhDataArgumentException e) {
                Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (url.indexOf(FILE_CLOSE_KAUHUSDK) == 0) {
            // The close listener is optional; without it closePage does nothing.
            if(mCloseWebView != null){
                mCloseWebView.closeWebView();
            }
            return true;
        }
        return false;
    }

    /**
     * 移除没用接口
     */
    private void removeJavaBridge() {
        // removeJavascriptInterface exists only from API 11 (Honeycomb), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }

    private void requstUrl(String url) {
        // clearView blanks the current content before the new URL loads.
        clearView();
        if(TextUtils.isEmpty(url)){
            return;
        }
        loadUrl(url);
    }

    /**启动开户页面*/
    private void startKhActivity(KhDataBean dataBean) {
        // The bean goes in under DATAKEY. When isHavePictype is true the host's
        // StartActivityListener, which must be set, starts the activity; otherwise
        // EssenceKhActivity is started from mContext without FLAG_ACTIVITY_NEW_TASK, so mContext
        // should be an Activity.
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATAKEY,dataBean);
        if(dataBean.isHavePictype()){
            istartKhActivity.startActivity(bundle);
        }else {
            Intent ii = new Intent();
            ii.putExtras(bundle);
            ii.setClass(mContext, EssenceKhActivity.class);
            mContext.startActivity(ii);
        }
    }

    public void setOtherViewLister(OtherViewListener listener) {
        this.otherViewInter = listener;
    }

    public void setStartActivityInter(StartActivityListener listener){
        this.istartKhActivity = listener;
    }

}
