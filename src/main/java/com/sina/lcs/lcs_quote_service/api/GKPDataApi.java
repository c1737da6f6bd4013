/*
 * Retrofit contract posting a GkpRequest as the body to one index-query endpoint and emitting the
 * GkpResponse through an RxJava Observable.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.astock.GkpRequest;
import com.sina.lcs.lcs_quote_service.astock.GkpResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GKPDataApi {
    @POST("/idxsys/gkpsys/qryindex")
    Observable<GkpResponse> queryGkpDatas(@Body GkpRequest input);

}
