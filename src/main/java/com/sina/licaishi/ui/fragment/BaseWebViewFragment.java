/*
 * Hosts a Tencent X5 WebView in a fragment. It configures the view's settings, attaches an
 * LcsWebViewProtocol bridge, and loads the URL from the arguments either when the view is created
 * or the first time the fragment becomes visible. The bridge's listener writes the token, the
 * reload-status string and the report parameters into public fields. An EventBus event with code
 * 10086 later uses the stored token to call back into the page. EventBus registration happens in
 * onViewCreated and is undone in onDestroyView, and the WebView is destroyed in onDestroy.
 */
package com.sina.licaishi.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sina.licaishi.R;
import com.sina.licaishi.model.BaseWebReportParam;
import com.sina.licaishi.protocal.LcsWebViewProtocol;
import com.sina.licaishi.util.WebUtils;
import com.sina.licaishi.util.channel.SylMarketChannel;
import com.sina.licaishi_library.stock.util.SinaUtils;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/main/lcs/base/webViewFragment")
public class BaseWebViewFragment extends Fragment {
    /**
     * Assigned in onViewCreated and set back to null in onDestroy; loadUrl and onMessageEvent use
     * it without a null check.
     */
    public WebView webView;
    /**
     * Stays 0 until the page calls setToken through the protocol listener; onMessageEvent sends it
     * as a decimal string, so 42 becomes "42".
     */
    public int token;
    public String callReloadStockStatus;
    public BaseWebReportParam mReportParam;

    /**
     * Taken from the "url" argument in onViewCreated and still null before that, which makes an
     * early setUserVisibleHint call a no-op.
     */
    private String url;
    private boolean immediatelyLoadUrl = false;
    /**
     * Becomes true only after a non-empty URL was actually passed to the WebView, so a later
     * visibility change does not load it a second time.
     */
    private boolean loaded = false;
    /**
     * A null or empty URL is skipped and loaded stays false, so a later call can still load.
     * Non-empty URLs go through UrlHelper.buildUrl before loading.
     */
    private void loadUrl(String url) {
        if(!TextUtils.isEmpty(url)) {
            webView.loadUrl(UrlHelper.buildUrl(url));
            loaded = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Runs after onDestroyView, so the event subscription is already gone when the WebView is
        // destroyed and its reference dropped.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, which WebView calls require. Only code 10086 is handled; every
     * other code falls through to the empty default.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        switch (event.getCode()) {
            case 10086:
                WebUtils.reloadAddStockStatusForAi(webView, Integer.toString(token));
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = (WebView) view.findViewById(R.id.web_view);
        // Registered only after webView is assigned, so an event delivered right away finds the
        // view.
        EventBus.getDefault().register(this);
        //开启JavaScript支持
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        //开启本地存储功能
        settings.setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8,388,608 bytes (8 MB) of application cache, kept in the app's cache
        // directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());

        // 设置HTML请求的UA
        settings.setUserAgentString(settings.getUserAgentString() + "\\" + "syl_speed_android_" + SinaUtils.getAppVersion(getContext())
                + "_" + SylMarketChannel.getMarketChannel());

        //支持缩放
        settings.setSupportZoom(true);
        //内置缩放按钮控件
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        //不显示缩放按钮
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //自适应屏幕
        settings.setLoadWithOverviewMode(true);
        //设置文件允许读取
        settings.setAllowFileAccess(true);
        //开启缓存
        settings.setAppCacheEnabled(true);

        // 是否禁止加载file域内容
        settings.setAllowFileAccessFromFileURLs(false);

        // 支持Flash等插件播放
        settings.setPluginState(WebSettings.PluginState.ON);

        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // Mixed-content modes exist from API 21, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //支持https和http混合模式
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        Bundle bundle = getArguments();
        // Stays null when the fragment has no arguments; the value is passed through to the
        // protocol setup.
        String type = bundle == null ? null : bundle.getString("type");
        // Most callbacks are left empty. Only the last three act, storing values the page sends
        // into this fragment's fields.
        LcsWebViewProtocol.LcsWebViewProtocolListener listener = new LcsWebViewProtocol.LcsWebViewProtocolListener() {
            @Override
            public void showProgressBar() {

            }

            @Override
            public void dismissProgressBar() {

            }

            @Override
            public void shareLinkByWechat(Context context, Boolean isSnsLink, Bitmap defaultBitmap) {

            }

            @Override
            public void sendLinkMessage(boolean isOriginCard, boolean isSavePoster) {

            }

            @Override
            public void sendMessage(boolean isOriginCard, boolean isSavePoster) {

            }

            @Override
            public void showEmptyLayout(String msg) {

            }

            @Override
            public void createShareDialog(boolean isCard, boolean isSavePoster) {

            }

            @Override
            public void hideStatusBar() {

            }

            @Override
            public void setCallReloadStockstatus(String callReloadStockstatus) {
                BaseWebViewFragment.this.callReloadStockStatus = callReloadStockstatus;
            }

            @Override
            public void setReportParam(Object entity) {
                // A null value or a different type is ignored, so the earlier report parameters
                // are kept.
                if (entity instanceof BaseWebReportParam)
                    mReportParam = (BaseWebReportParam) entity;
            }

            @Override
            public void setToken(int t) {
                token = t;
            }

        };
        LcsWebViewProtocol mWebViewProtocol = new LcsWebViewProtocol(getActivity(), listener);
        // Uses the protocol's own empty listener, so the protocol's WebView callbacks do nothing
        // extra in this fragment.
        mWebViewProtocol.setWebViewListener(mWebViewProtocol.emptyWebViewListener);
        // Sets up the bridge before any URL is loaded, so the page can reach the bridge as soon as
        // it starts.
        mWebViewProtocol.setupWithWebView(webView, type);
        if (bundle != null) {
            url = bundle.getString("url");
            immediatelyLoadUrl = bundle.getBoolean("immediatelyLoadUrl");
        }

        // When the URL loads here, loaded becomes true and setUserVisibleHint will not load it
        // again.
        if (immediatelyLoadUrl) {
            loadUrl(url);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && !loaded ) {
            loadUrl(url);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

}
