/*
 * Declares a single Retrofit call that fetches Amount records for one symbol, wrapped in
 * SinaResult and delivered as an Observable.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.Amount;
import com.sina.lcs.stock_chart.model.SinaResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SinaStockService {

    @GET("stock/api/openapi.php/StockService.getAmountBySymbol")
    Observable<SinaResult<List<Amount>>> getAmountBySymbol(@Query("symbol") String symbol);
}
