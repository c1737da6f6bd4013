/*
 * Retrofit service with one GET on the relative path getCometServersNew, returning an RxJava
 * Observable of a DataWrapper around WebSocketAddress entries.
 */
package com.sina.licaishilibrary.net;

import com.sina.licaishilibrary.model.WebSocketAddress;
import com.pelrezo.framework.network.DataWrapper;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

public interface WebSocketApi {
    @GET("getCometServersNew")
    Observable<DataWrapper<List<WebSocketAddress>>> getCometServersNew();
}
