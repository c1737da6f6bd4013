/*
 * Passes the web view's URL loads to EssenceKhWebView.interceptionRequest and reports page start,
 * finish and load errors to the web view's otherViewInter. Each callback is a thin relay: it reads
 * the listener from the web view at the moment of the event. Nothing is stored here except the web
 * view itself.
 */
package cn.com.solrinix.kaihu.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Lets the web view catch the page's requests (its own URL scheme) and tells the page's host when
 * a load starts, ends or fails.
 */
class EssenceWebViewClient extends WebViewClient {
    private final EssenceKhWebView webView;

    EssenceWebViewClient(EssenceKhWebView webView) {
        this.webView = webView;
    }

    /**
     * Older platforms call this String overload. Returning true tells WebView not to load the URL
     * itself, so interceptionRequest decides whether the page navigates.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return webView.interceptionRequest(url);
    }

    /**
     * Newer platforms call this request-based overload instead. It takes the same path as the
     * String overload, through the URL's text form.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return webView.interceptionRequest(request.getUrl().toString());
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // otherViewInter may be unset, and then the event is dropped. The same check guards each
        // callback below.
        if (webView.otherViewInter != null) {
            webView.otherViewInter.showStartPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (webView.otherViewInter != null) {
            webView.otherViewInter.showPageFinish();
        }
    }

    /**
     * This older error overload carries only a code and a text. The request-based overload below
     * passes the request and error objects on unchanged.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (webView.otherViewInter != null) {
            webView.otherViewInter.showErrorView(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (webView.otherViewInter != null) {
            webView.otherViewInter.showNewErrorView(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (webView.otherViewInter != null) {
            webView.otherViewInter.showHttpErrorView(view, request, errorResponse);
        }
    }
}
