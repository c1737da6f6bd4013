package cn.com.solrinix.kaihu.webview;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Calls a JavaScript function of the page in the web view with one JSON text argument, on the main
 * thread.
 */
public class H5RequestCallback {
    private final EssenceKhWebView webView;

    public H5RequestCallback(EssenceKhWebView webView) {
        this.webView = webView;
    }

    public void sendToPage(final String function, String json) {
        final String script = "javascript:" + function + "(" + JSONObject.quote(json) + ")";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
