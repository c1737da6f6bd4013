/*
 * Decides whether a link belongs to a fixed list of domains and reports the result through a
 * two-method listener. Links on the host t.cn are first resolved by one background request that
 * reads the redirect target, and the domain check then runs on that target. Every other input is
 * checked directly and answered before the method returns. For t.cn links, the answer arrives
 * later in AsyncTask's onPostExecute.
 */
package com.sina.licaishi.util;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * 获取链接真实地址
 */

public class HttpUrlUtils {

    private static final String[] LICAISHI_DOMAINS = {"alpha.example", "beta.example", "gamma.example"};

    private static boolean isLicaishiHost(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null && uri.getScheme() == null) {
            host = Uri.parse("http://" + url).getHost();
        }
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String domain : LICAISHI_DOMAINS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    public interface OnSuccessListener {
        void isLicaishiDomainName(String url);

        void notLicaishiDomainName(String url);
    }

    /**
     * Null or empty input is reported as not matching and passes the same value to the listener. A
     * matching link is reported as given, without resolving it.
     */
    public static void checkLicaishiDomainName(final String path, final OnSuccessListener listener) {
        if (TextUtils.isEmpty(path)) {
            listener.notLicaishiDomainName(path);
            return;
        }
        if (isLicaishiHost(path)) {
            listener.isLicaishiDomainName(path);
        } else if (path.startsWith("https://") || path.startsWith("http://")) {
            // Only links on the "t.cn" host are resolved over the network. Redirects are not
            // followed, so the first response's Location header holds the target.
            if ("t.cn".equalsIgnoreCase(Uri.parse(path).getHost())) {
                // The one-element array gives the anonymous task a slot it can write the result
                // into.
                final String[] url = {""};
                AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
                    protected String doInBackground(String... params) {
                        try {
                            URL serverUrl = new URL(path);
                            HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(serverUrl.openConnection());
                            connection.setInstanceFollowRedirects(false);
                            connection.setConnectTimeout(5000);
                            // Reading the header sends the request. With no Location header this
                            // yields null, and onPostExecute then calls notLicaishiDomainName with
                            // null instead of the original link.
                            url[0] = connection.getHeaderField("Location");
                            connection.disconnect();
                            return url[0];
                        } catch (IOException io) {
                            // onPostExecute reports the failed request on the main thread.
                        }
                        return "";
                    }

                    @Override
                    protected void onPostExecute(String s) {
                        super.onPostExecute(s);
                        if (TextUtils.isEmpty(s)) {
                            listener.notLicaishiDomainName(s);
                            return;
                        }
                        // The resolved target goes through the same host check, so a short link
                        // pointing at a listed domain is reported with the target URL.
                        if (isLicaishiHost(s)) {
                            listener.isLicaishiDomainName(s);
                        } else {
                            listener.notLicaishiDomainName(s);
                        }
                    }
                };
                task.execute();
            } else {
                listener.notLicaishiDomainName(path);
            }
        } else {
            listener.notLicaishiDomainName(path);
        }
    }
}
