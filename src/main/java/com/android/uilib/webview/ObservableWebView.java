/*
 * Reports the page's scroll position of a Tencent X5 WebView to one listener. Each constructor
 * installs a ScrollCallbackClient, whose onScrollChanged first runs the web view's default
 * handling and then calls onScrolled, which passes the new x and y on and drops the old position.
 */
package com.android.uilib.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** An X5 web view that tells a listener where its page has scrolled to. */
public class ObservableWebView extends WebView {

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY);
    }

    /**
     * Null until setOnScrollListener is called, and it may be cleared again by passing null.
     */
    private OnScrollListener onScrollListener;

    public ObservableWebView(Context context) {
        super(context);
        init();
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewCallbackClient(new ScrollCallbackClient(this) {
            @Override
            protected void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Read on every scroll, so a listener set or cleared later takes effect on the
                // next scroll; with none set, scrolling still works and is just not reported.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(scrollX, scrollY);
                }
            }
        });
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
