package cn.com.solrinix.kaihu.webview;

/**
 * Told when the page asks to close the account-opening flow.
 */
public interface CloseWebViewListener {
    void closeWebView();
}
