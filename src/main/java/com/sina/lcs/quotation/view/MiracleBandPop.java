/*
 * A bottom popup that shows a web page for one stock symbol in a web view taken from the inflated
 * layout and placed again below the title. The constructor does all the setup: it configures the
 * web protocol, wraps and loads the page address, reports the load to the analytics helper, then
 * sizes the window to full width and one of two fixed heights. After construction, loadUrl loads
 * the same address again, reload refreshes the current page and clearWebCache empties the cache.
 * Each of the three checks the web view for null first.
 */
package com.sina.lcs.quotation.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.tencent.smtt.sdk.WebView;

public class MiracleBandPop extends PopupWindow {

    private FixedWebView webView;
    private String url;

    public MiracleBandPop(final Activity activity, String title, String symbol, boolean isSmallPop) {
        super(activity);
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_miracle_band, null);
        webView = view.findViewById(R.id.web_view);
        // The web view is detached from the parent it got from the layout so it can be added back
        // with new layout params below; adding a view that still has a parent throws
        // IllegalStateException.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        QuotationHelper.getInstance().getNavigator().setWebProtocol(true, activity, webView, null);
        // Only the unwrapped address is kept in the field; wrapping is done on every load, so
        // loadUrl wraps this same stored value again.
        url = "http://stocks.example/FE_vue_wap/magicBand.html#/index?symbol=" + symbol;
        WebView browserView = webView;
        String wrapUrl = UrlHelper.instance.wrapUrl(url);
        browserView.loadUrl(wrapUrl);
        SensorsDataAutoTrackHelper.loadUrl2(browserView, wrapUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The BELOW rule is read only by a RelativeLayout parent; it puts the web view under the
        // title view and lets it fill the rest.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
        webView.setLayoutParams(layoutParams);
        view.addView(webView);

        ImageView ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setContentView(view);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        // Heights are given in dp and converted to pixels, with the cast dropping any fraction; at
        // a density of 3.0, 280 dp becomes 840 px and 520 dp becomes 1560 px.
        if (isSmallPop) {
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, activity.getResources().getDisplayMetrics()));
        } else {
            setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 520, activity.getResources().getDisplayMetrics()));
        }
        setOutsideTouchable(false);
        // A focusable PopupWindow takes key input, so the back key dismisses it, and with outside
        // touches off, taps outside do not reach the popup's content.
        setFocusable(true);
        setAnimationStyle(R.style.bottom_pop_style);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.left_and_right_top_cornor10_white_bg));
    }

    public void clearWebCache() {
        if (webView != null) {
            webView.clearCache(true);
        }
    }

    /**
     * Uses the same wrap-load-report sequence as the constructor, so the analytics helper records
     * each reload as well.
     */
    public void loadUrl() {
        if (webView != null) {
            WebView browserView = webView;
            String wrapUrl = UrlHelper.instance.wrapUrl(url);
            browserView.loadUrl(wrapUrl);
            SensorsDataAutoTrackHelper.loadUrl2(browserView, wrapUrl);
        }
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
    }
}
