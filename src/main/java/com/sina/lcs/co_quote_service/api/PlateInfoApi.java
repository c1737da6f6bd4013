/*
 * Retrofit interface that POSTs any request body to the sectors list path and emits the wrapped
 * plate data.
 */
package com.sina.lcs.co_quote_service.api;

import com.nortevio.data.ValueInfoResult;
import com.nortevio.data.quote.PlateComData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PlateInfoApi {

    @POST("infoapi/v2/sectors/list")
    Observable<ValueInfoResult<PlateComData>> queryPlateComData(@Body Object requestBody);
}
