package com.sina.licaishi.commonuilib.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's web view. On Android 5.0 and 5.1 the system web view cannot find its own resources
 * through an activity's context, so it is given a context made from the activity's configuration.
 */
public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
        super(fixedContext(context));
    }

    public FixedWebView(Context context, AttributeSet attrs) {
        super(fixedContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(fixedContext(context), attrs, defStyle);
    }

    private static Context fixedContext(Context context) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
