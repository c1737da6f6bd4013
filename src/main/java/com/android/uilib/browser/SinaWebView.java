package com.android.uilib.browser;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.uilib.webview.ScrollCallbackClient;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

/**
 * The UI library's web view: the X5 WebView with JavaScript and DOM storage on, as the app's H5 pages
 * need.
 */
public class SinaWebView extends WebView {

    /** Told, as the page scrolls, how far the title bar has faded in (alpha 0..1) and its colour. */
    public interface OnChangeAlphaListener {
        void onChangeAlpha(float alpha, int distance, int color);
    }

    private int mColor = Color.WHITE;
    private int maxDistance;
    private OnChangeAlphaListener onChangeAlphaListener;

    public SinaWebView(Context context) {
        super(context);
        init();
    }

    public SinaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SinaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** color with its alpha set to alpha (0..1). */
    public int alphaColor(float alpha, int color) {
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /** The colour the title bar fades in to. */
    public void setmColor(int color) {
        mColor = color;
    }

    /** Scroll distance over which the title bar fades in fully. */
    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    /** Starts telling the listener, as the page scrolls, how far the title bar has faded in. */
    public void setOnChangeAlphaListener(OnChangeAlphaListener onChangeAlphaListener) {
        if (this.onChangeAlphaListener == null) {
            setWebViewCallbackClient(new ScrollCallbackClient(this) {
                @Override
                protected void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (SinaWebView.this.onChangeAlphaListener != null && maxDistance > 0) {
                        float alpha = Math.min(1f, Math.max(0f, (float) scrollY / maxDistance));
                        SinaWebView.this.onChangeAlphaListener.onChangeAlpha(alpha, scrollY, alphaColor(alpha, mColor));
                    }
                }
            });
        }
        this.onChangeAlphaListener = onChangeAlphaListener;
    }

    /** Gives url's host the cookies kept for the site of domainType (e.g. the sign-in tokens). */
    public void synCookies(Context context, String url, DomainType domainType) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String host = url == null ? null : Uri.parse(url).getHost();
        String kept = cookieManager.getCookie("https://" + domainType.getDomain().substring(1));
        if (host == null || kept == null) {
            return;
        }
        for (String cookie : kept.split(";")) {
            if (!cookie.trim().isEmpty()) {
                cookieManager.setCookie(url, cookie.trim() + ";path=/;domain=" + host);
            }
        }
        CookieSyncManager.getInstance().sync();
    }
}
