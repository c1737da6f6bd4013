/*
 * Redirects requests aimed at the two marker hosts to the hosts currently chosen by
 * HostEnvManager, leaving other requests untouched. The URL part after the marker host is kept and
 * appended to the new host; on any failure the original request goes through.
 */
package com.pelrezo.framework.network.httpserver;

import android.util.Log;

import java.io.IOException;

import hostenv.HostEnvManager;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        final Request.Builder builder = originalRequest.newBuilder();
        HttpUrl httpUrl = originalRequest.url();

        if (!(httpUrl.toString().contains("api.x.example") || httpUrl.toString().contains("web.x.example"))) {
            return chain.proceed(originalRequest);
        }
        // Already pointing at the current API or syl host, so no rewrite is needed.
        if (httpUrl.toString().startsWith(HostEnvManager.getInstance().getApiHost()) || httpUrl.toString().startsWith(HostEnvManager.getInstance().getHost("syl"))) {
            return chain.proceed(originalRequest);
        }
        Log.d("H5UrlHost", "HostInterceptor cur env=" + HostEnvManager.getInstance().getCurrentEnv());
        String curHost;
        String finalUrl;
        HttpUrl newHttpUrl;
        try {
            // The api marker is checked first, so a URL containing both uses it.
            int index = httpUrl.toString().contains("api.x.example") ? httpUrl.toString().indexOf("api.x.example") : httpUrl.toString().indexOf("web.x.example");
            // 13 is the length of either marker, so str is everything after the host name, such as
            // a port and path.
            String str = httpUrl.toString().substring(index + 13, httpUrl.toString().length());
            curHost = httpUrl.toString().contains("api.x.example") ? HostEnvManager.getInstance().getApiHost() : HostEnvManager.getInstance().getHost("syl");
            finalUrl = curHost + str;
            Log.d("H5UrlHost", "HostInterceptor result=" + finalUrl);
            // HttpUrl.parse returns null for an unparseable result; the NullPointerException that
            // follows lands in the catch and the original request is sent.
            newHttpUrl = HttpUrl.parse(finalUrl).newBuilder().build();
        } catch (Exception e) {
            return chain.proceed(originalRequest);
        }
        Request newRequest = builder
                .url(newHttpUrl)
                .build();
        return chain.proceed(newRequest);
    }
}
