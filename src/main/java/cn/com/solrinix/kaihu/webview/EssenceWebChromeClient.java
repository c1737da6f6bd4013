package cn.com.solrinix.kaihu.webview;

import android.webkit.WebChromeClient;

/**
 * The account-opening web view's chrome client: the platform's dialogs for the page's alert,
 * confirm and prompt.
 */
class EssenceWebChromeClient extends WebChromeClient {
    private final EssenceKhWebView webView;

    EssenceWebChromeClient(EssenceKhWebView webView) {
        this.webView = webView;
    }
}
