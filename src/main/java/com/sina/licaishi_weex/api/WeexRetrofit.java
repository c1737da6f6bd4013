package com.sina.licaishi_weex.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The HTTP set-up of the Weex pages: the client builder their requests (RequestModule) and
 * bundle downloads share.
 */
public class WeexRetrofit {

    public static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS);
}
