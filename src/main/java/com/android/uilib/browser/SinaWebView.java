package com.android.uilib.browser;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

/**
 * The UI library's web view: the X5 WebView with JavaScript and DOM storage on, as the app's H5 pages
 * need.
 */
public class SinaWebView extends WebView {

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
}
