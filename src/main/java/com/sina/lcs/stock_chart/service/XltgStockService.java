/*
 * Declares a Retrofit call for a symbol's K-line quotes. The value ma=no is always sent, scale and
 * datalen come from the caller, and the list arrives wrapped in Result.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface XltgStockService {

    @GET("fetch/sina/fiance?ma=no")
    Observable<Result<List<QuoteData>>> getMkLineQuotes(@Query("symbol") String symbol, @Query("scale") int scale, @Query("datalen") int datalen);
}
