/*
 * Finishes the activity when the web content signals through CloseWebViewListener that the web
 * view should close.
 */
package cn.com.solrinix.kaihu.activity;

import cn.com.solrinix.kaihu.webview.CloseWebViewListener;

class WebViewCloseListener implements CloseWebViewListener {
    final OpenAccountActivity activity;

    WebViewCloseListener(OpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void closeWebView() {
        activity.finish();
    }
}
