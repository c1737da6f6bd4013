package com.sina.licaishi.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plays the web engine, which cannot run here, for a back-end page open in a screen's web view:
 * fetches the page that the web view loaded and sends its bridge calls (its "bridge-calls" block,
 * which its script prompts one by one) to the web view's chrome client, as the engine hands a
 * page's prompt() to the app.
 */
final class H5Page {
    private H5Page() {
    }

    static WebView webView(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    /** Runs the page's bridge calls; returns the URL the web view loaded. */
    static String run(Activity activity) throws Exception {
        WebView web = webView(activity);
        String url = shadowOf(web).getLastLoadedUrl();
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        int start = page.indexOf('>', page.indexOf("id=\"bridge-calls\"")) + 1;
        JsonArray calls = new Gson().fromJson(page.substring(start, page.indexOf("</script>", start)), JsonArray.class);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        for (int i = 0; i < calls.size(); i++) {
            client.onJsPrompt(web, url, calls.get(i).toString(), "", result());
            ShadowLooper.idleMainLooper();
        }
        return url;
    }

    /** A prompt's result whose answer goes nowhere, as the engine's when the page ignores it. */
    static JsPromptResult result() throws Exception {
        Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
        Object ignore = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        Constructor<JsPromptResult> make = JsPromptResult.class.getDeclaredConstructor(receiver);
        make.setAccessible(true);
        return make.newInstance(ignore);
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
