/*
 * Runs on every request of the shared client to pick a scheme, upgrade plain requests to it, and
 * append headers from RetrofitUtil.headerProvider.
 */
package com.pelrezo.framework.network.httpserver;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统一修改Header添加参数
 */
final class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl httpUrl ;
        Request.Builder builder;
        // An explicit http or https from RetrofitUtil.scheme wins; otherwise debugMode false gives
        // https and debug mode leaves http. Example: scheme null and debugMode false gives https.
        String scheme = "http";
        if (!TextUtils.isEmpty(RetrofitUtil.scheme) && (RetrofitUtil.scheme.equals("http") || RetrofitUtil.scheme.equals("https"))) {
            scheme = RetrofitUtil.scheme;
        }else if(!RetrofitUtil.debugMode){
            scheme = "https";
        }
        Request request = chain.request();
        httpUrl = request.url();
        // Only upgrades: an https request is never moved to http even when the chosen scheme is
        // http.
        if(!httpUrl.isHttps() && scheme.equals("https")){
            builder = chain.request()
                    .newBuilder()
                    .url(httpUrl.newBuilder().scheme(scheme).build());
        }else{
            builder = chain.request()
                    .newBuilder();
        }

        // getHeaderParams is called per request; addHeader appends, so a name already on the
        // request gets a second value.
        if(RetrofitUtil.headerProvider!=null){
            for (Map.Entry<String, String> entry : RetrofitUtil.headerProvider.getHeaderParams().entrySet())
            {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request1 = builder.build();
        return chain.proceed(request1);
    }
}
