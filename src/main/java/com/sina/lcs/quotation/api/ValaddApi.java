/*
 * Declares a GET for capital flow, sending market, instrument code and day count as query
 * parameters, for example dayNum=5 as "&dayNum=5".
 */
package com.sina.lcs.quotation.api;

import com.sina.lcs.aquote.home.model.JAResult;
import com.sina.lcs.quotation.model.MTodayFunds;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValaddApi {

    /**
     * 当日资金面
     */
    @GET("capitalflow/day")
    Observable<JAResult<MTodayFunds>> getTodayFunds(@Query("market") String market, @Query("instCode") String instCode
            , @Query("dayNum") int dayNum);


}
