package com.sina.licaishi_weex.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Downloads a JS bundle (a .js file or a .zip of one) from its full address, as a stream.
 */
public interface WeexApi {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
