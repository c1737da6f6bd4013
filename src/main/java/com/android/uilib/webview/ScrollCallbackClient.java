package com.android.uilib.webview;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * Hooks into an X5 web view's own callbacks (its content scrolls inside it, so the frame's
 * onScrollChanged never runs): passes each on to the web view's default behaviour and reports
 * the scroll position.
 */
public abstract class ScrollCallbackClient implements WebViewCallbackClient {

    private final WebView webView;

    public ScrollCallbackClient(WebView webView) {
        this.webView = webView;
    }

    /** The page scrolled to (scrollX, scrollY) from (oldScrollX, oldScrollY). */
    protected abstract void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
        onScrolled(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return webView.super_onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                boolean isTouchEvent, View view) {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.super_dispatchTouchEvent(event);
    }

    @Override
    public void computeScroll(View view) {
        webView.super_computeScroll();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.super_onInterceptTouchEvent(event);
    }

    @Override
    public void invalidate() {
        webView.invalidate();
    }
}
