/*
 * Retrofit call that posts any body and emits a result wrapping a list of GoldBsData.
 */
package com.sina.lcs.co_quote_service.api;

import com.nortevio.data.ValueInfoResult;
import com.nortevio.data.quote.GoldBsData;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValuedInfoApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL.
     */
    @POST("/infoapi/v2/value/bsInfo")
    Observable<ValueInfoResult<List<GoldBsData>>> queryGoldBsData(@Body Object requestBody);
}
